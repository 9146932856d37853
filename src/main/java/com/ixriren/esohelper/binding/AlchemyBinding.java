/*
 * Inflates activity_alchemy and binds its root LinearLayout, a required banner view and the
 * exposed viewPager. bind looks up ids in order, banner first. The first null ends the labeled
 * block, so the shared throw names that id.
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

public final class AlchemyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  private AlchemyBinding(@NonNull LinearLayout rootView, @NonNull BannerView appodealBannerView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlchemyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlchemyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflater call, so addView below is the only attach. That call
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_alchemy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlchemyBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named.
    int id;
    missingId: {
      id = R.id.appodealBannerView;
      BannerView appodealBannerView = rootView.findViewById(id);
      if (appodealBannerView == null) {
        break missingId;
      }

      // Reached only if the banner was found, so a layout lacking both views reports only
      // appodealBannerView.
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new AlchemyBinding((LinearLayout) rootView, appodealBannerView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
