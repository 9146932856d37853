/*
 * Shows an array of recipes in a RecyclerView, one row per element, and passes row taps to an
 * optional listener. Each bind fills in the name, level, effects and ingredients, and colors the
 * name by the recipe's quality string. The row is shaded when the key-value store holds true for
 * the selected character under a key built from recipesId and the recipe id. The listener field is
 * read when a tap happens, so it can be set after rows are bound.
 */
package com.ixriren.esohelper.ui.main.provisioning.recipes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.RowRecipeBinding;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.provisioning.Recipe;

public class RecipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
   public interface OnRecipeClickListener { void onRecipeSelected(Recipe recipe, int position); }

   private OnRecipeClickListener clickListener = null;
   private KeyValueRepository repository;
   private Recipe[] recipes;
   /**
    * Part of the saved-flag key, so adapters built with different ids keep separate saved states
    * for the same recipe id.
    */
   private String recipesId;

   public RecipeAdapter(KeyValueRepository repository, Recipe[] recipes, String recipesId)
   {
      this.repository = repository;
      this.recipes = recipes;
      this.recipesId = recipesId;
   }

   @Override
   public int getItemCount()
   {
      return recipes.length;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
   {
      ((RecipeViewHolder)holder).bind(position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
   {
      // attachToParent is false because RecyclerView attaches the row view itself.
      RowRecipeBinding binding = RowRecipeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new RecipeViewHolder(parent.getContext(), binding);
   }

   public void setOnRecipeClickListener(OnRecipeClickListener onReceiptClickListener)
   {
      clickListener = onReceiptClickListener;
   }

   class RecipeViewHolder extends RecyclerView.ViewHolder
   {
      private RowRecipeBinding binding;
      private Context context;

      RecipeViewHolder(Context context, RowRecipeBinding binding)
      {
         super(binding.getRoot());
         this.context = context;
         this.binding = binding;
      }

      private void dispatchClick(Recipe recipe, int position, View view) {
         // Taps that arrive before a listener is set are ignored.
         if (clickListener == null) return;
         clickListener.onRecipeSelected(recipe, position);
      }

      public void bind(int position)
      {
         final Recipe recipe = recipes[position];

         binding.recipeNameTextView.setText(recipe.getName());

         int color = 0;
         switch (recipe.getQuality())
         {
            case "Fine":
               color = R.color.green;
               break;

            case "Superior":
               color = R.color.blue;
               break;

            case "Epic":
               color = R.color.purple;
               break;

            case "Legendary":
               color = R.color.gold;
               break;

            case "Normal":
               color = R.color.white;
               break;

            default:
               color = 0;
               break;
         }

         binding.recipeNameTextView.setTextColor(context.getResources().getColor(color));

         // A champion level of zero means the normal level is shown and the icon is hidden. Both
         // branches set the visibility because holders are recycled, and a reused row would
         // otherwise keep the icon state of the row it showed before.
         if (recipe.getChampionLevel() == 0)
         {
            binding.recipeChampionLevelImageView.setVisibility(View.GONE);
            binding.recipeLevelTextView.setText(String.valueOf(recipe.getLevel()));
         }
         else
         {
            binding.recipeChampionLevelImageView.setVisibility(View.VISIBLE);
            binding.recipeLevelTextView.setText(String.valueOf(recipe.getChampionLevel()));
         }

         binding.recipeEffectsTextView.setText(recipe.getEffects());
         binding.recipeIngredientsTextView.setText(recipe.getIngredients());

         // For example, recipesId "a" and recipe id 7 give the key "recipe_a_7".
         String key = "recipe_" + recipesId + "_" + recipe.getId();

         // Both branches set the background so a recycled row never keeps the saved shade of a
         // different recipe.
         if (repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key))
            binding.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.saved_item_color));
         else
            binding.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));

         // The listener is set again on each bind so the lambda captures this row's current recipe
         // and position.
         binding.rowLayout.setOnClickListener((view) -> dispatchClick(recipe, position, view));
      }
   }
}
