/*
 * Shows equipment sets in nine pager pages and lets the user narrow them with a full-screen filter
 * dialog. The filter state lives in the activity fields. The dialog is seeded from these fields,
 * and the save action writes them back. showGroup then installs a fresh pager adapter whose
 * getItem reads each group's JSON resource and passes every set through filterSets using those
 * fields. The options menu opens either the group picker, which jumps to a page by index, or the
 * filter dialog. Filter values are read only when a page fragment is built, so any change to them
 * must be followed by showGroup to take effect.
 */
package com.ixriren.esohelper.ui.main.sets;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.DialogFilterSetsBinding;
import com.ixriren.esohelper.binding.SetsActivityBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.model.sets.Set;

import java.util.ArrayList;

public class SetsActivity extends AdsActivity {
    private SetsActivityBinding binding;
    /**
     * Text typed into the name box. When it is non-empty, the dialog forces every other filter
     * back to its default.
     */
    private String searchText = "";
    /**
     * Selected spinner texts handed to Set.filter. The matching position fields below hold the
     * same choice as an index so the dialog can restore it.
     */
    private String locationFilter = "All";
    private String dungeonFilter = "All";
    private String typeFilter = "All";
    /**
     * One flag per effect checkbox, in the same order as the filterCheckBoxes array built in
     * showFilterDialog (index 0 is max health, 29 is movement speed). All start true, so no effect
     * is excluded at first.
     */
    private boolean filterOption0 = true;
    private boolean filterOption1 = true;
    private boolean filterOption2 = true;
    private boolean filterOption3 = true;
    private boolean filterOption4 = true;
    private boolean filterOption5 = true;
    private boolean filterOption6 = true;
    private boolean filterOption7 = true;
    private boolean filterOption8 = true;
    private boolean filterOption9 = true;
    private boolean filterOption10 = true;
    private boolean filterOption11 = true;
    private boolean filterOption12 = true;
    private boolean filterOption13 = true;
    private boolean filterOption14 = true;
    private boolean filterOption15 = true;
    private boolean filterOption16 = true;
    private boolean filterOption17 = true;
    private boolean filterOption18 = true;
    private boolean filterOption19 = true;
    private boolean filterOption20 = true;
    private boolean filterOption21 = true;
    private boolean filterOption22 = true;
    private boolean filterOption23 = true;
    private boolean filterOption24 = true;
    private boolean filterOption25 = true;
    private boolean filterOption26 = true;
    private boolean filterOption27 = true;
    private boolean filterOption28 = true;
    private boolean filterOption29 = true;
    /**
     * Text of the other-effects box, passed to Set.filter as its own argument after the three
     * spinner texts.
     */
    private String nameFilter = "";
    /**
     * Spinner indexes saved alongside the strings. Index 0 is the neutral choice the dialog uses
     * when deciding which spinner to lock.
     */
    private int typeFilterPosition = 0;
    private int locationFilterPosition = 0;
    private int dungeonFilterPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        // Kept in a field because showGroup and the save handler reach the pager through it.
        SetsActivityBinding binding = this.binding = SetsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

