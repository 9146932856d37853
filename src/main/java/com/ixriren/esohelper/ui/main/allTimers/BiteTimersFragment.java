/*
 * Shows a list of each stored character's remaining bite timer and rebuilds that list every 500
 * ms. onCreateView takes both repositories from the App singleton and inflates the layout.
 * onViewCreated posts the first refresh, and each refresh posts itself again on the same view
 * until onDestroy clears refreshEnabled. Each pass empties the layout, reads each character's JSON
 * under the key "bite", parses it with Gson and adds a row only when the parsed time is positive.
 */
package com.ixriren.esohelper.ui.main.allTimers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.binding.FragmentTimersVampireWerewolfBiteBinding;
import com.ixriren.esohelper.binding.ViewTimerLineBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.vampireWerewolfBite.Bite;

import java.util.List;

public class BiteTimersFragment extends CharacterRestoreFragment {
    /**
     * Read by refreshLoop before every tick; once onDestroy sets it to false, the next tick
     * neither refreshes nor reschedules, which ends the loop.
     */
    private boolean refreshEnabled = true;
    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;
    private FragmentTimersVampireWerewolfBiteBinding binding;
    /**
     * Kept as a field so refreshLoop can post this same Runnable again.
     */
    private Runnable refreshTask;

    private void refreshLoop(View view) {
        if (refreshEnabled) {
            fillBiteTimers();
            view.postDelayed(refreshTask, 500);
        }
    }

    private void fillBiteTimers() {
        List<Character> characters = charactersRepository.getCharacters();

        // Clearing first is what keeps rows from piling up, since every 500 ms tick rebuilds the
        // whole list.
        binding.vampireWerewolfBiteLayout.removeAllViews();

        for (Character character : characters) {
            int characterId = character.getId();
            String biteGson = keyValueRepository.getString(characterId, "bite");

            // A character with no stored "bite" value gets no row.
            if (biteGson != null) {
                Gson gson = new Gson();
                Bite bite = gson.fromJson(biteGson, Bite.class);

                // Display bite row only if its time is positive (not expired)
                if (bite.getTime() > 0) {
                    // Inflated without a parent; the addView below attaches it.
                    ViewTimerLineBinding view = ViewTimerLineBinding.inflate(LayoutInflater.from(getActivity()), null, false);

                    view.characterTextView.setText(String.valueOf(character.getName()));
                    view.timerTextView.setText(bite.getStringTime());
                    binding.vampireWerewolfBiteLayout.addView(view.getRoot());
                }
            }
        }
    }

    private void startRefreshLoop(View view) {
        // The lambda captures the fragment's root view, and every later tick is posted to that
        // view.
        refreshTask = () -> refreshLoop(view);
        view.post(refreshTask);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set again here so a newly created view starts a working loop.
        refreshEnabled = true;
        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
        binding = FragmentTimersVampireWerewolfBiteBinding.inflate(inflater, container, false);
        return binding.getRoot();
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
