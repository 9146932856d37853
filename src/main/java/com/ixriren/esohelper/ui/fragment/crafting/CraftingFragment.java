/*
 * Looks up the crafting materials needed for one piece of equipment at a level the user types in.
 * Picking an equipment type loads an `Equipment` array and rebuilds the equipment spinner from it.
 * Picking an item stores it in `selectedEquipment` and refreshes the material amount, icon and
 * name for the active level mode. The level-type spinner switches between a 1–50 level input and a
 * 1–160 champion input, and attaches a watcher to the visible input that recomputes the materials
 * on every edit. Both update methods read `selectedEquipment` for any in-range level, so they
 * expect an item to have been picked first.
 */
package com.ixriren.esohelper.ui.fragment.crafting;

import res.DrawableResources;

import databinding.CraftingBinding;

import text.SimpleTextWatcher;

import base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixriren.esohelper.model.traitsCrafting.Equipment;
import com.ixriren.esohelper.model.traitsCrafting.Equipments;

import spinner.StringSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CraftingFragment extends BaseFragment {
    /**
     * Valid only between `onCreateView` and `onDestroyView`; it is set to null when the view is
     * torn down.
     */
    private CraftingBinding binding;
    /**
     * Written by the equipment spinner and read by both update methods to find amounts, icons,
     * names and the type id.
     */
    private Equipment selectedEquipment;
    /**
     * Replaced on each equipment-type change; its indices match the equipment spinner positions
     * one to one.
     */
    private Equipment[] equipments;
    /**
     * Kept so the same watcher can be removed before a new one is added, which leaves at most one
     * level watcher on the input when level mode is picked again.
     */
    private SimpleTextWatcher levelWatcher;
    /**
     * Same role as `levelWatcher`, but for the champion input.
     */
    private SimpleTextWatcher championLevelWatcher;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the generated binding and returns its root view.
        binding = CraftingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment holds no destroyed views.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar's navigation button goes up one destination.
        binding.toolbar.setNavigationOnClickListener(v -> navigateBack(v));

        // Set the cursor to
        // the end of the text.
        binding.levelInput.setSelection(binding.levelInput.getText().length());
        binding.championLevelInput.setSelection(binding.championLevelInput.getText().length());

        // The string-array resource supplies the type labels, whose positions 0–6 are matched by
        // the switch below.
        binding.equipmentTypeSpinner.setAdapter(new StringSpinnerAdapter(getResources().getStringArray(DrawableResources.equipment_types)));
        binding.equipmentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> adapter, View view, int position, long id) {
                // The spinner position picks the factory, for example position 4 loads shields. A
                // position above 6 leaves `equipments` unchanged, so the old list is repopulated.
                switch (position) {
                    case 0:
                        equipments = Equipments.heavyArmorEquipment(getContext());
                        break;
                    case 1:
                        equipments = Equipments.metallicWeaponEquipment(getContext());
                        break;
                    case 2:
                        equipments = Equipments.mediumArmorEquipment(getContext());
                        break;
                    case 3:
                        equipments = Equipments.lightArmorEquipment(getContext());
                        break;
                    case 4:
                        equipments = Equipments.shieldEquipment(getContext());
                        break;
                    case 5:
                        equipments = Equipments.woodenWeaponEquipment(getContext());
                        break;
                    case 6:
                        equipments = Equipments.jewelryEquipment(getContext());
                        break;
                }
                // Rebuilds the second spinner from the freshly loaded array.
                populateEquipmentSpinner();
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent) {}
        });

        // Position 0 means normal levels 1–50, and position 1 means champion levels 1–160. The
        // listener below and `populateEquipmentSpinner` both rely on this order.
        binding.levelTypeSpinner.setAdapter(new StringSpinnerAdapter(new String[]{"1 - 50", "1 - 160 CP"}));
        binding.levelTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Hide Champion Level (CP) EditText
                    binding.championLevelInput.setVisibility(View.GONE);
                    binding.championLevelLabel.setVisibility(View.GONE);
                    // Zeroes the hidden champion value so it no longer carries an earlier entry.
                    binding.championLevelInput.setText("0");

                    // Display Level (L) EditText
                    binding.levelInput.setVisibility(View.VISIBLE);

                    // Update Level materials
                    binding.levelInput.removeTextChangedListener(levelWatcher);
                    // Each edit reads the whole input text and recomputes the materials between
                    // `disable()` and `enable()`.
                    binding.levelInput.addTextChangedListener(levelWatcher = new SimpleTextWatcher() {
                        @Override
                        public void onTextUpdated( String s, String arg1, String arg2, String arg3) {
                            String levelText = binding.levelInput.getText().toString();

                            disable();
                            updateLevelMaterials(levelText);
                            enable();

                            // The update may rewrite the input (an out-of-range value clears it),
                            // so the caret is moved back to the end.
                            binding.levelInput.setSelection(binding.levelInput.getText().length());
                        }
                    });
                } else if (position == 1) {
                    // Hide Level (L) EditText
                    binding.levelInput.setVisibility(View.GONE);
                    // Zeroes the hidden level value, mirroring the champion branch above.
                    binding.levelInput.setText("0");

                    // Display Champion Level (CP) EditText
                    binding.championLevelInput.setVisibility(View.VISIBLE);
                    binding.championLevelLabel.setVisibility(View.VISIBLE);

                    // Update Champion Level (CP) materials
                    binding.championLevelInput.removeTextChangedListener(championLevelWatcher);
                    // Mirrors the level watcher, but routes the text to
                    // `updateChampionLevelMaterials`.
                    binding.championLevelInput.addTextChangedListener(championLevelWatcher = new SimpleTextWatcher() {
                        @Override
                        public void onTextUpdated( String s, String arg1, String arg2, String arg3) {
                            String levelText = binding.championLevelInput.getText().toString();

                            disable();
                            updateChampionLevelMaterials(levelText);
                            enable();

                            binding.championLevelInput.setSelection(binding.championLevelInput.getText().length());
                        }
                    });
                }
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent) {}
        });
    }

    private void navigateBack( View view) {
        navController.navigateUp();
    }

    /**
     * Image resource 0 leaves the `ImageView` without a drawable, so the material icon disappears.
     */
    private void clearMaterialInfo() {
        binding.materialAmountText.setText("");
        binding.materialIcon.setImageResource(0);
        binding.materialNameText.setText("");
    }

    /**
     * Empty text or exactly "0" just clears the display. Any other text must be digits only,
     * because `Integer.parseInt` throws `NumberFormatException` otherwise.
     */
    private void updateChampionLevelMaterials( String levelStr) {
        if (levelStr.isEmpty() || levelStr.equals("0")) {
            clearMaterialInfo();
            return;
        }
        int level = Integer.parseInt(levelStr);

        // Only champion levels 1–160 are looked up. Anything else, including values above 160,
        // clears both the input and the material info.
        if (level > 0 && level <= 160) {
            int[] materialsAmount = selectedEquipment.getChampionLevelsMaterialsValues();
            String[] materialsIcons = selectedEquipment.getMaterialsIcons();
            String[] materialNames = selectedEquipment.getMaterialsNames();
            int materialImageResId = 0;
            String materialName = "";

            // The amount array is indexed by level − 1, so it needs at least 160 entries: CP 1
            // reads index 0 and CP 160 reads index 159.
            binding.materialAmountText.setText(String.valueOf(materialsAmount[level - 1]));

            // A type id of "ring" or "necklace" picks the jewelry bands, which use material slots
            // 1–4. Every other type uses slots 4–9.
            String equipmentType = selectedEquipment.getTypeId();
            if (equipmentType.equals("ring") || equipmentType.equals("necklace")) {
                // RINGS and NECKLACES
                if (level >= 1 && level <= 9) {
                    // `getIdentifier` resolves a drawable by its name in this package and returns
                    // 0 when no such drawable exists, which shows no image.
                    materialImageResId = getResources().getIdentifier(materialsIcons[1], "drawable", getContext().getPackageName());
                    materialName = materialNames[1];
                }
                if (level >= 10 && level <= 79) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[2], "drawable", getContext().getPackageName());
                    materialName = materialNames[2];
                }
                if (level >= 80 && level <= 149) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[3], "drawable", getContext().getPackageName());
                    materialName = materialNames[3];
                }
                if (level >= 150 && level <= 160) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[4], "drawable", getContext().getPackageName());
                    materialName = materialNames[4];
                }
            } else {
                // WEAPONS and ARMOR
                if (level >= 1 && level <= 9) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[4], "drawable", getContext().getPackageName());
                    materialName = materialNames[4];
                }
                if (level >= 10 && level <= 39) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[5], "drawable", getContext().getPackageName());
                    materialName = materialNames[5];
                }
                if (level >= 40 && level <= 69) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[6], "drawable", getContext().getPackageName());
                    materialName = materialNames[6];
                }
                if (level >= 70 && level <= 89) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[7], "drawable", getContext().getPackageName());
                    materialName = materialNames[7];
                }
                if (level >= 90 && level <= 149) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[8], "drawable", getContext().getPackageName());
                    materialName = materialNames[8];
                }
                if (level >= 150 && level <= 160) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[9], "drawable", getContext().getPackageName());
                    materialName = materialNames[9];
                }
            }

            binding.materialIcon.setImageResource(materialImageResId);
            binding.materialNameText.setText(materialName);
        } else {
            // Out-of-range input is wiped from the field rather than clamped.
            binding.championLevelInput.setText("");
            clearMaterialInfo();
        }
    }

    /**
     * Same flow as the champion variant, but limited to levels 1–50 and using the normal-level
     * amount array.
     */
    private void updateLevelMaterials( String levelStr) {
        if (levelStr.isEmpty() || levelStr.equals("0")) {
            clearMaterialInfo();
            return;
        }
        int level = Integer.parseInt(levelStr);

        if (level > 0 && level <= 50) {
            int[] materialsAmount = selectedEquipment.getLevelsMaterialsValues();
            String[] materialsIcons = selectedEquipment.getMaterialsIcons();
            String[] materialNames = selectedEquipment.getMaterialsNames();
            int materialImageResId = 0;
            String materialName = "";

            // The amount array needs at least 50 entries; level 50 reads index 49.
            binding.materialAmountText.setText(String.valueOf(materialsAmount[level - 1]));

            String equipmentType = selectedEquipment.getTypeId();
            if (equipmentType.equals("ring") || equipmentType.equals("necklace")) {
                // RINGS and NECKLACES
                if (level >= 1 && level <= 25) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[0], "drawable", getContext().getPackageName());
                    materialName = materialNames[0];
                }
                if (level >= 26 && level <= 50) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[1], "drawable", getContext().getPackageName());
                    materialName = materialNames[1];
                }
            } else {
                // WEAPONS and ARMOR
                if (level >= 1 && level <= 15) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[0], "drawable", getContext().getPackageName());
                    materialName = materialNames[0];
                }
                if (level >= 16 && level <= 25) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[1], "drawable", getContext().getPackageName());
                    materialName = materialNames[1];
                }
                if (level >= 26 && level <= 35) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[2], "drawable", getContext().getPackageName());
                    materialName = materialNames[2];
                }
                if (level >= 36 && level <= 45) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[3], "drawable", getContext().getPackageName());
                    materialName = materialNames[3];
                }
                if (level >= 46 && level <= 50) {
                    materialImageResId = getResources().getIdentifier(materialsIcons[4], "drawable", getContext().getPackageName());
                    materialName = materialNames[4];
                }
            }

            binding.materialIcon.setImageResource(materialImageResId);
            binding.materialNameText.setText(materialName);
        } else {
            // The field is cleared rather than clamped, as in the champion variant.
            binding.levelInput.setText("");
            clearMaterialInfo();
        }
    }

    private void populateEquipmentSpinner() {
        // Names are added in array order, so a spinner position maps directly to an `equipments`
        // index.
        List<String> equipmentsNames = new ArrayList<>();
        for (Equipment equipment : equipments) {
            equipmentsNames.add(equipment.getName());
        }

        binding.equipmentSpinner.setAdapter(new StringSpinnerAdapter(equipmentsNames.toArray(new String[]{})));
        binding.equipmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> parent, View view, int position, long id) {
                // Stores the picked item for the material lookups triggered by later text edits.
                selectedEquipment = equipments[position];

                // Equipment picture
                int imageResourceId = getResources().getIdentifier(selectedEquipment.getIcon(), "drawable", getContext().getPackageName());
                binding.equipmentImage.setImageResource(imageResourceId);

                // Refresh materials for the current level type
                int levelType = binding.levelTypeSpinner.getSelectedItemPosition();
                if (levelType == 0) {
                    String levelText = binding.levelInput.getText().toString();
                    updateLevelMaterials(levelText);
                } else if (levelType == 1) {
                    String championLevelText = binding.championLevelInput.getText().toString();
                    updateChampionLevelMaterials(championLevelText);
                }
            }

            @Override
            public void onNothingSelected( AdapterView<?> parent) {}
        });
    }
}
