/*
 * Unit-tests Furniture.filter on plans built from JSON with Gson, without Android. filter takes
 * the search text and one box per quality in the order of QUALITIES; the test shows a plan passes
 * when its name contains the text ignoring case and the box for its own quality is ticked, and
 * that a quality outside the five passes no box.
 */
package com.ixriren.esohelper.ui.main.furnishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixriren.esohelper.model.furnishing.Furniture;

import org.junit.Test;

/** The rule the Furnishing filter dialog applies to each plan (name, then quality box). */
public class FurnitureFilterTest {
    /**
     * Order matters: index i is the i-th box argument of filter.
     */
    private static final String[] QUALITIES = {"Normal", "Fine", "Superior", "Epic", "Legendary"};

    private static Furniture plan(String name, String quality) {
        // Only name and quality are set, and they are pasted into the JSON as they are, so test
        // values must not contain quotes.
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"quality\":\"" + quality + "\"}", Furniture.class);
    }

    /** Only box i ticked. */
    private static boolean onlyBox(Furniture plan, int i) {
        return plan.filter("", i == 0, i == 1, i == 2, i == 3, i == 4);
    }

    @Test
    public void nameMatchesIgnoringCaseAndEachQualityHasItsOwnBox() {
        Furniture aloe = plan("Potted Aloe", "Fine");
        assertTrue(aloe.filter("", true, true, true, true, true));
        assertTrue(aloe.filter("ALOE", true, true, true, true, true));
        assertFalse(aloe.filter("lantern", true, true, true, true, true));

        for (int q = 0; q < QUALITIES.length; q++) {
            for (int box = 0; box < QUALITIES.length; box++) {
                // Each quality passes only with its own box: 25 pairs, true just where quality and
                // box indices are equal.
                assertEquals(QUALITIES[q] + " with box " + box, q == box, onlyBox(plan("Nord Sconce, Torch", QUALITIES[q]), box));
            }
        }
        // A quality outside the five matches no box even with all of them ticked.
        assertFalse(plan("Nord Sconce, Torch", "Mythic").filter("", true, true, true, true, true));
    }
}
