/*
 * Lists each character's trial timers, one JSON value per trial in the key-value repository, and
 * rebuilds the list every 500 ms. The lifecycle methods take the repositories, inflate the layout,
 * start a self-posting refresh on the root view and stop it in onDestroy by clearing
 * refreshEnabled. fillTrialTimers clears the layout, reads nine keys for each character and passes
 * each value, with the character name and a localized trial label, to addTrialRow. addTrialRow
 * parses the value into a Trial and adds a row only when its time is positive.
 */
package com.ixriren.esohelper.ui.main.allTimers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.TimersTrialsBinding;
import com.ixriren.esohelper.binding.ViewTimerLineBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.trials.Trial;

import java.util.List;

public class TrialsTimersFragment extends CharacterRestoreFragment {
    private boolean refreshEnabled = true;
    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;
    private TimersTrialsBinding binding;
    private Runnable refreshTask;

    /**
     * Each run refreshes the list and then posts refreshTask again 500 ms later; a false flag
     * stops both steps.
     */
    private void refreshLoop(View view) {
        if (refreshEnabled) {
            fillTrialTimers();
            view.postDelayed(refreshTask, 500);
        }
    }

    private void fillTrialTimers() {
        List<Character> characters = charactersRepository.getCharacters();

        // Without this call, the rows from every earlier tick would stay and be shown again.
        binding.trialsLayout.removeAllViews();

        for (Character character : characters) {
            int characterId = character.getId();
            String characterName = character.getName();
            // Each key below pairs with exactly one addTrialRow call and one string resource, so
            // adding a trial means adding all three.
            String aetherianArchiveString = keyValueRepository.getString(characterId, "aetherian_archive_trial");
            String helRaCitadelString = keyValueRepository.getString(characterId, "hel_ra_citadel_trial");
            String sanctumOphidiaString = keyValueRepository.getString(characterId, "sanctum_ophidia_trial");
            String mawOfLorkhajString = keyValueRepository.getString(characterId, "maw_of_lorkhaj_trial");
            String hallsOfFabricationString = keyValueRepository.getString(characterId, "halls_of_fabrication_trial");
            String asylumSanctoriumString = keyValueRepository.getString(characterId, "asylum_sanctorium_trial");
            String cloudrestString = keyValueRepository.getString(characterId, "cloudrest_trial");
            String sunspireString = keyValueRepository.getString(characterId, "sunspire_trial");
            String kynesAegisString = keyValueRepository.getString(characterId, "kynes_aegis_trial");
            // The order of these calls sets the order of a character's rows, and each character's
            // rows come after those of the characters before it.
            addTrialRow(aetherianArchiveString, characterName, getString(R.string.aetherian_archive));
            addTrialRow(helRaCitadelString, characterName, getString(R.string.hel_ra_citadel));
            addTrialRow(sanctumOphidiaString, characterName, getString(R.string.sanctum_ophidia));
            addTrialRow(mawOfLorkhajString, characterName, getString(R.string.maw_of_lorkhaj));
            addTrialRow(hallsOfFabricationString, characterName, getString(R.string.halls_of_fabrication));
            addTrialRow(asylumSanctoriumString, characterName, getString(R.string.asylum_sanctorium));
            addTrialRow(cloudrestString, characterName, getString(R.string.cloudrest));
            addTrialRow(sunspireString, characterName, getString(R.string.sunspire));
            addTrialRow(kynesAegisString, characterName, getString(R.string.kynes_aegis));
        }
    }

    /**
     * Adds a trial timer row to the layout based on the provided trial data.
     *
     * @param trialGson          The JSON representation of the trial data.
     * @param characterName      The character's name for the trial row.
     * @param trialName          The trial name to be displayed in the row.
     */
    private void addTrialRow(String trialGson, String characterName, String trialName) {
        // No row is added for a key that has no stored value.
        if (trialGson != null) {
            Gson gson = new Gson();
            Trial trial = gson.fromJson(trialGson, Trial.class);

            // Display trial row only if its time is positive (not expired)
            if (trial.getTime() > 0) {
                ViewTimerLineBinding view = ViewTimerLineBinding.inflate(LayoutInflater.from(getActivity()), null, false);

                // For example, character "Mira" and the label "Cloudrest" give the row text "Mira,
                // Cloudrest".
                String trialNameDescription = characterName + ", " + trialName;
                view.characterTextView.setText(trialNameDescription);
                view.timerTextView.setText(trial.getStringTime());
                binding.trialsLayout.addView(view.getRoot());
            }
        }
    }

    private void startRefreshLoop(View view) {
        // Posting, rather than calling directly, runs the first refresh on the UI thread's queue,
        // after onViewCreated returns.
        refreshTask = () -> refreshLoop(view);
        view.post(refreshTask);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The repositories are fetched here before the loop starts, because fillTrialTimers uses
        // them on its first tick.
        refreshEnabled = true;
        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
        binding = TimersTrialsBinding.inflate(inflater, container, false);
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
