/*
 * Binds the manual dialog layout, a LinearLayout root holding a toolbar, a text view and a
 * checkbox, to typed fields. inflate builds the tree, and bind checks each view in turn, throwing
 * a NullPointerException that names the first ID it cannot find.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixriren.esohelper.R;

public final class DialogManualBinding {
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view: the toolbar is wrapped by ToolbarBinding.bind while this
   * dialog is being bound.
   */
  public final ToolbarBinding dialogToolbar;

  public final MaterialCheckBox dontShowAgainCheckBox;

  public final TextView manualTextTextView;

  private DialogManualBinding(LinearLayout rootView,
      ToolbarBinding dialogToolbar, MaterialCheckBox dontShowAgainCheckBox,
      TextView manualTextTextView) {
    this.rootView = rootView;
    this.dialogToolbar = dialogToolbar;
    this.dontShowAgainCheckBox = dontShowAgainCheckBox;
    this.manualTextTextView = manualTextTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers always pass a parent; it may be null only when
   * attachToParent is false.
   */
  public static DialogManualBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogManualBinding bind(View rootView) {
    int id;
    missingId: {
      View dialogToolbar = rootView.findViewById(id = R.id.dialogToolbar);
      if (dialogToolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from ToolbarBinding.bind propagates
      // out before a missing checkbox or text view would be reported.
      ToolbarBinding binddialogToolbar = ToolbarBinding.bind(dialogToolbar);

      MaterialCheckBox dontShowAgainCheckBox = (MaterialCheckBox) rootView.findViewById(id = R.id.dontShowAgainCheckBox);
      if (dontShowAgainCheckBox == null) {
        break missingId;
      }

      TextView manualTextTextView = (TextView) rootView.findViewById(id = R.id.manualTextTextView);
      if (manualTextTextView == null) {
        break missingId;
      }

      return new DialogManualBinding((LinearLayout) rootView, binddialogToolbar,
          dontShowAgainCheckBox, manualTextTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
