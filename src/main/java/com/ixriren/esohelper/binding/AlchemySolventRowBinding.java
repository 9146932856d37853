/*
 * Wraps the row_alchemy_solvent layout in an object whose fields point straight at its icon and
 * name views. inflate creates the layout detached, attaches it to parent if asked, and passes the
 * new root to bind. bind looks each child up by ID and throws with the resource name of the first
 * ID it cannot find.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

public final class AlchemySolventRowBinding {
  @NonNull
  public final ImageView solventIcon;

  @NonNull
  public final TextView solventName;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, since the row is the layout's root.
   */
  @NonNull
  public final LinearLayout solventRow;

  private AlchemySolventRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView solventIcon,
      @NonNull TextView solventName, @NonNull LinearLayout solventRow) {
    this.rootView = rootView;
    this.solventIcon = solventIcon;
    this.solventName = solventName;
    this.solventRow = solventRow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlchemySolventRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards means bind gets the row itself; with true the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.row_alchemy_solvent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlchemySolventRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root must be a LinearLayout; otherwise this cast throws ClassCastException before any
      // child is looked up.
      LinearLayout solventRow = (LinearLayout) rootView;

      id = R.id.solventIconImageView;
      ImageView solventIcon = rootView.findViewById(id);
      if (solventIcon == null) {
        break missingId;
      }

      id = R.id.solventNameTextView;
      TextView solventName = rootView.findViewById(id);
      if (solventName == null) {
        break missingId;
      }

      return new AlchemySolventRowBinding((LinearLayout) rootView, solventIcon, solventName,
          solventRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
