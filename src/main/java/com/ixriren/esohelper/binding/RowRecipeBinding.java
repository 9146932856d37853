/*
 * Holds the views of one row_recipe row: a LinearLayout root with recipe name, level, ingredients
 * and effects text views and a champion level image. inflate creates the row and passes it to
 * bind, which finds those five children by ID before building the holder. rowLayout is the root
 * itself, so it needs no lookup.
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

public final class RowRecipeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recipeChampionLevelImageView;

  @NonNull
  public final TextView recipeEffectsTextView;

  @NonNull
  public final TextView recipeIngredientsTextView;

  @NonNull
  public final TextView recipeLevelTextView;

  @NonNull
  public final TextView recipeNameTextView;

  /**
   * Same object as the root returned by getRoot().
   */
  @NonNull
  public final LinearLayout rowLayout;

  private RowRecipeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView recipeChampionLevelImageView, @NonNull TextView recipeEffectsTextView,
      @NonNull TextView recipeIngredientsTextView, @NonNull TextView recipeLevelTextView,
      @NonNull TextView recipeNameTextView, @NonNull LinearLayout rowLayout) {
    this.rootView = rootView;
    this.recipeChampionLevelImageView = recipeChampionLevelImageView;
    this.recipeEffectsTextView = recipeEffectsTextView;
    this.recipeIngredientsTextView = recipeIngredientsTextView;
    this.recipeLevelTextView = recipeLevelTextView;
    this.recipeNameTextView = recipeNameTextView;
    this.rowLayout = rowLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRecipeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters at inflation. addView attaches the row when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_recipe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRecipeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run image first, then effects, ingredients, level and name. A row missing both
      // recipeLevelTextView and recipeNameTextView reports recipeLevelTextView.
      ImageView recipeChampionLevelImageView = rootView.findViewById(R.id.recipeChampionLevelImageView);
      if (recipeChampionLevelImageView == null) {
        id = R.id.recipeChampionLevelImageView;
        break missingId;
      }
      TextView recipeEffectsTextView = rootView.findViewById(R.id.recipeEffectsTextView);
      if (recipeEffectsTextView == null) {
        id = R.id.recipeEffectsTextView;
        break missingId;
      }
      TextView recipeIngredientsTextView = rootView.findViewById(R.id.recipeIngredientsTextView);
      if (recipeIngredientsTextView == null) {
        id = R.id.recipeIngredientsTextView;
        break missingId;
      }
      TextView recipeLevelTextView = rootView.findViewById(R.id.recipeLevelTextView);
      if (recipeLevelTextView == null) {
        id = R.id.recipeLevelTextView;
        break missingId;
      }
      TextView recipeNameTextView = rootView.findViewById(R.id.recipeNameTextView);
      if (recipeNameTextView == null) {
        id = R.id.recipeNameTextView;
        break missingId;
      }
      // No null check is needed, since this is the root cast rather than a lookup.
      LinearLayout rowLayout = (LinearLayout) rootView;

      // The root cast is repeated for the rootView field, so both fields hold one object. A
      // non-LinearLayout root has already failed with ClassCastException on the line above.
      return new RowRecipeBinding((LinearLayout) rootView, recipeChampionLevelImageView,
          recipeEffectsTextView, recipeIngredientsTextView, recipeLevelTextView, recipeNameTextView,
          rowLayout);
    }
    // Builds the message from the resource name of the first ID not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
