/*
 * Binds the characters manual dialog: a toolbar included from another layout and a checkbox, under
 * a LinearLayout root. bind finds the toolbar's root view by ID and wraps it in its own
 * ToolbarBinding, then finds the checkbox, throwing on the first missing ID. Only the
 * three-argument inflate exists, so callers always state the parent and whether to attach.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixriren.esohelper.R;

public final class DialogManualCharactersBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested holder for the included toolbar rather than a single view, so the toolbar's children
   * are reached through this field.
   */
  @NonNull
  public final ToolbarBinding dialogToolbar;

  @NonNull
  public final MaterialCheckBox dontShowAgainCheckBox;

  private DialogManualCharactersBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding dialogToolbar, @NonNull MaterialCheckBox dontShowAgainCheckBox) {
    this.rootView = rootView;
    this.dialogToolbar = dialogToolbar;
    this.dontShowAgainCheckBox = dontShowAgainCheckBox;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManualCharactersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_manual_characters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManualCharactersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialogToolbar;
      // Typed as a plain View, because only ToolbarBinding works with the toolbar's inner
      // structure.
      View dialogToolbar = rootView.findViewById(id);
      if (dialogToolbar == null) {
        break missingId;
      }
      // Runs before the checkbox lookup, so the toolbar is already bound when bind later throws
      // for a missing checkbox.
      ToolbarBinding binding_dialogToolbar = ToolbarBinding.bind(dialogToolbar);

      id = R.id.dontShowAgainCheckBox;
      MaterialCheckBox dontShowAgainCheckBox = rootView.findViewById(id);
      if (dontShowAgainCheckBox == null) {
        break missingId;
      }

      return new DialogManualCharactersBinding((LinearLayout) rootView, binding_dialogToolbar,
          dontShowAgainCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
