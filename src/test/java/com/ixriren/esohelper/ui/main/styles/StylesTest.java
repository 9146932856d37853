/*
 * Robolectric tests of the per-character styles checklist, reading the marks back from the
 * KeyValueRepository under the id of the one character added in setUp. A tap on a style row stores
 * "style_<n>". On a style with chapters, the tap also stores "style_<n>_<i>" for every entry of
 * the style_chapters array. On the chapters page, reached through the type spinner, the style key
 * follows its chapters. ShownPage's rule keeps spinner selection as on a device, and choose idles
 * the looper so the page switch takes effect.
 */
package com.ixriren.esohelper.ui.main.styles;

import static com.ixriren.esohelper.ui.main.styles.ShownPage.choose;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.open;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.row;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.shaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.repository.KeyValueRepository;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The per-character style checklist, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StylesTest {
    /**
     * Applied around every test, so the property is set before the screen is built and cleared
     * afterwards.
     */
    @Rule
    public final TestRule spinners = ShownPage.spinnersAsOnADevice();

    /**
     * Id of the only character, under which every checklist key is read back.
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
    public void tapMarksStyleAndAMultiBookStyleWithAllItsChapters() {
        StylesActivity styles = open(R.id.stylesButton, StylesActivity.class);
        int chapters = styles.getResources().getStringArray(R.array.style_chapters).length;

        // Rows 0 and 2 are styles 1 and 15, as the stored keys below show; row 1 stays untouched.
        row(styles, 0, R.id.layout).performClick();
        row(styles, 2, R.id.layout).performClick();

        assertTrue(shaded(row(styles, 0, R.id.layout)));
        assertFalse(shaded(row(styles, 1, R.id.layout)));
        assertTrue(store.getBoolean(character, "style_1"));
        assertTrue(store.getBoolean(character, "style_15"));
        // One tap on style 15 also marked each of its chapters.
        for (int i = 0; i < chapters; i++) {
            assertTrue(store.getBoolean(character, "style_15_" + i));
        }

        // A second tap clears the style and its chapters, shown here by chapter 0.
        row(styles, 2, R.id.layout).performClick();
        assertFalse(shaded(row(styles, 2, R.id.layout)));
        assertFalse(store.getBoolean(character, "style_15_0"));
    }

    @Test
    public void typeSpinnerOpensChaptersPageWhoseChaptersCompleteTheStyle() {
        StylesActivity styles = open(R.id.stylesButton, StylesActivity.class);
        ViewPager pager = styles.findViewById(R.id.viewPager);
        int chapters = styles.getResources().getStringArray(R.array.style_chapters).length;

        choose(styles.findViewById(R.id.styleTypesSpinner), 2);
        assertEquals(2, pager.getCurrentItem());
        // Page 2 is the chapters page of style 16, Glass.
        assertTrue(pager.getAdapter().getPageTitle(2).toString().endsWith("16 Glass"));

        for (int i = 0; i < chapters; i++) {
            // Checked before each tap, so style_16 is still false after all but the last chapter
            // and turns true only with the last.
            assertFalse(store.getBoolean(character, "style_16"));
            row(styles, i, R.id.chapterRow).performClick();
            assertTrue(shaded(row(styles, i, R.id.chapterRow)));
        }
        assertTrue(store.getBoolean(character, "style_16"));

        // Unticking one chapter clears the style; the next tap ticks it again so the style is
        // complete for the last check.
        row(styles, 0, R.id.chapterRow).performClick();
        assertFalse(store.getBoolean(character, "style_16"));
        row(styles, 0, R.id.chapterRow).performClick();

        choose(styles.findViewById(R.id.styleTypesSpinner), 0);
        assertEquals(0, pager.getCurrentItem());
        // Back on page 0, row 3 is shaded after its chapters were completed on the chapters page.
        assertTrue(shaded(row(styles, 3, R.id.layout)));
    }
}
