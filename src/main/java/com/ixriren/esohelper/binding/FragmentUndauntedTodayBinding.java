/*
 * Binds the fragment_undaunted_today layout, a ScrollView root with a text view for today's date
 * and three dungeon text views. inflate builds the tree and hands it to bind, which finds all four
 * by ID before creating the holder.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

public final class FragmentUndauntedTodayBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView glirionTheRedbeardDungeonTextView;

  @NonNull
  public final TextView majAlRagathDungeonTextView;

  @NonNull
  public final TextView todayDateTextView;

  @NonNull
  public final TextView urgarlagChiefBaneDungeonTextView;

  private FragmentUndauntedTodayBinding(@NonNull ScrollView rootView,
      @NonNull TextView glirionTheRedbeardDungeonTextView,
      @NonNull TextView majAlRagathDungeonTextView, @NonNull TextView todayDateTextView,
      @NonNull TextView urgarlagChiefBaneDungeonTextView) {
    // Fields are assigned directly from bind's lookups, each of which was checked for null first.
    this.rootView = rootView;
    this.glirionTheRedbeardDungeonTextView = glirionTheRedbeardDungeonTextView;
    this.majAlRagathDungeonTextView = majAlRagathDungeonTextView;
    this.todayDateTextView = todayDateTextView;
    this.urgarlagChiefBaneDungeonTextView = urgarlagChiefBaneDungeonTextView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUndauntedTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, though a provided parent still shapes the
    // root's layout parameters. addView attaches the root when requested, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_undaunted_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUndauntedTodayBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order: glirion, majAlRagath, todayDate, urgarlag. Because the block is
    // left at the first null, a layout lacking both todayDateTextView and
    // urgarlagChiefBaneDungeonTextView reports todayDateTextView.
    missingId: {
      TextView glirionTheRedbeardDungeonTextView = rootView.findViewById(R.id.glirionTheRedbeardDungeonTextView);
      if (glirionTheRedbeardDungeonTextView == null) {
        id = R.id.glirionTheRedbeardDungeonTextView;
        break missingId;
      }
      TextView majAlRagathDungeonTextView = rootView.findViewById(R.id.majAlRagathDungeonTextView);
      if (majAlRagathDungeonTextView == null) {
        id = R.id.majAlRagathDungeonTextView;
        break missingId;
      }
      TextView todayDateTextView = rootView.findViewById(R.id.todayDateTextView);
      if (todayDateTextView == null) {
        id = R.id.todayDateTextView;
        break missingId;
      }
      TextView urgarlagChiefBaneDungeonTextView = rootView.findViewById(R.id.urgarlagChiefBaneDungeonTextView);
      if (urgarlagChiefBaneDungeonTextView == null) {
        id = R.id.urgarlagChiefBaneDungeonTextView;
        break missingId;
      }
      // The ScrollView cast is the last requirement; a different root type throws
      // ClassCastException here.
      return new FragmentUndauntedTodayBinding((ScrollView) rootView,
          glirionTheRedbeardDungeonTextView, majAlRagathDungeonTextView, todayDateTextView,
          urgarlagChiefBaneDungeonTextView);
    }
    // Reached only by a break, with id set to the first absent view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
