/*
 * Drives the Characters screen: creating, editing, deleting, exporting and importing characters,
 * the manual dialog, and the refusal of an empty name. Helpers open the screen from the home
 * screen, fill and save the create/edit dialog, force list layout to reach rows, and pick a row
 * option. Each test then checks both the rows shown and what CharactersRepository and
 * KeyValueRepository hold. Exports go to files in a temporary folder, so the import test reads
 * back the very file the export wrote.
 */
package com.ixriren.esohelper.ui.main.characters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.receiver.NotifyReceiver;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The Characters screen, opened from the home screen's Characters button. */
@RunWith(RobolectricTestRunner.class)
public class CharactersActivityTest {
    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so export files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    private static CharactersRepository characters() {
        return App.getInstance().getCharactersRepository();
    }

    /**
     * Package-private rather than private, so other tests in this package can call it.
     */
    static CharactersActivity openCharacters(MainActivity main) {
        main.findViewById(R.id.charactersButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CharactersActivity.class, next).setup().get();
    }

    /** Fills the create/edit dialog shown last and clicks its Save; returns the dialog. */
    private static Dialog save(String name, int race, int characterClass) {
        // Fills whatever dialog was shown last, so it must run right after adding or editing opens
        // the dialog and before any other dialog appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.characterNameEditText)).setText(name);
        ((Spinner) dialog.findViewById(R.id.characterRaceSpinner)).setSelection(race);
        ((Spinner) dialog.findViewById(R.id.characterClassSpinner)).setSelection(characterClass);
        MaterialToolbar toolbar = dialog.findViewById(R.id.dialogToolbar).findViewById(R.id.toolbar);
        // The dialog stays open when the input is refused, as the empty-name test checks, and
        // closes once the character is saved.
        toolbar.getMenu().performIdentifierAction(R.id.save, 0);
        return dialog;
    }

