/*
 * Fills the alchemy calculator through its own taps and compares the effect lines it shows with
 * descriptions read from alchemy_effects. setUp reaches AlchemyActivity from the home screen and
 * keeps the calculator page view and the effect list that the helpers share: fill() taps a slot
 * and picks a list row, shownEffects() reads the visible effect lines, and potion() builds the
 * expected texts from effect positions. Both expected and shown texts go through Html.fromHtml, so
 * markup in the descriptions does not break the comparison.
 */
package com.ixriren.esohelper.ui.main.alchemy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.model.alchemy.Effect;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlchemyTest {
    // Positions in alchemy_reagents and alchemy_effects.
    private static final int BLESSED_THISTLE = 0, COLUMBINE = 2, MOUNTAIN_FLOWER = 4;
    private static final int RESTORE_HEALTH = 0, RESTORE_STAMINA = 3;

    private AlchemyActivity activity;
    private View calculator;
    private Effect[] effects;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        MainActivity main = LaunchTest.launch();
        main.findViewById(R.id.alchemyButton).performClick();
        activity = Robolectric.buildActivity(AlchemyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Page 0 is the calculator, and its view is kept because every fill() and shownEffects()
        // call looks up views inside it.
        calculator = page(0);
        effects = ResourceHelper.readJsonResource(activity, R.raw.alchemy_effects, Effect[].class);
    }

    private View page(int position) {
        // Idling first lets pending pager and fragment work finish, so the fragment returned
        // already has a view; otherwise getView() can be null.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // instantiateItem asks the pager's adapter for the fragment at that position, and only its
        // view is used.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    /** Taps a slot, then the given row of the list it opens. */
    private void fill(int slot, int row) {
        calculator.findViewById(slot).performClick();
        RecyclerView list = calculator.findViewById(R.id.recyclerView);
        // Scrolling and then idling lets the RecyclerView lay out the wanted row. For a row that
        // was never laid out, findViewHolderForAdapterPosition returns null and the click would
        // throw.
        list.scrollToPosition(row);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private List<String> shownEffects() {
        List<String> shown = new ArrayList<>();
        // Hidden lines are skipped, so an empty result means no effect line is visible.
        for (int id : new int[]{R.id.alchemyEffect1TextView, R.id.alchemyEffect2TextView, R.id.alchemyEffect3TextView}) {
            TextView view = calculator.findViewById(id);
            if (view.getVisibility() == View.VISIBLE) {
                shown.add(view.getText().toString());
            }
        }
        return shown;
    }

    private List<String> potion(int... positions) {
        List<String> texts = new ArrayList<>();
        for (int position : positions) {
            // Worked: potion(RESTORE_HEALTH, RESTORE_STAMINA) gives the potion descriptions of
            // entries 0 and 3 in that order, which must match the top-to-bottom order of the shown
            // lines.
            texts.add(Html.fromHtml(effects[position].getPotionDescription()).toString());
        }
        return texts;
    }

    @Test
    public void aSolventAndTwoReagentsGiveTheirSharedEffectsAndTheEffectsPageListsAll() {
        // Solvent row 0 gives potion texts; row 1 gives poison texts, as the second test checks.
        fill(R.id.solventButton, 0);
        fill(R.id.reagent1Button, COLUMBINE);
        fill(R.id.reagent2Button, MOUNTAIN_FLOWER);
        assertEquals(potion(RESTORE_HEALTH, RESTORE_STAMINA), shownEffects());

        shadowOf(activity).clickMenuItem(R.id.moreFunctions);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        RecyclerView list = page(1).findViewById(R.id.recyclerView);
        // The effects list must hold one row per entry in alchemy_effects, with Restore Health
        // first.
        assertEquals(effects.length, list.getAdapter().getItemCount());
        assertEquals("Restore Health", ((TextView) list.getChildAt(0).findViewById(R.id.alchemyEffectNameTextView)).getText().toString());
    }

    @Test
    public void withThreeReagentsOpposingEffectsAreDroppedAndTheSolventPicksPotionOrPoison() {
        fill(R.id.solventButton, 0);
        fill(R.id.reagent1Button, COLUMBINE);
        fill(R.id.reagent2Button, MOUNTAIN_FLOWER);
        // Blessed Thistle carries Ravage Health, which opposes the shared Restore Health.
        fill(R.id.reagent3Button, BLESSED_THISTLE);
        assertEquals(potion(RESTORE_STAMINA), shownEffects());

        // Emptying the third slot brings back the two-reagent mix.
        calculator.findViewById(R.id.reagent3Button).performClick();
        assertEquals(potion(RESTORE_HEALTH, RESTORE_STAMINA), shownEffects());

        // Emptying the solvent shows nothing; the poison solvent shows the poison texts.
        calculator.findViewById(R.id.solventButton).performClick();
        // Arrays.asList() is empty: with no solvent, no effect line is visible.
        assertEquals(Arrays.asList(), shownEffects());
        fill(R.id.solventButton, 1);
        // With the poison solvent the same two effects remain, now shown with their poison
        // descriptions.
        assertEquals(Arrays.asList(Html.fromHtml(effects[RESTORE_HEALTH].getPoisonDescription()).toString(),
                Html.fromHtml(effects[RESTORE_STAMINA].getPoisonDescription()).toString()), shownEffects());
    }
}
