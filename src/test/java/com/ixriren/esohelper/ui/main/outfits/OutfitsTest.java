/*
 * Tests the outfit checklist against the key-value store. Each test adds one character, opens the
 * screen from the home screen, taps rows and checks both their shading and the stored booleans. An
 * outfit is stored under "outfit_N" and its piece i under "outfit_N_i", keyed by character id.
 * Position 0 of outfitTypesSpinner lists the outfits, where row N-1 is outfit N; position N lists
 * that outfit's pieces and moves the ViewPager to page N.
 */
package com.ixriren.esohelper.ui.main.outfits;

import static com.ixriren.esohelper.ui.main.styles.ShownPage.choose;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.list;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.open;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.row;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.shaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** The per-character outfit checklist, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class OutfitsTest {
    @Rule
    public final TestRule spinners = ShownPage.spinnersAsOnADevice();

    /**
     * Id of the character added in setUp; that character is position 0 of characterSpinner, and
     * the id is the first part of every store lookup.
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
    public void tapOnOutfitMarksItAndAllItsPieces() {
        OutfitsActivity outfits = open(R.id.outfitsButton, OutfitsActivity.class);

        // Outfit rows are tapped on contentLayout, piece rows on rowLayout.
        row(outfits, 0, R.id.contentLayout).performClick();

        assertTrue(shaded(row(outfits, 0, R.id.contentLayout)));
        assertFalse(shaded(row(outfits, 1, R.id.contentLayout)));
        assertTrue(store.getBoolean(character, "outfit_1"));
        choose(outfits.findViewById(R.id.outfitTypesSpinner), 1);
        assertEquals(7, list(outfits).getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            assertTrue(shaded(row(outfits, i, R.id.rowLayout)));
            // Piece numbers start at 0, so the seven pieces of outfit 1 are "outfit_1_0" to
            // "outfit_1_6".
            assertTrue(store.getBoolean(character, "outfit_1_" + i));
        }
    }

    @Test
    public void markingEveryPieceMarksTheOutfit() {
        OutfitsActivity outfits = open(R.id.outfitsButton, OutfitsActivity.class);

        choose(outfits.findViewById(R.id.outfitTypesSpinner), 3);
        assertEquals(3, ((ViewPager) outfits.findViewById(R.id.viewPager)).getCurrentItem());
        for (int i = 0; i < 5; i++) {
            // This is checked before each tap, so the outfit stays unmarked until its fifth and
            // last piece is marked.
            assertFalse(store.getBoolean(character, "outfit_3"));
            row(outfits, i, R.id.rowLayout).performClick();
            assertTrue(shaded(row(outfits, i, R.id.rowLayout)));
        }
        assertTrue(store.getBoolean(character, "outfit_3"));

        choose(outfits.findViewById(R.id.outfitTypesSpinner), 0);
        // Outfit 3 sits at row 2 of the outfit list.
        assertTrue(shaded(row(outfits, 2, R.id.contentLayout)));
    }

    @Test
    public void marksOfOneCharacterDontShowForAnother() {
        int second = TestSupport.addCharacter("Brelyna").getId();
        OutfitsActivity outfits = open(R.id.outfitsButton, OutfitsActivity.class);
        Spinner characters = outfits.findViewById(R.id.characterSpinner);

        row(outfits, 1, R.id.contentLayout).performClick();
        choose(characters, 1);
        // Position 1 is the character added second; the first character's mark on outfit 2 does
        // not carry over to it.
        assertFalse(shaded(row(outfits, 1, R.id.contentLayout)));
        assertFalse(store.getBoolean(second, "outfit_2"));

        choose(characters, 0);
        assertTrue(shaded(row(outfits, 1, R.id.contentLayout)));
        assertTrue(store.getBoolean(character, "outfit_2"));
    }
}
