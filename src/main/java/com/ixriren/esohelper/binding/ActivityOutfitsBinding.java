/*
 * Binds the outfits activity layout, exposing the character and outfit type spinners, a ViewPager
 * and the root layout. inflate builds the tree from R.layout.activity_outfits and passes its root
 * to bind. bind checks the banner, the two spinners and the pager in that order, and throws a
 * NullPointerException naming the first missing ID. The holder only stores the references it is
 * given.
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

public final class ActivityOutfitsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner characterSpinner;

  @NonNull
  public final Spinner outfitTypesSpinner;

  /**
   * This is the same object as the root returned by getRoot, taken from the root itself rather
   * than found by ID.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * bind requires the BannerView, but it is not kept; every other argument becomes a field.
   */
  private ActivityOutfitsBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView appodealBannerView, @NonNull Spinner characterSpinner,
      @NonNull Spinner outfitTypesSpinner, @NonNull LinearLayout rootLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.characterSpinner = characterSpinner;
    this.outfitTypesSpinner = outfitTypesSpinner;
    this.rootLayout = rootLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOutfitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutfitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_outfits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutfitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.outfitTypesSpinner;
      Spinner outfitTypesSpinner = rootView.findViewById(id);
      if (outfitTypesSpinner == null) {
        break missingId;
      }

      // The cast happens before the viewPager lookup. A root that is not a LinearLayout therefore
      // throws a ClassCastException here, even if the pager is also missing.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Checked last, so if it and an earlier view are both absent, the earlier one is reported.
      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityOutfitsBinding((LinearLayout) rootView, appodealBannerView, characterSpinner,
          outfitTypesSpinner, rootLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
