/*
 * Binds a single map row layout, exposing its name text view and its LinearLayout root. inflate
 * creates the row, and bind checks that the text view exists before building the instance.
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

public final class MapRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mapNameTextView;

  private MapRowBinding(@NonNull LinearLayout rootView, @NonNull TextView mapNameTextView) {
    this.rootView = rootView;
    this.mapNameTextView = mapNameTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives the root layout parameters suited
    // to that parent without adding it yet.
    View root = inflater.inflate(R.layout.row_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mapNameTextView;
      TextView mapNameTextView = rootView.findViewById(id);
      if (mapNameTextView == null) {
        break missingId;
      }

      // Reached only when the text view was found; the root is then cast, so a root that is not a
      // LinearLayout throws ClassCastException.
      return new MapRowBinding((LinearLayout) rootView, mapNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
