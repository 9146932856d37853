/*
 * Gives typed access to the recipe filter content built from dialog_filter_recipes: eight
 * MaterialCheckBox fields, a name EditText, a nested ToolbarBinding and the root. inflate creates
 * the layout and sends its root to bind. bind finds the toolbar first and wraps it, then looks up
 * the checkboxes and the edit text. Only when every ID resolves does it call the private
 * constructor, whose argument order differs from the lookup order.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixriren.esohelper.R;

public final class FilterRecipesDialogBinding {
  /**
   * All checkbox fields are MaterialCheckBox, so the layout must declare that class at each ID or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCheckBox learnedRecipesCheckBox;

  @NonNull
  public final MaterialCheckBox notLearnedRecipesCheckBox;

  @NonNull
  public final MaterialCheckBox recipeEpicCheckBox;

  @NonNull
  public final MaterialCheckBox recipeFineCheckBox;

  @NonNull
  public final MaterialCheckBox recipeLegendaryCheckBox;

  /**
   * The only text input; every other field except toolbar is a checkbox.
   */
  @NonNull
  public final EditText recipeNameEditText;

  @NonNull
  public final MaterialCheckBox recipeNormalCheckBox;

  @NonNull
  public final MaterialCheckBox recipeSuperiorCheckBox;

  @NonNull
  public final MaterialCheckBox sortingAlphabeticallyRecipesCheckBox;

  /**
   * Built by ToolbarBinding.bind from the view at dialogToolbar, not found directly as a field
   * view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so bind is the only way to get an instance; toolbar is the last parameter even though
   * bind resolves it first.
   */
  private FilterRecipesDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox learnedRecipesCheckBox,
      @NonNull MaterialCheckBox notLearnedRecipesCheckBox,
      @NonNull MaterialCheckBox recipeEpicCheckBox, @NonNull MaterialCheckBox recipeFineCheckBox,
      @NonNull MaterialCheckBox recipeLegendaryCheckBox, @NonNull EditText recipeNameEditText,
      @NonNull MaterialCheckBox recipeNormalCheckBox,
      @NonNull MaterialCheckBox recipeSuperiorCheckBox,
      @NonNull MaterialCheckBox sortingAlphabeticallyRecipesCheckBox,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.learnedRecipesCheckBox = learnedRecipesCheckBox;
    this.notLearnedRecipesCheckBox = notLearnedRecipesCheckBox;
    this.recipeEpicCheckBox = recipeEpicCheckBox;
    this.recipeFineCheckBox = recipeFineCheckBox;
    this.recipeLegendaryCheckBox = recipeLegendaryCheckBox;
    this.recipeNameEditText = recipeNameEditText;
    this.recipeNormalCheckBox = recipeNormalCheckBox;
    this.recipeSuperiorCheckBox = recipeSuperiorCheckBox;
    this.sortingAlphabeticallyRecipesCheckBox = sortingAlphabeticallyRecipesCheckBox;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRecipesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_filter_recipes, parent, false);
    // Adding after inflation keeps bind working on the dialog root rather than parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRecipesDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the block's exit knows which ID failed. For example, if
    // recipeFineCheckBox and recipeNormalCheckBox are both absent, only recipeFineCheckBox appears
    // in the message because it is checked earlier.
    missingId: {
      id = R.id.dialogToolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.learnedRecipesCheckBox;
      MaterialCheckBox learnedRecipesCheckBox = rootView.findViewById(id);
      if (learnedRecipesCheckBox == null) {
        break missingId;
      }

      id = R.id.notLearnedRecipesCheckBox;
      MaterialCheckBox notLearnedRecipesCheckBox = rootView.findViewById(id);
      if (notLearnedRecipesCheckBox == null) {
        break missingId;
      }

      id = R.id.recipeEpicCheckBox;
      MaterialCheckBox recipeEpicCheckBox = rootView.findViewById(id);
      if (recipeEpicCheckBox == null) {
        break missingId;
      }

      id = R.id.recipeFineCheckBox;
      MaterialCheckBox recipeFineCheckBox = rootView.findViewById(id);
      if (recipeFineCheckBox == null) {
        break missingId;
      }

      id = R.id.recipeLegendaryCheckBox;
      MaterialCheckBox recipeLegendaryCheckBox = rootView.findViewById(id);
      if (recipeLegendaryCheckBox == null) {
        break missingId;
      }

      // Checked between recipeLegendaryCheckBox and recipeNormalCheckBox; all lookups here follow
      // the alphabetical order of their IDs.
      id = R.id.recipeNameEditText;
      EditText recipeNameEditText = rootView.findViewById(id);
      if (recipeNameEditText == null) {
        break missingId;
      }

      id = R.id.recipeNormalCheckBox;
      MaterialCheckBox recipeNormalCheckBox = rootView.findViewById(id);
      if (recipeNormalCheckBox == null) {
        break missingId;
      }

      id = R.id.recipeSuperiorCheckBox;
      MaterialCheckBox recipeSuperiorCheckBox = rootView.findViewById(id);
      if (recipeSuperiorCheckBox == null) {
        break missingId;
      }

      id = R.id.sortingAlphabeticallyRecipesCheckBox;
      MaterialCheckBox sortingAlphabeticallyRecipesCheckBox = rootView.findViewById(id);
      if (sortingAlphabeticallyRecipesCheckBox == null) {
        break missingId;
      }

      return new FilterRecipesDialogBinding((LinearLayout) rootView, learnedRecipesCheckBox,
          notLearnedRecipesCheckBox, recipeEpicCheckBox, recipeFineCheckBox, recipeLegendaryCheckBox,
          recipeNameEditText, recipeNormalCheckBox, recipeSuperiorCheckBox,
          sortingAlphabeticallyRecipesCheckBox, binding_toolbar);
    }
    // getResourceName gives a package:id/name string; the message concatenates it after a fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
