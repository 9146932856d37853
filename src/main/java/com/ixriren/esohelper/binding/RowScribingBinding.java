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

/**
 * Binds one row_scribing row: the icon and name of a scribing skill or script.
 */
public final class RowScribingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView scribingIcon;

  @NonNull
  public final TextView scribingName;

  private RowScribingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView scribingIcon,
      @NonNull TextView scribingName) {
    this.rootView = rootView;
    this.scribingIcon = scribingIcon;
    this.scribingName = scribingName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowScribingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_scribing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowScribingBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.scribingIconImageView;
      ImageView scribingIcon = rootView.findViewById(id);
      if (scribingIcon == null) {
        break missingId;
      }

      id = R.id.scribingNameTextView;
      TextView scribingName = rootView.findViewById(id);
      if (scribingName == null) {
        break missingId;
      }

      return new RowScribingBinding((LinearLayout) rootView, scribingIcon, scribingName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
