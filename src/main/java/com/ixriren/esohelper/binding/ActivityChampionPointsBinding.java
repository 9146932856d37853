/*
 * Holds the views of the activity_champion_points layout, a LinearLayout root with a banner and a
 * ViewPager. The inflate overloads create the tree and pass it to bind, which looks up both
 * children by ID and wraps them with the root. bind can also wrap a tree inflated by other code.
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

public final class ActivityChampionPointsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  private ActivityChampionPointsBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView appodealBannerView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChampionPointsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChampionPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent shape the root's layout parameters without
    // attaching it; attaching is left to addView.
    View root = inflater.inflate(R.layout.activity_champion_points, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChampionPointsBinding bind(@NonNull View rootView) {
    int id;
    // The banner is checked first, so if both children are absent the error names
    // appodealBannerView.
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
      return new ActivityChampionPointsBinding((LinearLayout) rootView, appodealBannerView,
          viewPager);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
