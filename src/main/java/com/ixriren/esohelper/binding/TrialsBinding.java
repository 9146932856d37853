/*
 * Binds activity_trials: a LinearLayout root with nine LinearLayout and TextView pairs, one per
 * named section, plus a required banner and a character spinner. bind checks twenty ids in a fixed
 * order and throws a NullPointerException naming the first one missing. inflate either returns the
 * view unattached or adds it to a parent before binding.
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
import com.ixriren.esohelper.R;

public final class TrialsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each Layout field pairs with the Timer field after it. Both come from ids sharing the same
   * prefix, with TimerTextView as the TextView's suffix.
   */
  @NonNull
  public final LinearLayout aetherianArchiveLayout;

  @NonNull
  public final TextView aetherianArchiveTimer;

  @NonNull
  public final LinearLayout asylumSanctoriumLayout;

  @NonNull
  public final TextView asylumSanctoriumTimer;

  @NonNull
  public final Spinner characterSpinner;

  @NonNull
  public final LinearLayout cloudrestLayout;

  @NonNull
  public final TextView cloudrestTimer;

  @NonNull
  public final LinearLayout hallsOfFabricationLayout;

  @NonNull
  public final TextView hallsOfFabricationTimer;

  @NonNull
  public final LinearLayout helRaCitadelLayout;

  @NonNull
  public final TextView helRaCitadelTimer;

  @NonNull
  public final LinearLayout kynesAegisLayout;

  @NonNull
  public final TextView kynesAegisTimer;

  @NonNull
  public final LinearLayout mawOfLorkhajLayout;

  @NonNull
  public final TextView mawOfLorkhajTimer;

  /**
   * Not looked up: bind sets it to the root, so it and getRoot() return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout sanctumOphidiaLayout;

  @NonNull
  public final TextView sanctumOphidiaTimer;

  @NonNull
  public final LinearLayout sunspireLayout;

  @NonNull
  public final TextView sunspireTimer;

  /**
   * Argument order must match the call at the end of bind exactly. Many neighbours share a type,
   * so a swap still compiles but wires the wrong view to a field.
   */
  private TrialsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aetherianArchiveLayout, @NonNull TextView aetherianArchiveTimer,
      @NonNull BannerView appodealBannerView, @NonNull LinearLayout asylumSanctoriumLayout,
      @NonNull TextView asylumSanctoriumTimer, @NonNull Spinner characterSpinner,
      @NonNull LinearLayout cloudrestLayout, @NonNull TextView cloudrestTimer,
      @NonNull LinearLayout hallsOfFabricationLayout, @NonNull TextView hallsOfFabricationTimer,
      @NonNull LinearLayout helRaCitadelLayout, @NonNull TextView helRaCitadelTimer,
      @NonNull LinearLayout kynesAegisLayout, @NonNull TextView kynesAegisTimer,
      @NonNull LinearLayout mawOfLorkhajLayout, @NonNull TextView mawOfLorkhajTimer,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout sanctumOphidiaLayout,
      @NonNull TextView sanctumOphidiaTimer, @NonNull LinearLayout sunspireLayout,
      @NonNull TextView sunspireTimer) {
    this.rootView = rootView;
    this.aetherianArchiveLayout = aetherianArchiveLayout;
    this.aetherianArchiveTimer = aetherianArchiveTimer;
    this.asylumSanctoriumLayout = asylumSanctoriumLayout;
    this.asylumSanctoriumTimer = asylumSanctoriumTimer;
    this.characterSpinner = characterSpinner;
    this.cloudrestLayout = cloudrestLayout;
    this.cloudrestTimer = cloudrestTimer;
    this.hallsOfFabricationLayout = hallsOfFabricationLayout;
    this.hallsOfFabricationTimer = hallsOfFabricationTimer;
    this.helRaCitadelLayout = helRaCitadelLayout;
    this.helRaCitadelTimer = helRaCitadelTimer;
    this.kynesAegisLayout = kynesAegisLayout;
    this.kynesAegisTimer = kynesAegisTimer;
    this.mawOfLorkhajLayout = mawOfLorkhajLayout;
    this.mawOfLorkhajTimer = mawOfLorkhajTimer;
    this.contentLayout = contentLayout;
    this.sanctumOphidiaLayout = sanctumOphidiaLayout;
    this.sanctumOphidiaTimer = sanctumOphidiaTimer;
    this.sunspireLayout = sunspireLayout;
    this.sunspireTimer = sunspireTimer;
  }

  /**
   * Returns the same LinearLayout object as contentLayout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrialsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout_ attributes are not applied as
    // layout params until something adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrialsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed for layout params only. Attaching happens through addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_trials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole hierarchy under rootView, so each id may sit at any depth, not
   * only as a direct child.
   */
  @NonNull
  public static TrialsBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named.
    int id;
    missingId: {
      // Layouts and timers are checked pair by pair. If aetherianArchiveLayout is present but its
      // timer is not, the message names aetherianArchiveTimerTextView and no later id is checked.
      id = R.id.aetherianArchiveLayout;
      LinearLayout aetherianArchiveLayout = rootView.findViewById(id);
      if (aetherianArchiveLayout == null) {
        break missingId;
      }

      id = R.id.aetherianArchiveTimerTextView;
      TextView aetherianArchiveTimer = rootView.findViewById(id);
      if (aetherianArchiveTimer == null) {
        break missingId;
      }

      // The banner is checked third, so a missing banner is reported only when the first pair
      // resolved.
      id = R.id.appodealBannerView;
      BannerView appodealBannerView = rootView.findViewById(id);
      if (appodealBannerView == null) {
        break missingId;
      }

      id = R.id.asylumSanctoriumLayout;
      LinearLayout asylumSanctoriumLayout = rootView.findViewById(id);
      if (asylumSanctoriumLayout == null) {
        break missingId;
      }

      id = R.id.asylumSanctoriumTimerTextView;
      TextView asylumSanctoriumTimer = rootView.findViewById(id);
      if (asylumSanctoriumTimer == null) {
        break missingId;
      }

      // The spinner check sits between the asylum and cloudrest pairs, so a layout missing both
      // the spinner and the cloudrest views reports characterSpinner.
      id = R.id.characterSpinner;
      Spinner characterSpinner = rootView.findViewById(id);
      if (characterSpinner == null) {
        break missingId;
      }

      id = R.id.cloudrestLayout;
      LinearLayout cloudrestLayout = rootView.findViewById(id);
      if (cloudrestLayout == null) {
        break missingId;
      }

      id = R.id.cloudrestTimerTextView;
      TextView cloudrestTimer = rootView.findViewById(id);
      if (cloudrestTimer == null) {
        break missingId;
      }

      id = R.id.hallsOfFabricationLayout;
      LinearLayout hallsOfFabricationLayout = rootView.findViewById(id);
      if (hallsOfFabricationLayout == null) {
        break missingId;
      }

      id = R.id.hallsOfFabricationTimerTextView;
      TextView hallsOfFabricationTimer = rootView.findViewById(id);
      if (hallsOfFabricationTimer == null) {
        break missingId;
      }

      id = R.id.helRaCitadelLayout;
      LinearLayout helRaCitadelLayout = rootView.findViewById(id);
      if (helRaCitadelLayout == null) {
        break missingId;
      }

      id = R.id.helRaCitadelTimerTextView;
      TextView helRaCitadelTimer = rootView.findViewById(id);
      if (helRaCitadelTimer == null) {
        break missingId;
      }

      id = R.id.kynesAegisLayout;
      LinearLayout kynesAegisLayout = rootView.findViewById(id);
      if (kynesAegisLayout == null) {
        break missingId;
      }

      id = R.id.kynesAegisTimerTextView;
      TextView kynesAegisTimer = rootView.findViewById(id);
      if (kynesAegisTimer == null) {
        break missingId;
      }

      id = R.id.mawOfLorkhajLayout;
      LinearLayout mawOfLorkhajLayout = rootView.findViewById(id);
      if (mawOfLorkhajLayout == null) {
        break missingId;
      }

      id = R.id.mawOfLorkhajTimerTextView;
      TextView mawOfLorkhajTimer = rootView.findViewById(id);
      if (mawOfLorkhajTimer == null) {
        break missingId;
      }

      // Taken straight from the root with no id, so it can never trigger the throw. It is read
      // between the Maw of Lorkhaj and Sanctum Ophidia pairs.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Two pairs remain from here. A missing sanctumOphidiaLayout is reported even when the
      // sunspire views are also missing.
      id = R.id.sanctumOphidiaLayout;
      LinearLayout sanctumOphidiaLayout = rootView.findViewById(id);
      if (sanctumOphidiaLayout == null) {
        break missingId;
      }

      id = R.id.sanctumOphidiaTimerTextView;
      TextView sanctumOphidiaTimer = rootView.findViewById(id);
      if (sanctumOphidiaTimer == null) {
        break missingId;
      }

      id = R.id.sunspireLayout;
      LinearLayout sunspireLayout = rootView.findViewById(id);
      if (sunspireLayout == null) {
        break missingId;
      }

      // Last lookup; passing it means every one of the twenty ids resolved.
      id = R.id.sunspireTimerTextView;
      TextView sunspireTimer = rootView.findViewById(id);
      if (sunspireTimer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if activity_trials does not have a LinearLayout
      // root, after all the lookups have already run.
      return new TrialsBinding((LinearLayout) rootView, aetherianArchiveLayout,
          aetherianArchiveTimer, appodealBannerView, asylumSanctoriumLayout, asylumSanctoriumTimer,
          characterSpinner, cloudrestLayout, cloudrestTimer, hallsOfFabricationLayout,
          hallsOfFabricationTimer, helRaCitadelLayout, helRaCitadelTimer, kynesAegisLayout,
          kynesAegisTimer, mawOfLorkhajLayout, mawOfLorkhajTimer, contentLayout,
          sanctumOphidiaLayout, sanctumOphidiaTimer, sunspireLayout, sunspireTimer);
    }
    // getResourceName maps the id held when the block was left to its package:type/entry name. It
    // throws NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
