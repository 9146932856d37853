/*
 * Lists three per-character timers, stored under the keys random_dungeon, random_battleground and
 * siege_of_cyrodiil_merit, and rebuilds the list every 500 ms. onCreateView takes the repositories
 * and inflates the layout. onViewCreated starts a self-rescheduling Runnable that runs until
 * onDestroy clears refreshEnabled. On each tick fillDungeonTimers clears the layout and, for each
 * character, passes each stored JSON value to addDungeonRow. addDungeonRow parses the value into a
 * TwentyHTimer and adds a row only when its time is positive.
 */
package com.ixriren.esohelper.ui.main.allTimers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.DungeonTimersBinding;
import com.ixriren.esohelper.binding.ViewTimerLineBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.randomDungeonsBattlegroundsOther20hTimers.TwentyHTimer;

import java.util.List;

public class DungeonTimersFragment extends CharacterRestoreFragment {
    private boolean refreshEnabled = true;
    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;
    private DungeonTimersBinding binding;
    private Runnable refreshTask;

    /**
     * Runs on the UI thread, because the Runnable is posted to the view; the next run is scheduled
     * only while refreshEnabled is still true.
     */
    private void refreshLoop(View view) {
        if (refreshEnabled) {
            fillDungeonTimers();
            view.postDelayed(refreshTask, 500);
        }
    }

    /**
     * Adds a dungeon timer row to the layout based on the provided timer data.
     *
     * @param timerGson          The JSON representation of the timer data.
     * @param characterName      The character's name for the dungeon row.
     * @param dungeonName        The dungeon name to be displayed in the row.
     */
    private void addDungeonRow(String timerGson, String characterName, String dungeonName) {
        // A null value means nothing is stored under that key for the character, so no row is
        // added.
        if (timerGson != null) {
            Gson gson = new Gson();
            TwentyHTimer twentyHTimer = gson.fromJson(timerGson, TwentyHTimer.class);

            // Display dungeon row only if its time is positive (not expired)
            if (twentyHTimer.getTime() > 0) {
                ViewTimerLineBinding view = ViewTimerLineBinding.inflate(LayoutInflater.from(getActivity()), null, false);
                // For example, character "Mira" with the random dungeon label gives "Mira, "
                // followed by that localized label.
                String dungeonNameDescription = characterName + ", " + dungeonName;
                view.characterTextView.setText(dungeonNameDescription);
                view.timerTextView.setText(twentyHTimer.getStringTime());

                binding.timersLayout.addView(view.getRoot());
            }
        }
    }

    private void fillDungeonTimers() {
        List<Character> characters = charactersRepository.getCharacters();

        // Emptied before the rows are added again, because every tick rebuilds the full list.
        binding.timersLayout.removeAllViews();

        for (Character character : characters) {
            int characterId = character.getId();
            String characterName = character.getName();

            // The three keys are read for every character on every tick, even when nothing is
            // stored under them.
            String randomDungeonString = keyValueRepository.getString(characterId, "random_dungeon");
            String randomBattleground = keyValueRepository.getString(characterId, "random_battleground");
            String siegeOfCyrodiilMerit = keyValueRepository.getString(characterId, "siege_of_cyrodiil_merit");

            // Rows are added in the order dungeon, battleground, siege merit for each character.
            // Labels come from string resources, so they follow the device language.
            addDungeonRow(randomDungeonString, characterName, getString(R.string.random_dungeon));
            addDungeonRow(randomBattleground, characterName, getString(R.string.random_battleground));
            addDungeonRow(siegeOfCyrodiilMerit, characterName, getString(R.string.siege_of_cyrodiil_merit));
        }
    }

    private void startRefreshLoop(View view) {
        // The Runnable is stored before the first post so that refreshLoop can post the same
        // object again.
        refreshTask = () -> refreshLoop(view);
        view.post(refreshTask);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set again to true so that a view created after an earlier one starts the loop afresh.
        refreshEnabled = true;
        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
        binding = DungeonTimersBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshEnabled = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        startRefreshLoop(view);
    }
}
