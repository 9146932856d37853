/*
 * Wraps one row of the daily quest list. bind finds the quest name text view and reuses the
 * LinearLayout root as rowContainer, and inflate builds R.layout.row_daily_quest and passes its
 * root to bind.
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

public final class RowDailyQuestBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questNameTextView;

  /**
   * The same object as rootView, because bind casts the root rather than looking up a child.
   */
  @NonNull
  public final LinearLayout rowContainer;

  private RowDailyQuestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView questNameTextView, @NonNull LinearLayout rowContainer) {
    this.rootView = rootView;
    this.questNameTextView = questNameTextView;
    this.rowContainer = rowContainer;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RowDailyQuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false so that the row root, not the parent, reaches bind. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.row_daily_quest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDailyQuestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    missingId: {
      id = R.id.questNameTextView;
      TextView questNameTextView = rootView.findViewById(id);
      if (questNameTextView == null) {
        break missingId;
      }

      // A cast instead of a lookup. It throws ClassCastException if the row root is not a
      // LinearLayout.
      LinearLayout rowContainer = (LinearLayout) rootView;

      return new RowDailyQuestBinding((LinearLayout) rootView, questNameTextView, rowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
