/*
 * Wraps the activity_vampire_werewolf_bite layout: a LinearLayout root with a banner, a character
 * Spinner, start and change timer buttons, and a timer text view. The inflate overloads create the
 * tree and call bind, which finds the children by ID and builds the holder in one step.
 * contentLayout is the root itself rather than a separate child.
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

public final class ActivityVampireWerewolfBiteBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton changeTimerButton;

  @NonNull
  public final Spinner characterSpinner;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialButton startTimerButton;

  @NonNull
  public final TextView timerTextView;

  private ActivityVampireWerewolfBiteBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView appodealBannerView, @NonNull MaterialButton changeTimerButton,
      @NonNull Spinner characterSpinner, @NonNull LinearLayout contentLayout,
      @NonNull MaterialButton startTimerButton, @NonNull TextView timerTextView) {
    this.rootView = rootView;
    this.changeTimerButton = changeTimerButton;
    this.characterSpinner = characterSpinner;
    this.contentLayout = contentLayout;
    this.startTimerButton = startTimerButton;
    this.timerTextView = timerTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVampireWerewolfBiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVampireWerewolfBiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching, when requested, happens through addView on
    // the parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_vampire_werewolf_bite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVampireWerewolfBiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in this order: banner, change button, spinner, start button, timer text. The
      // first null decides the reported ID; for example, a layout missing both buttons reports
      // changeTimerButton.
      BannerView appodealBannerView = rootView.findViewById(R.id.appodealBannerView);
      if (appodealBannerView == null) {
        id = R.id.appodealBannerView;
        break missingId;
      }
      MaterialButton changeTimerButton = rootView.findViewById(R.id.changeTimerButton);
      if (changeTimerButton == null) {
        id = R.id.changeTimerButton;
        break missingId;
      }
      Spinner characterSpinner = rootView.findViewById(R.id.characterSpinner);
      if (characterSpinner == null) {
        id = R.id.characterSpinner;
        break missingId;
      }
      // There is no lookup or null check here: the root cast to LinearLayout is reused, so
      // contentLayout and getRoot() return the same object.
      LinearLayout contentLayout = (LinearLayout) rootView;

      MaterialButton startTimerButton = rootView.findViewById(R.id.startTimerButton);
      if (startTimerButton == null) {
        id = R.id.startTimerButton;
        break missingId;
      }
      TextView timerTextView = rootView.findViewById(R.id.timerTextView);
      if (timerTextView == null) {
        id = R.id.timerTextView;
        break missingId;
      }
      return new ActivityVampireWerewolfBiteBinding((LinearLayout) rootView, appodealBannerView,
          changeTimerButton, characterSpinner, contentLayout, startTimerButton, timerTextView);
    }
    // Reached only through a break, with id holding the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
