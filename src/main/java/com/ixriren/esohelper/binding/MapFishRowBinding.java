/*
 * Wraps one fish row: its fish name text view and its root layout, with the root exposed both
 * through getRoot and as the public rootLayout field. inflate creates the row and bind checks the
 * text view before building the instance.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

public final class MapFishRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fishNameTextView;

  @NonNull
  public final LinearLayout rootLayout;

  private MapFishRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fishNameTextView, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.fishNameTextView = fishNameTextView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFishRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is fine only with attachToParent false; otherwise addView is called on null.
    View root = inflater.inflate(R.layout.row_map_fish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFishRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fishNameTextView;
      TextView fishNameTextView = rootView.findViewById(id);
      if (fishNameTextView == null) {
        break missingId;
      }

      // Taken from the root by casting, so only fishNameTextView can trigger the missing-view
      // exception.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new MapFishRowBinding((LinearLayout) rootView, fishNameTextView, rootLayout);
    }
    // Reached only after the break, with id still holding R.id.fishNameTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
