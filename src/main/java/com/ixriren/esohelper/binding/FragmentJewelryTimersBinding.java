/*
 * Inflates fragment_timers_jewelry_traits and exposes the jewelryTraitsLayout LinearLayout inside
 * its ScrollView root. Both inflate paths end in bind, which either returns a binding whose two
 * references are set or throws naming the absent view.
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

public final class FragmentJewelryTimersBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout jewelryTraitsLayout;

  private FragmentJewelryTimersBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout jewelryTraitsLayout) {
    this.rootView = rootView;
    this.jewelryTraitsLayout = jewelryTraitsLayout;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentJewelryTimersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timers_jewelry_traits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJewelryTimersBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.jewelryTraitsLayout;
      // findViewById searches the root and all its descendants, so the LinearLayout may sit at any
      // depth inside the ScrollView.
      LinearLayout jewelryTraitsLayout = rootView.findViewById(id);
      if (jewelryTraitsLayout == null) {
        break missingId;
      }

      return new FragmentJewelryTimersBinding((ScrollView) rootView, jewelryTraitsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout without jewelryTraitsLayout fail at bind time rather than later
    // when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