        // Installs the pager adapter with the default, all-permissive filters and shows page 0.
        showGroup(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sets, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two items handled here so the event stops. Any other item goes to
        // the superclass.
        final int id = item.getItemId();
        if (id == R.id.moreFunctions) {
            showGroupDialog();
            return true;
        } else if (id == R.id.filter) {
            showFilterDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

     /**
      * Builds a new dialog and binding on every call. Nothing in it outlives the dialog except
      * what onFilterSaveSelected copies into fields, so closing with the navigation icon discards
      * edits.
      */
     private void showFilterDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogFullScreenTheme)
                .create();
        DialogFilterSetsBinding filterBinding = DialogFilterSetsBinding.inflate(LayoutInflater.from(this), null, false);
        // The order here defines the index used for filterOption0 to filterOption29 in both
        // seeding and saving. Inserting a box means shifting every later flag.
        final CheckBox[] filterCheckBoxes = {
                filterBinding.setMaxHealthCheckBox, filterBinding.setMaxMagickaCheckBox, filterBinding.setMaxStaminaCheckBox,
                filterBinding.setHealthRecoveryCheckBox, filterBinding.setMagickaRecoveryCheckBox, filterBinding.setStaminaRecoveryCheckBox,
                filterBinding.setOffensivePenetrationCheckBox, filterBinding.setPhysicalPenetrationCheckBox, filterBinding.setSpellPenetrationCheckBox,
                filterBinding.setArmorCheckBox, filterBinding.setCriticalResistanceCheckBox, filterBinding.setSpellCriticalCheckBox,
                filterBinding.setWeaponCriticalCheckBox, filterBinding.setSpellDamageCheckBox, filterBinding.setWeaponDamageCheckBox,
                filterBinding.setPhysicalDamageCheckBox, filterBinding.setMagicDamageCheckBox, filterBinding.setFlameDamageCheckBox,
                filterBinding.setFrostDamageCheckBox, filterBinding.setShockDamageCheckBox, filterBinding.setPoisonDamageCheckBox,
                filterBinding.setDiseaseDamageCheckBox, filterBinding.setCriticalDamageCheckBox, filterBinding.setOblivionDamageCheckBox,
                filterBinding.setBleedDamageCheckBox, filterBinding.setCriticalChanceCheckBox, filterBinding.setHealingTakenCheckBox,
                filterBinding.setHealingDoneCheckBox, filterBinding.setUltimateCheckBox, filterBinding.setMovementSpeedCheckBox
        };
        filterBinding.setNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty name overrides all other criteria. The spinners go back to index 0,
                // the effects text is cleared, every box is checked, and all of them are locked,
                // so the saved filter is name-only.
                if (s.toString().length() > 0) {
                    filterBinding.setTypesSpinner.setSelection(0);
                    filterBinding.setTypesSpinner.setEnabled(false);
                    filterBinding.setLocationsSpinner.setSelection(0);
                    filterBinding.setLocationsSpinner.setEnabled(false);
                    filterBinding.setDungeonsRewardsChestsVendorsSpinner.setSelection(0);
                    filterBinding.setDungeonsRewardsChestsVendorsSpinner.setEnabled(false);
                    filterBinding.setOtherEffectsEditText.setText("");
                    filterBinding.setOtherEffectsEditText.setEnabled(false);
                    filterBinding.allEffectsButton.setEnabled(false);
                    filterBinding.noneEffectsButton.setEnabled(false);
                    setBoxesChecked(filterCheckBoxes, true);
                    setBoxesEnabled(filterCheckBoxes, false);
                } else {
                    filterBinding.setTypesSpinner.setEnabled(true);
                    filterBinding.setLocationsSpinner.setEnabled(true);
                    filterBinding.setDungeonsRewardsChestsVendorsSpinner.setEnabled(true);
                    filterBinding.setOtherEffectsEditText.setEnabled(true);
                    filterBinding.allEffectsButton.setEnabled(true);
                    filterBinding.noneEffectsButton.setEnabled(true);
                    setBoxesEnabled(filterCheckBoxes, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        filterBinding.setTypesSpinner.setAdapter(new ArrayAdapter<>(this,
                R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.sets_filter_types)));
        filterBinding.setLocationsSpinner.setAdapter(new ArrayAdapter<>(this,
                R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.sets_filter_locations)));
        filterBinding.setLocationsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Location and dungeon/reward/chest/vendor choices exclude each other. Picking
                // location index 2, for example, forces the other spinner to 0 and disables it.
                // Going back to 0 re-enables it only when the name box is empty, since a name
                // keeps everything locked.
                if (filterBinding.setLocationsSpinner.getSelectedItemPosition() != 0) {
                    filterBinding.setDungeonsRewardsChestsVendorsSpinner.setEnabled(false);
                    filterBinding.setDungeonsRewardsChestsVendorsSpinner.setSelection(0);
                } else if (filterBinding.setNameEditText.getText().toString().length() == 0) {
                    filterBinding.setDungeonsRewardsChestsVendorsSpinner.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        filterBinding.setDungeonsRewardsChestsVendorsSpinner.setAdapter(new ArrayAdapter<>(this,
                R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.sets_filter_dungeons_rewards_chests_vendors)));
        filterBinding.setDungeonsRewardsChestsVendorsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Mirror of the location listener with the two spinners swapped.
                if (filterBinding.setDungeonsRewardsChestsVendorsSpinner.getSelectedItemPosition() != 0) {
                    filterBinding.setLocationsSpinner.setEnabled(false);
                    filterBinding.setLocationsSpinner.setSelection(0);
                } else if (filterBinding.setNameEditText.getText().toString().length() == 0) {
                    filterBinding.setLocationsSpinner.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        filterBinding.allEffectsButton.setOnClickListener(view -> checkAll(filterCheckBoxes, view));
        filterBinding.noneEffectsButton.setOnClickListener(view -> uncheckAll(filterCheckBoxes, view));

        // Restoring runs after the listeners are attached. Setting a saved non-empty name
        // therefore fires the watcher and locks the controls again before the saved positions and
        // flags are applied.
        filterBinding.setNameEditText.setText(searchText);
        filterBinding.setTypesSpinner.setSelection(typeFilterPosition);
        filterBinding.setLocationsSpinner.setSelection(locationFilterPosition);
        filterBinding.setDungeonsRewardsChestsVendorsSpinner.setSelection(dungeonFilterPosition);
        filterCheckBoxes[0].setChecked(filterOption0);
        filterCheckBoxes[1].setChecked(filterOption1);
        filterCheckBoxes[2].setChecked(filterOption2);
        filterCheckBoxes[3].setChecked(filterOption3);
        filterCheckBoxes[4].setChecked(filterOption4);
        filterCheckBoxes[5].setChecked(filterOption5);
        filterCheckBoxes[6].setChecked(filterOption6);
        filterCheckBoxes[7].setChecked(filterOption7);
        filterCheckBoxes[8].setChecked(filterOption8);
        filterCheckBoxes[9].setChecked(filterOption9);
        filterCheckBoxes[10].setChecked(filterOption10);
        filterCheckBoxes[11].setChecked(filterOption11);
        filterCheckBoxes[12].setChecked(filterOption12);
        filterCheckBoxes[13].setChecked(filterOption13);
        filterCheckBoxes[14].setChecked(filterOption14);
        filterCheckBoxes[15].setChecked(filterOption15);
        filterCheckBoxes[16].setChecked(filterOption16);
        filterCheckBoxes[17].setChecked(filterOption17);
        filterCheckBoxes[18].setChecked(filterOption18);
        filterCheckBoxes[19].setChecked(filterOption19);
        filterCheckBoxes[20].setChecked(filterOption20);
        filterCheckBoxes[21].setChecked(filterOption21);
        filterCheckBoxes[22].setChecked(filterOption22);
        filterCheckBoxes[23].setChecked(filterOption23);
        filterCheckBoxes[24].setChecked(filterOption24);
        filterCheckBoxes[25].setChecked(filterOption25);
        filterCheckBoxes[26].setChecked(filterOption26);
        filterCheckBoxes[27].setChecked(filterOption27);
        filterCheckBoxes[28].setChecked(filterOption28);
        filterCheckBoxes[29].setChecked(filterOption29);
        filterBinding.setOtherEffectsEditText.setText(nameFilter);

        // The toolbar's save item commits the dialog, while its navigation icon only dismisses it.
        filterBinding.dialogToolbar.toolbar.inflateMenu(R.menu.menu_dialog_save);
        filterBinding.dialogToolbar.toolbar.setOnMenuItemClickListener(item -> onFilterSaveSelected(filterBinding, filterCheckBoxes, dialog, item));
        filterBinding.dialogToolbar.toolbar.setNavigationOnClickListener(view -> dialog.dismiss());
        dialog.setView(filterBinding.getRootView());
        dialog.show();
    }

    /**
     * Copies the dialog state into the fields in the same index order as the checkbox array. Each
     * spinner is saved both as text for filtering and as a position for the next time the dialog
     * opens. It returns true for any item, consuming the click, but only the save id writes
     * anything.
     */
    private boolean onFilterSaveSelected(DialogFilterSetsBinding filterBinding, CheckBox[] boxs,
                                         AlertDialog dialog, MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.save) {
            searchText = filterBinding.setNameEditText.getText().toString();
            typeFilter = filterBinding.setTypesSpinner.getSelectedItem().toString();
            locationFilter = filterBinding.setLocationsSpinner.getSelectedItem().toString();
            dungeonFilter = filterBinding.setDungeonsRewardsChestsVendorsSpinner.getSelectedItem().toString();
            filterOption0 = boxs[0].isChecked();
            filterOption1 = boxs[1].isChecked();
            filterOption2 = boxs[2].isChecked();
            filterOption3 = boxs[3].isChecked();
            filterOption4 = boxs[4].isChecked();
            filterOption5 = boxs[5].isChecked();
            filterOption6 = boxs[6].isChecked();
            filterOption7 = boxs[7].isChecked();
            filterOption8 = boxs[8].isChecked();
            filterOption9 = boxs[9].isChecked();
            filterOption10 = boxs[10].isChecked();
            filterOption11 = boxs[11].isChecked();
            filterOption12 = boxs[12].isChecked();
            filterOption13 = boxs[13].isChecked();
            filterOption14 = boxs[14].isChecked();
            filterOption15 = boxs[15].isChecked();
            filterOption16 = boxs[16].isChecked();
            filterOption17 = boxs[17].isChecked();
            filterOption18 = boxs[18].isChecked();
            filterOption19 = boxs[19].isChecked();
            filterOption20 = boxs[20].isChecked();
            filterOption21 = boxs[21].isChecked();
            filterOption22 = boxs[22].isChecked();
            filterOption23 = boxs[23].isChecked();
            filterOption24 = boxs[24].isChecked();
            filterOption25 = boxs[25].isChecked();
            filterOption26 = boxs[26].isChecked();
            filterOption27 = boxs[27].isChecked();
            filterOption28 = boxs[28].isChecked();
            filterOption29 = boxs[29].isChecked();
            nameFilter = filterBinding.setOtherEffectsEditText.getText().toString();
            typeFilterPosition = filterBinding.setTypesSpinner.getSelectedItemPosition();
            locationFilterPosition = filterBinding.setLocationsSpinner.getSelectedItemPosition();
            dungeonFilterPosition = filterBinding.setDungeonsRewardsChestsVendorsSpinner.getSelectedItemPosition();
            // Rebuilding is required because pages read the fields only when getItem creates them.
            // Passing getCurrentItem keeps the user on the same group.
            showGroup(binding.viewPager.getCurrentItem());
            dialog.dismiss();
        }
        return true;
    }

