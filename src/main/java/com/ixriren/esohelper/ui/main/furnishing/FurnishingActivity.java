/*
 * Lists furnishing plans in seven groups in a view pager and tracks, per character, which plans
 * are collected. A character spinner chooses whose records are read; its choice goes to
 * preferences and to the SelectedCharacter singleton, which filterFurniture reads when each page
 * is built. A filter dialog edits the name, quality, collected and sorting fields. Any filter or
 * character change is applied through showGroup, which installs a new pager adapter so every page
 * is rebuilt through filterFurniture. With no characters the activity opens CharactersActivity and
 * closes.
 */
package com.ixriren.esohelper.ui.main.furnishing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.FilterRecipesDialogBinding;
import com.ixriren.esohelper.binding.FurnishingActivityBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.furnishing.Furniture;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class FurnishingActivity extends AdsActivity {

    private FurnishingActivityBinding binding;

    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;

    /**
     * Filter state lives in these fields and is read each time a page is built; by default every
     * quality and both collected and uncollected plans are included, unsorted.
     */
    private String nameFilter = "";
    private boolean showNormal = true;
    private boolean showFine = true;
    private boolean showSuperior = true;
    private boolean showEpic = true;
    private boolean showLegendary = true;
    private boolean includeSaved = true;
    private boolean includeUnsaved = true;
    private boolean sortByName = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);
        binding = FurnishingActivityBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // Both repositories come from the App singleton and are shared with other screens.
        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
        binding.characterSpinner.setAdapter(new CharacterAdapter(charactersRepository.getCharacters()));

        // Without any character there is nothing to track, so send the user to create one
        if( binding.characterSpinner.getAdapter().getCount() == 0) {
            // Returning early skips the listener setup and showGroup, so no page is built;
            // filterFurniture would need a selected character.
            binding.layout.setVisibility(View.GONE);
            Toast.makeText(this, R.string.character_error, Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, CharactersActivity.class));
            finish();

            return;
        }

        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is saved as an index into the list from getCharacters;
                // onCreate reads the same index back on the next launch.
                AppPreferences.setSelectedCharacter(FurnishingActivity.this, position);
                SelectedCharacter.getInstance().setCharacter((Character) parent.getAdapter().getItem(position));

                // Rebuilding on the current page keeps the user on the same group while the new
                // character's collected states are applied.
                showGroup(binding.viewPager.getCurrentItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        int selectedCharacter = AppPreferences.getSelectedCharacter(this);
        // SelectedCharacter must be set before showGroup(0), because filterFurniture reads the
        // character id for every plan on the page.
        SelectedCharacter.getInstance().setCharacter(charactersRepository.getCharacters().get(selectedCharacter));
        binding.characterSpinner.setSelection(selectedCharacter);

        showGroup(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_furnishing, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.moreFunctions) {
            showGroupDialog();

            return true;
        } else if(item.getItemId() == R.id.filter) {
            showFilterDialog();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showGroupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);

        // which is the tapped row in furnishing_groups and becomes the page index, so the array
        // order must follow the cases in getItem.
        builder.setItems(R.array.furnishing_groups, (dialog, which) -> {
            onGroupSelected(dialog, which);
        });

        builder.show();
    }

    private void onGroupSelected(DialogInterface dialog, int which) {
        showGroup(which);
    }

    private void showGroup(int position) {

        // A fresh FragmentStatePagerAdapter makes getItem create new fragments, and each one
        // re-runs filterFurniture with the current fields and character.
        binding.viewPager.setAdapter(new FurnishingPagerAdapter(getSupportFragmentManager()));
        binding.viewPager.setCurrentItem(position);
    }

    private void showFilterDialog() {
        // The full-screen dialog theme lets the filter form take the whole screen.
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogFullScreenTheme).create();

        // Each quality checkbox is paired with the flag of its name. saveFilters must read them
        // back in the same pairing.
        FilterRecipesDialogBinding dialogBinding = FilterRecipesDialogBinding.inflate(LayoutInflater.from(this), null, false);
        dialogBinding.recipeNameEditText.setText(nameFilter);
        dialogBinding.recipeNormalCheckBox.setChecked(showNormal);
        dialogBinding.recipeFineCheckBox.setChecked(showFine);
        dialogBinding.recipeSuperiorCheckBox.setChecked(showSuperior);
        dialogBinding.recipeEpicCheckBox.setChecked(showEpic);
        dialogBinding.recipeLegendaryCheckBox.setChecked(showLegendary);
        dialogBinding.learnedRecipesCheckBox.setChecked(includeSaved);
        dialogBinding.notLearnedRecipesCheckBox.setChecked(includeUnsaved);
        dialogBinding.sortingAlphabeticallyRecipesCheckBox.setChecked(sortByName);

        dialogBinding.toolbar.toolbar.inflateMenu(R.menu.menu_dialog_save);
        dialogBinding.toolbar.toolbar.setOnMenuItemClickListener(item -> {
            // The value saveFilters returns becomes the result of the toolbar's menu click.
            return saveFilters(dialogBinding, dialog, item);
        });
        // The navigation button closes the dialog without copying any control back, so the filters
        // stay as they were.
        dialogBinding.toolbar.toolbar.setNavigationOnClickListener(view -> dialog.dismiss());

        dialog.setView(dialogBinding.getRoot());
        dialog.show();
    }

    /**
     * Copies every dialog control into its field only when the save item is tapped; it returns
     * true for any item, so the click always counts as handled.
     */
    private boolean saveFilters(FilterRecipesDialogBinding dialogBinding, AlertDialog dialog, MenuItem menuItem) {
        if(menuItem.getItemId() == R.id.save) {
            nameFilter = dialogBinding.recipeNameEditText.getText().toString();
            showNormal = dialogBinding.recipeNormalCheckBox.isChecked();
            showFine = dialogBinding.recipeFineCheckBox.isChecked();
            showSuperior = dialogBinding.recipeSuperiorCheckBox.isChecked();
            showEpic = dialogBinding.recipeEpicCheckBox.isChecked();
            showLegendary = dialogBinding.recipeLegendaryCheckBox.isChecked();
            includeSaved = dialogBinding.learnedRecipesCheckBox.isChecked();
            includeUnsaved = dialogBinding.notLearnedRecipesCheckBox.isChecked();
            sortByName = dialogBinding.sortingAlphabeticallyRecipesCheckBox.isChecked();

            // The pages are rebuilt on the current group with the new filters before the dialog
            // closes.
            showGroup(binding.viewPager.getCurrentItem());

            dialog.dismiss();
        }

        return true;
    }

    /**
     * Keeps the plans that pass Furniture.filter on name and quality and whose collected state for
     * the selected character is wanted, in input order unless sortByName is set. For example, with
     * includeSaved true and includeUnsaved false, only plans stored as collected remain; with both
     * false the result is empty.
     */
    private ArrayList<Furniture> filterFurniture(Furniture[] furnishings, String furnishingListId) {
        ArrayList<Furniture> filteredFurnishings = new ArrayList<>();

        for (Furniture furniture : furnishings) {
            if (furniture.filter(nameFilter, showNormal, showFine, showSuperior, showEpic, showLegendary)) {
                // For list id "designs" and a plan id of 7 the key is "furnishing_designs_7";
                // FurnitureFragment builds the same key when toggling, so the two formats must
                // stay identical.
                String key = "furnishing_" + furnishingListId + "_" + furniture.getId();

                // One repository lookup is made for each plan that passed the name and quality
                // filter.
                boolean collected = keyValueRepository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key);

                if (collected && includeSaved) {
                    filteredFurnishings.add(furniture);
                } else if (!collected && includeUnsaved) {
                    filteredFurnishings.add(furniture);
                }
            }
        }

        if (sortByName) {
            // String.compareTo orders by character code and is case-sensitive, so "Zebra" sorts
            // before "apple".
            Collections.sort(filteredFurnishings, (furniture1, furniture2) -> furniture1.getName().compareTo(furniture2.getName()));
        }

        return filteredFurnishings;
    }

    private class FurnishingPagerAdapter extends FragmentStatePagerAdapter {

        private FurnishingPagerAdapter(FragmentManager fm) {
            // Only the visible page's fragment is resumed; neighbouring pages stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem() and the length of furnishing_groups. The titles and the
            // group dialog both index that array.
            return 7;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The string array is read again for every title request; position must stay below its
            // length.
            return getResources().getStringArray(R.array.furnishing_groups)[position];
        }

        // Creates the fragment shown on the given page
        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    // The same list id goes to filterFurniture and to the fragment, so both build
                    // storage keys with it; each case parses its raw JSON again whenever the page
                    // is created.
                    return FurnitureFragment.newInstance(filterFurniture(ResourceHelper.readJsonResource(FurnishingActivity.this, R.raw.blueprints_furnishing, Furniture[].class), "blueprints"), "blueprints");
                case 1:
                    return FurnitureFragment.newInstance(filterFurniture(ResourceHelper.readJsonResource(FurnishingActivity.this, R.raw.designs_furnishing, Furniture[].class), "designs"), "designs");
                case 2:
                    return FurnitureFragment.newInstance(filterFurniture(ResourceHelper.readJsonResource(FurnishingActivity.this, R.raw.diagrams_furnishing, Furniture[].class), "diagrams"), "diagrams");
                case 3:
                    return FurnitureFragment.newInstance(filterFurniture(ResourceHelper.readJsonResource(FurnishingActivity.this, R.raw.formulas_furnishing, Furniture[].class), "formulas"), "formulas");
                case 4:
                    return FurnitureFragment.newInstance(filterFurniture(ResourceHelper.readJsonResource(FurnishingActivity.this, R.raw.patterns_furnishing, Furniture[].class), "patterns"), "patterns");
                case 5:
                    return FurnitureFragment.newInstance(filterFurniture(ResourceHelper.readJsonResource(FurnishingActivity.this, R.raw.praxes_furnishing, Furniture[].class), "praxes"), "praxes");
                case 6:
                    return FurnitureFragment.newInstance(filterFurniture(ResourceHelper.readJsonResource(FurnishingActivity.this, R.raw.sketches_furnishing, Furniture[].class), "sketches"), "sketches");
                default:
                    return new Fragment();
            }
        }
    }
}
