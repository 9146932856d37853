/*
 * Shows sets across eleven pager pages and lets the user narrow them through a filter dialog. The
 * fragment's fields hold the last applied filter. showFilterDialog copies those fields into
 * freshly built dialog widgets and wires listeners that keep the controls consistent.
 * onFilterMenuItem copies the widgets back on apply and rebuilds the pager. SetsPagerAdapter
 * builds each page by loading a JSON array of Set objects and passing it through filterSets, which
 * keeps the sets that Set.filter accepts for the current field values. A second toolbar action
 * lists the page titles and jumps to the chosen page.
 */
package com.ixriren.esohelper.ui.fragment.sets;

import setlist.SetListFragment;

import app.LayoutResources;
import app.MenuItemIds;
import app.MenuResources;
import app.PermissionStrings;
import app.SetResources;
import app.StyleResources;
import app.DrawableResources;

import databinding.FilterDialogBinding;
import databinding.SetsBinding;

import base.BaseFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.L_2;

import util.JsonLoader;

import com.ixriren.esohelper.model.sets.Set;

import java.util.ArrayList;

public class SetsFragment extends BaseFragment {

    private SetsBinding binding;
    /**
     * First created in onCreate with the child fragment manager, so its pages belong to this
     * fragment; rebuildPager replaces it after every applied filter.
     */
    private SetsPagerAdapter pagerAdapter;

    /**
     * Applied filter snapshot. Only the apply action in onFilterMenuItem writes it, so closing or
     * resetting the dialog leaves it unchanged. filterSets and the pager's category test read it.
     */
    private String searchText = "";
    private String typeFilter = "All";
    private String sourceFilter = "All";
    private String categoryFilter = "All";
    /**
     * boxCheckedN mirrors boxes[N] in the dialog and is passed to Set.filter in the same index
     * order. A new box needs the field, the array entry, the restore, the apply and the filter
     * argument changed together.
     */
    private boolean boxChecked0 = true;
    private boolean boxChecked1 = true;
    private boolean boxChecked2 = true;
    private boolean boxChecked3 = true;
    private boolean boxChecked4 = true;
    private boolean boxChecked5 = true;
    private boolean boxChecked6 = true;
    private boolean boxChecked7 = true;
    private boolean boxChecked8 = true;
    private boolean boxChecked9 = true;
    private boolean boxChecked10 = true;
    private boolean boxChecked11 = true;
    private boolean boxChecked12 = true;
    private boolean boxChecked13 = true;
    private boolean boxChecked14 = true;
    private boolean boxChecked15 = true;
    private boolean boxChecked16 = true;
    private boolean boxChecked17 = true;
    private boolean boxChecked18 = true;
    private boolean boxChecked19 = true;
    private boolean boxChecked20 = true;
    private boolean boxChecked21 = true;
    private boolean boxChecked22 = true;
    private boolean boxChecked23 = true;
    private boolean boxChecked24 = true;
    private String tagText = "";
    /**
     * Spinner indices kept beside the selected texts. The texts feed filtering; the indices
     * reselect the same entries when the dialog is reopened.
     */
    private int categoryPosition = 0;
    private int typePosition = 0;
    private int sourcePosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance and set on the pager again in each onViewCreated, so a
        // recreated view shows the last applied filter.
        pagerAdapter = new SetsPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SetsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.toolbar.x(MenuResources.setsMenu);
        binding.toolbar.setNavigationOnClickListener(this::onNavigateUp);
        binding.toolbar.setOnMenuItemClickListener(this::onToolbarMenuItem);

