/*
 * Binds the row_style_type layout's single text view and root. inflate builds the row detached and
 * forwards its root to bind, which throws naming styleTypeNameTextView if that ID is not found.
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

public final class StyleTypeRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView styleTypeName;

  private StyleTypeRowBinding(@NonNull LinearLayout rootView, @NonNull TextView styleTypeName) {
    this.rootView = rootView;
    this.styleTypeName = styleTypeName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleTypeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_style_type, parent, false);
    // Added here rather than by the inflater so the value handed to bind is the row root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleTypeRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.styleTypeNameTextView;
      TextView styleTypeName = rootView.findViewById(id);
      if (styleTypeName == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException at this cast.
      return new StyleTypeRowBinding((LinearLayout) rootView, styleTypeName);
    }
    // getResourceName turns the ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
