/*
 * Robolectric test of the all-timers screen, which gives one tab per kind of running timer,
 * gathered over every character. The test starts a bite timer, and a Kyne's Aegis trial timer for
 * the second character, through their own screens. It then opens the all-timers screen from the
 * home menu and reads the tab titles and the rows of the tab on screen. setUp and tearDown set and
 * clear the real spinner-selection property around each test, and currentTab takes the resumed
 * fragment as the one shown.
 */
package com.ixriren.esohelper.ui.main.timers;

import static com.ixriren.esohelper.ui.main.timers.TimerScreens.choose;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.open;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.allTimers.AllTimersActivity;
import com.ixriren.esohelper.ui.main.main.MainActivity;
import com.ixriren.esohelper.ui.main.trials.TrialsActivity;
import com.ixriren.esohelper.ui.main.vampireWerewolfBite.VampireWerewolfBiteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixriren.esohelper")
public class AllTimersTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // A spinner tells its listener of a selection on layout, as on a device, not within setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Clearing the property keeps it from reaching tests run later in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void oneTabPerKindOfRunningTimerOverAllCharacters() {
        TestSupport.addCharacter("Lyra");
        TestSupport.addCharacter("Orin");
        VampireWerewolfBiteActivity bite = open(R.id.vampireWerewolfBiteButton, VampireWerewolfBiteActivity.class);
        bite.findViewById(R.id.startTimerButton).performClick();
        TrialsActivity trials = open(R.id.trialsButton, TrialsActivity.class);
        ((Spinner) trials.findViewById(R.id.characterSpinner)).setSelection(1);
        // With real spinner selection the listener runs on the next layout, so the looper is idled
        // before the trial row is tapped. Index 1 is Orin, the second character added.
        ShadowLooper.idleMainLooper();
        trials.findViewById(R.id.kynesAegisLayout).performClick();
        choose(0);

        MainActivity main = LaunchTest.launch();
        shadowOf(main).clickMenuItem(R.id.allTimers);
        AllTimersActivity all = start(shadowOf(main).getNextStartedActivity(), AllTimersActivity.class);
        ShadowLooper.idleMainLooper();

        PagerAdapter tabs = ((ViewPager) all.findViewById(R.id.viewPager)).getAdapter();
        // Only a trial timer and a bite timer run, so there are two tabs.
        assertEquals(2, tabs.getCount());
        assertEquals("Trials", tabs.getPageTitle(0).toString());
        assertEquals("Vampire/werewolf bite", tabs.getPageTitle(1).toString());
        ViewGroup trialRows = currentTab(all).findViewById(R.id.trialsLayout);
        // The one trial timer yields one row, naming its character and trial.
        assertEquals(1, trialRows.getChildCount());
        assertEquals("Orin, Kyne's Aegis",
                ((TextView) trialRows.getChildAt(0).findViewById(R.id.characterTextView)).getText().toString());
    }

    private static View currentTab(AllTimersActivity all) {
        for (Fragment fragment : all.getSupportFragmentManager().getFragments()) {
            // The resumed fragment is taken as the tab on screen.
            if (fragment.isResumed()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab on screen");
    }
}
