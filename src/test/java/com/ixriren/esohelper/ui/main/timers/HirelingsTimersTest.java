/*
 * Sets a waiting time for the blacksmithing hireling in the timer settings dialog, then starts the
 * timers. The test checks that only that hireling gets a stored ready time, a running countdown
 * and an exact alarm. It fires the alarm to check the notification's text and the screen it opens.
 * Finally it presses reset and checks that the alarm is cancelled and the stored ready time is 0.
 */
package com.ixriren.esohelper.ui.main.timers;

import static com.ixriren.esohelper.ui.main.timers.TimerScreens.alarms;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.assertEndsIn;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.assertJustStarted;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.choose;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.fire;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.latestDialog;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.onlyAlarm;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.open;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.opens;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.pressOk;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.stored;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.model.hireling.Hireling;
import com.ixriren.esohelper.ui.main.hirelings.HirelingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixriren.esohelper")
public class HirelingsTimersTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void hirelingSetInTheSettingsStartsWithItsWaitingTimeAndResetStopsIt() {
        Character character = TestSupport.addCharacter("Lyra");
        HirelingsActivity hirelings = open(R.id.hirelingsButton, HirelingsActivity.class);

        // The settings dialog holds one seek bar per hireling; only the blacksmithing one is
        // moved.
        hirelings.findViewById(R.id.timersSettingsButton).performClick();
        ((SeekBar) latestDialog().findViewById(R.id.blacksmithingTimeSeekBar)).setProgress(1);
        // The assertions below expect seek bar progress 1 to mean a 12-hour wait.
        pressOk();
        hirelings.findViewById(R.id.startTimersButton).performClick();
        // The start button brings up a list dialog; item 0 is picked.
        choose(0);

        Hireling blacksmith = stored(character.getId(), "blacksmithing_hireling", Hireling.class);
        // 12 × 60 × 60 × 1000 = 43,200,000 ms ahead of the clock.
        assertEndsIn(12L * 60 * 60 * 1000, blacksmith.getReadyTime());
        assertJustStarted("12:00:00", "11:59:59", hirelings.findViewById(R.id.blacksmithingHirelingTimerTextView));
        // The clothing hireling was left without a time, so it still shows the never-started zero.
        assertEquals("00:00:00", ((TextView) hirelings.findViewById(R.id.clothingHirelingTimerTextView)).getText().toString());
        // Exactly one alarm exists, which shows that only the hireling with a set time was
        // scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals(blacksmith.getReadyTime(), alarm.getTriggerAtMs());

        Notification notification = fire(alarm);
        assertEquals("Hireling: Lyra, Blacksmithing", text(notification));
        assertEquals(HirelingsActivity.class.getName(), opens(notification));

        // Reset cancels the alarm and writes the stored ready time back to 0, the never-started
        // value.
        hirelings.findViewById(R.id.resetTimersButton).performClick();
        assertTrue(alarms().isEmpty());
        assertEquals(0, stored(character.getId(), "blacksmithing_hireling", Hireling.class).getReadyTime());
    }
}
