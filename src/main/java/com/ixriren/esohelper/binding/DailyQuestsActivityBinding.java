/*
 * Connects the activity_daily_quests layout to fields for its two spinners, its ViewPager and its
 * root. The one-argument inflate passes no parent and never attaches, while the three-argument
 * form can also add the view to a parent. Both end in bind, which checks four IDs in order and
 * builds the object only when every one resolves.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.appodeal.ads.BannerView;
import com.ixriren.esohelper.R;

public final class DailyQuestsActivityBinding {
  @NonNull
  public final Spinner characterSpinner;

  @NonNull
  public final Spinner dailyQuestsTypeSpinner;

  /**
   * Not a child view: bind assigns the root itself here, so content and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  private final LinearLayout rootView;

  private DailyQuestsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner characterSpinner, @NonNull Spinner dailyQuestsTypeSpinner,
      @NonNull LinearLayout content, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.characterSpinner = characterSpinner;
    this.dailyQuestsTypeSpinner = dailyQuestsTypeSpinner;
    this.content = content;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyQuestsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the inflated root carries no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyQuestsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_daily_quests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyQuestsActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout without the banner ID fails here before the spinners are
      // examined.
      id = R.id.appodealBannerView;
      BannerView appodealBannerView = rootView.findViewById(id);
      if (appodealBannerView == null) {
        break missingId;
      }

      id = R.id.characterSpinner;
      Spinner characterSpinner = rootView.findViewById(id);
      if (characterSpinner == null) {
        break missingId;
      }

      id = R.id.dailyQuestsTypeSpinner;
      Spinner dailyQuestsTypeSpinner = rootView.findViewById(id);
      if (dailyQuestsTypeSpinner == null) {
        break missingId;
      }

      // The LinearLayout cast sits between lookups, so a wrong root type is only hit after both
      // spinners are found.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new DailyQuestsActivityBinding((LinearLayout) rootView, characterSpinner,
          dailyQuestsTypeSpinner, content, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
