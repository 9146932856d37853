/*
 * Binds activity_traits: a LinearLayout root with a required banner, character and equipment-group
 * spinners, and a viewPager. The one-argument inflate creates an unattached view, and the
 * three-argument form can add it to a parent. Both end in bind, which checks four ids in order and
 * throws a NullPointerException naming the first missing one.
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

public final class TraitsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner characterSpinner;

  @NonNull
  public final Spinner equipmentGroupsSpinner;

  /**
   * Same object as getRoot(), kept as a field of its own.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ViewPager viewPager;

  private TraitsBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView appodealBannerView, @NonNull Spinner characterSpinner,
      @NonNull Spinner equipmentGroupsSpinner, @NonNull LinearLayout contentLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.characterSpinner = characterSpinner;
    this.equipmentGroupsSpinner = equipmentGroupsSpinner;
    this.contentLayout = contentLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TraitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with attach false returns a detached view, so the root's layout_ attributes are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TraitsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_traits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TraitsBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named.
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

      id = R.id.equipmentGroupsSpinner;
      Spinner equipmentGroupsSpinner = rootView.findViewById(id);
      if (equipmentGroupsSpinner == null) {
        break missingId;
      }

      // contentLayout is taken from the root between the spinner and viewPager checks. It has no
      // id to miss, so it never breaks out.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reaching here means all four lookups succeeded. The root cast fails with
      // ClassCastException if activity_traits has another root type.
      return new TraitsBinding((LinearLayout) rootView, appodealBannerView, characterSpinner,
          equipmentGroupsSpinner, contentLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
