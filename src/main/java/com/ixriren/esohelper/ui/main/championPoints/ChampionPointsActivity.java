/*
 * Shows champion point stars in a three-page ViewPager, one page each for the fitness, warfare and
 * craft JSON resources. The pages are StarsFragment instances built from raw JSON. The tab titles
 * and the group chooser dialog both come from the string array champion_points_groups, so a
 * position in that array is also a page index. onCreate sets the theme and layout, loads the
 * titles and opens page 0. It also shows the manual dialog when the "champion_points" how-to flag
 * is not yet set. The menu opens either the group chooser or the manual.
 */
package com.ixriren.esohelper.ui.main.championPoints;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ActivityChampionPointsBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.core.DialogHelper;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.model.championPoints.Star;

public class ChampionPointsActivity extends AdsActivity {
    private ActivityChampionPointsBinding binding;
    private String[] tabTitles;

    /**
     * Builds each page by parsing its raw JSON into a Star array and wrapping that array in a
     * StarsFragment. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the
     * resumed state.
     */
    private class ChampionPagerAdapter extends FragmentStatePagerAdapter {
        private ChampionPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // This count has to match the cases in getItem and the number of entries in tabTitles,
            // because getPageTitle indexes that array by position.
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The JSON is parsed again each time the pager creates this page's fragment.
                    return StarsFragment.newInstance(ResourceHelper.readJsonResource(ChampionPointsActivity.this, R.raw.fitness_cp, Star[].class));
                case 1:
                    return StarsFragment.newInstance(ResourceHelper.readJsonResource(ChampionPointsActivity.this, R.raw.warfare_cp, Star[].class));
                case 2:
                    return StarsFragment.newInstance(ResourceHelper.readJsonResource(ChampionPointsActivity.this, R.raw.craft_cp, Star[].class));
                default:
                    // Cannot be reached while getCount returns 3.
                    return new Fragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // tabTitles is filled in onCreate before showGroup attaches an adapter, so it is
            // already set by the time titles are asked for.
            return tabTitles[position];
        }
    }

    private void showManualTutorial() {
        DialogHelper.showToggleDialog(this, "champion_points", getString(R.string.champion_points_manual));
    }

    /**
     * which is the position of the chosen item in champion_points_groups, and that position is
     * used directly as the page index.
     */
    private void onGroupChosen(DialogInterface dialog, int which) {
        showGroup(which);
    }

    private void showMoreFunctionsDialog() {
        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogTheme);
        dialog.setItems(R.array.champion_points_groups, (dialogInterface, which) -> onGroupChosen(dialogInterface, which));
        dialog.show();
    }

    /**
     * Attaches a new adapter on every call, so the pager builds its pages again before it jumps to
     * index.
     */
    private void showGroup(int index) {
        ChampionPagerAdapter adapter = new ChampionPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before the layout is inflated, so the inflated views use AppTheme.
        setTheme(R.style.AppTheme);
        binding = ActivityChampionPointsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must come before showGroup, because the adapter's getPageTitle reads this array.
        tabTitles = getResources().getStringArray(R.array.champion_points_groups);

        showGroup(0);

        if (!AppPreferences.getHowToUseShown(this, "champion_points")) {
            showManualTutorial();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_champion_points, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returning true tells the framework this item was handled here; items not matched fall
        // through to super.
        if (id == R.id.moreFunctions) {
            showMoreFunctionsDialog();
            return true;
        } else if (id == R.id.championPointsManual) {
            showManualTutorial();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
