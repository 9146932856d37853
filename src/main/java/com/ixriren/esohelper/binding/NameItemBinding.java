/*
 * Binds a row_name_generator row: a LinearLayout root with one TextView under stringTextView. bind
 * looks the TextView up, throws naming its id if absent, and otherwise wraps it with the root.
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

public final class NameItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stringText;

  /**
   * Private, so bind is the only route to an instance and stringText is set only after the lookup
   * has found it.
   */
  private NameItemBinding(@NonNull LinearLayout rootView, @NonNull TextView stringText) {
    this.rootView = rootView;
    this.stringText = stringText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static NameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_name_generator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameItemBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.stringTextView;
      TextView stringText = rootView.findViewById(id);
      if (stringText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type makes this cast throw ClassCastException.
      return new NameItemBinding((LinearLayout) rootView, stringText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
