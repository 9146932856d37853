/*
 * Shows each character's running mount-training timer as a row and refreshes the list every 500
 * ms. onViewCreated posts a self-rescheduling runnable on the root view. Each tick clears the
 * container, reads each character's "mount" key, parses it with Gson and adds a row when the time
 * is above zero, then reposts while the refreshing flag is true. onCreateView sets the
 * repositories and the binding that the first tick needs, and onDestroy clears the flag to stop
 * the loop.
 */
package com.ixriren.esohelper.ui.main.allTimers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.binding.FragmentMountTimersBinding;
import com.ixriren.esohelper.binding.ViewTimerLineBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.ridingSkill.Mount;

import java.util.List;

public class MountTimersFragment extends CharacterRestoreFragment {
    private FragmentMountTimersBinding binding;
    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;
    private Runnable refreshRunnable;
    /**
     * Checked on every tick; once onDestroy sets it to false, the loop stops rebuilding and stops
     * reposting.
     */
    private boolean refreshing = true;

    private void onRefreshTick(View v) {
        if (refreshing) {
            populateList();
            v.postDelayed(refreshRunnable, 500L);
        }
    }

    private void populateList() {
        List<Character> characters = charactersRepository.getCharacters();

        // The container is emptied on every tick so that rows from the previous pass are not
        // duplicated.
        binding.ridingSkillLayout.removeAllViews();
        for (Character character : characters) {
            // There is one mount key per character; a missing key or a time of 0 or less adds no
            // row, so the list ends up empty when no timer is running.
            String toSavedString = keyValueRepository.getString(character.getId(), "mount");
            if (toSavedString != null) {
                Mount mount = new Gson().fromJson(toSavedString, Mount.class);
                if (mount.getTime() > 0) {
                    ViewTimerLineBinding row = ViewTimerLineBinding.inflate(LayoutInflater.from(getActivity()), null, false);
                    // String.valueOf turns a null name into the text "null" instead of throwing.
                    row.characterTextView.setText(String.valueOf(character.getName()));
                    row.timerTextView.setText(mount.getStringTime());
                    binding.ridingSkillLayout.addView(row.getRoot());
                }
            }
        }
    }

    // Rebuilds the list every 500 ms until the fragment is destroyed
    private void startRefreshLoop(View v) {
        refreshRunnable = () -> onRefreshTick(v);
        // The first tick runs on the main thread as soon as the posted runnable is handled;
        // onRefreshTick schedules each tick after that.
        v.post(refreshRunnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is reset on each view creation, before the loop is started in onViewCreated.
        refreshing = true;
        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
        binding = FragmentMountTimersBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the loop: the pending tick still runs, but it finds the flag false and does
        // nothing.
        refreshing = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        startRefreshLoop(view);
    }
}
