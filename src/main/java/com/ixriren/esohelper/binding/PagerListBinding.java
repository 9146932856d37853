/*
 * Binds the pager list fragment layout to its RecyclerView. Callers inflate it through inflate or
 * pass an already inflated tree to bind, and getRoot returns the LinearLayout to display.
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

public final class PagerListBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list gets no adapter or layout manager from this class.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private PagerListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pager_list, parent, false);
    // Attaching after inflation keeps root pointing at the new layout, which bind requires.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PagerListBinding((LinearLayout) rootView, recyclerView);
    }
    // id still holds R.id.recyclerView here, the only ID this bind checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
