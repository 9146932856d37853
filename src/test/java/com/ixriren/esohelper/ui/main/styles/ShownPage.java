package com.ixriren.esohelper.ui.main.styles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** What the checklist screens (Styles, Outfits, Daily quests, Provisioning, Furnishing) show. */
public final class ShownPage {
    /**
     * Robolectric's spinner calls its listener inside setSelection, while the screens select their
     * stored character before they read their data; a device calls it on the next layout. This rule
     * makes the spinners act as on a device for the test, and puts the default back after it.
     */
    public static TestRule spinnersAsOnADevice() {
        return new ExternalResource() {
            @Override protected void before() {
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
            }

            @Override protected void after() {
                System.clearProperty("robolectric.useRealSpinnerSelection");
            }
        };
    }

    /** Launches the app, taps the home-screen button and starts the screen it opens. */
    public static <T extends Activity> T open(int button, Class<T> type) {
        MainActivity main = LaunchTest.launch();
        main.findViewById(button).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The list of the page shown (the only resumed one), laid out so every row exists. */
    public static RecyclerView list(FragmentActivity activity) {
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

    public static View row(FragmentActivity activity, int position, int viewId) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    /** The text of view textId in each row of the shown page. */
    public static List<String> texts(FragmentActivity activity, int textId) {
        RecyclerView list = list(activity);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    public static boolean shaded(View row) {
        return ((ColorDrawable) row.getBackground()).getColor() == row.getContext().getColor(R.color.saved_item_color);
    }

    public static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /** Opens the filter dialog of Provisioning or Furnishing from the menu. */
    public static Dialog openFilter(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.filter);
        return ShadowDialog.getLatestDialog();
    }

    public static boolean ticked(Dialog filter, int box) {
        return ((CheckBox) filter.findViewById(box)).isChecked();
    }

    /** Types the name, taps each box given, then saves. */
    public static void saveFilter(Dialog filter, String name, int... boxes) {
        ((EditText) filter.findViewById(R.id.recipeNameEditText)).setText(name);
        for (int box : boxes) {
            filter.findViewById(box).performClick();
        }
        Toolbar toolbar = filter.findViewById(R.id.dialogToolbar).findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.save, 0);
        ShadowLooper.idleMainLooper();
    }
}
