/*
 * Binds one row of the enchanting rune list: an icon, a name and a description inside a
 * LinearLayout. inflate builds R.layout.row_enchanting_rune and passes the root to bind. bind
 * looks up the description, icon and name in that order, throwing a NullPointerException with the
 * first missing ID's resource name. Only the three-argument inflate exists, so the caller always
 * supplies the parent container and the attach flag.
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

public final class RowEnchantingRuneBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView runeDescriptionTextView;

  @NonNull
  public final ImageView runeIconImageView;

  @NonNull
  public final TextView runeNameTextView;

  /**
   * Stores the three views unchanged; only bind calls this, after all lookups succeeded.
   */
  private RowEnchantingRuneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView runeDescriptionTextView, @NonNull ImageView runeIconImageView,
      @NonNull TextView runeNameTextView) {
    this.rootView = rootView;
    this.runeDescriptionTextView = runeDescriptionTextView;
    this.runeIconImageView = runeIconImageView;
    this.runeNameTextView = runeNameTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowEnchantingRuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the row take its layout parameters from that
    // container.
    View root = inflater.inflate(R.layout.row_enchanting_rune, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowEnchantingRuneBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the shared error path, with id still set to the ID that failed.
    missingId: {
      id = R.id.runeDescriptionTextView;
      TextView runeDescriptionTextView = rootView.findViewById(id);
      if (runeDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.runeIconImageView;
      ImageView runeIconImageView = rootView.findViewById(id);
      if (runeIconImageView == null) {
        break missingId;
      }

      id = R.id.runeNameTextView;
      TextView runeNameTextView = rootView.findViewById(id);
      if (runeNameTextView == null) {
        break missingId;
      }

      return new RowEnchantingRuneBinding((LinearLayout) rootView, runeDescriptionTextView,
          runeIconImageView, runeNameTextView);
    }
    // Reached only through a break; the resource name is resolved from the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
