package com.ixriren.esohelper.ui.main.styles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** J10: the per-character style checklist, opened from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StylesTest {
    private int character;
    private KeyValueRepository store;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        character = TestSupport.addCharacter("Aela").getId();
        store = App.getInstance().getKeyValueRepository();
    }

    private static StylesActivity open() {
        MainActivity main = LaunchTest.launch();
        main.findViewById(R.id.stylesButton).performClick();
        return Robolectric.buildActivity(StylesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The list of the page shown (the only resumed one), laid out so every row exists. */
    static RecyclerView shownList(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isResumed()) {
                RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 8000);
                return list;
            }
        }
        throw new AssertionError("no page shown");
    }

    static View row(FragmentActivity activity, int position, int viewId) {
        return shownList(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    static boolean shaded(View row) {
        return ((ColorDrawable) row.getBackground()).getColor() == row.getContext().getColor(R.color.saved_item_color);
    }

    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tapMarksStyleAndAMultiBookStyleWithAllItsChapters() {
        StylesActivity styles = open();
        int chapters = styles.getResources().getStringArray(R.array.style_chapters).length;

        row(styles, 0, R.id.layout).performClick();
        row(styles, 2, R.id.layout).performClick();

        assertTrue(shaded(row(styles, 0, R.id.layout)));
        assertFalse(shaded(row(styles, 1, R.id.layout)));
        assertTrue(store.getBoolean(character, "style_1"));
        assertTrue(store.getBoolean(character, "style_15"));
        for (int i = 0; i < chapters; i++) {
            assertTrue(store.getBoolean(character, "style_15_" + i));
        }

        row(styles, 2, R.id.layout).performClick();
        assertFalse(shaded(row(styles, 2, R.id.layout)));
        assertFalse(store.getBoolean(character, "style_15_0"));
    }

    @Test
    public void typeSpinnerOpensChaptersPageWhoseChaptersCompleteTheStyle() {
        StylesActivity styles = open();
        ViewPager pager = styles.findViewById(R.id.viewPager);
        int chapters = styles.getResources().getStringArray(R.array.style_chapters).length;

        choose(styles.findViewById(R.id.styleTypesSpinner), 2);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pager.getAdapter().getPageTitle(2).toString().endsWith("16 Glass"));

        for (int i = 0; i < chapters; i++) {
            assertFalse(store.getBoolean(character, "style_16"));
            row(styles, i, R.id.chapterRow).performClick();
            assertTrue(shaded(row(styles, i, R.id.chapterRow)));
        }
        assertTrue(store.getBoolean(character, "style_16"));

        row(styles, 0, R.id.chapterRow).performClick();
        assertFalse(store.getBoolean(character, "style_16"));
        row(styles, 0, R.id.chapterRow).performClick();

        choose(styles.findViewById(R.id.styleTypesSpinner), 0);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shaded(row(styles, 3, R.id.layout)));
    }
}
