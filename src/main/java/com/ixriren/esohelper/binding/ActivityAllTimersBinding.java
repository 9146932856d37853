/*
 * Gives typed access to the activity_all_timers layout: a LinearLayout root holding a banner, a
 * text view for when no timers are active, and a ViewPager. Both inflate overloads build the view
 * tree and hand it to bind, and bind can also wrap a tree inflated elsewhere.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.appodeal.ads.BannerView;
import com.ixriren.esohelper.R;

public final class ActivityAllTimersBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noActiveTimersTextView;

  @NonNull
  public final ViewPager viewPager;

  private ActivityAllTimersBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView appodealBannerView, @NonNull TextView noActiveTimersTextView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.noActiveTimersTextView = noActiveTimersTextView;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllTimersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllTimersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself does not attach here, so a given parent only supplies layout parameters.
    // addView below does the attaching, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_all_timers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllTimersBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing ID. For example, a layout with the banner but no
    // noActiveTimersTextView jumps to the throw naming that ID, and viewPager is never searched.
    missingId: {
      BannerView appodealBannerView = rootView.findViewById(R.id.appodealBannerView);
      if (appodealBannerView == null) {
        id = R.id.appodealBannerView;
        break missingId;
      }
      TextView noActiveTimersTextView = rootView.findViewById(R.id.noActiveTimersTextView);
      if (noActiveTimersTextView == null) {
        id = R.id.noActiveTimersTextView;
        break missingId;
      }
      ViewPager viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        id = R.id.viewPager;
        break missingId;
      }
      return new ActivityAllTimersBinding((LinearLayout) rootView, appodealBannerView,
          noActiveTimersTextView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
