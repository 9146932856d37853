/*
 * Opens the champion points screen from the home screen and checks the manual dialog, the star
 * rows on two pages and the "don't show again" choice. firstRow gets the first list row of a pager
 * page, and text reads a TextView under a given view; both helpers are used on rows and on the
 * manual's decor view.
 */
package com.ixriren.esohelper.ui.main.championPoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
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

@RunWith(RobolectricTestRunner.class)
public class ChampionPointsTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    private static View firstRow(ChampionPointsActivity activity, int page) {
        // Idling runs pending page switches and list layout, so the page fragment has a view and
        // getChildAt(0) finds a laid-out row; it returns null when the list has no children.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        return ((RecyclerView) view.findViewById(R.id.recyclerView)).getChildAt(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void starsShowTheValueOfTheirPointsAndTheManualOpensUntilDismissedForGood() {
        MainActivity main = LaunchTest.launch();
        main.findViewById(R.id.championPointsButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ChampionPointsActivity activity = Robolectric.buildActivity(ChampionPointsActivity.class, intent).setup().get();

        // The manual is the latest dialog right after setup, so it opens by itself on a first
        // visit.
        Dialog manual = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.champion_points_manual), text(manual.getWindow().getDecorView(), R.id.manualTextTextView));
        manual.findViewById(R.id.dontShowAgainCheckBox).performClick();

        View row = firstRow(activity, 0);
        assertEquals("Hero's Vigor", text(row, R.id.starNameTextView));
        // The points text follows the seek bar: progress 0 shows "10: 21" and progress 1 shows
        // "20: 42", each read back right after it is set.
        assertEquals("10: 21", text(row, R.id.starPointsTextView));
        ((SeekBar) row.findViewById(R.id.starPointsSeekBar)).setProgress(1);
        assertEquals("20: 42", text(row, R.id.starPointsTextView));

        shadowOf(activity).clickMenuItem(R.id.moreFunctions);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        row = firstRow(activity, 2);
        assertEquals("Steed's Blessing", text(row, R.id.starNameTextView));
        assertEquals(View.VISIBLE, row.findViewById(R.id.starSlotableTextView).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.championPointsManual);
        // The menu item still opens the manual on demand after it was dismissed for good.
        assertNotSame(manual, ShadowDialog.getLatestDialog());
        // Dismissed for good: a new visit opens no manual by itself.
        Dialog last = ShadowDialog.getLatestDialog();
        // Same intent, new activity: a manual that opened by itself would become the latest dialog
        // and fail the assertSame.
        Robolectric.buildActivity(ChampionPointsActivity.class, intent).setup();
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}
