/*
 * Lists every jewelry trait under research for each character, showing the equipment icon, the
 * character name, a trait label and the remaining time, refreshed every 500 ms. onViewCreated
 * posts a runnable on the root view that calls populateList and reposts itself while the
 * refreshing flag is true. populateList clears the container and rebuilds it from the key-value
 * store. onDestroy clears the flag, so the next tick ends the loop.
 */
package com.ixriren.esohelper.ui.main.allTimers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.binding.FragmentJewelryTimersBinding;
import com.ixriren.esohelper.binding.ViewTimerTraitBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.traitsCrafting.Equipment;
import com.ixriren.esohelper.model.traitsCrafting.Equipments;
import com.ixriren.esohelper.model.traitsCrafting.Trait;

import java.util.List;

public class JewelryTimersFragment extends CharacterRestoreFragment {
    private FragmentJewelryTimersBinding binding;
    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;
    private Runnable refreshRunnable;
    private boolean refreshing = true;

    /**
     * Each tick runs populateList and only then schedules the next one, so rebuilds are at least
     * 500 ms apart and never overlap.
     */
    private void onRefreshTick(View v) {
        if (refreshing) {
            populateList();
            v.postDelayed(refreshRunnable, 500L);
        }
    }

    private void populateList() {
        List<Character> characters = charactersRepository.getCharacters();
        // The jewelry equipment list is rebuilt on every tick, just like the character list.
        Equipment[] equipment = Equipments.jewelryEquipment(getActivity());

        // Clearing first keeps rows from piling up, so each tick shows only the traits found in
        // this pass.
        binding.jewelryTraitsLayout.removeAllViews();
        for (Character character : characters) {
            for (Equipment e : equipment) {
                Trait[] traits = e.getTraits(keyValueRepository, character.getId());
                // Index i is shared by the trait array and getTraitsNames, so the two arrays must
                // line up: trait i is labelled with name i, after the equipment name and ": ".
                for (int i = 0; i < traits.length; i++) {
                    // A time of exactly 0 still counts as researching, which matches the check
                    // that decides whether this tab exists at all.
                    if (traits[i].isResearching() && traits[i].getTime() >= 0) {
                        ViewTimerTraitBinding row = ViewTimerTraitBinding.inflate(LayoutInflater.from(getActivity()), null, false);
                        row.equipmentIconImageView.setImageResource(getResources().getIdentifier(e.getIcon(), "drawable", getActivity().getPackageName()));
                        row.characterTextView.setText(character.getName());
                        row.traitTypeTextView.setText(String.valueOf(e.getName()).concat(": ").concat(e.getTraitsNames()[i]));
                        row.timerTextView.setText(traits[i].getStringTime());
                        binding.jewelryTraitsLayout.addView(row.getRoot());
                    }
                }
            }
        }
    }

    // Rebuilds the list every 500 ms until the fragment is destroyed
    private void startRefreshLoop(View v) {
        refreshRunnable = () -> onRefreshTick(v);
        v.post(refreshRunnable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is reset each time a view is created, before onViewCreated starts the loop.
        refreshing = true;
        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
        binding = FragmentJewelryTimersBinding.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the loop: a tick that is already queued runs once more, sees false and does not
        // repost.
        refreshing = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        startRefreshLoop(view);
    }
}
