/*
 * Binds one row of the map filter list: a checkbox, an icon and a title in a LinearLayout. inflate
 * builds R.layout.row_filter_maps and passes the root to bind. bind looks up the checkbox, then
 * the icon, then the title, throwing a NullPointerException that names the first ID it could not
 * find. The holder keeps all three as final fields next to the root that getRoot returns.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixriren.esohelper.R;

public final class RowFilterMapsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The holder attaches no listener to this checkbox, so any state handling is left to the code
   * that fills the row.
   */
  @NonNull
  public final MaterialCheckBox filterMapsCheckBox;

  @NonNull
  public final ImageView filterMapsIconImageView;

  @NonNull
  public final TextView filterMapsTitleTextView;

  /**
   * Only bind calls this, once all three views were found.
   */
  private RowFilterMapsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox filterMapsCheckBox, @NonNull ImageView filterMapsIconImageView,
      @NonNull TextView filterMapsTitleTextView) {
    this.rootView = rootView;
    this.filterMapsCheckBox = filterMapsCheckBox;
    this.filterMapsIconImageView = filterMapsIconImageView;
    this.filterMapsTitleTextView = filterMapsTitleTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_filter_maps, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterMapsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. If the icon and title were both missing, the message would name
    // filterMapsIconImageView, because it is checked earlier.
    missingId: {
      id = R.id.filterMapsCheckBox;
      MaterialCheckBox filterMapsCheckBox = rootView.findViewById(id);
      if (filterMapsCheckBox == null) {
        break missingId;
      }

      id = R.id.filterMapsIconImageView;
      ImageView filterMapsIconImageView = rootView.findViewById(id);
      if (filterMapsIconImageView == null) {
        break missingId;
      }

      id = R.id.filterMapsTitleTextView;
      TextView filterMapsTitleTextView = rootView.findViewById(id);
      if (filterMapsTitleTextView == null) {
        break missingId;
      }

      return new RowFilterMapsBinding((LinearLayout) rootView, filterMapsCheckBox,
          filterMapsIconImageView, filterMapsTitleTextView);
    }
    // Reached only through a break; the resource name is resolved from the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
