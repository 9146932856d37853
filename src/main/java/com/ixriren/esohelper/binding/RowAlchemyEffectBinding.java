/*
 * Holds the views of one row_alchemy_effect row: a LinearLayout root with an effect icon and name,
 * potion and poison description texts, and eight numbered reagent icon slots. inflate with a
 * parent builds a row and passes it to bind, which finds all twelve children by ID in field order
 * before constructing the holder. Because the eight slots are separate fields, each of the eight
 * IDs must be present in the layout for bind to succeed.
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

public final class RowAlchemyEffectBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Icon for the effect itself, separate from the eight reagent slots below.
   */
  @NonNull
  public final ImageView alchemyEffectIconImageView;

  @NonNull
  public final TextView alchemyEffectNameTextView;

  /**
   * The poison and potion descriptions sit in two distinct text views, and bind looks up poison
   * first.
   */
  @NonNull
  public final TextView poisonDescriptionTextView;

  @NonNull
  public final TextView potionDescriptionTextView;

  /**
   * Reagent slots are numbered 1 to 8 with no array behind them, so code that fills them must
   * address each field by name.
   */
  @NonNull
  public final ImageView reagentIcon1ImageView;

  @NonNull
  public final ImageView reagentIcon2ImageView;

  @NonNull
  public final ImageView reagentIcon3ImageView;

  @NonNull
  public final ImageView reagentIcon4ImageView;

  @NonNull
  public final ImageView reagentIcon5ImageView;

  @NonNull
  public final ImageView reagentIcon6ImageView;

  @NonNull
  public final ImageView reagentIcon7ImageView;

  @NonNull
  public final ImageView reagentIcon8ImageView;

  private RowAlchemyEffectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView alchemyEffectIconImageView,
      @NonNull TextView alchemyEffectNameTextView, @NonNull TextView poisonDescriptionTextView,
      @NonNull TextView potionDescriptionTextView, @NonNull ImageView reagentIcon1ImageView,
      @NonNull ImageView reagentIcon2ImageView, @NonNull ImageView reagentIcon3ImageView,
      @NonNull ImageView reagentIcon4ImageView, @NonNull ImageView reagentIcon5ImageView,
      @NonNull ImageView reagentIcon6ImageView, @NonNull ImageView reagentIcon7ImageView,
      @NonNull ImageView reagentIcon8ImageView) {
    // These assignments only copy bind's results; nothing here checks for null.
    this.rootView = rootView;
    this.alchemyEffectIconImageView = alchemyEffectIconImageView;
    this.alchemyEffectNameTextView = alchemyEffectNameTextView;
    this.poisonDescriptionTextView = poisonDescriptionTextView;
    this.potionDescriptionTextView = potionDescriptionTextView;
    this.reagentIcon1ImageView = reagentIcon1ImageView;
    this.reagentIcon2ImageView = reagentIcon2ImageView;
    this.reagentIcon3ImageView = reagentIcon3ImageView;
    this.reagentIcon4ImageView = reagentIcon4ImageView;
    this.reagentIcon5ImageView = reagentIcon5ImageView;
    this.reagentIcon6ImageView = reagentIcon6ImageView;
    this.reagentIcon7ImageView = reagentIcon7ImageView;
    this.reagentIcon8ImageView = reagentIcon8ImageView;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static RowAlchemyEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the row gets its layout parameters. It is attached only when
    // attachToParent is true, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.row_alchemy_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAlchemyEffectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: effect icon, effect name, poison text, potion text, then reagent
    // slots 1 through 8. The first missing ID ends the search.
    missingId: {
      ImageView alchemyEffectIconImageView = rootView.findViewById(R.id.alchemyEffectIconImageView);
      if (alchemyEffectIconImageView == null) {
        id = R.id.alchemyEffectIconImageView;
        break missingId;
      }
      TextView alchemyEffectNameTextView = rootView.findViewById(R.id.alchemyEffectNameTextView);
      if (alchemyEffectNameTextView == null) {
        id = R.id.alchemyEffectNameTextView;
        break missingId;
      }
      TextView poisonDescriptionTextView = rootView.findViewById(R.id.poisonDescriptionTextView);
      if (poisonDescriptionTextView == null) {
        id = R.id.poisonDescriptionTextView;
        break missingId;
      }
      TextView potionDescriptionTextView = rootView.findViewById(R.id.potionDescriptionTextView);
      if (potionDescriptionTextView == null) {
        id = R.id.potionDescriptionTextView;
        break missingId;
      }
      // For example, a row layout with only six reagent slots passes slots 1 to 6 and fails on
      // reagentIcon7ImageView, which the error then names.
      ImageView reagentIcon1ImageView = rootView.findViewById(R.id.reagentIcon1ImageView);
      if (reagentIcon1ImageView == null) {
        id = R.id.reagentIcon1ImageView;
        break missingId;
      }
      ImageView reagentIcon2ImageView = rootView.findViewById(R.id.reagentIcon2ImageView);
      if (reagentIcon2ImageView == null) {
        id = R.id.reagentIcon2ImageView;
        break missingId;
      }
      ImageView reagentIcon3ImageView = rootView.findViewById(R.id.reagentIcon3ImageView);
      if (reagentIcon3ImageView == null) {
        id = R.id.reagentIcon3ImageView;
        break missingId;
      }
      ImageView reagentIcon4ImageView = rootView.findViewById(R.id.reagentIcon4ImageView);
      if (reagentIcon4ImageView == null) {
        id = R.id.reagentIcon4ImageView;
        break missingId;
      }
      ImageView reagentIcon5ImageView = rootView.findViewById(R.id.reagentIcon5ImageView);
      if (reagentIcon5ImageView == null) {
        id = R.id.reagentIcon5ImageView;
        break missingId;
      }
      ImageView reagentIcon6ImageView = rootView.findViewById(R.id.reagentIcon6ImageView);
      if (reagentIcon6ImageView == null) {
        id = R.id.reagentIcon6ImageView;
        break missingId;
      }
      ImageView reagentIcon7ImageView = rootView.findViewById(R.id.reagentIcon7ImageView);
      if (reagentIcon7ImageView == null) {
        id = R.id.reagentIcon7ImageView;
        break missingId;
      }
      // This is the last check; passing it means the whole row is bound.
      ImageView reagentIcon8ImageView = rootView.findViewById(R.id.reagentIcon8ImageView);
      if (reagentIcon8ImageView == null) {
        id = R.id.reagentIcon8ImageView;
        break missingId;
      }
      // Reached only when all twelve lookups succeeded. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new RowAlchemyEffectBinding((LinearLayout) rootView, alchemyEffectIconImageView,
          alchemyEffectNameTextView, poisonDescriptionTextView, potionDescriptionTextView,
          reagentIcon1ImageView, reagentIcon2ImageView, reagentIcon3ImageView, reagentIcon4ImageView,
          reagentIcon5ImageView, reagentIcon6ImageView, reagentIcon7ImageView, reagentIcon8ImageView);
    }
    // id is definitely assigned on this path, because every break sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
