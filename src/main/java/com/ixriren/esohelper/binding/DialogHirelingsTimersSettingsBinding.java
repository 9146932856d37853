/*
 * Looks up the views of the hireling timer settings dialog and keeps them in final, non-null
 * fields: for each of six hireling kinds, a SeekBar paired with a TextView. inflate builds
 * R.layout.dialog_hirelings_timers_settings, attaches the root to a parent when asked, and passes
 * it to bind. bind may also be called on a tree inflated elsewhere. It checks the twelve IDs in
 * order and either returns a full binding or throws naming the first missing one. The layout root
 * must be a ScrollView.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

/**
 * Only bind can construct an instance, so a binding exists only once all twelve views were found.
 */
public final class DialogHirelingsTimersSettingsBinding {
  /**
   * The layout root itself, taken by a cast in bind rather than looked up as a child.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each kind's seek bar and text view sit next to each other, both in the fields and in bind's
   * lookups, with the seek bar first.
   */
  @NonNull
  public final SeekBar blacksmithingTimeSeekBar;

  @NonNull
  public final TextView blacksmithingTimeTextView;

  @NonNull
  public final SeekBar clothingTimeSeekBar;

  @NonNull
  public final TextView clothingTimeTextView;

  @NonNull
  public final SeekBar enchantingTimeSeekBar;

  @NonNull
  public final TextView enchantingTimeTextView;

  @NonNull
  public final SeekBar provisioningTimeSeekBar;

  @NonNull
  public final TextView provisioningTimeTextView;

  @NonNull
  public final SeekBar remainsSilentTimeSeekBar;

  @NonNull
  public final TextView remainsSilentTimeTextView;

  @NonNull
  public final SeekBar woodworkingTimeSeekBar;

  @NonNull
  public final TextView woodworkingTimeTextView;

  /**
   * Parameters alternate SeekBar and TextView for each kind. Swapping a bar with its own text view
   * fails to compile, but swapping the bars of two kinds compiles and mixes them up.
   */
  private DialogHirelingsTimersSettingsBinding(@NonNull ScrollView rootView,
      @NonNull SeekBar blacksmithingTimeSeekBar, @NonNull TextView blacksmithingTimeTextView,
      @NonNull SeekBar clothingTimeSeekBar, @NonNull TextView clothingTimeTextView,
      @NonNull SeekBar enchantingTimeSeekBar, @NonNull TextView enchantingTimeTextView,
      @NonNull SeekBar provisioningTimeSeekBar, @NonNull TextView provisioningTimeTextView,
      @NonNull SeekBar remainsSilentTimeSeekBar, @NonNull TextView remainsSilentTimeTextView,
      @NonNull SeekBar woodworkingTimeSeekBar, @NonNull TextView woodworkingTimeTextView) {
    this.rootView = rootView;
    this.blacksmithingTimeSeekBar = blacksmithingTimeSeekBar;
    this.blacksmithingTimeTextView = blacksmithingTimeTextView;
    this.clothingTimeSeekBar = clothingTimeSeekBar;
    this.clothingTimeTextView = clothingTimeTextView;
    this.enchantingTimeSeekBar = enchantingTimeSeekBar;
    this.enchantingTimeTextView = enchantingTimeTextView;
    this.provisioningTimeSeekBar = provisioningTimeSeekBar;
    this.provisioningTimeTextView = provisioningTimeTextView;
    this.remainsSilentTimeSeekBar = remainsSilentTimeSeekBar;
    this.remainsSilentTimeTextView = remainsSilentTimeTextView;
    this.woodworkingTimeSeekBar = woodworkingTimeSeekBar;
    this.woodworkingTimeTextView = woodworkingTimeTextView;
  }

  /**
   * Returns the ScrollView that bind cast from its argument.
   */
  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogHirelingsTimersSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root rather than the parent, while
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_hirelings_timers_settings, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id first, so when a lookup yields null the break leaves id naming that view.
   * For example, with clothingTimeTextView and woodworkingTimeSeekBar both missing, the exception
   * names clothingTimeTextView, and the later view is never looked up.
   */
  @NonNull
  public static DialogHirelingsTimersSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    missingId: {
      id = R.id.blacksmithingTimeSeekBar;
      SeekBar blacksmithingTimeSeekBar = rootView.findViewById(id);
      if (blacksmithingTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.blacksmithingTimeTextView;
      TextView blacksmithingTimeTextView = rootView.findViewById(id);
      if (blacksmithingTimeTextView == null) {
        break missingId;
      }

      id = R.id.clothingTimeSeekBar;
      SeekBar clothingTimeSeekBar = rootView.findViewById(id);
      if (clothingTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.clothingTimeTextView;
      TextView clothingTimeTextView = rootView.findViewById(id);
      if (clothingTimeTextView == null) {
        break missingId;
      }

      id = R.id.enchantingTimeSeekBar;
      SeekBar enchantingTimeSeekBar = rootView.findViewById(id);
      if (enchantingTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.enchantingTimeTextView;
      TextView enchantingTimeTextView = rootView.findViewById(id);
      if (enchantingTimeTextView == null) {
        break missingId;
      }

      id = R.id.provisioningTimeSeekBar;
      SeekBar provisioningTimeSeekBar = rootView.findViewById(id);
      if (provisioningTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.provisioningTimeTextView;
      TextView provisioningTimeTextView = rootView.findViewById(id);
      if (provisioningTimeTextView == null) {
        break missingId;
      }

      id = R.id.remainsSilentTimeSeekBar;
      SeekBar remainsSilentTimeSeekBar = rootView.findViewById(id);
      if (remainsSilentTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.remainsSilentTimeTextView;
      TextView remainsSilentTimeTextView = rootView.findViewById(id);
      if (remainsSilentTimeTextView == null) {
        break missingId;
      }

      id = R.id.woodworkingTimeSeekBar;
      SeekBar woodworkingTimeSeekBar = rootView.findViewById(id);
      if (woodworkingTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.woodworkingTimeTextView;
      TextView woodworkingTimeTextView = rootView.findViewById(id);
      if (woodworkingTimeTextView == null) {
        break missingId;
      }

      // The ScrollView cast runs after all twelve lookups, so a root of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new DialogHirelingsTimersSettingsBinding((ScrollView) rootView,
          blacksmithingTimeSeekBar, blacksmithingTimeTextView, clothingTimeSeekBar,
          clothingTimeTextView, enchantingTimeSeekBar, enchantingTimeTextView,
          provisioningTimeSeekBar, provisioningTimeTextView, remainsSilentTimeSeekBar,
          remainsSilentTimeTextView, woodworkingTimeSeekBar, woodworkingTimeTextView);
    }
    // Only reached via break missingId. getResourceName gives the failing ID's full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
