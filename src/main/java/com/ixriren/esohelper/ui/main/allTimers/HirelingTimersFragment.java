/*
 * Shows one row for each running hireling timer across all characters and keeps the rows current
 * by rebuilding the whole list twice a second. onViewCreated starts a loop of runnables posted on
 * the root view. Each tick calls populateList, which clears the container and adds a row for every
 * parsed hireling with a time above zero, then schedules the next tick. onCreateView must have set
 * the repositories and the binding before the first tick, and onDestroy clears the flag that ends
 * the loop.
 */
package com.ixriren.esohelper.ui.main.allTimers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.FragmentHirelingTimersBinding;
import com.ixriren.esohelper.binding.ViewTimerLineBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.hireling.Hireling;

import java.util.List;

public class HirelingTimersFragment extends CharacterRestoreFragment {
    private FragmentHirelingTimersBinding binding;
    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;
    /**
     * The same runnable is kept for the whole loop, so each tick reposts this one object rather
     * than creating a new one.
     */
    private Runnable refreshRunnable;
    /**
     * Checked at the start of every tick; once it is false, the tick neither rebuilds nor reposts,
     * and the loop ends.
     */
    private boolean refreshing = true;

    private void onRefreshTick(View v) {
        // The next tick is scheduled only after the rebuild, so ticks never overlap and the 500 ms
        // delay counts from the end of the current rebuild.
        if (refreshing) {
            populateList();
            v.postDelayed(refreshRunnable, 500L);
        }
    }

    private void populateList() {
        // The characters are re-read on every tick, so characters that are added or removed show
        // up within one refresh.
        List<Character> characters = charactersRepository.getCharacters();

        // removeAllViews removes the children and requests a layout pass and redraw. The
        // addView calls below request one as well.
        binding.hirelingsLayout.removeAllViews();
        for (Character character : characters) {
            int id = character.getId();
            String characterName = character.getName();
            String blacksmithingData = keyValueRepository.getString(id, "blacksmithing_hireling");
            String clothingData = keyValueRepository.getString(id, "clothing_hireling");
            String woodworkingData = keyValueRepository.getString(id, "woodworking_hireling");
            String enchantingData = keyValueRepository.getString(id, "enchanting_hireling");
            String provisioningData = keyValueRepository.getString(id, "provisioning_hireling");
            String remainsSilentData = keyValueRepository.getString(id, "remains_silent_hireling");

            addHirelingRow(blacksmithingData, characterName, getString(R.string.blacksmithing));
            addHirelingRow(clothingData, characterName, getString(R.string.clothing));
            addHirelingRow(woodworkingData, characterName, getString(R.string.woodworking));
            addHirelingRow(enchantingData, characterName, getString(R.string.enchanting));
            addHirelingRow(provisioningData, characterName, getString(R.string.provisioning));
            addHirelingRow(remainsSilentData, characterName, getString(R.string.remains_silent));
        }
    }

    /**
     * A missing key or a time of 0 or less adds no row. The row label is the character name, a
     * comma and a space, then the craft name.
     */
    private void addHirelingRow(String toSavedString, String characterName, String craftName) {
        if (toSavedString != null) {
            Hireling hireling = new Gson().fromJson(toSavedString, Hireling.class);
            if (hireling.getTime() > 0) {
                // The row is inflated with a null parent, so it is not attached yet; addView below
                // attaches it to the list.
                ViewTimerLineBinding row = ViewTimerLineBinding.inflate(LayoutInflater.from(getActivity()), null, false);
                row.characterTextView.setText(String.valueOf(characterName).concat(", ").concat(craftName));
                row.timerTextView.setText(hireling.getStringTime());
                binding.hirelingsLayout.addView(row.getRoot());
            }
        }
    }

    // Rebuilds the list every 500 ms until the fragment is destroyed
    private void startRefreshLoop(View v) {
        refreshRunnable = () -> onRefreshTick(v);
        // post runs the first tick on the main thread with no delay; every later tick is scheduled
        // by onRefreshTick.
        v.post(refreshRunnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is reset whenever a view is created, before onViewCreated starts the loop.
        refreshing = true;
        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
        binding = FragmentHirelingTimersBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loop: a tick that is already posted still runs once, but it sees false and
        // neither rebuilds nor reposts.
        refreshing = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        startRefreshLoop(view);
    }
}
