/*
 * Binds a row for a rune type in the enchanting list, which holds one TextView for the type's name
 * under a LinearLayout root. inflate builds R.layout.row_enchanting_runes_type, and bind finds
 * that single text view or throws.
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

public final class RowEnchantingRunesTypeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView runesTypeNameTextView;

  private RowEnchantingRunesTypeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView runesTypeNameTextView) {
    this.rootView = rootView;
    this.runesTypeNameTextView = runesTypeNameTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEnchantingRunesTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_enchanting_runes_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEnchantingRunesTypeBinding bind(@NonNull View rootView) {
    // With a single lookup, no labeled block is needed; the null check leads straight to the
    // error.
    int id = R.id.runesTypeNameTextView;
    TextView runesTypeNameTextView = rootView.findViewById(id);
    if (runesTypeNameTextView == null) {
      // Uses the constant directly, which has the same value as id, so the message names
      // runesTypeNameTextView.
      String missingId = rootView.getResources().getResourceName(R.id.runesTypeNameTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout fails here with a ClassCastException.
    return new RowEnchantingRunesTypeBinding((LinearLayout) rootView, runesTypeNameTextView);
  }
}
