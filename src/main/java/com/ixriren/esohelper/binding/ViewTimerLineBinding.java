/*
 * Binds a timer row layout, a LinearLayout holding a character TextView and a timer TextView.
 * inflate builds the row, and bind checks both views and throws a NullPointerException naming the
 * first missing ID.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriren.esohelper.R;

public final class ViewTimerLineBinding {
  private final LinearLayout rootView;

  public final TextView characterTextView;

  public final TextView timerTextView;

  private ViewTimerLineBinding(LinearLayout rootView,
      TextView characterTextView, TextView timerTextView) {
    this.rootView = rootView;
    this.characterTextView = characterTextView;
    this.timerTextView = timerTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewTimerLineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_timer_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * R.id.characterTextView and R.id.timerTextView are also looked up by ViewTimerTraitBinding; IDs
   * are app-wide, so which views they find depends only on the root handed in here.
   */
  public static ViewTimerLineBinding bind(View rootView) {
    int id;
    missingId: {
      TextView characterTextView = (TextView) rootView.findViewById(id = R.id.characterTextView);
      if (characterTextView == null) {
        break missingId;
      }

      // Checked second, so when both views are missing the error names characterTextView.
      TextView timerTextView = (TextView) rootView.findViewById(id = R.id.timerTextView);
      if (timerTextView == null) {
        break missingId;
      }

      return new ViewTimerLineBinding((LinearLayout) rootView, characterTextView, timerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
