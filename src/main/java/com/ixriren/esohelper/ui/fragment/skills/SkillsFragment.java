/*
 * Shows a browser of skill types. onCreate loads a default SkillsType array from raw JSON and
 * reads two title arrays. onViewCreated sets the screen title to the first title and builds a
 * pager with one SkillsTypeFragment per loaded type. Two toolbar menu actions each open a dialog
 * built from one of the title arrays. The chosen index picks one of several raw JSON lists,
 * replaces skillsTypes, updates the title and rebuilds the pager. The skillsTypes field is the
 * shared state: each pager adapter reads it when pages are requested, so it must be replaced
 * before updatePagerAdapter runs.
 */
package com.ixriren.esohelper.ui.fragment.skills;

import common.DrawableResources;
import common.MenuItemIds;
import common.MenuResources;
import common.RawResources;
import common.StyleResources;

import skillsui.SkillsTypeFragment;

import databinding.SkillsFragmentBinding;

import base.BaseFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.L_2;

import util.RawJsonLoader;

import com.ixriren.esohelper.model.skills.SkillsType;

public class SkillsFragment extends BaseFragment {

    /**
     * View binding, valid only between onCreateView and onDestroyView; it is cleared there so the
     * fragment holds no reference to a destroyed view.
     */
    private SkillsFragmentBinding binding;
    /**
     * Skill types of the list currently shown. SkillsPagerAdapter reads it for page count, page
     * content and page titles, and the two select methods swap it.
     */
    private SkillsType[] skillsTypes;
    /**
     * Titles for the first set of lists, indexed by the same which value that selects the raw list
     * in selectFirstType.
     */
    private String[] titles;
    /**
     * Titles for the second set of lists, indexed by the which value of selectSecondType.
     */
    private String[] altTitles;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the fragment's getLayoutInflater() rather than the inflater argument, and passes no
        // container.
        binding = SkillsFragmentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads list 0 of the first set as the default, so skillsTypes is filled before
        // onViewCreated builds the pager; onCreate runs before onCreateView in the fragment
        // lifecycle.
        skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList0, SkillsType[].class);
        // Both title arrays are read once here and reused for every later dialog selection.
        titles = getResources().getStringArray(DrawableResources.titlesSkillsDialog);
        altTitles = getResources().getStringArray(DrawableResources.altTitlesSkillDialog);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbar.x(MenuResources.skillsMenu);
        binding.toolbar.setNavigationOnClickListener(this::navigateBack);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        // titles[0] matches the default list 0 loaded in onCreate.
        binding.title.setText(titles[0]);
        // Runs after the title is set; the adapter reads skillsTypes only when pages are
        // requested.
        updatePagerAdapter();
    }

    private void showFirstDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), StyleResources.dialogTheme);
        // Pairs the first title array with selectFirstType as the callback, so the picked index
        // arrives as which and selects both the raw list and the title.
        builder.g(DrawableResources.titlesSkillsDialog, this::selectFirstType);
        builder.q();
    }

    private void navigateBack(View v) {
        // Delegates toolbar navigation to the navController used by every fragment here but not
        // declared in this class.
        navController.U();
    }

    private boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == MenuItemIds.actionFirstSkillsDialog) {
            showFirstDialog();
        } else if (id == MenuItemIds.actionSecondSkillsDialog) {
            showSecondDialog();
        }
        // Returns true for every item id, including ids that match neither action.
        return true;
    }

    /**
     * Maps the dialog index to one of thirteen raw JSON lists, 0 to 12. For example, which = 3
     * loads skillTypesFirstList3, sets the title to titles[3] and rebuilds the pager with one page
     * per entry of that list. An index outside 0 to 12 leaves skillsTypes as it was.
     */
    private void selectFirstType(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList0, SkillsType[].class);
                break;
            case 1:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList1, SkillsType[].class);
                break;
            case 2:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList2, SkillsType[].class);
                break;
            case 3:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList3, SkillsType[].class);
                break;
            case 4:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList4, SkillsType[].class);
                break;
            case 5:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList5, SkillsType[].class);
                break;
            case 6:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList6, SkillsType[].class);
                break;
            case 7:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList7, SkillsType[].class);
                break;
            case 8:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList8, SkillsType[].class);
                break;
            case 9:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList9, SkillsType[].class);
                break;
            case 10:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList10, SkillsType[].class);
                break;
            case 11:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList11, SkillsType[].class);
                break;
            case 12:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesFirstList12, SkillsType[].class);
                break;
        }
        // Title and pager are updated after the switch so both reflect the list just loaded.
        binding.title.setText(titles[which]);
        updatePagerAdapter();
    }

    private void showSecondDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), StyleResources.dialogTheme);
        builder.g(DrawableResources.altTitlesSkillDialog, this::selectSecondType);
        builder.q();
    }

    /**
     * Follows the same pattern as selectFirstType for the second set: nine lists, indexes 0 to 8,
     * titled from altTitles[which].
     */
    private void selectSecondType(DialogInterface dialog, int which) {

        switch (which) {
            case 0:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesSecondList0, SkillsType[].class);
                break;
            case 1:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesSecondList1, SkillsType[].class);
                break;
            case 2:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesSecondList2, SkillsType[].class);
                break;
            case 3:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesSecondList3, SkillsType[].class);
                break;
            case 4:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesSecondList4, SkillsType[].class);
                break;
            case 5:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesSecondList5, SkillsType[].class);
                break;
            case 6:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesSecondList6, SkillsType[].class);
                break;
            case 7:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesSecondList7, SkillsType[].class);
                break;
            case 8:
                skillsTypes = (SkillsType[]) RawJsonLoader.load(getContext(), RawResources.skillTypesSecondList8, SkillsType[].class);
                break;
        }
        binding.title.setText(altTitles[which]);
        updatePagerAdapter();
    }

    /**
     * Sets a fresh adapter on every call so the pager drops pages built from the previous
     * skillsTypes. The child fragment manager makes the page fragments children of this fragment.
     */
    private void updatePagerAdapter() {
        binding.viewPager.setAdapter(new SkillsPagerAdapter(getChildFragmentManager()));
    }

    /**
     * Adapter with one page per element of skillsTypes; it reads the outer field at call time,
     * never a copy.
     */
    private class SkillsPagerAdapter extends L_2 {
        private SkillsPagerAdapter(@NonNull FragmentManager fm) {
            // 1: only the current fragment is resumed
            super(fm, 1);
        }

        @NonNull
        @Override
        public Fragment a(int position) {
            // Creates a SkillsTypeFragment for the type at the same index; position runs from 0 to
            // skillsTypes.length - 1.
            return SkillsTypeFragment.newInstance(skillsTypes[position]);
        }

        @Override
        public int getCount() {
            return skillsTypes.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles come from each SkillsType's own name, not from the title arrays.
            return skillsTypes[position].getName();
        }
    }
}
