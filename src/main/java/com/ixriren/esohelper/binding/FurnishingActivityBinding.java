/*
 * Maps the activity_furnishing layout to fields for its character spinner, its ViewPager and its
 * root, with the root appearing both as layout and through getRoot. The one-argument inflate
 * delegates with no parent and no attach. The three-argument form inflates detached, optionally
 * adds the view to parent, and calls bind, which checks three IDs and throws with the name of the
 * first absent one.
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

public final class FurnishingActivityBinding {
  @NonNull
  public final Spinner characterSpinner;

  /**
   * Not a child: bind stores the root here, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  private final LinearLayout rootView;

  private FurnishingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner characterSpinner, @NonNull LinearLayout layout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.characterSpinner = characterSpinner;
    this.layout = layout;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FurnishingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FurnishingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_furnishing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FurnishingActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first; if the banner ID is missing, the message names appodealBannerView and the
      // spinner and pager are never searched.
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

      // This cast throws ClassCastException if the root is not a LinearLayout, after the spinner
      // has already been found.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FurnishingActivityBinding((LinearLayout) rootView, characterSpinner, layout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
