/*
 * Binds a trait timer row: a character TextView, an equipment ImageView, a timer TextView and a
 * trait type TextView inside a LinearLayout root. inflate creates the row from its layout resource
 * and passes it to bind, which checks the four views in order. It returns the holder only when all
 * four exist, and otherwise throws a NullPointerException that names the first missing ID.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixriren.esohelper.R;

/**
 * Has the same characterTextView and timerTextView fields as ViewTimerLineBinding plus two more,
 * but the two classes share no type, so code that handles both must treat them separately.
 */
public final class ViewTimerTraitBinding {
  private final LinearLayout rootView;

  public final TextView characterTextView;

  public final ImageView equipmentIconImageView;

  public final TextView timerTextView;

  public final TextView traitTypeTextView;

  private ViewTimerTraitBinding(LinearLayout rootView,
      TextView characterTextView, ImageView equipmentIconImageView,
      TextView timerTextView, TextView traitTypeTextView) {
    this.rootView = rootView;
    this.characterTextView = characterTextView;
    this.equipmentIconImageView = equipmentIconImageView;
    this.timerTextView = timerTextView;
    this.traitTypeTextView = traitTypeTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so bind receives the row root; with attachToParent true, the parent must be
   * non-null.
   */
  public static ViewTimerTraitBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_timer_trait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewTimerTraitBinding bind(View rootView) {
    int id;
    missingId: {
      TextView characterTextView = (TextView) rootView.findViewById(id = R.id.characterTextView);
      if (characterTextView == null) {
        break missingId;
      }

      ImageView equipmentIconImageView = (ImageView) rootView.findViewById(id = R.id.equipmentIconImageView);
      if (equipmentIconImageView == null) {
        break missingId;
      }

      TextView timerTextView = (TextView) rootView.findViewById(id = R.id.timerTextView);
      if (timerTextView == null) {
        break missingId;
      }

      TextView traitTypeTextView = (TextView) rootView.findViewById(id = R.id.traitTypeTextView);
      if (traitTypeTextView == null) {
        break missingId;
      }

      return new ViewTimerTraitBinding((LinearLayout) rootView, characterTextView,
          equipmentIconImageView, timerTextView, traitTypeTextView);
    }
    // After a break, id still holds the constant from the failed lookup, and getResourceName turns
    // it into the package:id/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
