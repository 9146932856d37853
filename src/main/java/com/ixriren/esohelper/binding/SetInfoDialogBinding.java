/*
 * Gives typed access to the fourteen views of the dialog_set_info layout under a ScrollView root:
 * name and effects text views, three numbered crafting-site text views with a LinearLayout, and
 * four FlexboxLayout containers, each paired with a TextView. inflate creates the tree with the
 * parent's layout params and passes it to bind. bind resolves the views in alphabetical order of
 * field name and throws a NullPointerException naming the first one it cannot find, so a returned
 * holder has every field filled.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.ixriren.esohelper.R;

public final class SetInfoDialogBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Three numbered fields rather than a list; each needs its own id, so a layout with fewer site
   * views fails bind.
   */
  @NonNull
  public final TextView setCraftingSite1;

  @NonNull
  public final TextView setCraftingSite2;

  @NonNull
  public final TextView setCraftingSite3;

  @NonNull
  public final LinearLayout setCraftingSitesLayout;

  /**
   * Typed as a FlexboxLayout, so bind's lookup casts to it and a different ViewGroup under this id
   * throws ClassCastException.
   */
  @NonNull
  public final FlexboxLayout setDungeonRewardChestVendorLayout;

  @NonNull
  public final TextView setDungeonRewardChestVendorTextView;

  @NonNull
  public final TextView setEffectsTextView;

  @NonNull
  public final FlexboxLayout setLocationLayout;

  @NonNull
  public final TextView setLocationTextView;

  @NonNull
  public final TextView setNameTextView;

  @NonNull
  public final FlexboxLayout setTraitsLayout;

  @NonNull
  public final TextView setTraitsTextView;

  @NonNull
  public final FlexboxLayout setTypeLayout;

  @NonNull
  public final TextView setTypeTextView;

  /**
   * Parameters run in the same alphabetical order as bind's lookups; several share the TextView
   * type, so a swap would compile yet bind the wrong view.
   */
  private SetInfoDialogBinding(@NonNull ScrollView rootView, @NonNull TextView setCraftingSite1,
      @NonNull TextView setCraftingSite2, @NonNull TextView setCraftingSite3,
      @NonNull LinearLayout setCraftingSitesLayout,
      @NonNull FlexboxLayout setDungeonRewardChestVendorLayout,
      @NonNull TextView setDungeonRewardChestVendorTextView, @NonNull TextView setEffectsTextView,
      @NonNull FlexboxLayout setLocationLayout, @NonNull TextView setLocationTextView,
      @NonNull TextView setNameTextView, @NonNull FlexboxLayout setTraitsLayout,
      @NonNull TextView setTraitsTextView, @NonNull FlexboxLayout setTypeLayout,
      @NonNull TextView setTypeTextView) {
    this.rootView = rootView;
    this.setCraftingSite1 = setCraftingSite1;
    this.setCraftingSite2 = setCraftingSite2;
    this.setCraftingSite3 = setCraftingSite3;
    this.setCraftingSitesLayout = setCraftingSitesLayout;
    this.setDungeonRewardChestVendorLayout = setDungeonRewardChestVendorLayout;
    this.setDungeonRewardChestVendorTextView = setDungeonRewardChestVendorTextView;
    this.setEffectsTextView = setEffectsTextView;
    this.setLocationLayout = setLocationLayout;
    this.setLocationTextView = setLocationTextView;
    this.setNameTextView = setNameTextView;
    this.setTraitsLayout = setTraitsLayout;
    this.setTraitsTextView = setTraitsTextView;
    this.setTypeLayout = setTypeLayout;
    this.setTypeTextView = setTypeTextView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SetInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is manual so bind gets the inflated root,
    // not the parent.
    View root = inflater.inflate(R.layout.dialog_set_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it on the first missing view and skips
    // every later lookup.
    missingId: {
      id = R.id.setCraftingSite1;
      TextView setCraftingSite1 = rootView.findViewById(id);
      if (setCraftingSite1 == null) {
        break missingId;
      }

      id = R.id.setCraftingSite2;
      TextView setCraftingSite2 = rootView.findViewById(id);
      if (setCraftingSite2 == null) {
        break missingId;
      }

      id = R.id.setCraftingSite3;
      TextView setCraftingSite3 = rootView.findViewById(id);
      if (setCraftingSite3 == null) {
        break missingId;
      }

      id = R.id.setCraftingSitesLayout;
      LinearLayout setCraftingSitesLayout = rootView.findViewById(id);
      if (setCraftingSitesLayout == null) {
        break missingId;
      }

      id = R.id.setDungeonRewardChestVendorLayout;
      // The generic findViewById casts on assignment, so a wrong-typed view fails with
      // ClassCastException before the null check runs.
      FlexboxLayout setDungeonRewardChestVendorLayout = rootView.findViewById(id);
      if (setDungeonRewardChestVendorLayout == null) {
        break missingId;
      }

      id = R.id.setDungeonRewardChestVendorTextView;
      TextView setDungeonRewardChestVendorTextView = rootView.findViewById(id);
      if (setDungeonRewardChestVendorTextView == null) {
        break missingId;
      }

      id = R.id.setEffectsTextView;
      TextView setEffectsTextView = rootView.findViewById(id);
      if (setEffectsTextView == null) {
        break missingId;
      }

      id = R.id.setLocationLayout;
      FlexboxLayout setLocationLayout = rootView.findViewById(id);
      if (setLocationLayout == null) {
        break missingId;
      }

      id = R.id.setLocationTextView;
      TextView setLocationTextView = rootView.findViewById(id);
      if (setLocationTextView == null) {
        break missingId;
      }

      id = R.id.setNameTextView;
      TextView setNameTextView = rootView.findViewById(id);
      if (setNameTextView == null) {
        break missingId;
      }

      id = R.id.setTraitsLayout;
      FlexboxLayout setTraitsLayout = rootView.findViewById(id);
      if (setTraitsLayout == null) {
        break missingId;
      }

      id = R.id.setTraitsTextView;
      TextView setTraitsTextView = rootView.findViewById(id);
      if (setTraitsTextView == null) {
        break missingId;
      }

      id = R.id.setTypeLayout;
      FlexboxLayout setTypeLayout = rootView.findViewById(id);
      if (setTypeLayout == null) {
        break missingId;
      }

      id = R.id.setTypeTextView;
      TextView setTypeTextView = rootView.findViewById(id);
      if (setTypeTextView == null) {
        break missingId;
      }

      // The root must be a ScrollView or the cast throws; the arguments follow the constructor's
      // order.
      return new SetInfoDialogBinding((ScrollView) rootView, setCraftingSite1, setCraftingSite2,
          setCraftingSite3, setCraftingSitesLayout, setDungeonRewardChestVendorLayout,
          setDungeonRewardChestVendorTextView, setEffectsTextView, setLocationLayout,
          setLocationTextView, setNameTextView, setTraitsLayout, setTraitsTextView, setTypeLayout,
          setTypeTextView);
    }
    // For example, if setTraitsLayout is absent, ten lookups pass, the eleventh breaks with id
    // equal to R.id.setTraitsLayout, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
