/*
 * Binds one row_mundus_stone row, whose LinearLayout root holds an icon ImageView and three
 * TextViews for name, description and locations. bind looks the four children up one by one,
 * reusing a single id variable, and either constructs the binding with all four or throws naming
 * the first absent id. inflate is a shortcut that creates the row, appends it to parent when asked
 * and then binds it.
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

public final class MundusStoneItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mundusStoneDescription;

  @NonNull
  public final ImageView mundusStoneIcon;

  @NonNull
  public final TextView mundusStoneLocations;

  @NonNull
  public final TextView mundusStoneName;

  private MundusStoneItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mundusStoneDescription, @NonNull ImageView mundusStoneIcon,
      @NonNull TextView mundusStoneLocations, @NonNull TextView mundusStoneName) {
    this.rootView = rootView;
    this.mundusStoneDescription = mundusStoneDescription;
    this.mundusStoneIcon = mundusStoneIcon;
    this.mundusStoneLocations = mundusStoneLocations;
    this.mundusStoneName = mundusStoneName;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static MundusStoneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_mundus_stone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MundusStoneItemBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    // Order is description, icon, locations, name. If the description view is missing, id is
    // mundusStoneDescriptionTextView and the remaining lookups are skipped, so only that one name
    // is reported even when later views are also absent.
    missingId: {
      id = R.id.mundusStoneDescriptionTextView;
      TextView mundusStoneDescription = rootView.findViewById(id);
      if (mundusStoneDescription == null) {
        break missingId;
      }

      id = R.id.mundusStoneIconImageView;
      ImageView mundusStoneIcon = rootView.findViewById(id);
      if (mundusStoneIcon == null) {
        break missingId;
      }

      id = R.id.mundusStoneLocationsTextView;
      TextView mundusStoneLocations = rootView.findViewById(id);
      if (mundusStoneLocations == null) {
        break missingId;
      }

      id = R.id.mundusStoneNameTextView;
      TextView mundusStoneName = rootView.findViewById(id);
      if (mundusStoneName == null) {
        break missingId;
      }

      // The fields are filled in a different order from the lookups; the constructor maps each
      // argument to its field by position, so the argument order must match the constructor's
      // parameter list.
      return new MundusStoneItemBinding((LinearLayout) rootView, mundusStoneDescription,
          mundusStoneIcon, mundusStoneLocations, mundusStoneName);
    }
    // getResourceName resolves the id last assigned before the break, which is the view that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
