/*
 * Gives typed access to the dialog_change_timer layout, a ScrollView root with an EditText and a
 * SeekBar for each of days, hours, minutes and seconds, plus separate day and hour layouts. Only
 * the three-argument inflate exists, so callers pass a parent, possibly null, and an attach flag.
 * bind finds all ten children before building the holder, so either every field is set or an
 * exception names the first missing ID.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

public final class DialogChangeTimerBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout daysLayout;

  @NonNull
  public final EditText daysNumberEditText;

  @NonNull
  public final SeekBar daysSeekBar;

  @NonNull
  public final LinearLayout hoursLayout;

  @NonNull
  public final EditText hoursNumberEditText;

  @NonNull
  public final SeekBar hoursSeekBar;

  @NonNull
  public final EditText minutesNumberEditText;

  @NonNull
  public final SeekBar minutesSeekBar;

  @NonNull
  public final EditText secondsNumberEditText;

  @NonNull
  public final SeekBar secondsSeekBar;

  private DialogChangeTimerBinding(@NonNull ScrollView rootView, @NonNull LinearLayout daysLayout,
      @NonNull EditText daysNumberEditText, @NonNull SeekBar daysSeekBar,
      @NonNull LinearLayout hoursLayout, @NonNull EditText hoursNumberEditText,
      @NonNull SeekBar hoursSeekBar, @NonNull EditText minutesNumberEditText,
      @NonNull SeekBar minutesSeekBar, @NonNull EditText secondsNumberEditText,
      @NonNull SeekBar secondsSeekBar) {
    // The constructor only stores references; bind has already checked each one for null.
    this.rootView = rootView;
    this.daysLayout = daysLayout;
    this.daysNumberEditText = daysNumberEditText;
    this.daysSeekBar = daysSeekBar;
    this.hoursLayout = hoursLayout;
    this.hoursNumberEditText = hoursNumberEditText;
    this.hoursSeekBar = hoursSeekBar;
    this.minutesNumberEditText = minutesNumberEditText;
    this.minutesSeekBar = minutesSeekBar;
    this.secondsNumberEditText = secondsNumberEditText;
    this.secondsSeekBar = secondsSeekBar;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * A null parent is allowed only with attachToParent false, because otherwise addView is called
   * on the parent.
   */
  @NonNull
  public static DialogChangeTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the root receives that parent's layout parameters even though the
    // inflater does not attach it.
    View root = inflater.inflate(R.layout.dialog_change_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeTimerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go days, hours, minutes, then seconds, and within each the layout (days and hours
      // only), then the EditText, then the SeekBar. Because the search ends at the first null, a
      // layout missing both minutesSeekBar and secondsSeekBar reports minutesSeekBar.
      LinearLayout daysLayout = rootView.findViewById(R.id.daysLayout);
      if (daysLayout == null) {
        id = R.id.daysLayout;
        break missingId;
      }
      EditText daysNumberEditText = rootView.findViewById(R.id.daysNumberEditText);
      if (daysNumberEditText == null) {
        id = R.id.daysNumberEditText;
        break missingId;
      }
      SeekBar daysSeekBar = rootView.findViewById(R.id.daysSeekBar);
      if (daysSeekBar == null) {
        id = R.id.daysSeekBar;
        break missingId;
      }
      LinearLayout hoursLayout = rootView.findViewById(R.id.hoursLayout);
      if (hoursLayout == null) {
        id = R.id.hoursLayout;
        break missingId;
      }
      EditText hoursNumberEditText = rootView.findViewById(R.id.hoursNumberEditText);
      if (hoursNumberEditText == null) {
        id = R.id.hoursNumberEditText;
        break missingId;
      }
      SeekBar hoursSeekBar = rootView.findViewById(R.id.hoursSeekBar);
      if (hoursSeekBar == null) {
        id = R.id.hoursSeekBar;
        break missingId;
      }
      EditText minutesNumberEditText = rootView.findViewById(R.id.minutesNumberEditText);
      if (minutesNumberEditText == null) {
        id = R.id.minutesNumberEditText;
        break missingId;
      }
      SeekBar minutesSeekBar = rootView.findViewById(R.id.minutesSeekBar);
      if (minutesSeekBar == null) {
        id = R.id.minutesSeekBar;
        break missingId;
      }
      EditText secondsNumberEditText = rootView.findViewById(R.id.secondsNumberEditText);
      if (secondsNumberEditText == null) {
        id = R.id.secondsNumberEditText;
        break missingId;
      }
      SeekBar secondsSeekBar = rootView.findViewById(R.id.secondsSeekBar);
      if (secondsSeekBar == null) {
        id = R.id.secondsSeekBar;
        break missingId;
      }
      // The root must be a ScrollView; any other root type fails this cast with ClassCastException
      // rather than the NullPointerException below.
      return new DialogChangeTimerBinding((ScrollView) rootView, daysLayout, daysNumberEditText,
          daysSeekBar, hoursLayout, hoursNumberEditText, hoursSeekBar, minutesNumberEditText,
          minutesSeekBar, secondsNumberEditText, secondsSeekBar);
    }
    // The message is the fixed prefix followed by the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
