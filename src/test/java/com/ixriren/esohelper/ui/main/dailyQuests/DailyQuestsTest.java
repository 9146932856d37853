/*
 * Drives the daily quest screen through the home screen and checks both the visible rows and the
 * per-character key-value store behind them. Each test starts from reset singletons and one new
 * character whose id keys every store read. The Rx io and main-thread schedulers are swapped for
 * trampoline, so work the screen schedules finishes inside the click that starts it; the plugins
 * are reset after each test. One test covers the group spinner and toggling a quest row. The other
 * walks the reset flow: the warning dialog and its don't-show-again box, then the progress dialog
 * and the done dialog, then a second reset that skips the warning.
 */
package com.ixriren.esohelper.ui.main.dailyQuests;

import static com.ixriren.esohelper.ui.main.styles.ShownPage.choose;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.open;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.row;
import static com.ixriren.esohelper.ui.main.styles.ShownPage.shaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.ui.main.styles.ShownPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The per-character daily quest checklist and its reset, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class DailyQuestsTest {
    @Rule
    public final TestRule spinners = ShownPage.spinnersAsOnADevice();

    /**
     * Id of the character created in setUp; every store assertion reads keys under this id unless
     * it names the second character.
     */
    private int character;
    private KeyValueRepository store;

    @Before
    public void setUp() throws Exception {
        // Runs before the character is added and before the repository is fetched, so both belong
        // to the freshly reset app instance.
        TestSupport.resetSingletons();
        character = TestSupport.addCharacter("Aela").getId();
        store = App.getInstance().getKeyValueRepository();
        // Trampoline runs each scheduled task on the calling thread, so store writes and list
        // updates posted by the screen are done before the next assertion reads them.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Puts back the default scheduler handlers so the trampoline swap does not carry over into
        // later tests in the same JVM.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Depth-first search of a view tree that returns true as soon as any ProgressBar is found; a
     * leaf that is not one, or a group with no children, gives false.
     */
    private static boolean holdsProgressBar(View view) {
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsProgressBar(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Checks that a progress dialog was shown and is gone, and that the done note is shown. */
    private static void assertResetDone(DailyQuestsActivity quests, int dialogsBefore) {
        // Lets queued main-looper work run so the progress dialog has closed and the done dialog
        // is up before either is inspected.
        ShadowLooper.idleMainLooper();
        // The progress dialog is taken as the first dialog shown after the count taken before the
        // reset started; for example, with 3 dialogs shown earlier, it is at index 3.
        Dialog progress = ShadowDialog.getShownDialogs().get(dialogsBefore);
        assertTrue(holdsProgressBar(progress.getWindow().getDecorView()));
        assertFalse(progress.isShowing());
        // The done note is expected to be the most recent dialog, shown after the progress dialog.
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals(quests.getString(R.string.daily_quests_reset_successfully),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // Dismissed so that a later reset in the same test finds no earlier done note still
        // showing.
        done.dismiss();
    }

    @Test
    public void groupSpinnerShowsItsTypesAndATapMarksAQuest() {
        // Opened through the home screen button, as a user opens it.
        DailyQuestsActivity quests = open(R.id.dailyQuestsButton, DailyQuestsActivity.class);
        ViewPager pager = quests.findViewById(R.id.viewPager);

        // Type position 1 gives a pager of two pages, the first titled with the expected group
        // name.
        choose(quests.findViewById(R.id.dailyQuestsTypeSpinner), 1);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Orsinium", pager.getAdapter().getPageTitle(0).toString());
        // Row index 1 of the shown page writes the key ending in _2, so quest numbers in keys
        // count from 1.
        row(quests, 1, R.id.rowContainer).performClick();

        assertTrue(shaded(row(quests, 1, R.id.rowContainer)));
        assertFalse(shaded(row(quests, 0, R.id.rowContainer)));
        assertTrue(store.getBoolean(character, "daily_quest_wrothgar_orsinium_2"));
        // A second tap clears the same key, so a row toggles rather than only setting.
        row(quests, 1, R.id.rowContainer).performClick();
        assertFalse(store.getBoolean(character, "daily_quest_wrothgar_orsinium_2"));
    }

    @Test
    public void resetWarnsThenClearsEveryQuestOfEveryCharacterAndSaysDone() {
        // A second character whose quest is written straight to the store as the string "true", so
        // the reset is checked on a value set without the UI and on a character that is not shown.
        int second = TestSupport.addCharacter("Brelyna").getId();
        store.putString(second, "daily_quest_wrothgar_world_bosses_3", "true");
        DailyQuestsActivity quests = open(R.id.dailyQuestsButton, DailyQuestsActivity.class);
        // Marks the first row for the shown character; its key is the crafting writs equipment
        // quest numbered 1.
        row(quests, 0, R.id.rowContainer).performClick();

        // The reset menu item first shows a warning dialog that holds the reset warning text.
        shadowOf(quests).clickMenuItem(R.id.reset);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(quests.getString(R.string.daily_quests_reset_warning),
                ((TextView) warning.findViewById(R.id.manualTextTextView)).getText().toString());
        // Ticking the box stores the how-to-use flag under "daily_quests" at once, before the
        // warning is confirmed.
        warning.findViewById(R.id.dontShowAgainCheckBox).performClick();
        assertTrue(AppPreferences.getHowToUseShown(quests, "daily_quests"));
        assertTrue(store.getBoolean(character, "daily_quest_crafting_writs_equipment_1"));
        // Dialog count taken before confirming, so assertResetDone can find the progress dialog by
        // index.
        int dialogs = ShadowDialog.getShownDialogs().size();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertResetDone(quests, dialogs);
        assertFalse(store.getBoolean(character, "daily_quest_crafting_writs_equipment_1"));
        // The second character's key is cleared as well, so the reset is not limited to the shown
        // character.
        assertFalse(store.getBoolean(second, "daily_quest_wrothgar_world_bosses_3"));
        // The visible row loses its shading without reopening the screen.
        assertFalse(shaded(row(quests, 0, R.id.rowContainer)));

        // "Don't show again" is kept: the next reset runs at once.
        row(quests, 0, R.id.rowContainer).performClick();
        // Count taken after the row is marked again and before the second reset, for the same
        // index lookup.
        dialogs = ShadowDialog.getShownDialogs().size();
        // With the flag stored, no warning appears: the menu item goes straight to the progress
        // dialog, which assertResetDone expects at the next index.
        shadowOf(quests).clickMenuItem(R.id.reset);
        assertResetDone(quests, dialogs);
        assertFalse(store.getBoolean(character, "daily_quest_crafting_writs_equipment_1"));
    }
}
