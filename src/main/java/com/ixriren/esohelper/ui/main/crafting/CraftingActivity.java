/*
 * Lets the user pick an equipment group, a piece of equipment and a level, then shows the crafting
 * material and amount for them. Choosing a group loads its Equipment array and rebuilds the
 * equipment spinner. Choosing a piece stores it as selectedEquipment and recomputes the preview
 * from whichever level field is active. The level mode spinner toggles between a 1 to 50 field and
 * a 1 to 160 champion field, hides the other field and attaches a text watcher that recomputes on
 * each edit. Both updaters share clearMaterialPreview for empty or out-of-range input.
 */
package com.ixriren.esohelper.ui.main.crafting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ActivityCraftingBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.core.widget.EditSuppressingWatcher;
import com.ixriren.esohelper.model.traitsCrafting.Equipment;
import com.ixriren.esohelper.model.traitsCrafting.Equipments;
import com.ixriren.esohelper.ui.main.crafting.adapter.StringListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CraftingActivity extends AdsActivity {

    private ActivityCraftingBinding binding;
    /**
     * Set by the equipment spinner from the element of equipments at the same index; both level
     * updaters read its value and material arrays.
     */
    private Equipment selectedEquipment;
    private Equipment[] equipments;
    /**
     * Kept so the previous watcher can be removed before a new one is added when a mode is chosen
     * again; without that, repeated selections would stack watchers on one field.
     */
    private EditSuppressingWatcher levelWatcher;
    private EditSuppressingWatcher championLevelWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated so the views are created with this theme.
        setTheme(R.style.AppTheme);

        binding = ActivityCraftingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Places each cursor after any preset text so typing appends to it.
        binding.equipmentLevelEditText.setSelection(binding.equipmentLevelEditText.getText().length());
        binding.equipmentChampionLevelEditText.setSelection(binding.equipmentChampionLevelEditText.getText().length());

        binding.equipmentGroupsSpinner.setAdapter(new StringListAdapter(getResources()
                .getStringArray(R.array.equipment_groups)));

        binding.equipmentGroupsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The case numbers must match the order of the equipment_groups array this spinner
                // shows; a position outside 0 to 6 leaves equipments as it was.
                switch (position) {
                    case 0: { equipments = Equipments.heavyArmorEquipment(CraftingActivity.this); break;}
                    case 1: { equipments = Equipments.metallicWeaponEquipment(CraftingActivity.this); break;}
                    case 2: { equipments = Equipments.mediumArmorEquipment(CraftingActivity.this); break;}
                    case 3: { equipments = Equipments.lightArmorEquipment(CraftingActivity.this); break;}
                    case 4: { equipments = Equipments.shieldEquipment(CraftingActivity.this); break;}
                    case 5: { equipments = Equipments.woodenWeaponEquipment(CraftingActivity.this); break;}
                    case 6: { equipments = Equipments.jewelryEquipment(CraftingActivity.this); break;}
                }

                // Rebuilding the names keeps the equipment spinner in step with the array just
                // loaded.
                populateEquipmentNames();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        binding.equipmentLevelsSpinner.setAdapter(new StringListAdapter(new String[]{"1 - 50", "1 - 160 CP"}));

        binding.equipmentLevelsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the 1 to 50 mode and position 1 the champion mode, matching the
                // two labels set above.
                if (position == 0) {
                    binding.equipmentChampionLevelEditText.setVisibility(View.GONE);
                    binding.championPointsIconImageView.setVisibility(View.GONE);
                    // The hidden field is reset to "0", a value both updaters treat as empty
                    // rather than as a level.
                    binding.equipmentChampionLevelEditText.setText("0");
                    binding.equipmentLevelEditText.setVisibility(View.VISIBLE);

                    if (levelWatcher != null) binding.equipmentLevelEditText.removeTextChangedListener(levelWatcher);
                    levelWatcher = new EditSuppressingWatcher() {
                        @Override
                        public void onTextEdited(String before, String cursorBefore, String cursorAfter, String after) {
                            String lvlString = binding.equipmentLevelEditText.getText().toString();

                            // The updater can call setText on this same field, clearing it for an
                            // out-of-range level, and that fires text-change events again while
                            // this callback runs. For that reason the update is bracketed by the
                            // watcher's suspend and resume.
                            suspend();
                                updateLevelMaterials(lvlString);
                            resume();

                            // Moves the cursor back to the end, since clearing or rewriting the
                            // text can leave it elsewhere.
                            binding.equipmentLevelEditText.setSelection(binding.equipmentLevelEditText.getText().length());
                        }
                    };
                    binding.equipmentLevelEditText.addTextChangedListener(levelWatcher);
                } else if (position == 1) {
                    binding.equipmentLevelEditText.setVisibility(View.GONE);
                    // Same reset as in the other mode, applied here to the plain level field.
                    binding.equipmentLevelEditText.setText("0");
                    binding.equipmentChampionLevelEditText.setVisibility(View.VISIBLE);
                    binding.championPointsIconImageView.setVisibility(View.VISIBLE);

                    if (championLevelWatcher != null) binding.equipmentChampionLevelEditText.removeTextChangedListener(championLevelWatcher);
                    championLevelWatcher = new EditSuppressingWatcher() {
                        @Override
                        public void onTextEdited(String before, String cursorBefore, String cursorAfter, String after) {
                            String lvlString = binding.equipmentChampionLevelEditText.getText().toString();

                            suspend();
                                updateChampionLevelMaterials(lvlString);
                            resume();

                            binding.equipmentChampionLevelEditText.setSelection(binding.equipmentChampionLevelEditText.getText().length());
                        }
                    };
                    binding.equipmentChampionLevelEditText.addTextChangedListener(championLevelWatcher);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    private void populateEquipmentNames() {
        List<String> equipmentNamesList = new ArrayList<>();
        // Names are added in array order, so a spinner position indexes the same element of
        // equipments.
        for(Equipment obj : equipments)
            equipmentNamesList.add(obj.getName());

        binding.equipmentSpinner.setAdapter(new StringListAdapter(equipmentNamesList.toArray(new String[0])));

        binding.equipmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedEquipment = equipments[position];

                // The equipment icon is stored as a drawable name and resolved by getIdentifier,
                // giving 0 when no such drawable exists.
                binding.equipmentIconImageView.setImageResource(getResources().getIdentifier(
                        selectedEquipment.getIcon(), "drawable", getPackageName()));

                // The preview is recomputed from whichever field the current level mode uses, so
                // switching equipment updates it without retyping the level.
                int selectedLevelTuple = binding.equipmentLevelsSpinner.getSelectedItemPosition();
                if(selectedLevelTuple == 0) {
                    String lvlString = binding.equipmentLevelEditText.getText().toString();
                    updateLevelMaterials(lvlString);
                } else if(selectedLevelTuple == 1) {
                    String lvlString = binding.equipmentChampionLevelEditText.getText().toString();
                    updateChampionLevelMaterials(lvlString);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Fills the amount, icon and name for a level of 1 to 50. The amount is lvlVal[lvl - 1], and
     * the material index comes from fixed level bands. For example, a non-jewelry item at level 30
     * shows lvlVal[29], and the 26 to 35 band picks icons[2] and names[2].
     */
    private void updateLevelMaterials(String lvlString) {
        String materialName = "";
        int materialIcon = 0;

        // "" and "0" are rejected before parsing, so an emptied field or the reset value only
        // clears the preview.
        if(!lvlString.equals("") && !lvlString.equals("0")) {
            final int lvl = Integer.parseInt(lvlString);

            if(lvl > 0 && lvl <= 50) {
                int[] lvlVal = selectedEquipment.getLevelsMaterialsValues();
                String[] icons = selectedEquipment.getMaterialsIcons();
                String[] names = selectedEquipment.getMaterialsNames();

                // Indexed by level minus one, so the array needs at least 50 entries.
                binding.materialValueTextView.setText(String.valueOf(lvlVal[lvl - 1]));

                // Rings and necklaces use two bands, 1 to 25 and 26 to 50, while other equipment
                // uses five. The bands do not overlap and together cover 1 to 50, so exactly one
                // branch sets the icon and name.
                if (selectedEquipment.getTypeId().equals("ring") || selectedEquipment.getTypeId().equals("necklace")) {
                    if(lvl >= 1 && lvl <= 25) {
                        materialIcon = getResources().getIdentifier(icons[0], "drawable", getPackageName());
                        materialName = names[0];
                    }

                    if(lvl >= 26 && lvl <= 50) {
                        materialIcon = getResources().getIdentifier(icons[1], "drawable", getPackageName());
                        materialName = names[1];
                    }
                } else {
                    if(lvl >= 1 && lvl <= 15) {
                        materialIcon = getResources().getIdentifier(icons[0], "drawable", getPackageName());
                        materialName = names[0];
                    }

                    if(lvl >= 16 && lvl <= 25) {
                        materialIcon = getResources().getIdentifier(icons[1], "drawable", getPackageName());
                        materialName = names[1];
                    }

                    if(lvl >= 26 && lvl <= 35) {
                        materialIcon = getResources().getIdentifier(icons[2], "drawable", getPackageName());
                        materialName = names[2];
                    }

                    if(lvl >= 36 && lvl <= 45) {
                        materialIcon = getResources().getIdentifier(icons[3], "drawable", getPackageName());
                        materialName = names[3];
                    }

                    if(lvl >= 46 && lvl <= 50) {
                        materialIcon = getResources().getIdentifier(icons[4], "drawable", getPackageName());
                        materialName = names[4];
                    }
                }

                binding.materialIconImageView.setImageResource(materialIcon);
                binding.materialNameTextView.setText(materialName);

            } else {
                // A parsed level outside 1 to 50, such as 51, empties the field as well as the
                // preview.
                binding.equipmentLevelEditText.setText("");
                clearMaterialPreview();
            }
        } else {
            clearMaterialPreview();
        }
    }

    /**
     * Champion version for levels 1 to 160. The amount comes from the champion values array at lvl
     * - 1, and the bands select material indexes further along the same icon and name arrays used
     * by the 1 to 50 mode.
     */
    private void updateChampionLevelMaterials(String lvlString) {
        String materialName = "";
        int materialIcon = 0;

        if(!lvlString.equals("") && !lvlString.equals("0")) {
            final int lvl = Integer.parseInt(lvlString);

            if(lvl > 0 && lvl <= 160) {
                int[] lvlVal = selectedEquipment.getChampionLevelsMaterialsValues();
                String[] icons = selectedEquipment.getMaterialsIcons();
                String[] names = selectedEquipment.getMaterialsNames();

                // Needs at least 160 entries, one per champion level.
                binding.materialValueTextView.setText(String.valueOf(lvlVal[lvl - 1]));

                // Jewelry starts at index 1 for levels 1 to 9, the same material as normal levels
                // 26 to 50, and ends at index 4 for 150 to 160. Other equipment starts at index 4,
                // the material of levels 46 to 50, and runs to index 9, so its arrays need ten
                // entries. For example, champion level 75 on armor falls in the 70 to 89 band and
                // picks icons[7].
                if (selectedEquipment.getTypeId().equals("ring") || selectedEquipment.getTypeId().equals("necklace")) {
                    if(lvl >= 1 && lvl <= 9) {
                        materialIcon = getResources().getIdentifier(icons[1], "drawable", getPackageName());
                        materialName = names[1];
                    }

                    if(lvl >= 10 && lvl <= 79) {
                        materialIcon = getResources().getIdentifier(icons[2], "drawable", getPackageName());
                        materialName = names[2];
                    }

                    if(lvl >= 80 && lvl <= 149) {
                        materialIcon = getResources().getIdentifier(icons[3], "drawable", getPackageName());
                        materialName = names[3];
                    }

                    if(lvl >= 150 && lvl <= 160) {
                        materialIcon = getResources().getIdentifier(icons[4], "drawable", getPackageName());
                        materialName = names[4];
                    }
                } else {
                    if(lvl >= 1 && lvl <= 9) {
                        materialIcon = getResources().getIdentifier(icons[4], "drawable", getPackageName());
                        materialName = names[4];
                    }

                    if(lvl >= 10 && lvl <= 39) {
                        materialIcon = getResources().getIdentifier(icons[5], "drawable", getPackageName());
                        materialName = names[5];
                    }

                    if(lvl >= 40 && lvl <= 69) {
                        materialIcon = getResources().getIdentifier(icons[6], "drawable", getPackageName());
                        materialName = names[6];
                    }

                    if(lvl >= 70 && lvl <= 89) {
                        materialIcon = getResources().getIdentifier(icons[7], "drawable", getPackageName());
                        materialName = names[7];
                    }

                    if(lvl >= 90 && lvl <= 149) {
                        materialIcon = getResources().getIdentifier(icons[8], "drawable", getPackageName());
                        materialName = names[8];
                    }

                    if(lvl >= 150 && lvl <= 160) {
                        materialIcon = getResources().getIdentifier(icons[9], "drawable", getPackageName());
                        materialName = names[9];
                    }
                }

                binding.materialIconImageView.setImageResource(materialIcon);
                binding.materialNameTextView.setText(materialName);

            } else {
                // Out-of-range champion values, such as 161, are cleared the same way.
                binding.equipmentChampionLevelEditText.setText("");
                clearMaterialPreview();
            }
        } else {
            clearMaterialPreview();
        }
    }

    /**
     * Resets the amount, icon and name views; resource id 0 leaves the image view without a
     * drawable.
     */
    private void clearMaterialPreview() {
        binding.materialValueTextView.setText("");
        binding.materialIconImageView.setImageResource(0);
        binding.materialNameTextView.setText("");
    }
}
