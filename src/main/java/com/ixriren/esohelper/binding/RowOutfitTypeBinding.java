/*
 * Wraps one row_outfit_type row, a LinearLayout root with a single text view for the outfit type
 * name, created by inflate and checked by bind.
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

public final class RowOutfitTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView outfitTypeNameTextView;

  private RowOutfitTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView outfitTypeNameTextView) {
    this.rootView = rootView;
    this.outfitTypeNameTextView = outfitTypeNameTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOutfitTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. With attachToParent true, addView attaches the row, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.row_outfit_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOutfitTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup; if the view is absent, bind throws a NullPointerException naming
      // outfitTypeNameTextView.
      TextView outfitTypeNameTextView = rootView.findViewById(R.id.outfitTypeNameTextView);
      if (outfitTypeNameTextView == null) {
        id = R.id.outfitTypeNameTextView;
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RowOutfitTypeBinding((LinearLayout) rootView, outfitTypeNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
