/*
 * Tracks daily quests per character. Quest groups are loaded from a raw JSON resource, and a view
 * pager shows one `QuestTypeFragment` per quest type of the selected group. Picking a quest group
 * replaces the shared `questsTypes` and `questId`, and picking a character updates the
 * active-character holder; both rebuild the pager. Because the adapter reads these fields when it
 * builds its pages, they must be set before `setupPager` runs. The menu's reset stores "false"
 * under every quest key for every character in the background, then rebuilds the pager and reports
 * completion.
 */
package com.ixriren.esohelper.ui.fragment.dailyQuests;

import res.MenuItemIds;
import res.MenuResources;
import res.PermissionStrings;
import res.PreferencesHelper;
import res.RawResources;
import res.StyleResources;

import databinding.DailyQuestsBinding;
import databinding.DontShowAgainBinding;

import base.BaseFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.L_2;

import util.ActiveCharacterHolder;
import util.AssetJsonLoader;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.dailyQuests.Quest;
import com.ixriren.esohelper.model.dailyQuests.Quests;
import com.ixriren.esohelper.model.dailyQuests.QuestsType;

import characters.CharacterAdapter;

import navigation.QuestMessages;

import quests.QuestsAdapter;

import questtype.QuestTypeFragment;

public class DailyQuestsFragment extends BaseFragment {
    private DailyQuestsBinding binding;
    private QuestPagerAdapter pagerAdapter;
    /**
     * The quest types of the currently selected group; the pager reads this for its count, page
     * titles and page fragments.
     */
    private QuestsType[] questsTypes;
    private KeyValueRepository keyValueRepository;
    private CharactersRepository charactersRepository;
    private Quests[] quests;
    private String questId;

    /**
     * Builds pages on demand from the outer `questsTypes` and `questId` as they are when each page
     * is created.
     */
    private class QuestPagerAdapter extends L_2 {
        private QuestPagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public Fragment a( int position) {
            // Each page gets its quest type plus the id of the group it belongs to.
            return QuestTypeFragment.newInstance(questsTypes[position], questId);
        }

        @Override
        public int getCount() {
            return questsTypes.length;
        }

        @Override
        public CharSequence getPageTitle( int position) {
            return questsTypes[position].getName();
        }
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        charactersRepository = App.getRepositories().getCharactersRepository();
        keyValueRepository = App.getRepositories().getKeyValueRepository();

        // Only a starting adapter; `setupPager` replaces it every time the data changes.
        pagerAdapter = new QuestPagerAdapter(getChildFragmentManager());

        // Get quests
        quests = AssetJsonLoader.load(getContext(), RawResources.daily_quests, Quests[].class);
        // Starts on the first group, so the JSON array must contain at least one entry.
        questsTypes = quests[0].getQuestsTypes();
        questId = quests[0].getId();
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DailyQuestsBinding.inflate(getLayoutInflater());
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
        // Character selection
        binding.characterSpinner.setAdapter(new CharacterAdapter(charactersRepository.getCharacters()));

