/*
 * Binds a row of the equipment list holding one TextView inside a LinearLayout. inflate builds
 * R.layout.row_equipment, and bind finds that view by ID or throws a NullPointerException naming
 * it.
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

public final class RowEquipmentBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child view this holder exposes.
   */
  @NonNull
  public final TextView stringTextView;

  private RowEquipmentBinding(@NonNull LinearLayout rootView, @NonNull TextView stringTextView) {
    this.rootView = rootView;
    this.stringTextView = stringTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEquipmentBinding bind(@NonNull View rootView) {
    int id = R.id.stringTextView;
    TextView stringTextView = rootView.findViewById(id);
    // This is the single required view; when it is absent, the error names R.id.stringTextView
    // through getResourceName.
    if (stringTextView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.stringTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires a LinearLayout root; another root type fails with a ClassCastException.
    return new RowEquipmentBinding((LinearLayout) rootView, stringTextView);
  }
}
