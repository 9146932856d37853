/*
 * Opens per-character screens from the home screen and checks how the chosen character carries
 * from one screen to the next, and what happens when no character exists. open() clicks a home
 * button, reads the recorded intent and builds whatever activity it names, so one helper serves
 * the riding, bite and trials screens.
 */
package com.ixriren.esohelper.ui.main.characters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The character spinner of the per-character screens, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ActiveCharacterTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(MainActivity main, int button) throws Exception {
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The class is read from the intent at run time, so the cast cannot be checked; the
        // SuppressWarnings on the method covers it.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void secondCharacterChosenOnOneScreenIsActiveOnTheNext() throws Exception {
        TestSupport.addCharacter("Aela");
        TestSupport.addCharacter("Brelyna");
        MainActivity main = LaunchTest.launch();

        Activity riding = open(main, R.id.ridingSkillButton);
        Spinner spinner = riding.findViewById(R.id.characterSpinner);
        assertEquals(2, spinner.getCount());
        spinner.setSelection(1);
        // Idling lets the spinner's selection callback run; before that, the selected character
        // has not changed.
        ShadowLooper.idleMainLooper();
        assertEquals("Brelyna", SelectedCharacter.getInstance().getCharacter().getName());
        riding.finish();

        // The in-memory choice is cleared, so the bite screen's selection of Brelyna does not rely
        // on this singleton still holding her.
        SelectedCharacter.getInstance().setCharacter(null);
        Activity bite = open(main, R.id.vampireWerewolfBiteButton);
        assertEquals(1, ((Spinner) bite.findViewById(R.id.characterSpinner)).getSelectedItemPosition());
        assertEquals("Brelyna", SelectedCharacter.getInstance().getCharacter().getName());
    }

    @Test
    public void withNoCharacterAScreenOpensCharactersAndFinishes() throws Exception {
        Activity trials = open(LaunchTest.launch(), R.id.trialsButton);

        assertEquals(trials.getString(R.string.character_error), ShadowToast.getTextOfLatestToast());
        assertEquals(CharactersActivity.class.getName(),
                shadowOf(trials).getNextStartedActivity().getComponent().getClassName());
        assertTrue(trials.isFinishing());
    }
}
