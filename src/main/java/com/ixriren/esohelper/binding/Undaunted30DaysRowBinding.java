/*
 * Binds the row_undaunted_30_days layout to four text views and the root: a date text and three
 * more text views. inflate creates the row detached, optionally adds it to parent, and calls bind.
 * bind looks up the four IDs in order and builds the object only if all of them resolve.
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

public final class Undaunted30DaysRowBinding {
  /**
   * Every field is a TextView, so each ID must name a TextView or subclass in the layout, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView glirionTheRedbeardDungeonText;

  @NonNull
  public final TextView majAlRagathDungeonText;

  @NonNull
  public final TextView urgarlagChiefBaneDungeonText;

  @NonNull
  private final LinearLayout rootView;

  private Undaunted30DaysRowBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull TextView glirionTheRedbeardDungeonText, @NonNull TextView majAlRagathDungeonText,
      @NonNull TextView urgarlagChiefBaneDungeonText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.glirionTheRedbeardDungeonText = glirionTheRedbeardDungeonText;
    this.majAlRagathDungeonText = majAlRagathDungeonText;
    this.urgarlagChiefBaneDungeonText = urgarlagChiefBaneDungeonText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Undaunted30DaysRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_undaunted_30_days, parent, false);
    // Attaching after inflation keeps bind's argument the row itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Undaunted30DaysRowBinding bind(@NonNull View rootView) {
    int id;
    // dateTextView is checked first and urgarlagChiefBaneDungeonTextView last; if the second and
    // third are both missing, only glirionTheRedbeardDungeonTextView is named.
    missingId: {
      id = R.id.dateTextView;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.glirionTheRedbeardDungeonTextView;
      TextView glirionTheRedbeardDungeonText = rootView.findViewById(id);
      if (glirionTheRedbeardDungeonText == null) {
        break missingId;
      }

      id = R.id.majAlRagathDungeonTextView;
      TextView majAlRagathDungeonText = rootView.findViewById(id);
      if (majAlRagathDungeonText == null) {
        break missingId;
      }

      id = R.id.urgarlagChiefBaneDungeonTextView;
      TextView urgarlagChiefBaneDungeonText = rootView.findViewById(id);
      if (urgarlagChiefBaneDungeonText == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check, so a wrong root type only surfaces once all four
      // children exist.
      return new Undaunted30DaysRowBinding((LinearLayout) rootView, dateText,
          glirionTheRedbeardDungeonText, majAlRagathDungeonText, urgarlagChiefBaneDungeonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
