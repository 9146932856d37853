/*
 * Binds the riding skill attributes dialog, a ScrollView holding three pairs of an EditText and a
 * SeekBar, for capacity, speed and stamina. inflate builds R.layout.dialog_riding_skill_attributes
 * and hands the root to bind. bind finds the six views pair by pair, capacity then speed then
 * stamina, with each EditText before its SeekBar. A missing ID stops the search and throws a
 * NullPointerException naming it. Each pair is exposed as two separate fields, and nothing in this
 * holder links them.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

public final class DialogRidingSkillAttributesBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Pairs with capacitySeekBar by name only; no code here keeps the text and the seek bar in step.
   */
  @NonNull
  public final EditText capacityNumberEditText;

  @NonNull
  public final SeekBar capacitySeekBar;

  @NonNull
  public final EditText speedNumberEditText;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final EditText staminaNumberEditText;

  @NonNull
  public final SeekBar staminaSeekBar;

  /**
   * Every argument is stored; unlike the activity bindings, there is no BannerView to leave out.
   */
  private DialogRidingSkillAttributesBinding(@NonNull ScrollView rootView,
      @NonNull EditText capacityNumberEditText, @NonNull SeekBar capacitySeekBar,
      @NonNull EditText speedNumberEditText, @NonNull SeekBar speedSeekBar,
      @NonNull EditText staminaNumberEditText, @NonNull SeekBar staminaSeekBar) {
    this.rootView = rootView;
    this.capacityNumberEditText = capacityNumberEditText;
    this.capacitySeekBar = capacitySeekBar;
    this.speedNumberEditText = speedNumberEditText;
    this.speedSeekBar = speedSeekBar;
    this.staminaNumberEditText = staminaNumberEditText;
    this.staminaSeekBar = staminaSeekBar;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRidingSkillAttributesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_riding_skill_attributes, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRidingSkillAttributesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order capacity, speed, stamina. If speedSeekBar and staminaNumberEditText
    // were both missing, the message would name speedSeekBar.
    missingId: {
      id = R.id.capacityNumberEditText;
      EditText capacityNumberEditText = rootView.findViewById(id);
      if (capacityNumberEditText == null) {
        break missingId;
      }

      id = R.id.capacitySeekBar;
      SeekBar capacitySeekBar = rootView.findViewById(id);
      if (capacitySeekBar == null) {
        break missingId;
      }

      id = R.id.speedNumberEditText;
      EditText speedNumberEditText = rootView.findViewById(id);
      if (speedNumberEditText == null) {
        break missingId;
      }

      id = R.id.speedSeekBar;
      SeekBar speedSeekBar = rootView.findViewById(id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.staminaNumberEditText;
      EditText staminaNumberEditText = rootView.findViewById(id);
      if (staminaNumberEditText == null) {
        break missingId;
      }

      id = R.id.staminaSeekBar;
      SeekBar staminaSeekBar = rootView.findViewById(id);
      if (staminaSeekBar == null) {
        break missingId;
      }

      // Requires a ScrollView root; any other root type fails with a ClassCastException.
      return new DialogRidingSkillAttributesBinding((ScrollView) rootView, capacityNumberEditText,
          capacitySeekBar, speedNumberEditText, speedSeekBar, staminaNumberEditText, staminaSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
