/*
 * Robolectric test of the vampire/werewolf bite timer: starting, restarting and changing it must
 * keep the stored Bite's ready time and the single scheduled alarm at the same moment.
 * TimerScreens helpers open the screen, read the stored Bite under the character's "bite" key,
 * return the scheduled alarm and fire it into a notification. The system clock is advanced between
 * the two starts, so the test can see a restart move the end.
 */
package com.ixriren.esohelper.ui.main.timers;

import static com.ixriren.esohelper.ui.main.timers.TimerScreens.assertEndsIn;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.assertJustStarted;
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
import android.widget.EditText;
import android.widget.TextView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.model.vampireWerewolfBite.Bite;
import com.ixriren.esohelper.ui.main.vampireWerewolfBite.VampireWerewolfBiteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixriren.esohelper")
public class BiteTimerTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, so 7 * DAY is 604,800,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void startingAndChangingTheBiteTimerKeepsOneAlarmAtItsEnd() {
        Character character = TestSupport.addCharacter("Lyra");
        VampireWerewolfBiteActivity bite = open(R.id.vampireWerewolfBiteButton, VampireWerewolfBiteActivity.class);
        TextView timer = bite.findViewById(R.id.timerTextView);

        bite.findViewById(R.id.startTimerButton).performClick();
        // A fresh timer shows the full seven days, then one second less.
        assertJustStarted("7 d 00:00:00", "6 d 23:59:59", timer);
        assertTrue(bite.findViewById(R.id.changeTimerButton).isEnabled());
        // Start stays available while the timer runs: a restart replaces the alarm.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // One hour after the first start, a restart sets a new end 7 days from now. The alarm must
        // follow it, not the old end one hour earlier.
        bite.findViewById(R.id.startTimerButton).performClick();
        Bite stored = stored(character.getId(), "bite", Bite.class);
        assertEndsIn(7 * DAY, stored.getReadyTime());
        assertEquals(stored.getReadyTime(), onlyAlarm().getTriggerAtMs());

        bite.findViewById(R.id.changeTimerButton).performClick();
        ((EditText) latestDialog().findViewById(R.id.daysNumberEditText)).setText("2");
        // Two days entered in the change dialog, saved with OK.
        pressOk();

        stored = stored(character.getId(), "bite", Bite.class);
        // 2 * DAY is 172,800,000 ms from now.
        assertEndsIn(2 * DAY, stored.getReadyTime());
        assertJustStarted("2 d 00:00:00", "1 d 23:59:59", timer);
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals(stored.getReadyTime(), alarm.getTriggerAtMs());
        // Firing the alarm yields a notification that names the character and opens the bite
        // screen.
        Notification notification = fire(alarm);
        assertEquals("Lyra can bite again", text(notification));
        assertEquals(VampireWerewolfBiteActivity.class.getName(), opens(notification));
    }
}
