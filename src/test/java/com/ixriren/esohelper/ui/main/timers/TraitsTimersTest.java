/*
 * Covers the trait research slots of the heavy Cuirass page. Tests tap a slot on the pager page
 * that is resumed and answer its list dialog, or fill in the days and seconds dialog. They read
 * the slot back from the JSON stored under the character. One test checks the state labels.
 * Another checks a started research with its alarm and notification. Two cover research that runs
 * out, once on reopening and once while the menu is open. The last checks that launching the app
 * schedules a stored research again after its alarm was cancelled.
 */
package com.ixriren.esohelper.ui.main.timers;

import static com.ixriren.esohelper.ui.main.timers.TimerScreens.alarmIntent;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.alarms;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.assertEndsIn;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.assertJustStarted;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.choose;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.context;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.fire;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.latestDialog;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.onlyAlarm;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.open;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.opens;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.pressOk;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.stored;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.model.traitsCrafting.Trait;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.traits.TraitsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Trait research of the first heavy armor piece, the Cuirass (key trait_heavy_cuirass_<slot>). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixriren.esohelper")
public class TraitsTimersTest {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Set fresh in setUp and read by storedSlot to build the storage key.
     */
    private Character character;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // A spinner tells its listener of a selection on layout, as on a device, not within setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The character is added after the singletons are reset, so each test stores under its own
        // fresh character.
        character = TestSupport.addCharacter("Lyra");
    }

    @After
    public void tearDown() {
        // The system property is global to the JVM, so it is cleared to keep it away from other
        // test classes.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The page on screen: the pager resumes only its current fragment. */
    private static View currentPage(TraitsActivity traits) {
        // Several page fragments can be attached at once. Only the resumed one is on screen, and
        // slot views are looked up in it.
        for (Fragment fragment : traits.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                return fragment.getView();
            }
        }
        // Reached when no fragment is resumed, for example before the pager has laid out.
        throw new AssertionError("no page on screen");
    }

    private static String slotText(TraitsActivity traits, int timerId) {
        return ((TextView) currentPage(traits).findViewById(timerId)).getText().toString();
    }

    /** Unknown slot → "Start research" → the time dialog, filled in and confirmed. */
    private static void startResearch(TraitsActivity traits, int layoutId, String days, String seconds) {
        // On an unknown slot, item 1 of the menu that opens is "Start research", which brings up
        // the time dialog.
        currentPage(traits).findViewById(layoutId).performClick();
        choose(1);
        ((EditText) latestDialog().findViewById(R.id.daysNumberEditText)).setText(days);
        ((EditText) latestDialog().findViewById(R.id.secondsNumberEditText)).setText(seconds);
        // Confirming reads both fields; days and seconds together give the research length.
        pressOk();
    }

    private Trait storedSlot(int slot) {
        // Slots are 0-based in the key: trait1Layout is slot 0 and trait2Layout is slot 1.
        return stored(character.getId(), "trait_heavy_cuirass_" + slot, Trait.class);
    }

    @Test
    public void stateMenuChoiceRedrawsTheTraits() {
        TraitsActivity traits = open(R.id.traitsButton, TraitsActivity.class);
        assertEquals("Unknown", slotText(traits, R.id.traitTimer1TextView));

        currentPage(traits).findViewById(R.id.trait1Layout).performClick();
        // Item 2 sets the slot to Researchable, and the label updates without reopening the
        // screen.
        choose(2);
        assertEquals("Researchable", slotText(traits, R.id.traitTimer1TextView));

        currentPage(traits).findViewById(R.id.trait1Layout).performClick();
        // Item 0 marks the slot known; the stored trait then reports isResearched.
        choose(0);
        assertEquals("Known", slotText(traits, R.id.traitTimer1TextView));
        assertTrue(storedSlot(0).isResearched());
    }

    @Test
    public void researchTimerIsStoredAndItsNotificationOpensTraits() {
        TraitsActivity traits = open(R.id.traitsButton, TraitsActivity.class);

        // 30 days and 0 seconds on the second slot.
        startResearch(traits, R.id.trait2Layout, "30", "0");

        Trait trait = storedSlot(1);
        assertTrue(trait.isResearching());
        // 30 × 86,400,000 = 2,592,000,000 ms ahead of the clock.
        assertEndsIn(30 * DAY, trait.getReadyTime());
        // The trait format keeps days: the full time reads 30 d 00:00:00, and one second less
        // reads 29 d 23:59:59.
        assertJustStarted("30 d 00:00:00", "29 d 23:59:59", currentPage(traits).findViewById(R.id.traitTimer2TextView));
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals(trait.getReadyTime(), alarm.getTriggerAtMs());

        Notification notification = fire(alarm);
        // The title pairs the equipment name with the name of the researched slot's trait.
        assertEquals("Cuirass: Impenetrable", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Lyra has finished researching this trait", text(notification));
        assertEquals(TraitsActivity.class.getName(), opens(notification));
    }

    @Test
    public void expiredResearchTurnsKnown() {
        TraitsActivity traits = open(R.id.traitsButton, TraitsActivity.class);
        // A 5-second research, so the clock can be moved past its end.
        startResearch(traits, R.id.trait1Layout, "0", "5");

        // Six seconds passes the 5-second end by one second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        // A new screen built after expiry reads the stored slot and turns the finished research
        // into Known.
        TraitsActivity again = Robolectric.buildActivity(TraitsActivity.class).setup().get();
        // Lets the spinner deliver its selection on layout, which the property set in setUp
        // requires.
        ShadowLooper.idleMainLooper();

        assertEquals("Known", slotText(again, R.id.traitTimer1TextView));
        Trait trait = storedSlot(0);
        assertTrue(trait.isResearched());
        assertFalse(trait.isResearching());
    }

    @Test
    public void knownPickedAfterTheResearchRanOutWhileItsMenuWasOpenMarksItKnown() {
        TraitsActivity traits = open(R.id.traitsButton, TraitsActivity.class);
        startResearch(traits, R.id.trait1Layout, "0", "5");

        // The menu opens while research still runs and is answered only after it has expired.
        currentPage(traits).findViewById(R.id.trait1Layout).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        choose(0);

        assertTrue(storedSlot(0).isResearched());
    }

    @Test
    public void launchSchedulesAStoredResearchAgain() {
        TraitsActivity traits = open(R.id.traitsButton, TraitsActivity.class);
        // A one-day research gives a trigger time far enough ahead to still be pending at
        // relaunch.
        startResearch(traits, R.id.trait1Layout, "1", "0");
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        // Alarms don't outlive a restart of the device.
        ((AlarmManager) context().getSystemService(AlarmManager.class)).cancel(alarm.operation);
        assertTrue(alarms().isEmpty());

        // Launching the app again is expected to reschedule every stored running research.
        LaunchTest.launch();

        ShadowAlarmManager.ScheduledAlarm again = onlyAlarm();
        // The new alarm uses the stored ready time, so its trigger matches the cancelled one
        // exactly.
        assertEquals(alarm.getTriggerAtMs(), again.getTriggerAtMs());
        Intent intent = alarmIntent(again);
        assertEquals("trait", intent.getStringExtra("notificationType"));
        // Slot 0 of the Cuirass is the Sturdy trait, as the extras carried for the notification
        // show.
        assertEquals("Sturdy", intent.getStringExtra("traitName"));
        assertEquals("Cuirass", intent.getStringExtra("equipmentName"));
        assertEquals("Lyra", intent.getStringExtra("characterName"));
    }
}
