/*
 * Launches the home screen, taps the mundus stones button and builds the screen that click
 * started, then checks that the list holds three stones and that the third row shows the expected
 * name, effect and locations.
 */
package com.ixriren.esohelper.ui.main.mundusStones;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MundusStonesTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    /**
     * Casts without a check: an id that finds no view gives a NullPointerException, and one that
     * names a non-text view gives a ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheStonesWithWhatTheyGiveAndWhereTheyStand() {
        MainActivity main = LaunchTest.launch();
        main.findViewById(R.id.mundusStonesButton).performClick();
        // In Robolectric the click only records the intent, so the test builds the activity from
        // it; setup() takes it through create, start and resume.
        MundusStonesActivity activity = Robolectric.buildActivity(MundusStonesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // getChildAt counts laid-out child views, not adapter positions, so index 2 is the third
        // stone only while all three rows are on screen.
        View thief = list.getChildAt(2);
        assertEquals(Arrays.asList("The Thief", "Increases your Weapon and Spell Critical by 1333.", "Stormhaven, Grahtwood, Deshaan"),
                Arrays.asList(text(thief, R.id.mundusStoneNameTextView), text(thief, R.id.mundusStoneDescriptionTextView),
                        text(thief, R.id.mundusStoneLocationsTextView)));
    }
}
