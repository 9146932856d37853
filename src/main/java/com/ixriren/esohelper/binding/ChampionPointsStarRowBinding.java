/*
 * Gives typed access to the eight child views of the row_champion_points_star layout. Callers get
 * an instance from inflate, which builds the layout and forwards its root to bind, or they call
 * bind directly on an existing row view. bind resolves every child by ID in a fixed order and
 * builds the object only once all eight are found.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.ixriren.esohelper.R;

public final class ChampionPointsStarRowBinding {
  /**
   * Typed as a FlexboxLayout, so the layout must declare that class under this ID or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FlexboxLayout linkedStarsLayout;

  @NonNull
  public final TextView linkedStarsText;

  @NonNull
  public final TextView starBonusText;

  @NonNull
  public final TextView starDescriptionText;

  @NonNull
  public final TextView starNameText;

  @NonNull
  public final SeekBar starPointsSeekBar;

  @NonNull
  public final TextView starPointsText;

  @NonNull
  public final TextView starSlotableText;

  /**
   * Kept private; code outside reaches the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  private ChampionPointsStarRowBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout linkedStarsLayout, @NonNull TextView linkedStarsText,
      @NonNull TextView starBonusText, @NonNull TextView starDescriptionText,
      @NonNull TextView starNameText, @NonNull SeekBar starPointsSeekBar,
      @NonNull TextView starPointsText, @NonNull TextView starSlotableText) {
    this.rootView = rootView;
    this.linkedStarsLayout = linkedStarsLayout;
    this.linkedStarsText = linkedStarsText;
    this.starBonusText = starBonusText;
    this.starDescriptionText = starDescriptionText;
    this.starNameText = starNameText;
    this.starPointsSeekBar = starPointsSeekBar;
    this.starPointsText = starPointsText;
    this.starSlotableText = starSlotableText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChampionPointsStarRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_champion_points_star, parent, false);
    // Adding the view here, after inflating with attachToParent false, keeps the returned root as
    // the row itself rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChampionPointsStarRowBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so when a check breaks out of this block the code
    // below knows which view was missing. Checks run top to bottom, so if both starNameTextView
    // and starPointsSeekBar are absent, only starNameTextView is reported.
    missingId: {
      id = R.id.linkedStarsLayout;
      FlexboxLayout linkedStarsLayout = rootView.findViewById(id);
      if (linkedStarsLayout == null) {
        break missingId;
      }

      id = R.id.linkedStarsTextView;
      TextView linkedStarsText = rootView.findViewById(id);
      if (linkedStarsText == null) {
        break missingId;
      }

      id = R.id.starBonusTextView;
      TextView starBonusText = rootView.findViewById(id);
      if (starBonusText == null) {
        break missingId;
      }

      id = R.id.starDescriptionTextView;
      TextView starDescriptionText = rootView.findViewById(id);
      if (starDescriptionText == null) {
        break missingId;
      }

      id = R.id.starNameTextView;
      TextView starNameText = rootView.findViewById(id);
      if (starNameText == null) {
        break missingId;
      }

      id = R.id.starPointsSeekBar;
      SeekBar starPointsSeekBar = rootView.findViewById(id);
      if (starPointsSeekBar == null) {
        break missingId;
      }

      id = R.id.starPointsTextView;
      TextView starPointsText = rootView.findViewById(id);
      if (starPointsText == null) {
        break missingId;
      }

      id = R.id.starSlotableTextView;
      TextView starSlotableText = rootView.findViewById(id);
      if (starSlotableText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast needs a LinearLayout.
      return new ChampionPointsStarRowBinding((LinearLayout) rootView, linkedStarsLayout,
          linkedStarsText, starBonusText, starDescriptionText, starNameText, starPointsSeekBar,
          starPointsText, starSlotableText);
    }
    // getResourceName maps the int ID to a package:id/name string, which the message uses in place
    // of the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
