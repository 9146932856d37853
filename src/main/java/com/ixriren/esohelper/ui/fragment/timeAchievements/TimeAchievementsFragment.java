/*
 * Shows two fixed time-achievement pages for a chosen character. The view requires stored
 * characters and restores the saved character into SelectedCharacter. Whenever the spinner selects
 * another character, the pager is rebuilt so the pages reflect it. The toolbar menu offers a
 * dialog that lists the page titles and jumps to the chosen page, plus a manual. The manual also
 * appears on entry while AppPreferences reports the "time_achievements" help as not yet shown.
 */
package com.ixriren.esohelper.ui.fragment.timeAchievements;

import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;

import com.ixriren.esohelper.binding.TimeAchievementsFragmentBinding;

import com.ixriren.esohelper.ui.main.characters.CharactersActivity;

import com.ixriren.esohelper.core.base.BaseFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixriren.esohelper.init.SelectedCharacter;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.db.repository.CharactersRepository;

import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;

public class TimeAchievementsFragment extends BaseFragment {

    private TimeAchievementsFragmentBinding binding;
    private CharactersRepository repository;
    /**
     * Created in onCreate and attached at the end of onViewCreated; refreshPager replaces it.
     */
    private TimeAchievementsPagerAdapter pagerAdapter;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TimeAchievementsFragmentBinding.inflate(getLayoutInflater());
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
        repository = App.getInstance().getCharactersRepository();
        pagerAdapter = new TimeAchievementsPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.characterSpinner.setAdapter(new CharacterAdapter(repository.getCharacters()));
        // With no characters, this navigates to CharactersActivity, shows a long toast and
        // returns, so the menu, listeners and pager are never set up.
        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            navController.navigate(CharactersActivity.class);
            Toast.makeText(getContext(), R.string.character_error, Toast.LENGTH_LONG).show();
            return;
        }


        // Menu and toolbar listeners are wired only once characters exist.
        binding.toolbar.inflateMenu(R.menu.menu_time_achievements);
        binding.toolbar.setNavigationOnClickListener(this::navigateBack);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);

        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Save the selected character position
                AppPreferences.setSelectedCharacter(getContext(), position);
                // Set character and load details for it
                SelectedCharacter.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));
                // Passes the current page index so the rebuilt pager reopens the same page.
                refreshPager(binding.viewPager.getCurrentItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Restore the saved character position
        int pos = AppPreferences.getSelectedCharacter(getContext());
        // The saved index is used directly on the repository list and must lie within its size.
        // SelectedCharacter is set before the adapter is attached, so the first pages see it.
        SelectedCharacter.getInstance().setCharacter(repository.getCharacters().get(pos));
        binding.characterSpinner.setSelection(pos);

        binding.viewPager.setAdapter(pagerAdapter);

        // Show help dialog
        if (!AppPreferences.getHowToUseShown(getContext(), "time_achievements")) {
            // Runs after the pager is attached, so the help dialog opens over a populated screen.
            showHelp();
        }
    }

    private boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.moreFunctions) {
            showDialog();
        } else if (id == R.id.timeAchievementsManual) {
            showHelp();
        }
        // Returns true for every item id, handled or not.
        return true;
    }

    private void showHelp() {
        // The key passed here must stay equal to the one checked in onViewCreated, so both refer
        // to the same help entry.
        showHelpDialog("time_achievements", getString(R.string.time_achievements_manual));
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        // The dialog lists the same time_achievements_pages array as the page titles, so the
        // picked index equals the page index: which = 1 opens the second page.
        builder.setItems(R.array.time_achievements_pages, this::onDialogItemSelected);
        builder.show();
    }

    private void onDialogItemSelected(DialogInterface dialog, int which) {
        selectPage(which);
    }

    private void selectPage(int position) {
        binding.viewPager.setCurrentItem(position);
    }

    private void navigateBack(View v) {
        navController.navigateUp();
    }

    /**
     * Helper to refresh content in pages views after swapping character records
     */
    private void refreshPager(int page) {
        // A new adapter makes the pages be recreated for the current character; page is then
        // reapplied to return to the same index.
        pagerAdapter = new TimeAchievementsPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        selectPage(page);
    }

    private class TimeAchievementsPagerAdapter extends FragmentPagerAdapter {

        public TimeAchievementsPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 map to the two page fragments. Any other position gives an empty
            // Fragment, which a count of 2 keeps from being requested.
            switch (position) {
                case 0:
                    return new TimeAchievementsFirstPageFragment();
                case 1:
                    return new TimeAchievementsSecondPageFragment();
                default:
                    return new Fragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the whole array on each call; position must lie within the array's length.
            return getResources().getStringArray(R.array.time_achievements_pages)[position];
        }

        @Override
        public int getCount() {
            // Fixed at two. Changing it needs matching cases in getItem and matching entries in
            // time_achievements_pages.
            return 2;
        }
    }
}
