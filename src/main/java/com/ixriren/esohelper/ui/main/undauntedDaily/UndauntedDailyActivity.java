/*
 * Hosts two pages in a ViewPager. Position 0 is TodayFragment and position 1 is DailyListFragment.
 * onCreate opens page 0. The overflow-menu item opens a dialog that lists undaunted_daily_groups,
 * the same array that supplies the page titles, and picking an entry shows the page with that
 * index. Every call to showGroup installs a new pager adapter before moving to the page.
 */
package com.ixriren.esohelper.ui.main.undauntedDaily;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ActivityUndauntedDailyBinding;
import com.ixriren.esohelper.core.base.AdsActivity;

public class UndauntedDailyActivity extends AdsActivity {
    private ActivityUndauntedDailyBinding undauntedDailyBinding;

    private void showGroupDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        // The chosen row index `which` becomes the page position, so the entries in
        // undaunted_daily_groups must be in the same order as the cases in getItem.
        dialogBuilder.setItems(R.array.undaunted_daily_groups, (dialog, which) -> onGroupChosen(dialog, which));
        dialogBuilder.show();
    }

    private void showGroup(int groupNumber) {
        // A fresh adapter means the pager builds new fragments for the chosen page, instead of
        // reusing the ones from the previous adapter.
        undauntedDailyBinding.viewPager.setAdapter(new GroupPagerAdapter(getSupportFragmentManager()));
        undauntedDailyBinding.viewPager.setCurrentItem(groupNumber);
    }

    private void onGroupChosen(DialogInterface dialog, int which) {
        showGroup(which);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView, so the inflated layout picks up AppTheme.
        setTheme(R.style.AppTheme);
        undauntedDailyBinding = ActivityUndauntedDailyBinding.inflate(getLayoutInflater());
        View contentView = undauntedDailyBinding.getRoot();
        setContentView(contentView);

        showGroup(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_undaunted_daily, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only moreFunctions is handled here, and every other item goes to the superclass.
        if (item.getItemId() == R.id.moreFunctions) {
            showGroupDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private class GroupPagerAdapter extends FragmentStatePagerAdapter {
        private GroupPagerAdapter(FragmentManager fm) {
            // With this behavior only the visible page is moved to the resumed state, while
            // off-screen pages stop at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // The count is fixed at 2, so getItem only receives positions 0 and 1 and its default
            // branch is not reached.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new TodayFragment();
                case 1:
                    return new DailyListFragment();
                default:
                    return new Fragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is looked up by position, so the array needs at least getCount() entries.
            return getResources().getStringArray(R.array.undaunted_daily_groups)[position];
        }
    }
}
