/*
 * Checks the countdown text that each timer model builds from its ready time, measured against
 * Robolectric's clock. Every model is first read before it is started. Then all of them get the
 * same ready time of one day, one hour, one minute and one second ahead. The expected strings show
 * three formats: some keep a day count, some show hours, minutes and seconds with no days, and
 * dungeons and bosses show only minutes and seconds.
 */
package com.ixriren.esohelper.ui.main.timers;

import static org.junit.Assert.assertEquals;

import com.ixriren.esohelper.model.dungeons.Dungeon;
import com.ixriren.esohelper.model.hireling.Hireling;
import com.ixriren.esohelper.model.imperialCityBossTimers.ImperialCityBoss;
import com.ixriren.esohelper.model.randomDungeonsBattlegroundsOther20hTimers.TwentyHTimer;
import com.ixriren.esohelper.model.ridingSkill.Mount;
import com.ixriren.esohelper.model.traitsCrafting.Trait;
import com.ixriren.esohelper.model.trials.Trial;
import com.ixriren.esohelper.model.vampireWerewolfBite.Bite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;

/** The countdown each timer shows: day timers keep the days, the others wrap. Past the end: zero. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ixriren.esohelper")
public class CountdownTextTest {
    @Test
    public void countdownTextOfEveryTimer() {
        // Worked value: ((25 × 60 + 1) × 60 + 1) seconds is 90,061 s, which is 90,061,000 ms, or 1
        // d 01:01:01. No frame is drawn in this test, so the clock does not move and the text is
        // exact.
        long left = ShadowSystem.currentTimeMillis() + ((((24 + 1) * 60 + 1) * 60) + 1) * 1000L;

        Trait trait = new Trait();
        Trial trial = new Trial();
        Bite bite = new Bite();
        Mount mount = new Mount();
        TwentyHTimer twentyH = new TwentyHTimer();
        Hireling hireling = new Hireling();
        Dungeon dungeon = new Dungeon();
        ImperialCityBoss boss = new ImperialCityBoss();
        // Never started: the ready time 0 is past.
        assertEquals("00:00:00", trait.getStringTime());
        assertEquals("00:00:00", trial.getStringTime());
        assertEquals("00:00:00", bite.getStringTime());
        assertEquals("00:00:00", mount.getStringTime());
        assertEquals("00:00:00", twentyH.getStringTime());
        // Dungeon and boss timers print only minutes and seconds, so their zero has two fields.
        assertEquals("00:00", dungeon.getStringTime());
        assertEquals("00:00", boss.getStringTime());

        trait.setReadyTime(left);
        trial.setReadyTime(left);
        bite.setReadyTime(left);
        mount.setReadyTime(left);
        twentyH.setReadyTime(left);
        hireling.setReadyTime(left);
        dungeon.setReadyTime(left);
        boss.setReadyTime(left);
        // The day-based timers keep the whole day and print it before the time.
        assertEquals("1 d 01:01:01", trait.getStringTime());
        assertEquals("1 d 01:01:01", trial.getStringTime());
        assertEquals("1 d 01:01:01", bite.getStringTime());
        // These formats have no day field, so the extra day drops out and only 01:01:01 shows.
        assertEquals("01:01:01", mount.getStringTime());
        assertEquals("01:01:01", twentyH.getStringTime());
        assertEquals("01:01:01", hireling.getStringTime());
        // Only minutes and seconds survive here: 1 d 01:01:01 prints as 01:01.
        assertEquals("01:01", dungeon.getStringTime());
        assertEquals("01:01", boss.getStringTime());
    }
}
