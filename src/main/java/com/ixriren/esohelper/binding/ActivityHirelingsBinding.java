/*
 * Looks up the views of the hirelings activity layout once and keeps them in typed, final,
 * non-null fields, so callers need no repeated findViewById calls. inflate builds the tree from
 * R.layout.activity_hirelings, optionally adds it to a parent, then hands the root to bind. bind
 * can also wrap a tree inflated elsewhere. It checks each required ID in a fixed order and either
 * returns a filled binding or throws, so a binding object never exists with a missing view. The
 * layout root must be a LinearLayout, because it also serves as timersLayout.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.BannerView;
import com.google.android.material.button.MaterialButton;
import com.ixriren.esohelper.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is set once
 * there.
 */
public final class ActivityHirelingsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is filled from the R.id of the same name in bind. Each is checked
   * against null before the binding is built.
   */
  @NonNull
  public final TextView blacksmithingHirelingTimerTextView;

  @NonNull
  public final Spinner characterSpinner;

  @NonNull
  public final TextView clothingHirelingTimerTextView;

  @NonNull
  public final TextView enchantingHirelingTimerTextView;

  @NonNull
  public final TextView provisioningHirelingTimerTextView;

  @NonNull
  public final TextView remainsSilentHirelingTimerTextView;

  @NonNull
  public final MaterialButton resetTimersButton;

  /**
   * Not a child view: bind assigns the layout root itself here, so timersLayout and getRoot()
   * return the same LinearLayout object.
   */
  @NonNull
  public final LinearLayout timersLayout;

  @NonNull
  public final MaterialButton startTimersButton;

  @NonNull
  public final MaterialButton timersSettingsButton;

  @NonNull
  public final TextView woodworkingHirelingTimerTextView;

  private ActivityHirelingsBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView appodealBannerView,
      @NonNull TextView blacksmithingHirelingTimerTextView, @NonNull Spinner characterSpinner,
      @NonNull TextView clothingHirelingTimerTextView,
      @NonNull TextView enchantingHirelingTimerTextView,
      @NonNull TextView provisioningHirelingTimerTextView,
      @NonNull TextView remainsSilentHirelingTimerTextView,
      @NonNull MaterialButton resetTimersButton, @NonNull LinearLayout timersLayout,
      @NonNull MaterialButton startTimersButton, @NonNull MaterialButton timersSettingsButton,
      @NonNull TextView woodworkingHirelingTimerTextView) {
    this.rootView = rootView;
    this.blacksmithingHirelingTimerTextView = blacksmithingHirelingTimerTextView;
    this.characterSpinner = characterSpinner;
    this.clothingHirelingTimerTextView = clothingHirelingTimerTextView;
    this.enchantingHirelingTimerTextView = enchantingHirelingTimerTextView;
    this.provisioningHirelingTimerTextView = provisioningHirelingTimerTextView;
    this.remainsSilentHirelingTimerTextView = remainsSilentHirelingTimerTextView;
    this.resetTimersButton = resetTimersButton;
    this.timersLayout = timersLayout;
    this.startTimersButton = startTimersButton;
    this.timersSettingsButton = timersSettingsButton;
    this.woodworkingHirelingTimerTextView = woodworkingHirelingTimerTextView;
  }

  /**
   * Returns the top view of the layout, the same object as timersLayout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHirelingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHirelingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false makes inflate return the layout root rather than the parent. Attaching is done by hand
    // below, so bind sees the same root either way. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_hirelings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view under rootView. findViewById also matches rootView itself, and with
   * duplicate IDs it returns the first match it finds. Any null result jumps out of the missingId
   * block to the throw after it, so reaching the return means all eleven lookups succeeded.
   */
  @NonNull
  public static ActivityHirelingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    missingId: {
      // This lookup runs first, so when several views are missing the error names the earliest in
      // this order. For example, with both characterSpinner and resetTimersButton absent, the
      // message names characterSpinner, and resetTimersButton is never looked up.
      id = R.id.appodealBannerView;
      BannerView appodealBannerView = rootView.findViewById(id);
      if (appodealBannerView == null) {
        break missingId;
      }

      id = R.id.blacksmithingHirelingTimerTextView;
      TextView blacksmithingHirelingTimerTextView = rootView.findViewById(id);
      if (blacksmithingHirelingTimerTextView == null) {
        break missingId;
      }

      id = R.id.characterSpinner;
      Spinner characterSpinner = rootView.findViewById(id);
      if (characterSpinner == null) {
        break missingId;
      }

      id = R.id.clothingHirelingTimerTextView;
      TextView clothingHirelingTimerTextView = rootView.findViewById(id);
      if (clothingHirelingTimerTextView == null) {
        break missingId;
      }

      id = R.id.enchantingHirelingTimerTextView;
      TextView enchantingHirelingTimerTextView = rootView.findViewById(id);
      if (enchantingHirelingTimerTextView == null) {
        break missingId;
      }

      id = R.id.provisioningHirelingTimerTextView;
      TextView provisioningHirelingTimerTextView = rootView.findViewById(id);
      if (provisioningHirelingTimerTextView == null) {
        break missingId;
      }

      id = R.id.remainsSilentHirelingTimerTextView;
      TextView remainsSilentHirelingTimerTextView = rootView.findViewById(id);
      if (remainsSilentHirelingTimerTextView == null) {
        break missingId;
      }

      id = R.id.resetTimersButton;
      MaterialButton resetTimersButton = rootView.findViewById(id);
      if (resetTimersButton == null) {
        break missingId;
      }

      // This is a cast, not a lookup. It throws ClassCastException if the layout root is not a
      // LinearLayout, and it runs before the last three lookups.
      LinearLayout timersLayout = (LinearLayout) rootView;

      id = R.id.startTimersButton;
      MaterialButton startTimersButton = rootView.findViewById(id);
      if (startTimersButton == null) {
        break missingId;
      }

      id = R.id.timersSettingsButton;
      MaterialButton timersSettingsButton = rootView.findViewById(id);
      if (timersSettingsButton == null) {
        break missingId;
      }

      id = R.id.woodworkingHirelingTimerTextView;
      TextView woodworkingHirelingTimerTextView = rootView.findViewById(id);
      if (woodworkingHirelingTimerTextView == null) {
        break missingId;
      }

      // timersLayout is passed twice, once as the root and once as the timersLayout field, since
      // both are the same object.
      return new ActivityHirelingsBinding(timersLayout, appodealBannerView,
          blacksmithingHirelingTimerTextView, characterSpinner, clothingHirelingTimerTextView,
          enchantingHirelingTimerTextView, provisioningHirelingTimerTextView,
          remainsSilentHirelingTimerTextView, resetTimersButton, timersLayout, startTimersButton,
          timersSettingsButton, woodworkingHirelingTimerTextView);
    }
    // Reached only through a break, with id still holding the ID that failed. getResourceName
    // turns that int into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
