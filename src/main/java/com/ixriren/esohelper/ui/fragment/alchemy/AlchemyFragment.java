/*
 * Hosts two swipeable pages, ingredients and potions, that a nested adapter builds on demand
 * through the child fragment manager. Menu item R5 opens a dialog built from the same array
 * resource that supplies the page titles. The clicked index goes straight to the view pager, so
 * the dialog order must match the page order. The adapter is made once per fragment and is
 * attached again to each new pager in onViewCreated.
 */
package com.ixriren.esohelper.ui.fragment.alchemy;

import resources.DrawableResources;
import resources.MenuItemIds;
import resources.MenuResources;
import resources.StyleResources;

import databinding.FragmentAlchemyBinding;

import base.BaseFragment;

import alchemy.IngredientsFragment;
import alchemy.PotionsFragment;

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

public class AlchemyFragment extends BaseFragment {

    private FragmentAlchemyBinding binding;
    private AlchemyPagerAdapter pagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate rather than per view, so the same adapter instance serves every
        // recreation of the view.
        pagerAdapter = new AlchemyPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAlchemyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.toolbar.x(MenuResources.a);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        binding.viewPager.setAdapter(pagerAdapter);
    }

    private void onNavigationClicked(View view) {
        navController.U();
    }

    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == MenuItemIds.R5) {
            showDialog();
        }

        // Returns true for every item, including ids that trigger nothing.
        return true;
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), StyleResources.b);

        builder.g(DrawableResources.a, this::onDialogItemSelected);
        builder.q();
    }

    private void onDialogItemSelected(DialogInterface dialog, int which) {
        // which is the clicked row index, used directly as the page position: 1 selects the
        // potions page.
        selectPage(which);
    }

    private void selectPage(int position) {
        binding.viewPager.setCurrentItem(position);
    }


    private class AlchemyPagerAdapter extends L_2 {

        private AlchemyPagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment a(int position) {
            // getCount is 2, so only positions 0 and 1 occur in normal paging, and the default
            // branch is not reached.
            switch (position) {
                case 0:
                    return new IngredientsFragment();

                case 1:
                    return new PotionsFragment();

                default:
                    return new Fragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The array is read again on each call. A position past the array's end throws
            // ArrayIndexOutOfBoundsException.
            return getResources().getStringArray(DrawableResources.a)[position];
        }
    }
}
