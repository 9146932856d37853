/*
 * Checks, with Robolectric, that tapping the Siege of Cyrodiil merit row on the 20-hour timers
 * screen starts that timer for the one character, Lyra. The test stores a timer 20 hours ahead,
 * shows a freshly started countdown while the random dungeon row stays at zero, and schedules a
 * single alarm at the stored ready time. Firing that alarm yields a notification that names the
 * character and timer and opens the same screen.
 */
package com.ixriren.esohelper.ui.main.timers;

import static com.ixriren.esohelper.ui.main.timers.TimerScreens.assertEndsIn;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.assertJustStarted;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.choose;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.fire;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.onlyAlarm;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.open;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.opens;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.stored;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.widget.TextView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.model.randomDungeonsBattlegroundsOther20hTimers.TwentyHTimer;
import com.ixriren.esohelper.ui.main.randomDungeonsBattlegroundsOther20hTimers.RandomDungeonsBattlegroundsOther20hTimersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixriren.esohelper")
public class TwentyHourTimersTest {
    @Before
    public void setUp() throws Exception {
        // Runs before the test method, per JUnit's @Before, so the test starts from the state
        // TestSupport.resetSingletons leaves.
        TestSupport.resetSingletons();
    }

    @Test
    public void meritRowStartsTheMeritTimer() {
        Character character = TestSupport.addCharacter("Lyra");
        RandomDungeonsBattlegroundsOther20hTimersActivity timers = open(
                R.id.randomDungeonsBattlegroundsOther20hTimersButton, RandomDungeonsBattlegroundsOther20hTimersActivity.class);

        timers.findViewById(R.id.siegeOfCyrodiilMeritLayout).performClick();
        choose(0);

        TwentyHTimer merit = stored(character.getId(), "siege_of_cyrodiil_merit", TwentyHTimer.class);
        // The expected span is 20 × 60 × 60 × 1000 = 72,000,000 ms from start to ready time.
        assertEndsIn(20L * 60 * 60 * 1000, merit.getReadyTime());
        // Passes both the full 20 hours and one second under it, the two texts a countdown started
        // moments ago can show.
        assertJustStarted("20:00:00", "19:59:59", timers.findViewById(R.id.siegeOfCyrodiilMeritTimerTextView));
        // The random dungeon row was not clicked, so it must stay at zero; this shows the click
        // started only the merit timer.
        assertEquals("00:00:00", ((TextView) timers.findViewById(R.id.randomDungeonTimerTextView)).getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        // The alarm must fire exactly at the stored ready time, not at a separately computed
        // moment.
        assertEquals(merit.getReadyTime(), alarm.getTriggerAtMs());

        Notification notification = fire(alarm);
        // The expected text joins the screen's group name, the character's name and the timer's
        // label.
        assertEquals("20 hour timers: Lyra, Siege of Cyrodiil merit", text(notification));
        assertEquals(RandomDungeonsBattlegroundsOther20hTimersActivity.class.getName(), opens(notification));
    }
}
