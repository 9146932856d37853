/*
 * Shows recipe lists for the active character in three pager pages, food, drinks and delicacies,
 * each loaded from a raw JSON resource and narrowed by search text, five flag filters and favorite
 * state before being handed to a RecipeListFragment. The filter and sort state lives in fields
 * here; the filter dialog edits its own controls and only Apply writes them back, after which
 * resetPager rebuilds every page so getItem reruns filterRecipes. The character spinner sets the
 * active character that favorite lookups read, so a character must be set before the pager gets
 * its adapter.
 */
package com.ixriren.esohelper.ui.fragment.provisioning;

import helpers.ProvisioningDirections;
import helpers.RecipeComparator;

import res.DrawableResources;
import res.MenuItemIds;
import res.MenuResources;
import res.PermissionStrings;
import res.PreferencesHelper;
import res.RawResources;
import res.StyleResources;

import databinding.DialogFilterBinding;
import databinding.FragmentProvisioningBinding;

import base.BaseFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import util.ActiveCharacterHolder;
import util.JsonLoader;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.provisioning.Recipe;

import adapters.CharacterAdapter;

import recipes.RecipeListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ProvisioningFragment extends BaseFragment {
    private FragmentProvisioningBinding binding;
    private RecipePagerAdapter pagerAdapter;
    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;
    /**
     * Filter state read by filterRecipes on each page build; the defaults let every recipe through
     * and keep the resource order.
     */
    private String searchText = "";
    private boolean filterFirst = true;
    private boolean filterSecond = true;
    private boolean filterThird = true;
    private boolean filterFourth = true;
    private boolean filterFifth = true;
    private boolean showFavorites = true;
    private boolean showNonFavorites = true;
    private boolean sortAlphabetically = false;

    /**
     * The dialog's controls start from the current fields, so reopening shows what was last
     * applied; the toolbar navigation button dismisses without copying anything back.
     */
    private void showFilterDialog() {
        AlertDialog filterDialog = new AlertDialog.Builder(getContext(), StyleResources.DIALOG_THEME).create();

        DialogFilterBinding binding = DialogFilterBinding.inflate(LayoutInflater.from(getContext()), null, false);
        binding.searchInput.setText(searchText);
        binding.checkFirst.setChecked(filterFirst);
        binding.checkSecond.setChecked(filterSecond);
        binding.checkThird.setChecked(filterThird);
        binding.checkFourth.setChecked(filterFourth);
        binding.checkFifth.setChecked(filterFifth);
        binding.checkFavorites.setChecked(showFavorites);
        binding.checkNonFavorites.setChecked(showNonFavorites);
        binding.checkSortAlphabetically.setChecked(sortAlphabetically);
        binding.appBar.toolbar.inflateMenu(MenuResources.FILTER_MENU);
        binding.appBar.toolbar.setOnMenuItemClickListener(item -> onFilterMenuItemClicked(binding, filterDialog, item));
        binding.appBar.toolbar.setNavigationOnClickListener(v -> dismissDialog(filterDialog, v));

        filterDialog.setView(binding.getRoot());
        filterDialog.show();
    }

    /**
     * Builds one page's list: a recipe stays only if Recipe.filter accepts it and its favorite
     * flag matches an enabled favorites checkbox. With both favorite boxes unchecked the result is
     * always empty.
     */
    private ArrayList filterRecipes(Recipe[] recipes, String type) {
        ArrayList<Recipe> filteredRecipes = new ArrayList<>();
        for (Recipe recipe : recipes) {
            if (recipe.filter(searchText, filterFirst, filterSecond, filterThird, filterFourth, filterFifth)) {
                // Favorites are stored per character under a key built from the page type and
                // recipe id, for example type "food" and id 12 give "recipe_food_12"; the type
                // must match the strings passed in getItem.
                String tag = "recipe_" + type + "_" + recipe.getId();
                // ActiveCharacterHolder must already hold a character here, which onViewCreated
                // sets before attaching the adapter.
                boolean favorite = keyValueRepository.getBoolean(ActiveCharacterHolder.getInstance().getCharacter().getId(), tag);
                if (favorite && showFavorites) {
                    filteredRecipes.add(recipe);
                } else if (!favorite && showNonFavorites) {
                    filteredRecipes.add(recipe);
                }
            }
        }
        // Without this flag the list keeps the order it had in the JSON resource.
        if (sortAlphabetically) {
            Collections.sort(filteredRecipes, Comparator.comparing(new RecipeComparator()));
        }
        return filteredRecipes;
    }

    /**
     * Apply copies every control into the fields and rebuilds the pager on the same page; Clear
     * only resets the dialog controls to the defaults, so nothing changes until Apply is pressed.
     * Returning true marks the click as handled.
     */
    private boolean onFilterMenuItemClicked(DialogFilterBinding binding, AlertDialog filterDialog, MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == MenuItemIds.APPLY) {
            searchText = binding.searchInput.getText().toString();
            filterFirst = binding.checkFirst.isChecked();
            filterSecond = binding.checkSecond.isChecked();
            filterThird = binding.checkThird.isChecked();
            filterFourth = binding.checkFourth.isChecked();
            filterFifth = binding.checkFifth.isChecked();
            showFavorites = binding.checkFavorites.isChecked();
            showNonFavorites = binding.checkNonFavorites.isChecked();
            sortAlphabetically = binding.checkSortAlphabetically.isChecked();
            resetPager(this.binding.viewPager.getCurrentItem());
            filterDialog.dismiss();
        } else if (itemId == MenuItemIds.CLEAR) {
            binding.searchInput.setText("");
            binding.checkFirst.setChecked(true);
            binding.checkSecond.setChecked(true);
            binding.checkThird.setChecked(true);
            binding.checkFourth.setChecked(true);
            binding.checkFifth.setChecked(true);
            binding.checkFavorites.setChecked(true);
            binding.checkNonFavorites.setChecked(true);
            binding.checkSortAlphabetically.setChecked(false);
        }
        return true;
    }

    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * The index picked in the sort dialog is used directly as the pager page, so the OPTIONS array
     * order must match the page order in getItem.
     */
    private void onSortOptionClicked(DialogInterface dialog, int which) {
        setCurrentPage(which);
    }

    private void onBackClicked(View view) {
        navigator.navigateUp();
    }

    private boolean onToolbarMenuItemClicked(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == MenuItemIds.SORT) {
            showSortDialog();
        } else if (itemId == MenuItemIds.FILTER) {
            showFilterDialog();
        }
        return true;
    }

    private void showSortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), StyleResources.SORT_DIALOG_THEME);
        builder.setItems(DrawableResources.OPTIONS, (dialog, which) -> onSortOptionClicked(dialog, which));
        builder.show();
    }

    private void setCurrentPage(int currentPage) {
        binding.viewPager.setCurrentItem(currentPage);
    }

    /**
     * FragmentPagerAdapter reuses fragments it finds already added to the FragmentManager, so
     * without removing them getItem would not run again and pages would keep their old filtered
     * lists. Detaching the adapter, committing the removals at once, then attaching a new adapter
     * forces every page to be rebuilt before the saved page index is restored.
     */
    private void resetPager(int currentPage) {
        FragmentManager fm = getChildFragmentManager();
        binding.viewPager.setAdapter(null);
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        pagerAdapter = new RecipePagerAdapter(fm);
        binding.viewPager.setAdapter(pagerAdapter);
        setCurrentPage(currentPage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keyValueRepository holds the per-character favorite flags that filterRecipes reads.
        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
        // Built on the child fragment manager so its pages belong to this fragment; resetPager
        // replaces it with a fresh one.
        pagerAdapter = new RecipePagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentProvisioningBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view tree; any binding access after this
        // would throw.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.characterSpinner.setAdapter(new CharacterAdapter(charactersRepository.getCharacters()));
        // With an empty character list the screen navigates away, shows a notice and returns
        // before any toolbar, spinner or pager setup.
        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            navigator.navigate(ProvisioningDirections.noCharacters());
            Toast.makeText(getContext(), PermissionStrings.NO_CHARACTERS, Toast.LENGTH_LONG).show();
            return;
        }

        binding.toolbar.inflateMenu(MenuResources.PROVISIONING_MENU);
        binding.toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        binding.toolbar.setOnMenuItemClickListener(item -> onToolbarMenuItemClicked(item));
        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
        // Each spinner pick saves its index, switches the active character and rebuilds the pages
        // so favorites reflect that character.
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                PreferencesHelper.setSelectedIndex(getContext(), position);
                ActiveCharacterHolder.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));
                resetPager(binding.viewPager.getCurrentItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
        // The saved index restores the last chosen character and has to lie within the current
        // character list.
        int selectedIndex = PreferencesHelper.getSelectedIndex(getContext());
        ActiveCharacterHolder.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) charactersRepository.getCharacters().get(selectedIndex));
        binding.characterSpinner.setSelection(selectedIndex);
        binding.viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Supplies the three fixed pages; each getItem call reloads and refilters its JSON file, so a
     * page reflects the filter fields as they were when it was built.
     */
    private class RecipePagerAdapter extends FragmentPagerAdapter {

        private RecipePagerAdapter(FragmentManager fm) {
            // With this behavior only the visible page is resumed; the other pages stay at a lower
            // lifecycle state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the same OPTIONS array as the sort dialog, indexed by page
            // position.
            return getResources().getStringArray(DrawableResources.OPTIONS)[position];
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: // Food
                    return RecipeListFragment.newInstance(filterRecipes(JsonLoader.load(getContext(), RawResources.FOOD, Recipe[].class), "food"), "food");

                case 1: // Drink
                    return RecipeListFragment.newInstance(filterRecipes(JsonLoader.load(getContext(), RawResources.DRINKS, Recipe[].class), "drinks"), "drinks");

                case 2: // Delicacies
                    return RecipeListFragment.newInstance(filterRecipes(JsonLoader.load(getContext(), RawResources.DELICACIES, Recipe[].class), "delicacies"), "delicacies");

                default:
                    return new Fragment();
            }
        }
    }
}
