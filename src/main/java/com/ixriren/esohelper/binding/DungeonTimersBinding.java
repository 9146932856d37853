/*
 * Inflates the fragment_timers_20h layout and keeps typed references to its ScrollView root and
 * the LinearLayout found under twentyHTimersLayout. inflate builds the view tree and hands it to
 * bind, which looks the child up, casts the root and throws if the child is absent. Because the
 * constructor is private and only bind calls it, every instance holds both views.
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

public final class DungeonTimersBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout timersLayout;

  private DungeonTimersBinding(@NonNull ScrollView rootView, @NonNull LinearLayout timersLayout) {
    this.rootView = rootView;
    this.timersLayout = timersLayout;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static DungeonTimersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to true the inflater would return parent rather than the new view, so false
    // is passed and attaching is done by hand below; root then stays the inflated ScrollView that
    // bind expects.
    View root = inflater.inflate(R.layout.fragment_timers_20h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DungeonTimersBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.twentyHTimersLayout;
      LinearLayout timersLayout = rootView.findViewById(id);
      if (timersLayout == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other top element makes this cast throw
      // ClassCastException.
      return new DungeonTimersBinding((ScrollView) rootView, timersLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
