/*
 * Wraps the fragment_timers_vampire_werewolf_bite layout, a ScrollView root containing a
 * LinearLayout, so callers can reach that layout as a typed field. inflate creates the tree and
 * passes it to bind, which requires both the inner layout and a ScrollView root.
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

public final class FragmentTimersVampireWerewolfBiteBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout vampireWerewolfBiteLayout;

  private FragmentTimersVampireWerewolfBiteBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout vampireWerewolfBiteLayout) {
    this.rootView = rootView;
    this.vampireWerewolfBiteLayout = vampireWerewolfBiteLayout;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimersVampireWerewolfBiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters; attaching happens through addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_timers_vampire_werewolf_bite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimersVampireWerewolfBiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child; when it is absent, bind throws with its resource name.
      LinearLayout vampireWerewolfBiteLayout = rootView.findViewById(R.id.vampireWerewolfBiteLayout);
      if (vampireWerewolfBiteLayout == null) {
        id = R.id.vampireWerewolfBiteLayout;
        break missingId;
      }
      // Casting the root fails with ClassCastException if it is not a ScrollView.
      return new FragmentTimersVampireWerewolfBiteBinding((ScrollView) rootView,
          vampireWerewolfBiteLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
