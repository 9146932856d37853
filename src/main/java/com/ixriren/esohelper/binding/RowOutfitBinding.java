/*
 * Binds a row_outfit row. inflate creates the view, and bind finds its icon, name and
 * where-to-find children, failing with a NullPointerException that names the first missing id. The
 * root LinearLayout is exposed twice, as getRoot() and as contentLayout. Only the three-argument
 * inflate exists here, so callers always say whether to attach.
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

public final class RowOutfitBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView outfitIcon;

  @NonNull
  public final TextView outfitName;

  @NonNull
  public final TextView outfitWhereToFind;

  @NonNull
  public final LinearLayout contentLayout;

  private RowOutfitBinding(@NonNull LinearLayout rootView, @NonNull ImageView outfitIcon,
      @NonNull TextView outfitName, @NonNull TextView outfitWhereToFind,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.outfitIcon = outfitIcon;
    this.outfitName = outfitName;
    this.outfitWhereToFind = outfitWhereToFind;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOutfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the parent set the row's layout params.
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_outfit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOutfitBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named.
    int id;
    missingId: {
      id = R.id.outfitIconImageView;
      ImageView outfitIcon = rootView.findViewById(id);
      if (outfitIcon == null) {
        break missingId;
      }

      id = R.id.outfitNameTextView;
      TextView outfitName = rootView.findViewById(id);
      if (outfitName == null) {
        break missingId;
      }

      id = R.id.outfitWhereToFindTextView;
      TextView outfitWhereToFind = rootView.findViewById(id);
      if (outfitWhereToFind == null) {
        break missingId;
      }

      // contentLayout needs no lookup because it is the root itself, so it cannot be missing and
      // the same LinearLayout cast applies.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new RowOutfitBinding((LinearLayout) rootView, outfitIcon, outfitName, outfitWhereToFind,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
