/*
 * Robolectric test of the skills screen opened from the home screen. Its title names the current
 * skill source, page 0 of its ViewPager shows that source's first skill line, and tapping an icon
 * opens a dialog whose cost is coloured by resource. firstPage idles the main looper before taking
 * page 0's fragment, so after each menu pick it is called again to see the new source. pick opens
 * a menu's list dialog and clicks one row.
 */
package com.ixriren.esohelper.ui.main.skills;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SkillsTest {
    @Before
    public void setUp() throws Exception {
        // Runs before each test so singleton state from a previous test is not carried over.
        TestSupport.resetSingletons();
    }

    private static View firstPage(SkillsActivity activity) {
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // instantiateItem returns the fragment the pager already holds for position 0, and its
        // view is what the test reads.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The menu item shows an AlertDialog list; performItemClick with that position as both
     * position and id selects the row as a tap would.
     */
    private static void pick(SkillsActivity activity, int menuItem, int position) {
        shadowOf(activity).clickMenuItem(menuItem);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    @Test
    public void menusSwitchTheSkillSourceAndAnIconOpensTheSkillWithItsCostColoured() {
        MainActivity main = LaunchTest.launch();
        main.findViewById(R.id.skillsButton).performClick();
        // The home screen only records the intent; the skills activity is built from it and taken
        // through setup().
        SkillsActivity activity = Robolectric.buildActivity(SkillsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // Dragonknight is the source shown first, with Ardent Flame as page 0 and Lava Whip as its
        // first active skill.
        assertEquals("Dragonknight", text(activity.getWindow().getDecorView(), R.id.skillsTypeNameTextView));
        View page = firstPage(activity);
        assertEquals("Ardent Flame", ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getPageTitle(0));
        assertEquals("Lava Whip", text(page, R.id.activeName1));

        page.findViewById(R.id.activeIconLeft1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Lava Whip", text(dialog.getWindow().getDecorView(), R.id.name));
        TextView cost = dialog.findViewById(R.id.cost);
        // Stamina costs show in green and Magicka costs in blue, as the two icon taps check.
        assertEquals("2700 Stamina", cost.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.green), cost.getCurrentTextColor());
        page.findViewById(R.id.activeIconLeft3).performClick();
        cost = ShadowDialog.getLatestDialog().findViewById(R.id.cost);
        assertEquals("2970 Magicka", cost.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.blue), cost.getCurrentTextColor());
        // A passive with only a description hides every detail row.
        page.findViewById(R.id.passiveIcon1).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.cost_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.line).getVisibility());

        // Row 3 of the class menu is Sorcerer, whose page 0 shows Negate Magic as its ultimate.
        pick(activity, R.id.class_, 3);
        assertEquals("Sorcerer", text(activity.getWindow().getDecorView(), R.id.skillsTypeNameTextView));
        assertEquals("Negate Magic", text(firstPage(activity), R.id.ultimateName));

        // Row 6 of the other menu is Craft, a source whose page hides the ultimate and active
        // sections and shows only passives.
        pick(activity, R.id.other, 6);
        assertEquals("Craft", text(activity.getWindow().getDecorView(), R.id.skillsTypeNameTextView));
        page = firstPage(activity);
        assertEquals(View.GONE, page.findViewById(R.id.ultimateLayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.activeTitle).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.passiveLayout1).getVisibility());
    }
}
