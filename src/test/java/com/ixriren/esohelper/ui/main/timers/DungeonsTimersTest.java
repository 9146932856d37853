/*
 * Drives the dungeons screen the way a user would. It taps a dungeon row and picks the start item,
 * then checks three things: the JSON saved for the character, the countdown on screen, and the
 * single exact alarm with the notification it posts. It then picks the completion item and checks
 * that the row reads Completed, the alarm is gone and the stored dungeon is marked completed.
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
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.stored;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.widget.TextView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.model.dungeons.Dungeon;
import com.ixriren.esohelper.ui.main.dungeons.DungeonsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixriren.esohelper")
public class DungeonsTimersTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void cryptOfHeartsIITimerNotifiesUnderItsOwnNameAndCompletionEndsIt() {
        // The character's name is what the notification text is expected to carry.
        Character character = TestSupport.addCharacter("Lyra");
        DungeonsActivity dungeons = open(R.id.dungeonsButton, DungeonsActivity.class);
        TextView time = dungeons.findViewById(R.id.cryptOfHeartsIITime);

        // A tap on the row opens a list dialog titled with the dungeon's name.
        dungeons.findViewById(R.id.cryptOfHeartsIILayout).performClick();
        assertEquals("Crypt of Hearts II",
                ((TextView) latestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Item 0 starts the timer; the assertions below show it runs for 30 minutes.
        choose(0);

        // The dungeon's state is read back as JSON stored under the character id and this key.
        Dungeon dungeon = stored(character.getId(), "crypt_of_hearts_ii_dungeon", Dungeon.class);
        // 30 × 60 × 1000 = 1,800,000 ms from now, within the frame slack that assertEndsIn allows.
        assertEndsIn(30L * 60 * 1000, dungeon.getReadyTime());
        assertJustStarted("30:00", "29:59", time);
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        // The alarm is set for the exact stored ready time, not a rounded one.
        assertEquals(dungeon.getReadyTime(), alarm.getTriggerAtMs());
        // Calls the receiver directly with the alarm's intent and reads back the notification
        // posted under the intent's id.
        Notification notification = fire(alarm);
        assertEquals("Dungeon: Lyra, Crypt of Hearts II", text(notification));
        assertEquals(DungeonsActivity.class.getName(), opens(notification));

        dungeons.findViewById(R.id.cryptOfHeartsIILayout).performClick();
        // Item 2 of the same row menu marks the dungeon completed. That replaces the countdown
        // with Completed and cancels the pending alarm.
        choose(2);
        assertEquals("Completed", time.getText().toString());
        assertTrue(alarms().isEmpty());
        assertTrue(stored(character.getId(), "crypt_of_hearts_ii_dungeon", Dungeon.class).isCompleted());
    }
}
