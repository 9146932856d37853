/*
 * Binds the daily quests manual dialog, whose ScrollView root holds a text view for the manual and
 * a checkbox. inflate builds the tree from R.layout.dialog_manual_daily_quests. bind finds both
 * views, checkbox first, and throws a NullPointerException naming the first missing ID. There is
 * no one-argument inflate, so a parent argument is always given.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixriren.esohelper.R;

public final class DialogManualDailyQuestsBinding {
  /**
   * bind casts the root to ScrollView, so this layout's root must be a ScrollView or binding fails
   * with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialCheckBox dontShowAgainCheckBox;

  @NonNull
  public final TextView manualTextTextView;

  private DialogManualDailyQuestsBinding(@NonNull ScrollView rootView,
      @NonNull MaterialCheckBox dontShowAgainCheckBox, @NonNull TextView manualTextTextView) {
    this.rootView = rootView;
    this.dontShowAgainCheckBox = dontShowAgainCheckBox;
    this.manualTextTextView = manualTextTextView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManualDailyQuestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_manual_daily_quests, parent, false);
    // With attachToParent true, the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManualDailyQuestsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dontShowAgainCheckBox;
      MaterialCheckBox dontShowAgainCheckBox = rootView.findViewById(id);
      if (dontShowAgainCheckBox == null) {
        break missingId;
      }

      id = R.id.manualTextTextView;
      TextView manualTextTextView = rootView.findViewById(id);
      if (manualTextTextView == null) {
        break missingId;
      }

      return new DialogManualDailyQuestsBinding((ScrollView) rootView, dontShowAgainCheckBox,
          manualTextTextView);
    }
    // id holds whichever of the two IDs failed, because each one is assigned before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
