/*
 * Covers the Imperial City district timers. Picking item 0 on an idle district stores a ready time
 * 15 minutes ahead and starts a minutes-and-seconds countdown. It schedules no alarm and leaves
 * the other districts at zero. Picking item 0 again on a running district resets it to 0. It does
 * so even when the clock passed the end while that menu was open, so the choice follows the state
 * at the time of the tap.
 */
package com.ixriren.esohelper.ui.main.timers;

import static com.ixriren.esohelper.ui.main.timers.TimerScreens.alarms;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.assertEndsIn;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.assertJustStarted;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.choose;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.open;
import static com.ixriren.esohelper.ui.main.timers.TimerScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.model.imperialCityBossTimers.ImperialCityBoss;
import com.ixriren.esohelper.ui.main.imperialCityBossTimers.ImperialCityBossTimersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixriren.esohelper")
public class ImperialCityBossTimersTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void districtTimerRunsFifteenMinutesWithoutAnAlarm() {
        Character character = TestSupport.addCharacter("Lyra");
        ImperialCityBossTimersActivity bosses = open(R.id.imperial_city_boss_timers_button, ImperialCityBossTimersActivity.class);

        bosses.findViewById(R.id.templeDistrictLayout).performClick();
        choose(0);

        // 15 × 60 × 1000 = 900,000 ms.
        assertEndsIn(15L * 60 * 1000, stored(character.getId(), "temple_district", ImperialCityBoss.class).getReadyTime());
        assertJustStarted("15:00", "14:59", bosses.findViewById(R.id.templeDistrictTimerTextView));
        // Only the tapped district starts; arena stays at its unstarted 00:00.
        assertEquals("00:00", ((TextView) bosses.findViewById(R.id.arenaDistrictTimerTextView)).getText().toString());
        // District timers run without scheduling any alarm, unlike dungeons and trials.
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void resetPickedAfterTheTimerRanOutWhileItsMenuWasOpenStillResets() {
        Character character = TestSupport.addCharacter("Lyra");
        ImperialCityBossTimersActivity bosses = open(R.id.imperial_city_boss_timers_button, ImperialCityBossTimersActivity.class);
        bosses.findViewById(R.id.templeDistrictLayout).performClick();
        choose(0);

        // The menu is opened while the timer is still running, so it offers the reset action.
        bosses.findViewById(R.id.templeDistrictLayout).performClick();
        // 16 minutes passes the 15-minute end, so the timer has expired before the choice is made.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(16));
        choose(0);

        // Ready time 0 shows the reset went through even though the timer had already run out.
        assertEquals(0L, stored(character.getId(), "temple_district", ImperialCityBoss.class).getReadyTime());
    }
}
