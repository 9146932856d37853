/*
 * Binds one row of the row_map_location layout: a LinearLayout root holding three ImageViews and a
 * name TextView. inflate creates the row and passes it to bind, which resolves the four children
 * in a fixed order and stops at the first one it cannot find. On success every field points at a
 * found view; on failure a NullPointerException names that view's resource.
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

public final class MapItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView locationMapIcon1;

  @NonNull
  public final ImageView locationMapIcon2;

  @NonNull
  public final ImageView locationMapIcon3;

  @NonNull
  public final TextView locationMapName;

  private MapItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView locationMapIcon1,
      @NonNull ImageView locationMapIcon2, @NonNull ImageView locationMapIcon3,
      @NonNull TextView locationMapName) {
    this.rootView = rootView;
    this.locationMapIcon1 = locationMapIcon1;
    this.locationMapIcon2 = locationMapIcon2;
    this.locationMapIcon3 = locationMapIcon3;
    this.locationMapName = locationMapName;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_map_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapItemBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    // Lookups run icon1, icon2, icon3, then the name. If icon1 and icon2 are found but icon3 is
    // not, id still holds locationMapIcon3ImageView when the break fires, so the message names
    // that view and the name lookup is never tried.
    missingId: {
      id = R.id.locationMapIcon1ImageView;
      ImageView locationMapIcon1 = rootView.findViewById(id);
      if (locationMapIcon1 == null) {
        break missingId;
      }

      id = R.id.locationMapIcon2ImageView;
      ImageView locationMapIcon2 = rootView.findViewById(id);
      if (locationMapIcon2 == null) {
        break missingId;
      }

      id = R.id.locationMapIcon3ImageView;
      ImageView locationMapIcon3 = rootView.findViewById(id);
      if (locationMapIcon3 == null) {
        break missingId;
      }

      id = R.id.locationMapNameTextView;
      TextView locationMapName = rootView.findViewById(id);
      if (locationMapName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new MapItemBinding((LinearLayout) rootView, locationMapIcon1, locationMapIcon2,
          locationMapIcon3, locationMapName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
