/*
 * Binds fragment_timers_traits: a ScrollView root holding three required LinearLayout sections,
 * blacksmithing, clothing and woodworking, each looked up by id. inflate attaches to the parent
 * only through its own addView call. bind throws a NullPointerException naming the first id that
 * is not found.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

public final class TimersTraitsBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout blacksmithingLayout;

  @NonNull
  public final LinearLayout clothingLayout;

  @NonNull
  public final LinearLayout woodworkingLayout;

  private TimersTraitsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout blacksmithingLayout, @NonNull LinearLayout clothingLayout,
      @NonNull LinearLayout woodworkingLayout) {
    this.rootView = rootView;
    this.blacksmithingLayout = blacksmithingLayout;
    this.clothingLayout = clothingLayout;
    this.woodworkingLayout = woodworkingLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TimersTraitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. A true attachToParent with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_timers_traits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimersTraitsBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named.
    int id;
    // Lookups run in the order blacksmithing, clothing, woodworking. If the first two are both
    // missing, the message names blacksmithingLayout, since the first miss stops the search.
    missingId: {
      id = R.id.blacksmithingLayout;
      LinearLayout blacksmithingLayout = rootView.findViewById(id);
      if (blacksmithingLayout == null) {
        break missingId;
      }

      id = R.id.clothingLayout;
      LinearLayout clothingLayout = rootView.findViewById(id);
      if (clothingLayout == null) {
        break missingId;
      }

      id = R.id.woodworkingLayout;
      LinearLayout woodworkingLayout = rootView.findViewById(id);
      if (woodworkingLayout == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout whose root is another view type throws
      // ClassCastException here.
      return new TimersTraitsBinding((ScrollView) rootView, blacksmithingLayout, clothingLayout,
          woodworkingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
