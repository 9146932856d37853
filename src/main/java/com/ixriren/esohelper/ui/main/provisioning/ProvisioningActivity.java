/*
 * Lists cooking recipes in three pages for the character chosen in a spinner and lets the user
 * filter and sort them. Each page is built by RecipePagerAdapter.getItem, which reads that group's
 * JSON resource and passes it through filterRecipes, using the activity's filter fields and the
 * current SelectedCharacter. Pages hold the list as it was when they were created, so showGroup
 * replaces the whole pager adapter whenever the filter, the character or the chosen group changes.
 * onCreate must set SelectedCharacter before the first showGroup, and it sends the user to
 * CharactersActivity when no characters exist.
 */
package com.ixriren.esohelper.ui.main.provisioning;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ActivityProvisioningBinding;
import com.ixriren.esohelper.binding.FilterRecipesDialogBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.provisioning.Recipe;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class ProvisioningActivity extends AdsActivity {
    private CharactersRepository characterRepository;
    private KeyValueRepository keyValueRepository;

    private ActivityProvisioningBinding binding;

    /**
     * Filter state shared by the filter dialog and filterRecipes. The defaults let every recipe
     * through unsorted, and the values change only when the dialog is saved.
     */
    private String nameFilter = "";
    private boolean includeNormal = true;
    private boolean includeFine = true;
    private boolean includeSuperior = true;
    private boolean includeEpic = true;
    private boolean includeLegendary = true;
    private boolean showSaved = true;
    private boolean showUnsaved = true;
    private boolean sortByName = false;

    private class RecipePagerAdapter extends FragmentStatePagerAdapter {
        private RecipePagerAdapter(FragmentManager manager) {
            // With this behaviour only the visible page is resumed; off-screen pages stay below
            // the resumed state.
            super(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // Fixed at three pages. getPageTitle and the group dialog index R.array.recipes_groups
            // with the same positions, so that array needs at least three entries.
            return 3;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The resource is parsed again each time a page is created. The group string
                    // passed along must match the one used in the saved-flag keys, here "food".
                    Recipe[] foodRecipes = ResourceHelper.readJsonResource(ProvisioningActivity.this, R.raw.food_provisioning, Recipe[].class);

                    ArrayList<Recipe> filteredFoodRecipes = filterRecipes(foodRecipes, "food");

                    return RecipeListFragment.newInstance(filteredFoodRecipes, "food");
                case 1:
                    Recipe[] drinksRecipes = ResourceHelper.readJsonResource(ProvisioningActivity.this, R.raw.drinks_provisioning, Recipe[].class);

                    ArrayList<Recipe> filteredDrinksRecipes = filterRecipes(drinksRecipes, "drinks");

                    return RecipeListFragment.newInstance(filteredDrinksRecipes, "drinks");
                case 2:
                    Recipe[] delicaciesRecipes = ResourceHelper.readJsonResource(ProvisioningActivity.this, R.raw.delicacies_provisioning, Recipe[].class);

                    ArrayList<Recipe> filteredDelicaciesRecipes = filterRecipes(delicaciesRecipes, "delicacies");

                    return RecipeListFragment.newInstance(filteredDelicaciesRecipes, "delicacies");
            }

            // Reached only for a position outside 0 to 2, and then yields an empty fragment.
            return new Fragment();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getStringArray(R.array.recipes_groups)[position];
        }
    }

    private void showMoreFunctions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);

        // Picking an entry sends its index to showGroup, which rebuilds the pager and moves to
        // that page.
        builder.setItems(R.array.recipes_groups, this::onGroupSelected);

        builder.show();
    }

    private void onGroupSelected(DialogInterface dialog, int which) {
        showGroup(which);
    }

    // Recreates the pager so the pages pick up the current filter and character
    private void showGroup(int position) {
        // Replacing the adapter makes the pager drop its current pages and ask getItem for new
        // ones, so the lists are filtered again.
        binding.viewPager.setAdapter(new RecipePagerAdapter(getSupportFragmentManager()));
        binding.viewPager.setCurrentItem(position);
    }

    private void showFilterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogFullScreenTheme);

        AlertDialog dialog = builder.create();

        FilterRecipesDialogBinding filterBinding = FilterRecipesDialogBinding.inflate(LayoutInflater.from(this), null, false);

        // The dialog opens with the last saved filter values, so closing it without saving leaves
        // them unchanged.
        filterBinding.recipeNameEditText.setText(nameFilter);
        filterBinding.recipeNormalCheckBox.setChecked(includeNormal);
        filterBinding.recipeFineCheckBox.setChecked(includeFine);
        filterBinding.recipeSuperiorCheckBox.setChecked(includeSuperior);
        filterBinding.recipeEpicCheckBox.setChecked(includeEpic);
        filterBinding.recipeLegendaryCheckBox.setChecked(includeLegendary);
        filterBinding.learnedRecipesCheckBox.setChecked(showSaved);
        filterBinding.notLearnedRecipesCheckBox.setChecked(showUnsaved);
        filterBinding.sortingAlphabeticallyRecipesCheckBox.setChecked(sortByName);

        filterBinding.toolbar.toolbar.inflateMenu(R.menu.menu_dialog_save);

        filterBinding.toolbar.toolbar.setOnMenuItemClickListener(menuItem -> onFilterMenuItem(filterBinding, dialog, menuItem));
        // Closing with the navigation button discards edits; only the save item copies them back.
        filterBinding.toolbar.toolbar.setNavigationOnClickListener(view -> dialog.dismiss());

        dialog.setView(filterBinding.getRoot());

        dialog.show();
    }

    private boolean onFilterMenuItem(FilterRecipesDialogBinding filterBinding, AlertDialog dialog, MenuItem menuItem) {
        // Only the save item applies the filter, yet every item is reported as handled.
        if (menuItem.getItemId() == R.id.save) {
            nameFilter = filterBinding.recipeNameEditText.getText().toString();
            includeNormal = filterBinding.recipeNormalCheckBox.isChecked();
            includeFine = filterBinding.recipeFineCheckBox.isChecked();
            includeSuperior = filterBinding.recipeSuperiorCheckBox.isChecked();
            includeEpic = filterBinding.recipeEpicCheckBox.isChecked();
            includeLegendary = filterBinding.recipeLegendaryCheckBox.isChecked();
            showSaved = filterBinding.learnedRecipesCheckBox.isChecked();
            showUnsaved = filterBinding.notLearnedRecipesCheckBox.isChecked();
            sortByName = filterBinding.sortingAlphabeticallyRecipesCheckBox.isChecked();

            // The current page is kept, so applying a filter does not jump back to the first
            // group.
            int group = binding.viewPager.getCurrentItem();

            showGroup(group);

            dialog.dismiss();
        }

        return true;
    }

    private ArrayList<Recipe> filterRecipes(Recipe[] recipes, String recipesId) {
        ArrayList<Recipe> recipeList = new ArrayList<>();

        for (Recipe recipe : recipes) {
            // Name and quality checks are done by Recipe.filter; recipes that fail them are
            // skipped before any repository lookup.
            boolean passed = recipe.filter(nameFilter, includeNormal, includeFine, includeSuperior, includeEpic, includeLegendary);

            if (passed) {
                boolean saved;
                // Same key format that RecipeListFragment writes: group "drinks" and id "15" give
                // "recipe_drinks_15".
                String key = "recipe_" + recipesId + "_" + recipe.getId();

                saved = keyValueRepository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key);

                // Learned recipes pass only with showSaved and unlearned ones only with
                // showUnsaved, so with both unchecked the list is empty.
                if ((saved && showSaved) || (!saved && showUnsaved)) {
                    recipeList.add(recipe);
                }
            }
        }

        if (sortByName) {
            // String.compareTo orders by character code, so the sort is case-sensitive and
            // uppercase letters come before lowercase.
            Collections.sort(recipeList, (recipe, otherRecipe) -> recipe.getName().compareTo(otherRecipe.getName()));
        }

        return recipeList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);
        binding = ActivityProvisioningBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        characterRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();

        binding.characterSpinner.setAdapter(new CharacterAdapter(characterRepository.getCharacters()));

        // Without a character there is nothing to track, so send the user to create one
        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            // Hides the layout before leaving. The return stops the setup below, which would
            // otherwise index an empty character list.
            binding.rootLayout.setVisibility(View.GONE);

            Toast.makeText(this, R.string.character_error, Toast.LENGTH_LONG).show();

            startActivity(new Intent(this, CharactersActivity.class));

            finish();

            return;
        }

        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);

        // The listener is attached before the remembered selection is applied, so a later change
        // in selection rebuilds the pager for the new character.
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the spinner index, which onCreate later uses as an index into
                // getCharacters, so the spinner and that list must share the same order.
                AppPreferences.setSelectedCharacter(ProvisioningActivity.this, position);

                SelectedCharacter.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));

                int group = binding.viewPager.getCurrentItem();

                showGroup(group);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        int rememberedCharacter = AppPreferences.getSelectedCharacter(this);

        // Set directly instead of waiting for the spinner callback, because showGroup(0) below
        // builds pages whose filtering reads SelectedCharacter.
        SelectedCharacter.getInstance().setCharacter(characterRepository.getCharacters().get(rememberedCharacter));

        binding.characterSpinner.setSelection(rememberedCharacter);

        showGroup(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_provisioning, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.moreFunctions) {
            showMoreFunctions();

            return true;
        } else if (item.getItemId() == R.id.filter) {
            showFilterDialog();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
