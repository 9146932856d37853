/*
 * Tests the recipe checklist for each character. Tapping a row toggles its shading and a
 * "recipe_food_N" boolean in the key-value store. The filter dialog narrows and sorts what each
 * page lists, and switching character shows that character's marks under the same filter. Each
 * test adds one character in setUp and opens the screen from the home screen. Page 0 starts with
 * three food recipes in a fixed order, and page 1 shows a wine.
 */
package com.ixriren.esohelper.ui.main.provisioning;

import static com.ixriren.esohelper.ui.main.styles.ShownPage.choose;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.open;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.openFilter;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.row;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.saveFilter;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.shaded;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.texts;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.ticked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.ui.main.styles.ShownPage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Recipes learned per character, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningTest {
    @Rule
    public final TestRule spinners = ShownPage.spinnersAsOnADevice();

    private int character;
    private KeyValueRepository store;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        character = TestSupport.addCharacter("Aela").getId();
        store = App.getInstance().getKeyValueRepository();
    }

    @Test
    public void tapMarksARecipeLearned() {
        ProvisioningActivity provisioning = open(R.id.provisioningButton, ProvisioningActivity.class);

        // Row 1 is Bruma Jugged Rabbit; recipe keys count from 1, so it is stored as
        // "recipe_food_2".
        row(provisioning, 1, R.id.rowLayout).performClick();

        assertTrue(shaded(row(provisioning, 1, R.id.rowLayout)));
        assertFalse(shaded(row(provisioning, 0, R.id.rowLayout)));
        assertTrue(store.getBoolean(character, "recipe_food_2"));
        // A second tap on the same row clears the mark, so taps toggle.
        row(provisioning, 1, R.id.rowLayout).performClick();
        assertFalse(store.getBoolean(character, "recipe_food_2"));
    }

    @Test
    public void filterDialogNarrowsThePages() {
        ProvisioningActivity provisioning = open(R.id.provisioningButton, ProvisioningActivity.class);
        assertEquals(Arrays.asList("Grilled Hare", "Bruma Jugged Rabbit", "Fishy Stick"), texts(provisioning, R.id.recipeNameTextView));
        row(provisioning, 1, R.id.rowLayout).performClick();

        // The named boxes end up flipped from their defaults, as the reopened dialog shows:
        // learned recipes are hidden and sorting is alphabetical, so the learned Bruma Jugged
        // Rabbit drops out and Fishy Stick comes first.
        saveFilter(openFilter(provisioning), "", R.id.learnedRecipesCheckBox, R.id.sortingAlphabeticallyRecipesCheckBox);
        assertEquals(Arrays.asList("Fishy Stick", "Grilled Hare"), texts(provisioning, R.id.recipeNameTextView));

        Dialog filter = openFilter(provisioning);
        assertFalse(ticked(filter, R.id.learnedRecipesCheckBox));
        assertTrue(ticked(filter, R.id.sortingAlphabeticallyRecipesCheckBox));
        // Grilled Hare also contains an i and is not learned, so it is the Normal box that drops
        // it.
        saveFilter(filter, "I", R.id.recipeNormalCheckBox);
        assertEquals(Collections.singletonList("Fishy Stick"), texts(provisioning, R.id.recipeNameTextView));

        ((ViewPager) provisioning.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals(Collections.singletonList("Clarified Syrah Wine"), texts(provisioning, R.id.recipeNameTextView));
    }

    @Test
    public void characterChangeShowsThatCharactersLearnedRecipes() {
        int second = TestSupport.addCharacter("Brelyna").getId();
        // The second character's Fishy Stick is marked through the store before the screen opens,
        // using the string "true".
        store.putString(second, "recipe_food_3", "true");
        ProvisioningActivity provisioning = open(R.id.provisioningButton, ProvisioningActivity.class);
        Spinner characters = provisioning.findViewById(R.id.characterSpinner);
        row(provisioning, 0, R.id.rowLayout).performClick();

        // Flipping the not-learned box leaves only learned recipes; for the first character that
        // is the tapped Grilled Hare.
        saveFilter(openFilter(provisioning), "", R.id.notLearnedRecipesCheckBox);
        assertEquals(Collections.singletonList("Grilled Hare"), texts(provisioning, R.id.recipeNameTextView));

        choose(characters, 1);
        // The filter is kept across the character switch, so the second character's one learned
        // recipe is shown.
        assertEquals(Collections.singletonList("Fishy Stick"), texts(provisioning, R.id.recipeNameTextView));
        choose(characters, 0);
        assertEquals(Collections.singletonList("Grilled Hare"), texts(provisioning, R.id.recipeNameTextView));
    }
}
