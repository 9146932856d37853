/*
 * Builds recipes from JSON with Gson and checks Recipe.filter directly, without Android. The name
 * text matches ignoring case, and each quality passes only when its own box is ticked.
 */
package com.ixriren.esohelper.ui.main.provisioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixriren.esohelper.model.provisioning.Recipe;

import org.junit.Test;

/** The rule the Provisioning filter dialog applies to each recipe (name, then quality box). */
public class RecipeFilterTest {
    /**
     * Ordered as filter's five box arguments, so QUALITIES[i] belongs to box i.
     */
    private static final String[] QUALITIES = {"Normal", "Fine", "Superior", "Epic", "Legendary"};

    private static Recipe recipe(String name, String quality) {
        // The JSON is built by joining strings, so names and qualities here must hold no quotes or
        // backslashes.
        return new Gson().fromJson("{\"name\":\"" + name + "\",\"quality\":\"" + quality + "\"}", Recipe.class);
    }

    /** Only box i ticked. */
    private static boolean onlyBox(Recipe recipe, int i) {
        return recipe.filter("", i == 0, i == 1, i == 2, i == 3, i == 4);
    }

    @Test
    public void nameMatchesIgnoringCaseAndEachQualityHasItsOwnBox() {
        Recipe hare = recipe("Grilled Hare", "Fine");
        assertTrue(hare.filter("", true, true, true, true, true));
        assertTrue(hare.filter("HARE", true, true, true, true, true));
        assertFalse(hare.filter("mead", true, true, true, true, true));

        for (int q = 0; q < QUALITIES.length; q++) {
            for (int box = 0; box < QUALITIES.length; box++) {
                assertEquals(QUALITIES[q] + " with box " + box, q == box, onlyBox(recipe("Spiced Mead", QUALITIES[q]), box));
            }
        }
        // A quality outside the list fails even with every box ticked.
        assertFalse(recipe("Spiced Mead", "Mythic").filter("", true, true, true, true, true));
    }
}