    /**
     * Lets the name watcher lock or unlock every effect box at once.
     */
    private void setBoxesEnabled(CheckBox boxs[], boolean state) {
        for (CheckBox box : boxs) {
            box.setEnabled(state);
        }
    }

    /**
     * Shared by the name watcher and the All and None buttons. Changes stay in the boxes until
     * save copies them.
     */
    private void setBoxesChecked(CheckBox boxs[], boolean state) {
        for (CheckBox box : boxs) {
            box.setChecked(state);
        }
    }

    /**
     * Keeps, in input order, each set for which Set.filter accepts the current field values. An
     * empty input gives an empty list.
     */
    private ArrayList<Set> filterSets(Set[] sets) {
        ArrayList<Set> filteredSets = new ArrayList<>();
        for (Set set : sets) {
            if (set.filter(this, searchText, typeFilter, locationFilter, dungeonFilter,
                    nameFilter, filterOption0, filterOption1, filterOption2, filterOption3,
                    filterOption4, filterOption5, filterOption6, filterOption7, filterOption8,
                    filterOption9, filterOption10, filterOption11, filterOption12, filterOption13,
                    filterOption14, filterOption15, filterOption16, filterOption17, filterOption18,
                    filterOption19, filterOption20, filterOption21, filterOption22, filterOption23,
                    filterOption24, filterOption25, filterOption26, filterOption27, filterOption28,
                    filterOption29)) {
                filteredSets.add(set);
            }
        }
        return filteredSets;
    }

