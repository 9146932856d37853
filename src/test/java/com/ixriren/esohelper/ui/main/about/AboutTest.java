/*
 * Opens the about page from the home screen and checks that its visible text includes the about
 * string. texts() collects every TextView's text under the content view, one per line, so the
 * assertion can search everything as one string.
 */
package com.ixriren.esohelper.ui.main.about;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    /**
     * Button is a TextView subclass, so button labels end up in the result too; a TextView is not
     * searched further because it has no children.
     */
    private static StringBuilder texts(View view, StringBuilder found) {
        if (view instanceof TextView) {
            found.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void aboutPageOpensWithItsText() {
        MainActivity main = LaunchTest.launch();
        main.findViewById(R.id.aboutButton).performClick();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        String shown = texts(activity.findViewById(android.R.id.content), new StringBuilder()).toString();
        // The collected text is passed as the message, so a failure prints everything that was
        // shown.
        assertTrue(shown, shown.contains(activity.getString(R.string.label_about_text)));
    }
}
