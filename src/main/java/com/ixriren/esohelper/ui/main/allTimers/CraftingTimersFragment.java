/*
 * Lists the trait research timers for three crafting categories, blacksmithing, clothing and
 * woodworking, and rebuilds them every 500 ms. The refresh loop is started from onViewCreated and
 * reschedules itself on the root view until onDestroy clears refreshEnabled. Each tick refills the
 * three layouts in turn. For each character, each equipment item and each of its traits, a row is
 * added when that trait is being researched. The row shows the equipment icon, the character, the
 * equipment and trait names, and the remaining time.
 */
package com.ixriren.esohelper.ui.main.allTimers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.binding.TimersTraitsBinding;
import com.ixriren.esohelper.binding.ViewTimerTraitBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.traitsCrafting.Equipment;
import com.ixriren.esohelper.model.traitsCrafting.Equipments;
import com.ixriren.esohelper.model.traitsCrafting.Trait;

import java.util.List;

public class CraftingTimersFragment extends CharacterRestoreFragment {
    private boolean refreshEnabled = true;
    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;
    private TimersTraitsBinding binding;
    private Runnable refreshTask;

    private void refreshLoop(View view) {
        if (refreshEnabled) {
            updateAllEquipment();
            view.postDelayed(refreshTask, 500);
        }
    }

    /**
     * Each call below reads the character list again, so one tick reads it three times. Each call
     * also builds that category's equipment array again from the activity.
     */
    private void updateAllEquipment() {
        fillEquipmentTimers(binding.blacksmithingLayout, Equipments.blacksmithingEquipment(getActivity()));
        fillEquipmentTimers(binding.clothingLayout, Equipments.clothingEquipment(getActivity()));
        fillEquipmentTimers(binding.woodworkingLayout, Equipments.woodworkingEquipment(getActivity()));
    }

    private void fillEquipmentTimers(LinearLayout layout, Equipment[] equipmentArray) {
        List<Character> characters = charactersRepository.getCharacters();

        // Clears only this category's layout, so the three categories refresh independently.
        layout.removeAllViews();
        // Add researching timers to layout
        for (Character character : characters) {
            for (Equipment equipment : equipmentArray) {
                Trait[] traits = equipment.getTraits(keyValueRepository, character.getId());
                // The index i also picks the name from getTraitsNames(), so that array must line
                // up with getTraits() by position.
                for (int i = 0; i < traits.length; i++) {
                    Trait trait = traits[i];
                    // Unlike the other timer screens, a time of exactly zero still shows a row
                    // here, as long as the trait is marked as researching.
                    if (trait.isResearching() && trait.getTime() >= 0) {
                        ViewTimerTraitBinding view = ViewTimerTraitBinding.inflate(LayoutInflater.from(getActivity()), null, false);

                        // Looks up the drawable by the name that equipment.getIcon() returns, in
                        // the app's package at run time; Android returns 0 when no drawable has
                        // that name.
                        int equipmentResourceId = getResources().getIdentifier(equipment.getIcon(),"drawable", getActivity().getPackageName());
                        view.equipmentIconImageView.setImageResource(equipmentResourceId);
                        view.characterTextView.setText(character.getName());
                        // For example, equipment "Axe" with trait name "Sharpened" gives the label
                        // "Axe: Sharpened".
                        view.traitTypeTextView.setText(equipment.getName() + ": " + equipment.getTraitsNames()[i]);
                        view.timerTextView.setText(trait.getStringTime());
                        layout.addView(view.getRoot());
                    }
                }
            }
        }
    }

    private void startRefreshLoop(View view) {
        refreshTask = () -> refreshLoop(view);
        view.post(refreshTask);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshEnabled = true;
        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
        binding = TimersTraitsBinding.inflate(inflater, container, false);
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