    private void checkAll(CheckBox boxs[], View view) {
        setBoxesChecked(boxs, true);
    }

    private void uncheckAll(CheckBox boxs[], View view) {
        setBoxesChecked(boxs, false);
    }

    /**
     * Lists the names from sets_groups. The tapped index is used directly as the pager page, so
     * the array order must match the cases in getItem.
     */
    private void showGroupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SetsActivity.this,
                R.style.AlertDialogTheme);
        builder.setItems(R.array.sets_groups,
                (dialog, index) -> {
                    showGroup(index);
                });
        builder.show();
    }

    /**
     * Installs a new adapter instead of reusing the old one, so every page fragment is rebuilt and
     * reads the current filters. setCurrentItem then selects the requested page, 0 to 8.
     */
    private void showGroup(int group) {
        binding.viewPager.setAdapter(new SetsPagerAdapter(getSupportFragmentManager()));
        binding.viewPager.setCurrentItem(group);
    }

    /**
     * Maps page positions to raw JSON resources of sets. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
     * keeps only the visible page in the resumed state.
     */
    private class SetsPagerAdapter extends FragmentStatePagerAdapter {

        private SetsPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call parses the group's raw JSON into Set[] and filters it, so this work
            // repeats whenever a page fragment is created.
            switch (position) {
                case 0:
                    // Pages 0, 3 and 6 hold data only when the type spinner text equals the all
                    // string. Any other type choice leaves these pages as blank fragments, while
                    // the other groups pass the type on to Set.filter.
                    if (typeFilter.equals(getString(R.string.all))) {
                        return SetsFragment.newInstance(filterSets(ResourceHelper.readJsonResource(SetsActivity.this, R.raw.craftable_sets, Set[].class)));
                    } else {
                        return new Fragment();
                    }
                case 1:
                    return SetsFragment.newInstance(filterSets(ResourceHelper.readJsonResource(SetsActivity.this, R.raw.dungeon_sets, Set[].class)));
                case 2:
                    return SetsFragment.newInstance(filterSets(ResourceHelper.readJsonResource(SetsActivity.this, R.raw.overland_sets, Set[].class)));
                case 3:
                    if (typeFilter.equals(getString(R.string.all))) {
                        return SetsFragment.newInstance(filterSets(ResourceHelper.readJsonResource(SetsActivity.this, R.raw.monster_helm_sets, Set[].class)));
                    } else {
                        return new Fragment();
                    }
                case 4:
                    return SetsFragment.newInstance(filterSets(ResourceHelper.readJsonResource(SetsActivity.this, R.raw.trial_sets, Set[].class)));
                case 5:
                    return SetsFragment.newInstance(filterSets(ResourceHelper.readJsonResource(SetsActivity.this, R.raw.pvp_sets, Set[].class)));
                case 6:
                    if (typeFilter.equals(getString(R.string.all))) {
                        return SetsFragment.newInstance(filterSets(ResourceHelper.readJsonResource(SetsActivity.this, R.raw.weapon_sets, Set[].class)));
                    } else {
                        return new Fragment();
                    }
                case 7:
                    return SetsFragment.newInstance(filterSets(ResourceHelper.readJsonResource(SetsActivity.this, R.raw.arena_sets, Set[].class)));
                case 8:
                    return SetsFragment.newInstance(filterSets(ResourceHelper.readJsonResource(SetsActivity.this, R.raw.mythic_sets, Set[].class)));
                // Not reached while getCount is 9, but any other position falls back to a blank
                // page.
                default:
                    return new Fragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed by position, so sets_groups needs at least as many entries as
            // getCount returns.
            return getResources().getStringArray(R.array.sets_groups)[position];
        }

        @Override
        public int getCount() {
            // Must match the positions handled in getItem and the length of sets_groups.
            return 9;
        }
    }
}
