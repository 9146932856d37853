/*
 * Opens the crafting screen from the home screen and checks which material and quantity it shows
 * for a piece of equipment at a typed level. select() changes a spinner and idles, text() reads a
 * TextView, and checkBands() types levels and compares the screen with an Equipment read from a
 * raw JSON file. The tests switch between plain and champion levels with equipmentLevelsSpinner,
 * and between items with the group and item spinners.
 */
package com.ixriren.esohelper.ui.main.crafting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.model.traitsCrafting.Equipment;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CraftingTest {
    private CraftingActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        MainActivity main = LaunchTest.launch();
        main.findViewById(R.id.craftingButton).performClick();
        activity = Robolectric.buildActivity(CraftingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Idling lets the spinners' first selection callbacks run before a test types a level.
        ShadowLooper.idleMainLooper();
    }

    private void select(int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Spinner selection callbacks arrive through the main looper, so without idling the screen
        // would still show the old item or level mode.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types each level and checks the material of its band and the quantity for that level. */
    private void checkBands(Equipment item, boolean champion, int[][] levelAndMaterial) {
        EditText level = activity.findViewById(champion ? R.id.equipmentChampionLevelEditText : R.id.equipmentLevelEditText);
        // Plain and champion levels have separate quantity arrays on the item and separate level
        // fields on the screen.
        int[] quantities = champion ? item.getChampionLevelsMaterialsValues() : item.getLevelsMaterialsValues();
        for (int[] pair : levelAndMaterial) {
            level.setText(String.valueOf(pair[0]));
            // Each assert message names the item, the mode and the level, so a failure shows which
            // band broke.
            String at = item.getName() + (champion ? " CP " : " level ") + pair[0];
            assertEquals(at, item.getMaterialsNames()[pair[1]], text(R.id.materialNameTextView));
            // Quantities are indexed by level minus one: level 30 reads quantities[29], and level
            // 1 reads quantities[0].
            assertEquals(at, String.valueOf(quantities[pair[0] - 1]), text(R.id.materialValueTextView));
        }
    }

    @Test
    public void anItemAtALevelShowsItsMaterialIconAndQuantity() {
        // Cuirass is the item selected when the screen opens.
        assertEquals("Cuirass", ((Spinner) activity.findViewById(R.id.equipmentSpinner)).getSelectedItem().toString());
        ((EditText) activity.findViewById(R.id.equipmentLevelEditText)).setText("30");

        assertEquals("Orichalcum Ingot", text(R.id.materialNameTextView));
        assertEquals("9", text(R.id.materialValueTextView));
        // The expected drawable is looked up by name and compared with the resource the shown
        // drawable was created from.
        int ingot = activity.getResources().getIdentifier("material_ingot", "drawable", activity.getPackageName());
        assertEquals(ingot, shadowOf(((ImageView) activity.findViewById(R.id.materialIconImageView)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void levelBandsPickTheMaterialAndOutOfRangeLevelsClear() {
        Equipment cuirass = ResourceHelper.readJsonResource(activity, R.raw.cuirass_equipment, Equipment.class);
        // Worked bands for the cuirass: levels 1–15 give material 0, 16–25 material 1, 26–35
        // material 2, 36–45 material 3 and 46–50 material 4, and both edges of each band are
        // typed.
        checkBands(cuirass, false, new int[][]{{1, 0}, {15, 0}, {16, 1}, {25, 1}, {26, 2}, {35, 2}, {36, 3}, {45, 3}, {46, 4}, {50, 4}});
        ((EditText) activity.findViewById(R.id.equipmentLevelEditText)).setText("51");
        // A level above 50 is cleared from the field, and the material name is emptied with it.
        assertEquals("", text(R.id.equipmentLevelEditText));
        assertEquals("", text(R.id.materialNameTextView));

        // Position 1 switches to champion levels.
        select(R.id.equipmentLevelsSpinner, 1);
        // Champion bands continue the material list: 1–9 give material 4, the last plain-level
        // material, and 150–160 give material 9; 161 is cleared just as 51 was.
        checkBands(cuirass, true, new int[][]{{1, 4}, {9, 4}, {10, 5}, {39, 5}, {40, 6}, {69, 6}, {70, 7}, {89, 7}, {90, 8}, {149, 8}, {150, 9}, {160, 9}});
        ((EditText) activity.findViewById(R.id.equipmentChampionLevelEditText)).setText("161");
        assertEquals("", text(R.id.equipmentChampionLevelEditText));
        assertEquals("", text(R.id.materialValueTextView));

        // Plain levels are chosen again first, so the ring's plain bands are typed into the plain
        // level field.
        select(R.id.equipmentLevelsSpinner, 0);
        select(R.id.equipmentGroupsSpinner, 6);
        select(R.id.equipmentSpinner, 1);
        // Group 6 and item 1 select the ring, whose plain bands are 1–25 and 26–50, and whose
        // champion bands start at material 1.
        Equipment ring = ResourceHelper.readJsonResource(activity, R.raw.ring_equipment, Equipment.class);
        checkBands(ring, false, new int[][]{{1, 0}, {25, 0}, {26, 1}, {50, 1}});
        select(R.id.equipmentLevelsSpinner, 1);
        checkBands(ring, true, new int[][]{{1, 1}, {9, 1}, {10, 2}, {79, 2}, {80, 3}, {149, 3}, {150, 4}, {160, 4}});
    }
}
