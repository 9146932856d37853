/*
 * Hosts a two-page name generator in a pager. Pages are chosen either by swiping or by picking a
 * language from a dialog opened from the toolbar menu. A position in the LANGUAGES list is used
 * directly as the page index, so the array order must match the order in which the adapter's a
 * method creates pages: 0 gives FirstPageFragment and 1 gives SecondPageFragment. Page titles are
 * read from the same array. The pager adapter is built once in onCreate on the child fragment
 * manager and is attached to each new view.
 */
package com.ixriren.esohelper.ui.fragment.nameGenerator;

import namegen.FirstPageFragment;
import namegen.SecondPageFragment;

import common.ListResources;
import common.MenuItemIds;
import common.MenuResources;
import common.StyleResources;

import databinding.NameGeneratorBinding;

import base.BaseFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.L_2;

public class NameGeneratorFragment extends BaseFragment {

    private NameGeneratorBinding binding;
    /**
     * Built on the child fragment manager, so the page fragments belong to this fragment and
     * outlast a rebuild of its view.
     */
    private NameGeneratorPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pagerAdapter = new NameGeneratorPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the one-argument inflate, so no parent container is passed for the root's layout
        // params.
        binding = NameGeneratorBinding.inflate(getLayoutInflater());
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

        binding.toolbar.inflateMenu(MenuResources.NAME_GENERATOR_MENU);
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuClicked);

        binding.pager.setAdapter(pagerAdapter);
    }

    private void onBackClicked(View view) {
        navController.navigateUp();
    }

    private boolean onMenuClicked(MenuItem item) {
        // Returns true for every item, so a click counts as handled even when its id is not
        // LANGUAGE.
        if (item.getItemId() == MenuItemIds.LANGUAGE) {
            showLanguageDialog();
        }
        return true;
    }

    private void showLanguageDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getContext(), StyleResources.LANGUAGE_DIALOG_STYLE);
        // The dialog's item position maps straight to a pager page. For example, picking the
        // second language (position 1) shows SecondPageFragment.
        builder.setItems(ListResources.LANGUAGES, this::onLanguageSelected);
        builder.show();
    }

    private void onLanguageSelected(DialogInterface dialogInterface, int position) {
        setCurrentPage(position);
    }

    private void setCurrentPage(int position) {
        binding.pager.setCurrentItem(position);
    }

    private class NameGeneratorPagerAdapter
            extends L_2 {

        private NameGeneratorPagerAdapter(FragmentManager fragmentManager) {
            // 1: only the current fragment is resumed
            super(fragmentManager, 1);
        }

        @Override
        public int getCount() {
            // Fixed at two pages. It must match the cases handled in a and must not exceed the
            // length of the LANGUAGES array that getPageTitle indexes.
            return 2;
        }

        @Override
        public Fragment a(int position) {
            switch (position) {
                case 0: return new FirstPageFragment();
                case 1: return new SecondPageFragment();
                // Any position other than 0 or 1 yields a plain empty Fragment.
                default: return new Fragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The string array is loaded on every call and indexed by position, so a LANGUAGES
            // array shorter than getCount would throw ArrayIndexOutOfBoundsException.
            return getResources().getStringArray(ListResources.LANGUAGES)[position];
        }
    }
}
