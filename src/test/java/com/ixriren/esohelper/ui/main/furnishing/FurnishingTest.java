/*
 * Checks the furnishing plan screen opened from the home screen. Tapping a row toggles a boolean
 * in the key-value store under the active character, and the shading of the row follows it. The
 * groups dialog moves the pager to a page, and the filter dialog sorts, hides learned or unlearned
 * plans, matches the search text without regard to case and has quality boxes. Each test resets
 * singletons and adds one character; a second character with a plan written straight to the store
 * lets the character spinner test show that the list follows the selected character. ShownPage
 * helpers open the screen, read rows and texts, and drive the filter dialog.
 */
package com.ixriren.esohelper.ui.main.furnishing;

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
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** Furnishing plans collected per character, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FurnishingTest {
    /**
     * The two plans expected on group page 4, in their unsorted order; the sorted order swaps
     * them.
     */
    private static final String RUG = "Redguard Rug, Sandy";
    private static final String CURTAINS = "High Elf Curtains, Gold";

    @Rule
    public final TestRule spinners = ShownPage.spinnersAsOnADevice();

    /**
     * Id of the character added in setUp, used for every store check of the shown character.
     */
    private int character;
    private KeyValueRepository store;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        character = TestSupport.addCharacter("Aela").getId();
        store = App.getInstance().getKeyValueRepository();
    }

    @Test
    public void tapMarksAPlanCollected() {
        FurnishingActivity furnishing = open(R.id.furnishingButton, FurnishingActivity.class);

        // Row 1 writes key blueprints_2, so plan numbers in keys count from 1.
        row(furnishing, 1, R.id.rootLayout).performClick();

        assertTrue(shaded(row(furnishing, 1, R.id.rootLayout)));
        assertFalse(shaded(row(furnishing, 0, R.id.rootLayout)));
        assertTrue(store.getBoolean(character, "furnishing_blueprints_2"));
        // A second tap clears the key again.
        row(furnishing, 1, R.id.rootLayout).performClick();
        assertFalse(store.getBoolean(character, "furnishing_blueprints_2"));
    }

    @Test
    public void groupDialogOpensAPageThatTheFilterDialogNarrows() {
        FurnishingActivity furnishing = open(R.id.furnishingButton, FurnishingActivity.class);
        shadowOf(furnishing).clickMenuItem(R.id.moreFunctions);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 4, 4);
        assertEquals(4, ((ViewPager) furnishing.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(Arrays.asList(RUG, CURTAINS), texts(furnishing, R.id.furnishingNameTextView));

        // Filter saved with empty search text and the alphabetical sort box toggled, which swaps
        // the two plans.
        saveFilter(openFilter(furnishing), "", R.id.sortingAlphabeticallyRecipesCheckBox);
        assertEquals(Arrays.asList(CURTAINS, RUG), texts(furnishing, R.id.furnishingNameTextView));
        // After sorting, row 0 is the curtains plan and its key is patterns_2, so the key follows
        // the plan's own number, not its shown position.
        row(furnishing, 0, R.id.rootLayout).performClick();
        assertTrue(store.getBoolean(character, "furnishing_patterns_2"));

        // Toggling the learned box drops the plan marked just now, leaving the rug.
        saveFilter(openFilter(furnishing), "", R.id.learnedRecipesCheckBox);
        assertEquals(Collections.singletonList(RUG), texts(furnishing, R.id.furnishingNameTextView));

        // Reopened, the dialog still shows the sort box ticked, so choices persist between
        // openings.
        Dialog filter = openFilter(furnishing);
        assertTrue(ticked(filter, R.id.sortingAlphabeticallyRecipesCheckBox));
        // Mixed-case text matches the curtains name; toggling learned back on lets the learned
        // curtains show, while the rug fails the search.
        saveFilter(filter, "gOLD", R.id.learnedRecipesCheckBox);
        assertEquals(Collections.singletonList(CURTAINS), texts(furnishing, R.id.furnishingNameTextView));

        // Toggling the fine box leaves the curtains plan as the only one shown.
        saveFilter(openFilter(furnishing), "", R.id.recipeFineCheckBox);
        assertEquals(Collections.singletonList(CURTAINS), texts(furnishing, R.id.furnishingNameTextView));
    }

    @Test
    public void characterChangeShowsThatCharactersCollectedPlans() {
        int second = TestSupport.addCharacter("Brelyna").getId();
        // Stored for the second character only, as the string "true".
        store.putString(second, "furnishing_blueprints_2", "true");
        FurnishingActivity furnishing = open(R.id.furnishingButton, FurnishingActivity.class);
        Spinner characters = furnishing.findViewById(R.id.characterSpinner);
        // The first character collects row 0 of the first page.
        row(furnishing, 0, R.id.rootLayout).performClick();

        // Toggling the not-learned box hides unlearned plans, leaving only the plan the first
        // character collected.
        saveFilter(openFilter(furnishing), "", R.id.notLearnedRecipesCheckBox);
        assertEquals(Collections.singletonList("Breton Bed, Bunk"), texts(furnishing, R.id.furnishingNameTextView));

        // Spinner position 1 shows only the plan stored for the second character.
        choose(characters, 1);
        assertEquals(Collections.singletonList("Rough Crate, Sealed"), texts(furnishing, R.id.furnishingNameTextView));
        // Going back to position 0 restores the first character's collected plan.
        choose(characters, 0);
        assertEquals(Collections.singletonList("Breton Bed, Bunk"), texts(furnishing, R.id.furnishingNameTextView));
    }
}
