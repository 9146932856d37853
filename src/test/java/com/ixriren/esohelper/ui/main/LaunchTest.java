/*
 * Starts the app the way a launcher does and checks the home screen it reaches. launch() is shared
 * with the other screen tests: it starts SplashActivity from a launcher intent, reads the activity
 * the splash asked to start, and builds that MainActivity, so every caller begins from the same
 * home screen. visibleButtons walks the view tree to count and print the home buttons. The filter
 * test shows that a hidden section stays hidden on a new MainActivity.
 */
package com.ixriren.esohelper.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.ui.main.main.MainActivity;
import com.ixriren.esohelper.ui.main.main.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start as a user makes it: the launcher intent on the splash screen, then the home screen.
 * Also the README's start command: it prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    /** Starts the app from its launcher intent and returns the home screen it opens. */
    public static MainActivity launch() {
        // The explicit component makes Robolectric build SplashActivity with exactly the intent a
        // launcher would send.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ixriren.esohelper", SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Robolectric records the next activity instead of starting it, so the home screen is
        // built by hand from this recorded intent; the assert fails early if the splash went
        // anywhere else.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /**
     * Depth-first walk that adds each MaterialButton whose own visibility is VISIBLE. Containers
     * are entered whatever their visibility, so a visible button inside a hidden container is
     * still counted. Returns the same list it was given.
     */
    static List<MaterialButton> visibleButtons(View view, List<MaterialButton> found) {
        if (view instanceof MaterialButton && view.getVisibility() == View.VISIBLE) {
            found.add((MaterialButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void launchOpensHomeScreenWithItsSections() {
        MainActivity main = launch();

        List<MaterialButton> buttons = visibleButtons(main.findViewById(android.R.id.content), new ArrayList<>());
        System.out.println("Home screen: " + main.getTitle());
        for (MaterialButton button : buttons) {
            System.out.println("  [" + button.getText() + "]");
        }
        // The count covers every visible button under the content view, so adding, removing or
        // hiding one on the home screen changes this number.
        assertEquals(27, buttons.size());
    }

    @Test
    public void filterDialogHidesUntickedSectionAndKeepsItHidden() {
        MainActivity main = launch();
        shadowOf(main).clickMenuItem(R.id.filter);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.setsCheckBox)).setChecked(false);
        MaterialToolbar toolbar = dialog.findViewById(R.id.dialogToolbar).findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.save, 0);

        assertEquals(View.GONE, main.findViewById(R.id.setsButton).getVisibility());
        // Built without an intent, this second MainActivity sees the choice only if it outlives
        // the first instance; mapsButton stays visible, so only the unticked section hides.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.setsButton).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.mapsButton).getVisibility());
    }
}
