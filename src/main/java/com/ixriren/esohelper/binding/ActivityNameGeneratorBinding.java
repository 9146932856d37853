/*
 * Wraps the name generator activity layout with direct references to its three spinners, its
 * generate button and the text view for the result. Both inflate overloads go through bind. bind
 * searches six IDs in order, banner first and racesSpinner last, and throws on the first absent
 * one. The one-argument inflate neither needs nor attaches to a parent. Fields are final and set
 * once, so a holder always points at the tree it was bound to.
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

public final class ActivityNameGeneratorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner firstFullNameSpinner;

  @NonNull
  public final Spinner gendersSpinner;

  @NonNull
  public final MaterialButton generateButton;

  @NonNull
  public final TextView generatedNameTextView;

  @NonNull
  public final Spinner racesSpinner;

  /**
   * Receives the views in the same order that bind looks them up. The BannerView must be in the
   * layout, but no field keeps it.
   */
  private ActivityNameGeneratorBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView appodealBannerView, @NonNull Spinner firstFullNameSpinner,
      @NonNull Spinner gendersSpinner, @NonNull MaterialButton generateButton,
      @NonNull TextView generatedNameTextView, @NonNull Spinner racesSpinner) {
    this.rootView = rootView;
    this.firstFullNameSpinner = firstFullNameSpinner;
    this.gendersSpinner = gendersSpinner;
    this.generateButton = generateButton;
    this.generatedNameTextView = generatedNameTextView;
    this.racesSpinner = racesSpinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNameGeneratorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNameGeneratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_name_generator, parent, false);
    // parent must be non-null here. The one-argument overload passes false, so it never reaches
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNameGeneratorBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets any failed lookup jump straight to the shared error path after it, with
    // id recording which view was absent. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.appodealBannerView;
      BannerView appodealBannerView = rootView.findViewById(id);
      if (appodealBannerView == null) {
        break missingId;
      }

      id = R.id.firstFullNameSpinner;
      Spinner firstFullNameSpinner = rootView.findViewById(id);
      if (firstFullNameSpinner == null) {
        break missingId;
      }

      id = R.id.gendersSpinner;
      Spinner gendersSpinner = rootView.findViewById(id);
      if (gendersSpinner == null) {
        break missingId;
      }

      id = R.id.generateButton;
      MaterialButton generateButton = rootView.findViewById(id);
      if (generateButton == null) {
        break missingId;
      }

      id = R.id.generatedNameTextView;
      TextView generatedNameTextView = rootView.findViewById(id);
      if (generatedNameTextView == null) {
        break missingId;
      }

      id = R.id.racesSpinner;
      Spinner racesSpinner = rootView.findViewById(id);
      if (racesSpinner == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException instead of the missing-view message.
      return new ActivityNameGeneratorBinding((LinearLayout) rootView, appodealBannerView,
          firstFullNameSpinner, gendersSpinner, generateButton, generatedNameTextView,
          racesSpinner);
    }
    // Reached only by break. getResourceName converts the numeric ID into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
