/*
 * Tests the Undaunted daily screen under a default time zone set to Etc/GMT+12, where the local
 * date lags UTC's for part of every day. The test starts from the main screen and taps the
 * Undaunted button. It then builds the activity from the intent that tap started and compares what
 * is shown with strings that expected() computes for the same local dates. Page 0 must match
 * today's date and the three pledges. After a pick in the menu dialog, page 1 must hold 30 rows,
 * of which the first and last are checked against the next 30 days. setUp saves the default zone
 * and tearDown restores it, so the change does not carry into other tests.
 */
package com.ixriren.esohelper.ui.main.undauntedDaily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

/**
 * The pledges turn over with the device's calendar date, counted in days from 1 November 2020. The
 * screen reads the clock itself, so the expected pledges are worked out here for the same date.
 */
@RunWith(RobolectricTestRunner.class)
public class UndauntedDailyTest {
    /**
     * Default zone captured before the test overrides it; tearDown puts it back.
     */
    private TimeZone deviceZone;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // Read before setDefault below, otherwise the saved value would be the test zone itself.
        deviceZone = TimeZone.getDefault();
        // A zone far west of UTC: its calendar date is behind UTC's for half of every day.
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
    }

    private static View page(UndauntedDailyActivity activity, int position) {
        // Runs the tasks queued on the main looper first so the pager's fragments have created
        // their views before they are read.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // getView gives null if the fragment at this position has not yet created its view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The date and the three givers' pledges shown for one day. */
    private static String shown(View parent, int dateId, int majId, int glirionId, int urgarlagId) {
        return text(parent, dateId) + " " + text(parent, majId) + " / " + text(parent, glirionId) + " / " + text(parent, urgarlagId);
    }

    private static String expected(UndauntedDailyActivity activity, LocalDate date) {
        // The day count picks each giver's pledge by cycle length; for example 14 Nov 2020 gives
        // 13 days, index 13 % 12 = 1 for Maj and Glirion and 13 % 18 = 13 for Urgarlag. Dates
        // before 1 Nov 2020 would give a negative index.
        int days = (int) ChronoUnit.DAYS.between(LocalDate.of(2020, 11, 1), date);
        // Formats the date as day.month.year, for example 14.11.2020, to match the date text the
        // screen shows.
        return date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + " "
                + activity.getResources().getStringArray(R.array.undaunted_maj_al_ragath)[days % 12] + " / "
                + activity.getResources().getStringArray(R.array.undaunted_glirion_the_redbeard)[days % 12] + " / "
                + activity.getResources().getStringArray(R.array.undaunted_urgarlag_chief_bane)[days % 18];
    }

    @Test
    public void todayAndTheNextThirtyDaysFollowTheDeviceDate() {
        MainActivity main = LaunchTest.launch();
        main.findViewById(R.id.undauntedDailyButton).performClick();
        UndauntedDailyActivity activity = Robolectric.buildActivity(UndauntedDailyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The date is taken in the default zone set in setUp, the same clock the screen reads.
        LocalDate today = LocalDate.now(ZoneId.systemDefault());

        assertEquals(expected(activity, today), shown(page(activity, 0), R.id.todayDateTextView,
                R.id.majAlRagathDungeonTextView, R.id.glirionTheRedbeardDungeonTextView, R.id.urgarlagChiefBaneDungeonTextView));

        // Opens the moreFunctions menu item, then clicks position 1 in the dialog it shows before
        // page 1 is read.
        shadowOf(activity).clickMenuItem(R.id.moreFunctions);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        RecyclerView list = page(activity, 1).findViewById(R.id.recyclerView);
        assertEquals(30, list.getAdapter().getItemCount());
        // Only the first and last rows are checked, which covers both ends of the 30-day range.
        for (int row : new int[]{0, 29}) {
            // A RecyclerView only binds rows near the visible area, so scrolling and idling the
            // looper are needed before findViewHolderForAdapterPosition can return this row.
            list.scrollToPosition(row);
            ShadowLooper.idleMainLooper();
            View rowView = list.findViewHolderForAdapterPosition(row).itemView;
            // Row r shows today plus r + 1 days, so row 0 is tomorrow and row 29 is 30 days ahead.
            assertEquals(expected(activity, today.plusDays(row + 1)), shown(rowView, R.id.dateTextView,
                    R.id.majAlRagathDungeonTextView, R.id.glirionTheRedbeardDungeonTextView, R.id.urgarlagChiefBaneDungeonTextView));
        }
    }
}