    private static RecyclerView.ViewHolder row(CharactersActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.charactersRecyclerView);
        // The list is measured and laid out by hand so its rows exist; without this,
        // findViewHolderForAdapterPosition can return null. The 1000 by 2000 bounds leave room for
        // the few rows these tests add.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String rowName(CharactersActivity activity, int position) {
        return ((TextView) row(activity, position).itemView.findViewById(R.id.characterNameTextView)).getText().toString();
    }

    /** Clicks the row at position, then the option (0 export, 1 edit, 2 delete). */
    private static void chooseOption(CharactersActivity activity, int position, int option) {
        row(activity, position).itemView.performClick();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position and id are both the option index, matching the order of the options list.
        options.getListView().performItemClick(null, option, option);
        // Idling makes sure work posted by the option has run before the caller looks at dialogs
        // or started intents.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void createEditAndDeleteWithItsProgressAndAlarms() {
        MainActivity main = LaunchTest.launch();
        CharactersActivity activity = openCharacters(main);
        // The manual opens by itself until "don't show again" is ticked.
        Dialog manual = ShadowDialog.getLatestDialog();
        assertTrue(manual.isShowing());
        ((CheckBox) manual.findViewById(R.id.dontShowAgainCheckBox)).performClick();
        manual.dismiss();

        shadowOf(activity).clickMenuItem(R.id.addCharacter);
        // A valid save closes the dialog, which isShowing checks right away.
        assertFalse(save("Aela", 2, 0).isShowing());
        shadowOf(activity).clickMenuItem(R.id.addCharacter);
        save("Brelyna", 1, 3);
        // Rows keep the order of creation: Aela first, then Brelyna.
        assertEquals("Aela", rowName(activity, 0));
        assertEquals("Brelyna", rowName(activity, 1));
        assertNotNull(((ImageView) row(activity, 0).itemView.findViewById(R.id.characterRaceIconImageView)).getDrawable());
        assertNotNull(((ImageView) row(activity, 0).itemView.findViewById(R.id.characterClassIconImageView)).getDrawable());

        chooseOption(activity, 0, 1);
        // The edit dialog opens with the stored race already selected, because Aela was saved with
        // race position 2.
        assertEquals(2, ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.characterRaceSpinner)).getSelectedItemPosition());
        save("Aela the Huntress", 10, 5);
        List<Character> stored = characters().getCharacters();
        // Editing updates the existing character in place: the count stays at 2 and Aela stays
        // first.
        assertEquals(2, stored.size());
        assertEquals("Aela the Huntress", stored.get(0).getName());
        assertEquals("race_wood_elf", stored.get(0).getRaceIcon());
        assertEquals("class_warden", stored.get(0).getClassIcon());
        assertEquals("Aela the Huntress", rowName(activity, 0));

        // Brelyna has progress and a running bite timer.
        Context context = RuntimeEnvironment.getApplication();
        Character brelyna = stored.get(1);
        KeyValueRepository keyValues = App.getInstance().getKeyValueRepository();
        // The alarm below uses request code 7, the notificationId in this bite value, and the same
        // time as its readyTime; after the delete no alarm may remain scheduled.
        keyValues.putString(brelyna.getId(), "bite", "{\"notificationId\":7,\"readyTime\":4102444800000}");
        keyValues.putString(brelyna.getId(), "style_0", "true");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, 4102444800000L, PendingIntent.getBroadcast(context, 7,
                new Intent(context, NotifyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));

        chooseOption(activity, 1, 2);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Nothing is deleted before the confirmation's positive button is clicked.
        assertEquals(2, characters().getCharacters().size());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the delete and the list refresh finish before the checks.
        ShadowLooper.idleMainLooper();

        stored = characters().getCharacters();
        assertEquals(1, stored.size());
        assertEquals("Aela the Huntress", stored.get(0).getName());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.charactersRecyclerView)).getAdapter().getItemCount());
        // Deleting a character also removes its key values and leaves no alarm scheduled.
        assertNull(keyValues.getString(brelyna.getId(), "style_0"));
        assertNull(keyValues.getString(brelyna.getId(), "bite"));
        assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());

        // Ticked: the manual no longer opens by itself.
        openCharacters(main);
        // Opening the screen again added no dialog, so the delete confirmation is still the latest
        // one.
        assertSame(confirm, ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyNameIsRefusedInTheNameField() {
        CharactersActivity activity = openCharacters(LaunchTest.launch());
        shadowOf(activity).clickMenuItem(R.id.addCharacter);
        Dialog dialog = save("", 0, 0);

        // The refused dialog stays open and shows the error on the name field, and nothing is
        // stored.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.character_error),
                ((TextInputLayout) dialog.findViewById(R.id.characterNameInputLayout)).getError().toString());
        assertEquals(0, characters().getCharacters().size());
    }

    @Test
    public void exportedCharacterImportsBackWithItsProgress() {
        Character aela = TestSupport.addCharacter("Aela");
        App.getInstance().getKeyValueRepository().putString(aela.getId(), "style_0", "true");
        // The manual is marked as already shown so it does not open, which makes the options list
        // the latest dialog after a row click.
        AppPreferences.setHowToUseShown(RuntimeEnvironment.getApplication(), "characters", true);
        CharactersActivity activity = openCharacters(LaunchTest.launch());
        Uri file = Uri.fromFile(new File(folder.getRoot(), "Aela.eso"));

        chooseOption(activity, 0, 0);
        // Export asks for a document to create; answering with the file Uri makes the activity
        // write the character there and show the success toast.
        Intent export = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, export.getAction());
        shadowOf(activity).receiveResult(export, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(activity.getString(R.string.character_export_success), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.importCharacter);
        Intent open = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        // Import reads the same file back through ACTION_OPEN_DOCUMENT.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, new Intent().setData(file));

        List<Character> stored = characters().getCharacters();
        assertEquals(2, stored.size());
        // The imported copy is added after the existing Aela with a new id, and its style_0 value
        // is stored under that new id rather than under Aela's.
        Character imported = stored.get(1);
        assertEquals("Aela", imported.getName());
        assertEquals("race_breton", imported.getRaceIcon());
        assertTrue(imported.getId() != aela.getId());
        assertEquals("true", App.getInstance().getKeyValueRepository().getString(imported.getId(), "style_0"));
        assertEquals("Aela", rowName(activity, 1));
    }

    @Test
    public void exportPickedAfterTheScreenWasRecreatedStillWritesTheCharacter() {
        TestSupport.addCharacter("Aela");
        AppPreferences.setHowToUseShown(RuntimeEnvironment.getApplication(), "characters", true);
        // Built straight from Robolectric without an intent, skipping the home screen.
        ActivityController<CharactersActivity> controller = Robolectric.buildActivity(CharactersActivity.class).setup();
        chooseOption(controller.get(), 0, 0);
        Intent export = shadowOf(controller.get()).getNextStartedActivityForResult().intent;

        // The screen turns while the file picker is open.
        CharactersActivity recreated = controller.recreate().get();
        shadowOf(recreated).receiveResult(export, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(folder.getRoot(), "Aela.eso"))));
        assertEquals(recreated.getString(R.string.character_export_success), ShadowToast.getTextOfLatestToast());
        // A non-empty file shows that the data, not just the toast, reached the chosen Uri.
        assertTrue(new File(folder.getRoot(), "Aela.eso").length() > 0);
    }
}
