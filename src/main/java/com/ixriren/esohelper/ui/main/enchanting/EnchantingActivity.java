/*
 * Shows enchanting reference data as four swipeable pages: a rune list, then armor, weapon and
 * jewelry glyph lists, each page built from a raw JSON resource when the pager asks for it. The
 * options menu opens a dialog of the enchanting_groups names. Picking a name calls showGroup with
 * its index, which installs a fresh pager adapter and moves to that page. Page titles come from
 * the same string array, read once in onCreate.
 */
package com.ixriren.esohelper.ui.main.enchanting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.EnchantingActivityBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.model.enchanting.Glyph;

public class EnchantingActivity extends AdsActivity {

    private EnchantingActivityBinding binding;
    /**
     * Page titles indexed by pager position; loaded before showGroup(0) installs the adapter whose
     * getPageTitle reads them.
     */
    private String[] groupNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before the layout is inflated so the inflated views pick up
        // AppTheme attributes.
        setTheme(R.style.AppTheme);
        binding = EnchantingActivityBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        groupNames = getResources().getStringArray(R.array.enchanting_groups);

        showGroup(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_enchanting, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.moreFunctions) {
            showGroupDialog();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showGroupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);

        // which is the tapped row in enchanting_groups and is used directly as a page index, so
        // that array's order must follow the cases in getItem.
        builder.setItems(R.array.enchanting_groups, (dialog, which) -> {
            onGroupSelected(dialog, which);
        });

        builder.show();
    }

    private void onGroupSelected(DialogInterface dialog, int which) {
        showGroup(which);
    }

    private void showGroup(int position) {

        // A new adapter each time discards the previous page fragments and lets getItem recreate
        // them; setCurrentItem then selects the requested page.
        binding.viewPager.setAdapter(new EnchantingPagerAdapter(getSupportFragmentManager()));
        binding.viewPager.setCurrentItem(position);
    }

    private class EnchantingPagerAdapter extends FragmentStatePagerAdapter {

        private EnchantingPagerAdapter(FragmentManager fm) {
            // With this behavior only the visible page's fragment is resumed; neighbouring pages
            // kept by the pager stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // Must match the cases handled in getItem(). Any other position gets an empty Fragment.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return groupNames[position];
        }

        // Creates the fragment shown on the given page
        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return new RunesFragment();
                case 1:
                    // Each glyph page parses its JSON file again whenever the adapter creates the
                    // fragment, and passes the whole array on through the fragment's arguments.
                    return GlyphListFragment.newInstance(ResourceHelper.readJsonResource(EnchantingActivity.this, R.raw.armor_glyphs, Glyph[].class));
                case 2:
                    return GlyphListFragment.newInstance(ResourceHelper.readJsonResource(EnchantingActivity.this, R.raw.weapon_glyphs, Glyph[].class));
                case 3:
                    return GlyphListFragment.newInstance(ResourceHelper.readJsonResource(EnchantingActivity.this, R.raw.jewelry_glyphs, Glyph[].class));
                default:
                    return new Fragment();
            }

        }
    }
}
