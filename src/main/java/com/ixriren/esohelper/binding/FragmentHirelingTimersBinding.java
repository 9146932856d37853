/*
 * Wraps the fragment_timers_hireling layout: inflate creates the view tree and bind resolves the
 * hirelingsLayout LinearLayout beneath the ScrollView root. Callers read hirelingsLayout directly
 * and use getRootView for the view to display; neither reference changes once bind has succeeded.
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

public final class FragmentHirelingTimersBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout hirelingsLayout;

  private FragmentHirelingTimersBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout hirelingsLayout) {
    this.rootView = rootView;
    this.hirelingsLayout = hirelingsLayout;
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentHirelingTimersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here, since attaching is left to the explicit
    // addView, which appends the root after parent's existing children.
    View root = inflater.inflate(R.layout.fragment_timers_hireling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHirelingTimersBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.hirelingsLayout;
      LinearLayout hirelingsLayout = rootView.findViewById(id);
      if (hirelingsLayout == null) {
        break missingId;
      }

      return new FragmentHirelingTimersBinding((ScrollView) rootView, hirelingsLayout);
    }
    // Reached only through the break; getResourceName turns the numeric id into its
    // package:type/entry form, so the message ends in id/hirelingsLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
