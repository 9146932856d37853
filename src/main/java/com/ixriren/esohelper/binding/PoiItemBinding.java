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
 * Views of one POI or lorebook row in the maps lists. rootLayout and the private rootView refer to
 * the same LinearLayout.
 */
public final class PoiItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView poiIconImageView;

  @NonNull
  public final TextView poiNameTextView;

  @NonNull
  public final LinearLayout rootLayout;

  private PoiItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView poiIconImageView,
      @NonNull TextView poiNameTextView, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.poiIconImageView = poiIconImageView;
    this.poiNameTextView = poiNameTextView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false returns the row itself, with the parent only supplying layout params. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.row_map_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiItemBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named.
    int id;
    missingId: {
      id = R.id.poiIconImageView;
      ImageView poiIconImageView = rootView.findViewById(id);
      if (poiIconImageView == null) {
        break missingId;
      }

      id = R.id.poiNameTextView;
      TextView poiNameTextView = rootView.findViewById(id);
      if (poiNameTextView == null) {
        break missingId;
      }

      // Nothing to look up here, but the cast throws ClassCastException if the root is another view
      // type.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new PoiItemBinding((LinearLayout) rootView, poiIconImageView, poiNameTextView,
          rootLayout);
    }
    // id still holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