        // With no characters, the fragment navigates away and shows a toast, skipping the toolbar,
        // listeners and pager setup entirely.
        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            navController.navigate(QuestMessages.noCharactersAction());
            Toast.makeText(getContext(), PermissionStrings.no_characters, Toast.LENGTH_LONG).show();
            return;
        }
        binding.toolbar.x(MenuResources.daily_quests);
        binding.toolbar.setNavigationOnClickListener(v -> navigateBack(v));
        binding.toolbar.setOnMenuItemClickListener(item -> onMenuItemSelected(item));

        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id) {
                // Saves the chosen position and makes that character active, then rebuilds the
                // pager on its current page so each page reloads that character's states.
                PreferencesHelper.setSelectedCharacter(getContext(), position);
                ActiveCharacterHolder.getInstance().setCharacter((Character) parent.getAdapter().getItem(position));
                setupPager(binding.viewPager.getCurrentItem());
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent) {}
        });

        // Character spinner preferences
        int position = PreferencesHelper.getSelectedCharacter(getContext());
        // The saved position is used as an index into the character list, restoring the active
        // character directly instead of waiting for the listener.
        ActiveCharacterHolder.getInstance().setCharacter(charactersRepository.getCharacters().get(position));
        binding.characterSpinner.setSelection(position);

        // Quest selection
        binding.questsSpinner.setAdapter(new QuestsAdapter(quests));
        binding.questsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id) {
                // Switching group swaps the types and id, then rebuilds the pager from its first
                // page.
                questsTypes = quests[position].getQuestsTypes();
                questId = quests[position].getId();
                setupPager(0);
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent) {}
        });
    }

    private void navigateBack( View view) {
        navController.navigateUp();
    }

    private boolean onMenuItemSelected( MenuItem item) {
        // Only the reset item does anything, but every item reports the click as handled.
        if (item.getItemId() == MenuItemIds.reset) {
            showResetConfirmDialog();
        }
        return true;
    }

    private void onDontShowAgainClicked(DontShowAgainBinding dontShowAgainBinding, View v) {
        // Each checkbox click is written straight away, even if the dialog is later cancelled. The
        // "daily_quests" key is the same one read by `showResetConfirmDialog`.
        PreferencesHelper.setWarningIgnored(getContext(), "daily_quests", dontShowAgainBinding.checkbox.isChecked());
    }

    private void onResetConfirmed( DialogInterface dialog, int which) {
        confirmReset();
    }

    /**
     * Writes one value per character per quest. For example, group "g", type "t" and quest "q"
     * give the key "daily_quest_g_t_q", stored as "false".
     */
    private void resetAllQuestStates() {
        for (final Character character : charactersRepository.getCharacters()) {
            final int characterId = character.getId();

            for (final Quests quest : quests) {
                for (final QuestsType questType : quest.getQuestsTypes()) {
                    for (final Quest checkbox : questType.getQuests()) {
                        String key = "daily_quest_" + quest.getId() + "_" + questType.getId() + "_" + checkbox.getId();
                        keyValueRepository.putString(characterId, key, String.valueOf(false));
                    }
                }
            }
        }
    }

    private void showResetDoneDialog() {
        // This runs after the background writes, so the rebuilt pages read the cleared states.
        setupPager(0); // Refresh

        AlertDialog.Builder builder =
            new AlertDialog.Builder(getContext(), StyleResources.AlertDialogTheme);

        builder.i(PermissionStrings.reset_done);
        builder.m(PermissionStrings.ok, null);
        builder.q();
    }

    private void showResetConfirmDialog() {
        // Once the warning has been ignored, the reset starts without any dialog.
        if (PreferencesHelper.isWarningIgnored(getContext(), "daily_quests")) {
            confirmReset();
        } else {
            DontShowAgainBinding dontShowAgainBinding = DontShowAgainBinding.inflate(LayoutInflater.from(getContext()), null, false);
            // This is always false inside this branch, so the checkbox starts unchecked.
            boolean ignoreWarning = PreferencesHelper.isWarningIgnored(getContext(), "daily_quests");
            dontShowAgainBinding.checkbox.setChecked(ignoreWarning);
            dontShowAgainBinding.checkbox.setOnClickListener(v -> onDontShowAgainClicked(dontShowAgainBinding, v));

            AlertDialog.Builder builder =
                new AlertDialog.Builder(getContext(), StyleResources.AlertDialogTheme);

            builder.p(dontShowAgainBinding.getRoot());
            builder.m(PermissionStrings.ok, (dialog, id) -> onResetConfirmed(dialog, id));
            builder.k(PermissionStrings.cancel, null);
            builder.q();
        }
    }

    private void confirmReset() {
        // The key writes and the completion dialog are passed as the two tasks to
        // `runInBackground`.
        runInBackground(() -> resetAllQuestStates(), () -> showResetDoneDialog());
    }

    private void setPagerPosition( int position) {
        binding.viewPager.setCurrentItem(position);
    }

    private void setupPager( int position) {
        // A new adapter is created so the pages are rebuilt from the current `questsTypes` and
        // `questId` rather than reused.
        pagerAdapter = new QuestPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        setPagerPosition(position);
    }
}
