/*
 * Opens the enchanting screen from the home screen and checks content shown on its pager pages.
 * The page helper idles the main looper, asks the pager adapter for the fragment at a position and
 * returns that fragment's view. The test reads the rune list on page 0 with one group expanded,
 * then picks items 1 to 3 from the more-functions dialog and compares the first glyph row of pages
 * 1 to 3 against its expected name, description and two rune names.
 */
package com.ixriren.esohelper.ui.main.enchanting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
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
public class EnchantingTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    private static View page(EnchantingActivity activity, int position) {
        // Idles first so pending main-thread work, such as a page change started from a dialog
        // pick, is done before the page is looked up.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void runesByTypeAndTheThreeGlyphPages() {
        MainActivity main = LaunchTest.launch();
        main.findViewById(R.id.enchantingButton).performClick();
        // The intent the home button started is replayed into a new activity, so the screen is
        // built from the same extras a user's tap sets.
        EnchantingActivity activity = Robolectric.buildActivity(EnchantingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        ExpandableListView runes = page(activity, 0).findViewById(R.id.expandableListView);
        // Only group 1 is expanded, so the visible children read: header 0, header 1, then the
        // runes of group 1.
        runes.expandGroup(1);
        ShadowLooper.idleMainLooper();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < runes.getChildCount(); i++) {
            // Rune rows hold a rune name view and group headers do not, so a null lookup marks a
            // header and its type name is read instead.
            TextView name = runes.getChildAt(i).findViewById(R.id.runeNameTextView);
            shown.add(name != null ? name.getText().toString() : text(runes.getChildAt(i), R.id.runesTypeNameTextView));
        }
        // Only the first five children are compared, which covers both headers and the first three
        // runes of the expanded group.
        assertEquals(Arrays.asList("Potency Runes", "Essence Runes", "Oko", "Makko", "Deni"), shown.subList(0, 5));

        // One entry per glyph page in order, each giving name, description, first rune and second
        // rune of that page's first row.
        String[][] firstGlyphs = {
                {"Glyph of Health", "Adds 868 Maximum Health.", "Oko", "Jora"},
                {"Glyph of Absorb Health", "Deals 1242 Magic Damage and restores Health.", "Oko", "Porade"},
                {"Glyph of Health Recovery", "Adds 169 Health Recovery.", "Okoma", "Jora"}};
        for (int group = 1; group <= 3; group++) {
            shadowOf(activity).clickMenuItem(R.id.moreFunctions);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, group, group);
            // Child 0 of the recycler is the first row laid out on that page.
            View row = ((RecyclerView) page(activity, group).findViewById(R.id.recyclerView)).getChildAt(0);
            assertEquals(Arrays.asList(firstGlyphs[group - 1]), Arrays.asList(text(row, R.id.glyphNameTextView),
                    text(row, R.id.glyphDescriptionTextView), text(row, R.id.runeName1TextView), text(row, R.id.runeName2TextView)));
        }
    }
}
