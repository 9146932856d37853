/*
 * Binds the activity_undaunted_daily layout, whose LinearLayout root holds a banner and a
 * ViewPager, to typed fields. inflate builds the tree and calls bind, which checks both IDs before
 * creating the holder, so a returned binding never has a null pager.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.appodeal.ads.BannerView;
import com.ixriren.esohelper.R;

public final class ActivityUndauntedDailyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  private ActivityUndauntedDailyBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView appodealBannerView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUndauntedDailyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUndauntedDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater does not attach the root. When attachToParent is true, the
    // caller's parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_undaunted_daily, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUndauntedDailyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup stores its ID and breaks out of the labeled block, which skips the return
    // and reaches the throw.
    missingId: {
      BannerView appodealBannerView = rootView.findViewById(R.id.appodealBannerView);
      if (appodealBannerView == null) {
        id = R.id.appodealBannerView;
        break missingId;
      }
      ViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        id = R.id.viewPager;
        break missingId;
      }
      // The cast requires a LinearLayout root; any other root type fails here with
      // ClassCastException.
      return new ActivityUndauntedDailyBinding((LinearLayout) rootView, appodealBannerView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
