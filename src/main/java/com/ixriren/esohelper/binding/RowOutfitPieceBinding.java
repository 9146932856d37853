/*
 * Wraps one row_outfit_piece row, a LinearLayout root with an outfit piece name text view. inflate
 * builds the row and passes it to bind, which requires that text view; rowLayout is the root
 * itself.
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

public final class RowOutfitPieceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView outfitPieceNameTextView;

  /**
   * Refers to the same object as rootView, so getRoot() and rowLayout are interchangeable.
   */
  @NonNull
  public final LinearLayout rowLayout;

  private RowOutfitPieceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView outfitPieceNameTextView, @NonNull LinearLayout rowLayout) {
    this.rootView = rootView;
    this.outfitPieceNameTextView = outfitPieceNameTextView;
    this.rowLayout = rowLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOutfitPieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout parameters, and addView attaches the row only when requested.
    View root = inflater.inflate(R.layout.row_outfit_piece, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOutfitPieceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView outfitPieceNameTextView = rootView.findViewById(R.id.outfitPieceNameTextView);
      if (outfitPieceNameTextView == null) {
        id = R.id.outfitPieceNameTextView;
        break missingId;
      }
      // Not looked up by ID, so it cannot be missing; it is the root cast to LinearLayout.
      LinearLayout rowLayout = (LinearLayout) rootView;

      return new RowOutfitPieceBinding((LinearLayout) rootView, outfitPieceNameTextView, rowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
