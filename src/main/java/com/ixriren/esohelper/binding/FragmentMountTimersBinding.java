/*
 * Inflates fragment_timers_riding_skill and keeps the ScrollView root plus the ridingSkillLayout
 * LinearLayout found inside it. inflate creates the tree, optionally appends it to parent and
 * passes it to bind, which checks the child and casts the root before building the binding.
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

public final class FragmentMountTimersBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout ridingSkillLayout;

  private FragmentMountTimersBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout ridingSkillLayout) {
    this.rootView = rootView;
    this.ridingSkillLayout = ridingSkillLayout;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentMountTimersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_timers_riding_skill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMountTimersBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    // The block label and the String declared after it share the name missingId; this compiles
    // because Java keeps labels and local variables in separate namespaces.
    missingId: {
      id = R.id.ridingSkillLayout;
      LinearLayout ridingSkillLayout = rootView.findViewById(id);
      if (ridingSkillLayout == null) {
        break missingId;
      }

      return new FragmentMountTimersBinding((ScrollView) rootView, ridingSkillLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, not the raw integer id, so
    // the missing view can be found in the layout file by name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
