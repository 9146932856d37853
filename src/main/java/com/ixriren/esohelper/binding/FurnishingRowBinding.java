/*
 * Gives typed access to one furnishing row: the name text, the ingredients text and the row's own
 * root layout. inflate builds the row layout and passes its root to bind, which requires both text
 * views before it creates the instance.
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

public final class FurnishingRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView furnishingIngredientsTextView;

  @NonNull
  public final TextView furnishingNameTextView;

  /**
   * The same object that getRoot returns, exposed as a field; it is taken from the root, not found
   * by ID.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private FurnishingRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView furnishingIngredientsTextView, @NonNull TextView furnishingNameTextView,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.furnishingIngredientsTextView = furnishingIngredientsTextView;
    this.furnishingNameTextView = furnishingNameTextView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FurnishingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the row's root rather than the parent; pass
    // attachToParent false whenever the container adds row views itself.
    View root = inflater.inflate(R.layout.row_furnishing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FurnishingRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ingredients view is looked up first, so if both text views are missing the exception
      // names the ingredients ID.
      id = R.id.furnishingIngredientsTextView;
      TextView furnishingIngredientsTextView = rootView.findViewById(id);
      if (furnishingIngredientsTextView == null) {
        break missingId;
      }

      id = R.id.furnishingNameTextView;
      TextView furnishingNameTextView = rootView.findViewById(id);
      if (furnishingNameTextView == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself: the step can never break out, and it
      // throws ClassCastException if the row root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new FurnishingRowBinding((LinearLayout) rootView, furnishingIngredientsTextView,
          furnishingNameTextView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
