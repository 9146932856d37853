/*
 * Holds typed references to the riding skill screen: for each of speed, stamina and capacity, an
 * add button, a number text and a progress bar; two material buttons; a character spinner; a timer
 * text; and the root layout. Callers get an instance from either inflate overload or from bind on
 * an existing tree. Every route runs bind, which looks up each required ID in a fixed order and
 * only then calls the private constructor. Any failed lookup throws before construction, so an
 * instance never holds a null view.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.BannerView;
import com.google.android.material.button.MaterialButton;
import com.ixriren.esohelper.R;

public final class RidingSkillBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three add buttons are separate fields, and this class sets no listeners on them.
   */
  @NonNull
  public final ImageButton addCapacityButton;

  @NonNull
  public final ImageButton addSpeedButton;

  @NonNull
  public final ImageButton addStaminaButton;

  /**
   * Each attribute pairs a number TextView with a ProgressBar. Nothing here sets a bar's maximum
   * or progress, so both start from the layout's values.
   */
  @NonNull
  public final TextView capacityNumberTextView;

  @NonNull
  public final ProgressBar capacityProgressBar;

  /**
   * Both change buttons are typed MaterialButton, so the layout must declare that class or a
   * subclass under these IDs, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialButton changeAttributesButton;

  @NonNull
  public final MaterialButton changeTimerButton;

  @NonNull
  public final Spinner characterSpinner;

  /**
   * Not found by ID: it is the root view cast to LinearLayout, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView speedNumberTextView;

  @NonNull
  public final ProgressBar speedProgressBar;

  @NonNull
  public final TextView staminaNumberTextView;

  @NonNull
  public final ProgressBar staminaProgressBar;

  @NonNull
  public final TextView timerTextView;

  /**
   * The banner view is the fifth parameter, between addStaminaButton and capacityNumberTextView,
   * mirroring its place in the lookup order.
   */
  private RidingSkillBinding(@NonNull LinearLayout rootView, @NonNull ImageButton addCapacityButton,
      @NonNull ImageButton addSpeedButton, @NonNull ImageButton addStaminaButton,
      @NonNull BannerView appodealBannerView,
      @NonNull TextView capacityNumberTextView, @NonNull ProgressBar capacityProgressBar,
      @NonNull MaterialButton changeAttributesButton, @NonNull MaterialButton changeTimerButton,
      @NonNull Spinner characterSpinner, @NonNull LinearLayout rootLayout,
      @NonNull TextView speedNumberTextView, @NonNull ProgressBar speedProgressBar,
      @NonNull TextView staminaNumberTextView, @NonNull ProgressBar staminaProgressBar,
      @NonNull TextView timerTextView) {
    this.rootView = rootView;
    this.addCapacityButton = addCapacityButton;
    this.addSpeedButton = addSpeedButton;
    this.addStaminaButton = addStaminaButton;
    this.capacityNumberTextView = capacityNumberTextView;
    this.capacityProgressBar = capacityProgressBar;
    this.changeAttributesButton = changeAttributesButton;
    this.changeTimerButton = changeTimerButton;
    this.characterSpinner = characterSpinner;
    this.rootLayout = rootLayout;
    this.speedNumberTextView = speedNumberTextView;
    this.speedProgressBar = speedProgressBar;
    this.staminaNumberTextView = staminaNumberTextView;
    this.staminaProgressBar = staminaProgressBar;
    this.timerTextView = timerTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RidingSkillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RidingSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root instead of the parent, which
    // bind needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.activity_riding_skill, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RidingSkillBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.addCapacityButton;
      ImageButton addCapacityButton = rootView.findViewById(id);
      if (addCapacityButton == null) {
        break missingId;
      }

      id = R.id.addSpeedButton;
      ImageButton addSpeedButton = rootView.findViewById(id);
      if (addSpeedButton == null) {
        break missingId;
      }

      id = R.id.addStaminaButton;
      ImageButton addStaminaButton = rootView.findViewById(id);
      if (addStaminaButton == null) {
        break missingId;
      }

      // The banner lookup is fourth in the order, so an absent banner is reported only when all
      // three add buttons were found.
      id = R.id.appodealBannerView;
      BannerView appodealBannerView = rootView.findViewById(id);
      if (appodealBannerView == null) {
        break missingId;
      }

      id = R.id.capacityNumberTextView;
      TextView capacityNumberTextView = rootView.findViewById(id);
      if (capacityNumberTextView == null) {
        break missingId;
      }

      id = R.id.capacityProgressBar;
      ProgressBar capacityProgressBar = rootView.findViewById(id);
      if (capacityProgressBar == null) {
        break missingId;
      }

      id = R.id.changeAttributesButton;
      MaterialButton changeAttributesButton = rootView.findViewById(id);
      if (changeAttributesButton == null) {
        break missingId;
      }

      id = R.id.changeTimerButton;
      MaterialButton changeTimerButton = rootView.findViewById(id);
      if (changeTimerButton == null) {
        break missingId;
      }

      id = R.id.characterSpinner;
      Spinner characterSpinner = rootView.findViewById(id);
      if (characterSpinner == null) {
        break missingId;
      }

      // This step, between characterSpinner and speedNumberTextView, performs no lookup and can
      // never break out.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.speedNumberTextView;
      TextView speedNumberTextView = rootView.findViewById(id);
      if (speedNumberTextView == null) {
        break missingId;
      }

      id = R.id.speedProgressBar;
      ProgressBar speedProgressBar = rootView.findViewById(id);
      if (speedProgressBar == null) {
        break missingId;
      }

      id = R.id.staminaNumberTextView;
      TextView staminaNumberTextView = rootView.findViewById(id);
      if (staminaNumberTextView == null) {
        break missingId;
      }

      id = R.id.staminaProgressBar;
      ProgressBar staminaProgressBar = rootView.findViewById(id);
      if (staminaProgressBar == null) {
        break missingId;
      }

      id = R.id.timerTextView;
      TextView timerTextView = rootView.findViewById(id);
      if (timerTextView == null) {
        break missingId;
      }

      return new RidingSkillBinding((LinearLayout) rootView, addCapacityButton, addSpeedButton,
          addStaminaButton, appodealBannerView, capacityNumberTextView, capacityProgressBar,
          changeAttributesButton, changeTimerButton, characterSpinner, rootLayout,
          speedNumberTextView, speedProgressBar, staminaNumberTextView, staminaProgressBar,
          timerTextView);
    }
    // Worked case: if only timerTextView is missing, the thirteen lookups before it pass, id holds
    // R.id.timerTextView, and getResourceName turns that into the name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