        binding.viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Returns true for every item, including ids it does not handle, so each click counts as
     * consumed.
     */
    private boolean onToolbarMenuItem(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == MenuItemIds.selectPage) {
            showResetDialog();
        } else if (itemId == MenuItemIds.filter) {
            showFilterDialog();
        }
        return true;
    }

    /**
     * Offers the pageTitles list; onResetConfirmed moves the pager to the picked index and leaves
     * the filter fields as they are.
     */
    private void showResetDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), StyleResources.pageListDialogTheme);
        dialog.g(DrawableResources.pageTitles, this::onResetConfirmed);
        dialog.q();
    }

    /**
     * which is the tapped row's index. It matches a pager position because getPageTitle reads the
     * same pageTitles array.
     */
    private void onResetConfirmed(DialogInterface dialog, int which) {
        setPage(which);
    }

    private void onNavigateUp(View view) {
        hostActivity.navigateBack();
    }

    private void showFilterDialog() {
        // A new dialog and binding are built on every open, so only the saved fields carry over
        // from earlier edits.
        final AlertDialog alertDialog = new AlertDialog.Builder(getContext(), StyleResources.filterDialogTheme).a();
        final FilterDialogBinding dialogBinding = FilterDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);

        // Order matters: index N is tied to boxCheckedN both when restoring and when applying.
        final CheckBox[] boxes = new CheckBox[]{
            dialogBinding.filterCheckBox0, dialogBinding.filterCheckBox1, dialogBinding.filterCheckBox2,
            dialogBinding.filterCheckBox3, dialogBinding.filterCheckBox4, dialogBinding.filterCheckBox5,
            dialogBinding.filterCheckBox6, dialogBinding.filterCheckBox7, dialogBinding.filterCheckBox8,
            dialogBinding.filterCheckBox9, dialogBinding.filterCheckBox10, dialogBinding.filterCheckBox11,
            dialogBinding.filterCheckBox12, dialogBinding.filterCheckBox13, dialogBinding.filterCheckBox14,
            dialogBinding.filterCheckBox15, dialogBinding.filterCheckBox16, dialogBinding.filterCheckBox17,
            dialogBinding.filterCheckBox18, dialogBinding.filterCheckBox19, dialogBinding.filterCheckBox20,
            dialogBinding.filterCheckBox21, dialogBinding.filterCheckBox22, dialogBinding.filterCheckBox23,
            dialogBinding.filterCheckBox24
        };

        // A non-empty search overrides every other control: it resets the spinners to position 0,
        // clears the tag, checks every box and disables them all. Clearing the search re-enables
        // the controls but does not bring back what was reset. For example, typing one letter
        // after picking a type leaves the type spinner at 0 and disabled.
        dialogBinding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().isEmpty()) {
                    dialogBinding.categorySpinner.setSelection(0);
                    dialogBinding.categorySpinner.setEnabled(false);
                    dialogBinding.typeSpinner.setSelection(0);
                    dialogBinding.typeSpinner.setEnabled(false);
                    dialogBinding.sourceSpinner.setSelection(0);
                    dialogBinding.sourceSpinner.setEnabled(false);
                    dialogBinding.tagInput.setText("");
                    dialogBinding.tagInput.setEnabled(false);
                    dialogBinding.selectAllButton.setEnabled(false);
                    dialogBinding.clearAllButton.setEnabled(false);
                    setBoxesChecked(boxes, true);
                    setBoxesEnabled(boxes, false);
                } else {
                    dialogBinding.categorySpinner.setEnabled(true);
                    dialogBinding.typeSpinner.setEnabled(true);
                    dialogBinding.sourceSpinner.setEnabled(true);
                    dialogBinding.tagInput.setEnabled(true);
                    dialogBinding.selectAllButton.setEnabled(true);
                    dialogBinding.clearAllButton.setEnabled(true);
                    setBoxesEnabled(boxes, true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        dialogBinding.categorySpinner.setAdapter(new ArrayAdapter<>(getContext(), LayoutResources.spinnerItem, getResources().getStringArray(DrawableResources.categoryOptions)));

        dialogBinding.typeSpinner.setAdapter(new ArrayAdapter<>(getContext(), LayoutResources.spinnerItem, getResources().getStringArray(DrawableResources.typeOptions)));
        dialogBinding.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Type and source exclude each other: any type other than position 0 resets source
                // to 0 and locks it. Returning type to 0 unlocks source only while the search is
                // empty, so the search lock stays in force.
                if (dialogBinding.typeSpinner.getSelectedItemPosition() != 0) {
                    dialogBinding.sourceSpinner.setEnabled(false);
                    dialogBinding.sourceSpinner.setSelection(0);
                } else if (dialogBinding.searchInput.getText().toString().isEmpty()) {
                    dialogBinding.sourceSpinner.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        dialogBinding.sourceSpinner.setAdapter(new ArrayAdapter<>(getContext(), LayoutResources.spinnerItem, getResources().getStringArray(DrawableResources.sourceOptions)));
        dialogBinding.sourceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Mirror of the type rule: a non-zero source resets type to 0 and locks it, and
                // unlocks it only while the search is empty.
                if (dialogBinding.sourceSpinner.getSelectedItemPosition() != 0) {
                    dialogBinding.typeSpinner.setEnabled(false);
                    dialogBinding.typeSpinner.setSelection(0);
                } else if (dialogBinding.searchInput.getText().toString().isEmpty()) {
                    dialogBinding.typeSpinner.setEnabled(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Both buttons change only the dialog's boxes; nothing is kept until apply.
        dialogBinding.selectAllButton.setOnClickListener(view -> selectAllBoxes(boxes, view));
        dialogBinding.clearAllButton.setOnClickListener(view -> clearAllBoxes(boxes, view));

        // Saved values are pushed in after every listener is attached, so they pass through the
        // same locks. A non-empty search could only have been applied together with positions 0,
        // all boxes checked and an empty tag, so the restores below agree with what the search
        // watcher forces.
        dialogBinding.searchInput.setText(searchText);
        dialogBinding.categorySpinner.setSelection(categoryPosition);
        dialogBinding.typeSpinner.setSelection(typePosition);
        dialogBinding.sourceSpinner.setSelection(sourcePosition);
        boxes[0].setChecked(boxChecked0);
        boxes[1].setChecked(boxChecked1);
        boxes[2].setChecked(boxChecked2);
        boxes[3].setChecked(boxChecked3);
        boxes[4].setChecked(boxChecked4);
        boxes[5].setChecked(boxChecked5);
        boxes[6].setChecked(boxChecked6);
        boxes[7].setChecked(boxChecked7);
        boxes[8].setChecked(boxChecked8);
        boxes[9].setChecked(boxChecked9);
        boxes[10].setChecked(boxChecked10);
        boxes[11].setChecked(boxChecked11);
        boxes[12].setChecked(boxChecked12);
        boxes[13].setChecked(boxChecked13);
        boxes[14].setChecked(boxChecked14);
        boxes[15].setChecked(boxChecked15);
        boxes[16].setChecked(boxChecked16);
        boxes[17].setChecked(boxChecked17);
        boxes[18].setChecked(boxChecked18);
        boxes[19].setChecked(boxChecked19);
        boxes[20].setChecked(boxChecked20);
        boxes[21].setChecked(boxChecked21);
        boxes[22].setChecked(boxChecked22);
        boxes[23].setChecked(boxChecked23);
        boxes[24].setChecked(boxChecked24);
        dialogBinding.tagInput.setText(tagText);

        dialogBinding.toolbarLayout.toolbar.x(MenuResources.filterMenu);
        // The dialog's own toolbar carries apply and reset; its navigation button closes without
        // applying, which discards the edits.
        dialogBinding.toolbarLayout.toolbar.setOnMenuItemClickListener(item -> onFilterMenuItem(dialogBinding, boxes, alertDialog, item));
        dialogBinding.toolbarLayout.toolbar.setNavigationOnClickListener(view -> dismissDialog(alertDialog, view));

        alertDialog.o(dialogBinding.getRoot());
        alertDialog.show();
    }

    /**
     * Apply copies every control into the fields, rebuilds the pager at the current page and
     * closes the dialog. Reset only returns the widgets to their defaults and keeps the dialog
     * open, so the fields change only if apply follows.
     */
    private boolean onFilterMenuItem(FilterDialogBinding dialogBinding, CheckBox[] boxes, AlertDialog alertDialog, MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == MenuItemIds.applyFilter) {
            searchText = dialogBinding.searchInput.getText().toString();
            // getSelectedItem().toString() yields the displayed text from the string-array
            // adapters. Set.filter and the category test compare these texts, not the indices.
            categoryFilter = dialogBinding.categorySpinner.getSelectedItem().toString();
            typeFilter = dialogBinding.typeSpinner.getSelectedItem().toString();
            sourceFilter = dialogBinding.sourceSpinner.getSelectedItem().toString();
            boxChecked0 = boxes[0].isChecked();
            boxChecked1 = boxes[1].isChecked();
            boxChecked2 = boxes[2].isChecked();
            boxChecked3 = boxes[3].isChecked();
            boxChecked4 = boxes[4].isChecked();
            boxChecked5 = boxes[5].isChecked();
            boxChecked6 = boxes[6].isChecked();
            boxChecked7 = boxes[7].isChecked();
            boxChecked8 = boxes[8].isChecked();
            boxChecked9 = boxes[9].isChecked();
            boxChecked10 = boxes[10].isChecked();
            boxChecked11 = boxes[11].isChecked();
            boxChecked12 = boxes[12].isChecked();
            boxChecked13 = boxes[13].isChecked();
            boxChecked14 = boxes[14].isChecked();
            boxChecked15 = boxes[15].isChecked();
            boxChecked16 = boxes[16].isChecked();
            boxChecked17 = boxes[17].isChecked();
            boxChecked18 = boxes[18].isChecked();
            boxChecked19 = boxes[19].isChecked();
            boxChecked20 = boxes[20].isChecked();
            boxChecked21 = boxes[21].isChecked();
            boxChecked22 = boxes[22].isChecked();
            boxChecked23 = boxes[23].isChecked();
            boxChecked24 = boxes[24].isChecked();

            tagText = dialogBinding.tagInput.getText().toString();
            categoryPosition = dialogBinding.categorySpinner.getSelectedItemPosition();
            typePosition = dialogBinding.typeSpinner.getSelectedItemPosition();
            sourcePosition = dialogBinding.sourceSpinner.getSelectedItemPosition();

            // The page index is read before the adapter is swapped, so the user stays on the same
            // page after filtering.
            rebuildPager(binding.viewPager.getCurrentItem());
            alertDialog.dismiss();
        } else if (itemId == MenuItemIds.resetFilter) {
            dialogBinding.searchInput.setText("");
            dialogBinding.categorySpinner.setSelection(0);
            dialogBinding.typeSpinner.setSelection(0);
            dialogBinding.sourceSpinner.setSelection(0);
            setBoxesChecked(boxes, true);
            dialogBinding.tagInput.setText("");
        }

        return true;
    }

    /**
     * The view argument is unused; it only fits the click listener's shape.
     */
    private static void dismissDialog(AlertDialog alertDialog, View view) {
        alertDialog.dismiss();
    }

    private void setPage(int position) {
        binding.viewPager.setCurrentItem(position);
    }

    /**
     * Covers all 25 boxes; select all, clear all, reset and the search lock all use it.
     */
    private void setBoxesChecked(CheckBox[] boxes, boolean isChecked) {
        for (CheckBox box : boxes) {
            box.setChecked(isChecked);
        }
    }

    private void setBoxesEnabled(CheckBox[] boxes, boolean isEnabled) {
        for (CheckBox box : boxes) {
            box.setEnabled(isEnabled);
        }
    }

    private void selectAllBoxes(CheckBox[] boxes, View view) {
        setBoxesChecked(boxes, true);
    }

    private void clearAllBoxes(CheckBox[] boxes, View view) {
        setBoxesChecked(boxes, false);
    }

    /**
     * Keeps the input order. An array with no accepted sets gives an empty list, which is still
     * handed to SetListFragment. Runs each time a page is built, so a filter change shows only
     * after rebuildPager.
     */
    private ArrayList<Set> filterSets(Set[] sets) {
        final ArrayList<Set> filteredSets = new ArrayList<>();

        for (Set set : sets) {
            if (set.filter(getContext(), searchText, categoryFilter, typeFilter, sourceFilter, tagText, boxChecked0, boxChecked1, boxChecked2, boxChecked3, boxChecked4, boxChecked5, boxChecked6, boxChecked7, boxChecked8, boxChecked9, boxChecked10, boxChecked11, boxChecked12, boxChecked13, boxChecked14, boxChecked15, boxChecked16, boxChecked17, boxChecked18, boxChecked19, boxChecked20, boxChecked21, boxChecked22, boxChecked23, boxChecked24)) {
                filteredSets.add(set);
            }
        }

        return filteredSets;
    }

    /**
     * A new adapter instance is set so the pager builds its pages again from the updated fields;
     * the index captured by the caller is then reapplied.
     */
    private void rebuildPager(int index) {
        pagerAdapter = new SetsPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        setPage(index);
    }

    /**
     * Builds one page per position from its own JSON resource, which is loaded again each time the
     * page is built.
     */
    private class SetsPagerAdapter extends L_2 {
        private SetsPagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public int getCount() {
            // Fixed page count. getPageTitle indexes pageTitles by position, so that array needs
            // at least 11 entries.
            return 11;
        }

        @Override
        public Fragment a(int position) {
            // Pages 0, 3 and 6 are filled only while the applied category text equals the
            // categoryAll string. With any other category those three pages get a blank Fragment,
            // while the other eight still show filtered lists.
            switch (position) {
                case 0:
                    if (categoryFilter.equals(getString(PermissionStrings.categoryAll))) {
                        return SetListFragment.newInstance(filterSets(JsonLoader.load(getContext(), SetResources.setsPage0, Set[].class)));
                    }
                    return new Fragment();
                case 1:
                    return SetListFragment.newInstance(filterSets(JsonLoader.load(getContext(), SetResources.setsPage1, Set[].class)));
                case 2:
                    return SetListFragment.newInstance(filterSets(JsonLoader.load(getContext(), SetResources.setsPage2, Set[].class)));
                case 3:
                    if (categoryFilter.equals(getString(PermissionStrings.categoryAll))) {
                        return SetListFragment.newInstance(filterSets(JsonLoader.load(getContext(), SetResources.setsPage3, Set[].class)));
                    }
                    return new Fragment();
                case 4:
                    return SetListFragment.newInstance(filterSets(JsonLoader.load(getContext(), SetResources.setsPage4, Set[].class)));
                case 5:
                    return SetListFragment.newInstance(filterSets(JsonLoader.load(getContext(), SetResources.setsPage5, Set[].class)));
                case 6:
                    if (categoryFilter.equals(getString(PermissionStrings.categoryAll))) {
                        return SetListFragment.newInstance(filterSets(JsonLoader.load(getContext(), SetResources.setsPage6, Set[].class)));
                    }
                    return new Fragment();
                case 7:
                    return SetListFragment.newInstance(filterSets(JsonLoader.load(getContext(), SetResources.setsPage7, Set[].class)));
                case 8:
                    return SetListFragment.newInstance(filterSets(JsonLoader.load(getContext(), SetResources.setsPage8, Set[].class)));
                case 9:
                    return SetListFragment.newInstance(filterSets(JsonLoader.load(getContext(), SetResources.setsPage9, Set[].class)));
                case 10:
                    return SetListFragment.newInstance(filterSets(JsonLoader.load(getContext(), SetResources.setsPage10, Set[].class)));
            }
            // Reached only for a position outside 0 to 10, which getCount never requests.
            return new Fragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The same array feeds the page list in showResetDialog, which keeps the dialog rows
            // and the pages aligned.
            return getResources().getStringArray(DrawableResources.pageTitles)[position];
        }
    }
}
