/*
 * Wraps the fragment_timers_trials layout, a ScrollView root holding a LinearLayout for trials,
 * behind typed fields; inflate builds the tree and bind finds the inner layout.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

public final class TimersTrialsBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout trialsLayout;

  private TimersTrialsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout trialsLayout) {
    this.rootView = rootView;
    this.trialsLayout = trialsLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimersTrialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated resource is fragment_timers_trials. The parent, if any, only shapes layout
    // parameters until addView attaches the root.
    View root = inflater.inflate(R.layout.fragment_timers_trials, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimersTrialsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup fails, bind throws a NullPointerException naming trialsLayout.
      LinearLayout trialsLayout = rootView.findViewById(R.id.trialsLayout);
      if (trialsLayout == null) {
        id = R.id.trialsLayout;
        break missingId;
      }
      // The root must be a ScrollView, or the cast throws ClassCastException.
      return new TimersTrialsBinding((ScrollView) rootView, trialsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
