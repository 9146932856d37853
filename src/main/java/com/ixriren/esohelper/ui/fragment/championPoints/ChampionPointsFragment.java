/*
 * Shows three constellation pages. Each is built from a Star array parsed from its own raw JSON
 * resource when the adapter asks for that position. Page titles come from a string array cached in
 * onCreate, and the same array resource feeds the page-picker dialog opened by menu item R5. The
 * index picked there selects the pager page. Menu item L1 shows the help hint, and so does opening
 * the view while wasHelpShown reports false for the champion_points key.
 */
package com.ixriren.esohelper.ui.fragment.championPoints;

import resources.DrawableResources;
import resources.MenuItemIds;
import resources.MenuResources;
import resources.PermissionStrings;
import resources.PreferencesHelper;
import resources.RawResources;
import resources.StyleResources;

import databinding.FragmentChampionPointsBinding;

import base.BaseFragment;

import champions.ConstellationFragment;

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

import util.RawJson;

import com.ixriren.esohelper.model.championPoints.Star;

public class ChampionPointsFragment extends BaseFragment {

    private FragmentChampionPointsBinding binding;
    private ChampionPointsPagerAdapter pagerAdapter;
    private String[] pageTitles;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pagerAdapter = new ChampionPointsPagerAdapter(getChildFragmentManager());
        // Cached once so getPageTitle can index it without reloading. It needs at least three
        // entries, one per page.
        pageTitles = getResources().getStringArray(DrawableResources.b);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentChampionPointsBinding.inflate(getLayoutInflater());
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

        binding.toolbar.x(MenuResources.b);
        binding.toolbar.setNavigationOnClickListener(this::navigateUp);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
        binding.viewPager.setAdapter(pagerAdapter);

        // The key checked here is the same one that showHelpHint passes to showHelp.
        if (!PreferencesHelper.wasHelpShown(getContext(), "champion_points")) {
            showHelpHint();
        }
    }

    private void navigateUp(View view) {
        navController.U();
    }

    private boolean onMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Only R5 and L1 have actions; any other item is still reported as handled.
        if (itemId == MenuItemIds.R5) {
            showDialog();
        }

        else if (itemId == MenuItemIds.L1) {
            showHelpHint();
        }

        return true;
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), StyleResources.b);

        builder.g(DrawableResources.b, this::onDialogItemSelected);
        builder.q();
    }

    /**
     * which is the clicked row, used directly as the page: 2 selects the third constellation.
     */
    private void onDialogItemSelected(DialogInterface dialog, int which) {
        selectPage(which);
    }

    private void showHelpHint() {
        showHelp("champion_points", getString(PermissionStrings.H));
    }

    private void selectPage(int position) {
        binding.viewPager.setCurrentItem(position);
    }


    private class ChampionPointsPagerAdapter extends L_2 {

        private ChampionPointsPagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment a(int position) {
            // JSON is parsed on whichever thread creates the page, each time the adapter
            // instantiates it, not up front in onCreate. The cast is needed because fromRaw's
            // result is narrowed to Star[] here.
            switch (position) {
                case 0:
                    return ConstellationFragment.newInstance((Star[]) RawJson.fromRaw(getContext(), RawResources.k0, Star[].class));

                case 1:
                    return ConstellationFragment.newInstance((Star[]) RawJson.fromRaw(getContext(), RawResources.g2, Star[].class));

                case 2:
                    return ConstellationFragment.newInstance((Star[]) RawJson.fromRaw(getContext(), RawResources.K, Star[].class));

                default:
                    return new Fragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position is used directly as an array index, so the cached titles must cover all
            // three pages.
            return pageTitles[position];
        }
    }
}
