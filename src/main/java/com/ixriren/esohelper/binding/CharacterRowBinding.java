/*
 * Binds the row_character layout to fields for its class icon, name text and race icon, plus the
 * row root under two names. inflate creates the row and hands its root to bind, which finds the
 * three children by ID and throws a NullPointerException naming the first one that is absent.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

public final class CharacterRowBinding {
  @NonNull
  public final ImageView characterClassIcon;

  @NonNull
  public final TextView characterName;

  @NonNull
  public final ImageView characterRaceIcon;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind passes the root cast to LinearLayout for both.
   */
  @NonNull
  public final LinearLayout characterRow;

  private CharacterRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView characterClassIcon, @NonNull TextView characterName,
      @NonNull ImageView characterRaceIcon, @NonNull LinearLayout characterRow) {
    this.rootView = rootView;
    this.characterClassIcon = characterClassIcon;
    this.characterName = characterName;
    this.characterRaceIcon = characterRaceIcon;
    this.characterRow = characterRow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CharacterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_character, parent, false);
    // Adding after inflation returns the row root to bind rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CharacterRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves the missing one for the
    // message below.
    missingId: {
      id = R.id.characterClassIconImageView;
      ImageView characterClassIcon = rootView.findViewById(id);
      if (characterClassIcon == null) {
        break missingId;
      }

      id = R.id.characterNameTextView;
      TextView characterName = rootView.findViewById(id);
      if (characterName == null) {
        break missingId;
      }

      id = R.id.characterRaceIconImageView;
      ImageView characterRaceIcon = rootView.findViewById(id);
      if (characterRaceIcon == null) {
        break missingId;
      }

      // Here the root cast comes after the three lookups, so a missing child is reported before a
      // non-LinearLayout root would throw.
      LinearLayout characterRow = (LinearLayout) rootView;

      return new CharacterRowBinding((LinearLayout) rootView, characterClassIcon, characterName,
          characterRaceIcon, characterRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
