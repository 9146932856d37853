/*
 * Binds the MaterialToolbar under an AppBarLayout root, so other bindings such as
 * DialogFilterSetsBinding can hold it as a nested binding.
 */
package com.ixriren.esohelper.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.ixriren.esohelper.R;

public final class ToolbarBinding {
  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull MaterialToolbar toolbar) {
    this.toolbar = toolbar;
  }

  /**
   * Requires rootView to be an AppBarLayout. The toolbar null check runs first, then the cast
   * throws ClassCastException for any other root type.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    MaterialToolbar toolbar = rootView.findViewById(R.id.toolbar);
    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.toolbar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ToolbarBinding((AppBarLayout) rootView, toolbar);
  }
}
