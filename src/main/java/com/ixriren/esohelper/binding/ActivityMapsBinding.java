/*
 * Holds typed references to the views of the maps activity layout so callers can reach them
 * without repeated lookups. Both inflate overloads turn R.layout.activity_maps into a view tree
 * and hand its root to bind. bind looks up every required child by ID in a fixed order and either
 * builds the holder or throws, naming the first ID it could not find. The constructor only stores
 * references, so an instance exists only after every lookup succeeded. Every view field is final
 * and points into the same tree that getRoot returns.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.appodeal.ads.BannerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixriren.esohelper.R;

public final class ActivityMapsBinding {
  /**
   * The top of the inflated tree. bind casts it to LinearLayout, so a layout whose root is another
   * type fails with a ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner allMapsSpinner;

  @NonNull
  public final LinearLayout arrowButtonsLayout;

  @NonNull
  public final Spinner characterSpinner;

  @NonNull
  public final MaterialCheckBox discoveredCheckBox;

  @NonNull
  public final ViewPager fishingViewPager;

  @NonNull
  public final ViewPager listViewPager;

  @NonNull
  public final Spinner locationMapsSpinner;

  @NonNull
  public final RelativeLayout mapImageLayout;

  @NonNull
  public final LinearLayout mapItemsLayout;

  @NonNull
  public final TextView mapNumberTextView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ViewPager otherLorebooksViewPager;

  @NonNull
  public final ViewPager otherQuestsViewPager;

  @NonNull
  public final TextView poiNameTextView;

  @NonNull
  public final MaterialButton previousButton;

  @NonNull
  public final ViewPager questsViewPager;

  /**
   * This is the same object as rootView, exposed publicly under this name. bind takes it from the
   * cast root itself rather than from a findViewById lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Only bind calls this, and only after every lookup returned non-null. The BannerView must exist
   * in the layout, but no field keeps it, so this holder gives no access to it.
   */
  private ActivityMapsBinding(@NonNull LinearLayout rootView, @NonNull Spinner allMapsSpinner,
      @NonNull BannerView appodealBannerView, @NonNull LinearLayout arrowButtonsLayout,
      @NonNull Spinner characterSpinner, @NonNull MaterialCheckBox discoveredCheckBox,
      @NonNull ViewPager fishingViewPager, @NonNull ViewPager listViewPager,
      @NonNull Spinner locationMapsSpinner, @NonNull RelativeLayout mapImageLayout,
      @NonNull LinearLayout mapItemsLayout, @NonNull TextView mapNumberTextView,
      @NonNull MaterialButton nextButton, @NonNull ViewPager otherLorebooksViewPager,
      @NonNull ViewPager otherQuestsViewPager, @NonNull TextView poiNameTextView,
      @NonNull MaterialButton previousButton, @NonNull ViewPager questsViewPager,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.allMapsSpinner = allMapsSpinner;
    this.arrowButtonsLayout = arrowButtonsLayout;
    this.characterSpinner = characterSpinner;
    this.discoveredCheckBox = discoveredCheckBox;
    this.fishingViewPager = fishingViewPager;
    this.listViewPager = listViewPager;
    this.locationMapsSpinner = locationMapsSpinner;
    this.mapImageLayout = mapImageLayout;
    this.mapItemsLayout = mapItemsLayout;
    this.mapNumberTextView = mapNumberTextView;
    this.nextButton = nextButton;
    this.otherLorebooksViewPager = otherLorebooksViewPager;
    this.otherQuestsViewPager = otherQuestsViewPager;
    this.poiNameTextView = poiNameTextView;
    this.previousButton = previousButton;
    this.questsViewPager = questsViewPager;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater use the parent for the root's
    // layout parameters, while the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_maps, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The one-argument inflate passes false, so it never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains the required IDs, including one inflated elsewhere;
   * nothing is inflated here.
   */
  @NonNull
  public static ActivityMapsBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its resource ID into id before the lookup, so a break out of this labeled
    // block leaves id holding the ID that was missing. The order of the steps decides which ID is
    // reported when several are absent. For example, if both characterSpinner and nextButton are
    // missing, the message names characterSpinner because it is checked first.
    missingId: {
      id = R.id.allMapsSpinner;
      Spinner allMapsSpinner = rootView.findViewById(id);
      if (allMapsSpinner == null) {
        break missingId;
      }

      // The banner is checked like the other views, so a layout without it fails binding even
      // though the holder keeps no field for it.
      id = R.id.appodealBannerView;
      BannerView appodealBannerView = rootView.findViewById(id);
      if (appodealBannerView == null) {
        break missingId;
      }

      id = R.id.arrowButtonsLayout;
      LinearLayout arrowButtonsLayout = rootView.findViewById(id);
      if (arrowButtonsLayout == null) {
        break missingId;
      }

      id = R.id.characterSpinner;
      Spinner characterSpinner = rootView.findViewById(id);
      if (characterSpinner == null) {
        break missingId;
      }

      id = R.id.discoveredCheckBox;
      MaterialCheckBox discoveredCheckBox = rootView.findViewById(id);
      if (discoveredCheckBox == null) {
        break missingId;
      }

      id = R.id.fishingViewPager;
      ViewPager fishingViewPager = rootView.findViewById(id);
      if (fishingViewPager == null) {
        break missingId;
      }

      id = R.id.listViewPager;
      ViewPager listViewPager = rootView.findViewById(id);
      if (listViewPager == null) {
        break missingId;
      }

      id = R.id.locationMapsSpinner;
      Spinner locationMapsSpinner = rootView.findViewById(id);
      if (locationMapsSpinner == null) {
        break missingId;
      }

      id = R.id.mapImageLayout;
      RelativeLayout mapImageLayout = rootView.findViewById(id);
      if (mapImageLayout == null) {
        break missingId;
      }

      id = R.id.mapItemsLayout;
      LinearLayout mapItemsLayout = rootView.findViewById(id);
      if (mapItemsLayout == null) {
        break missingId;
      }

      id = R.id.mapNumberTextView;
      TextView mapNumberTextView = rootView.findViewById(id);
      if (mapNumberTextView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.otherLorebooksViewPager;
      ViewPager otherLorebooksViewPager = rootView.findViewById(id);
      if (otherLorebooksViewPager == null) {
        break missingId;
      }

      id = R.id.otherQuestsViewPager;
      ViewPager otherQuestsViewPager = rootView.findViewById(id);
      if (otherQuestsViewPager == null) {
        break missingId;
      }

      id = R.id.poiNameTextView;
      TextView poiNameTextView = rootView.findViewById(id);
      if (poiNameTextView == null) {
        break missingId;
      }

      id = R.id.previousButton;
      MaterialButton previousButton = rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.questsViewPager;
      ViewPager questsViewPager = rootView.findViewById(id);
      if (questsViewPager == null) {
        break missingId;
      }

      // The root view itself serves as rootLayout, so no lookup is needed. The cast fails with a
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ActivityMapsBinding((LinearLayout) rootView, allMapsSpinner, appodealBannerView,
          arrowButtonsLayout, characterSpinner, discoveredCheckBox, fishingViewPager, listViewPager,
          locationMapsSpinner, mapImageLayout, mapItemsLayout, mapNumberTextView, nextButton,
          otherLorebooksViewPager, otherQuestsViewPager, poiNameTextView, previousButton,
          questsViewPager, rootLayout);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name, so the message points at the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
