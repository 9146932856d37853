/*
 * Covers the trials screen. The first test starts Kyne's Aegis with item 0 of its menu. It checks
 * the one-week ready time, the day-keeping countdown and the exact alarm with its notification. It
 * then picks item 0 again on the running trial, which clears it: the alarm is cancelled and the
 * ready time goes back to 0. The second test checks that a manual dialog opens with the screen
 * until its checkbox is ticked, after which a new screen shows no dialog.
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

import android.app.Dialog;
import android.app.Notification;
import android.widget.TextView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.model.trials.Trial;
import com.ixriren.esohelper.ui.main.trials.TrialsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixriren.esohelper")
public class TrialsTimersTest {
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms.
     */
    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void startingATrialStoresItAndSchedulesItsNotificationAndClearingCancelsIt() {
        Character character = TestSupport.addCharacter("Lyra");
        TrialsActivity trials = open(R.id.trialsButton, TrialsActivity.class);

        trials.findViewById(R.id.kynesAegisLayout).performClick();
        // On an idle trial, item 0 starts the weekly timer.
        choose(0);

        Trial trial = stored(character.getId(), "kynes_aegis_trial", Trial.class);
        assertEndsIn(WEEK, trial.getReadyTime());
        // The trial format keeps days: 7 d 00:00:00, or 6 d 23:59:59 after a frame.
        assertJustStarted("7 d 00:00:00", "6 d 23:59:59", trials.findViewById(R.id.kynesAegisTimerTextView));
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        assertEquals(trial.getReadyTime(), alarm.getTriggerAtMs());

        Notification notification = fire(alarm);
        assertEquals("Trial: Lyra, Kyne's Aegis", text(notification));
        assertEquals(TrialsActivity.class.getName(), opens(notification));

        trials.findViewById(R.id.kynesAegisLayout).performClick();
        // The same item 0 on a running trial clears it rather than starting it again.
        choose(0);
        assertTrue(alarms().isEmpty());
        assertEquals(0, stored(character.getId(), "kynes_aegis_trial", Trial.class).getReadyTime());
    }

    @Test
    public void manualOpensByItselfUntilItIsTickedOff() {
        TestSupport.addCharacter("Lyra");
        TrialsActivity trials = open(R.id.trialsButton, TrialsActivity.class);
        // Opening the screen shows the manual on its own, before any tap.
        Dialog manual = latestDialog();
        assertEquals(trials.getString(R.string.trials_manual),
                ((TextView) manual.findViewById(R.id.manualTextTextView)).getText().toString());

        // Ticking the checkbox is all it takes; the dialog is not closed first.
        manual.findViewById(R.id.dontShowAgainCheckBox).performClick();
        Robolectric.buildActivity(TrialsActivity.class).setup();

        // The latest dialog is still the old manual, so the new screen opened none.
        assertEquals(manual, ShadowDialog.getLatestDialog());
    }
}
