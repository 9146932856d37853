/*
 * Binds a one-row layout whose LinearLayout root holds a single TextView. inflate builds the row,
 * and bind checks that the text view exists, throwing a NullPointerException with its resource
 * name if it does not.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriren.esohelper.R;

public final class RowDailyQuestsTypeBinding {
  private final LinearLayout rootView;

  public final TextView dailyQuestTypeNameTextView;

  private RowDailyQuestsTypeBinding(LinearLayout rootView,
      TextView dailyQuestTypeNameTextView) {
    this.rootView = rootView;
    this.dailyQuestTypeNameTextView = dailyQuestTypeNameTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the row root rather than the parent reaches bind; a true flag
   * then adds the row to parent, which must not be null.
   */
  public static RowDailyQuestsTypeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_daily_quests_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowDailyQuestsTypeBinding bind(View rootView) {
    int id;
    missingId: {
      TextView dailyQuestTypeNameTextView = (TextView) rootView.findViewById(id = R.id.dailyQuestTypeNameTextView);
      if (dailyQuestTypeNameTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the text
      // view check has already passed.
      return new RowDailyQuestsTypeBinding((LinearLayout) rootView, dailyQuestTypeNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
