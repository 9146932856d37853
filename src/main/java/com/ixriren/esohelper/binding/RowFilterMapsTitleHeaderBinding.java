/*
 * Wraps the row_filter_maps_title_header layout, a LinearLayout root with one TextView. With only
 * one view to find, bind checks it directly and throws at once if it is absent, without the
 * labelled block the larger bindings use.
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

public final class RowFilterMapsTitleHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterMapsTitleTextView;

  private RowFilterMapsTitleHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterMapsTitleTextView) {
    this.rootView = rootView;
    this.filterMapsTitleTextView = filterMapsTitleTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterMapsTitleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching is done by hand so bind receives the inflated
    // root.
    View root = inflater.inflate(R.layout.row_filter_maps_title_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterMapsTitleHeaderBinding bind(@NonNull View rootView) {
    // The id constant is repeated in the error branch, so the message names the same view that was
    // searched for.
    TextView filterMapsTitleTextView = rootView.findViewById(R.id.filterMapsTitleTextView);
    if (filterMapsTitleTextView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.filterMapsTitleTextView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new RowFilterMapsTitleHeaderBinding((LinearLayout) rootView, filterMapsTitleTextView);
  }
}
