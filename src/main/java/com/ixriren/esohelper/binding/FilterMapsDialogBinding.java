/*
 * Binds the dialog_filter_maps layout: a RecyclerView, a nested toolbar binding and the root. bind
 * first finds the toolbar view and hands it to ToolbarBinding.bind, then finds the list, and
 * throws naming the first missing ID.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;

public final class FilterMapsDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView filterRecyclerView;

  /**
   * A binding object, not a view; the toolbar's own children are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FilterMapsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView filterRecyclerView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.filterRecyclerView = filterRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterMapsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filter_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterMapsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialogToolbar;
      // Only the presence check uses this View; its typed children come from ToolbarBinding.bind
      // just below.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Called before the list lookup, so anything ToolbarBinding.bind throws comes ahead of a
      // missing filterRecyclerView.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.filterRecyclerView;
      RecyclerView filterRecyclerView = rootView.findViewById(id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      return new FilterMapsDialogBinding((LinearLayout) rootView, filterRecyclerView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
