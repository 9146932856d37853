/*
 * Taps the stamina plus button on the riding skill screen. It checks that the stored mount's
 * stamina rises to 1 and that a 20-hour training timer starts, shown as hours, minutes and
 * seconds. It checks that the speed button is hidden while training, and that the one exact alarm
 * posts a notification naming the character and opening this screen.
 */
package com.ixriren.esohelper.ui.main.timers;

import static com.ixriren.esohelper.ui.main.timers.TimerScreens.assertEndsIn;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.assertJustStarted;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.fire;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.onlyAlarm;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.open;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.opens;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.stored;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Notification;
import android.view.View;
import android.widget.TextView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.model.ridingSkill.Mount;
import com.ixriren.esohelper.ui.main.ridingSkill.RidingSkillActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixriren.esohelper")
public class RidingSkillTimerTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void plusRaisesTheStatAndStartsTwentyHoursOfTraining() {
        Character character = TestSupport.addCharacter("Lyra");
        RidingSkillActivity riding = open(R.id.ridingSkillButton, RidingSkillActivity.class);

        // One tap both raises the stat and starts training; no dialog is involved.
        riding.findViewById(R.id.addStaminaButton).performClick();

        Mount mount = stored(character.getId(), "mount", Mount.class);
        assertEquals(1, mount.getStamina());
        // 20 × 60 × 60 × 1000 = 72,000,000 ms.
        assertEndsIn(20L * 60 * 60 * 1000, mount.getReadyTime());
        assertEquals("1", ((TextView) riding.findViewById(R.id.staminaNumberTextView)).getText().toString());
        assertJustStarted("20:00:00", "19:59:59", riding.findViewById(R.id.timerTextView));
        // While training runs, the speed button is GONE, so it takes no space in the layout.
        assertEquals(View.GONE, riding.findViewById(R.id.addSpeedButton).getVisibility());
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals(mount.getReadyTime(), alarm.getTriggerAtMs());

        Notification notification = fire(alarm);
        // Unlike the other timers, this notification text is a sentence about the character rather
        // than a type prefix and a name.
        assertEquals("Lyra can train the mount again", text(notification));
        assertEquals(RidingSkillActivity.class.getName(), opens(notification));
    }
}
