/*
 * Lists the saved characters and lets the user add, edit, delete, import and export them through a
 * chain of dialogs. Toolbar items open an add menu or an options dialog. Tapping a row stores that
 * row in the character field and offers export, edit or delete, so each later step works on that
 * field. Import and export go through the system document picker, whose results come back to
 * launchers registered when the fragment is built. The file is then read or written behind a
 * progress dialog, while editor saves and deletes run through runAsync with a UI step that reloads
 * the adapter. The clicked character's id is saved with the instance state, so a pick that returns
 * after recreation still knows which character to export.
 */
package com.ixriren.esohelper.ui.fragment.characters;

import common.DividerResources;
import common.DrawableResources;
import common.LayoutResources;
import common.MenuItemIds;
import common.MenuResources;
import common.PermissionStrings;
import common.PreferencesHelper;
import common.StyleResources;

import databinding.DialogEditorBinding;
import databinding.DialogOptionsBinding;
import databinding.FragmentCharactersBinding;

import base.BaseFragment;

import W5.a_2;

import android.app.AlarmManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import utils.AlarmScheduler;
import utils.CharacterIcons;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.entity.CharacterWithKeyValues;
import com.ixriren.esohelper.db.entity.KeyValue;
import com.ixriren.esohelper.db.repository.CharactersRepository;

import adapters.CharactersAdapter;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the adapter in onCreate, so row taps arrive in onCharacterSelected.
 */
public class CharactersFragment extends BaseFragment implements CharactersAdapter.OnCharacterClickListener {
   private CharactersAdapter adapter;
   private FragmentCharactersBinding binding;
   private CharactersRepository repository;
   /**
    * Set by onCharacterSelected and restored in onCreate; export, edit and delete all read it, so
    * it must be set before any of them runs.
    */
   private Character character;
   /**
    * Created in a field initializer so the launcher is registered before the fragment starts, as
    * registerForActivityResult requires.
    */
   ActivityResultLauncher<Intent> importLauncher = registerForActivityResult(
         new ActivityResultContracts.StartActivityForResult(),
         result -> this.onImportPicked(result)
   );
   ActivityResultLauncher<Intent> exportLauncher = registerForActivityResult(
         new ActivityResultContracts.StartActivityForResult(),
         result -> this.onExportPicked(result)
   );

   /**
    * Runs after readImport returns. It closes the progress dialog, reloads the list so the
    * imported character shows up, and then schedules alarms or asks for the alarm permission.
    */
   private void onImportComplete(AlertDialog dialog, Boolean result) {
      dialog.dismiss();
      this.adapter.setCharacters(this.repository.getCharacters());
      this.refreshUi();
      // "alarm" is the AlarmManager service name.
      AlarmManager alarmManager = (AlarmManager)this.getContext().getSystemService("alarm");
      // From Android 12 on, exact alarms need a permission the user may not have granted
      if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
         this.requestExactAlarmPermission();
      } else {
         AlarmScheduler.schedule(this.getContext());
      }

   }

   /**
    * Any error thrown while reading or saving the file ends here; the Toast length 1 is the long
    * duration.
    */
   private void onImportFailed(AlertDialog dialog, Throwable throwable) {
      dialog.dismiss();
      Toast.makeText(this.getContext(), PermissionStrings.import_failed, 1).show();
   }

   /**
    * Allows any MIME type, since startImport filters by the ".eso" name ending instead.
    */
   private void launchImportPicker() {
      Intent intent = (new Intent("android.intent.action.OPEN_DOCUMENT"))
            .setType("*/*")
            .putExtra("android.content.extra.SHOW_ADVANCED", true)
            .putExtra("android.intent.extra.ALLOW_MULTIPLE", false);

      try {
         this.importLauncher.launch(intent);
      } catch (ActivityNotFoundException e) {
         Toast.makeText(this.getContext(), PermissionStrings.no_app_to_open_files, 1).show();
      } catch (Exception e) {
         Toast.makeText(this.getContext(), PermissionStrings.error, 1).show();
      }

   }

   /**
    * Suggests a file name built from the chosen character, for example "Aria" becomes "Aria.eso".
    * It needs the character field set by a row tap.
    */
   private void launchExportPicker() {
      String fileName = this.character.getName() + ".eso";
      Intent intent = (new Intent("android.intent.action.CREATE_DOCUMENT"))
            .addCategory("android.intent.category.OPENABLE")
            .setType("*/*")
            .putExtra("android.content.extra.SHOW_ADVANCED", true)
            .putExtra("android.intent.extra.ALLOW_MULTIPLE", false)
            .putExtra("android.intent.extra.TITLE", fileName);

      try {
         this.exportLauncher.launch(intent);
      } catch (ActivityNotFoundException e) {
         Toast.makeText(this.getContext(), PermissionStrings.no_app_to_open_files, 1).show();
      } catch (Exception e) {
         Toast.makeText(this.getContext(), PermissionStrings.error, 1).show();
      }

   }

   /**
    * Shows a progress dialog first, then wraps writeExport in a task whose success and failure
    * callbacks both dismiss that dialog; the task handle is kept in the shared disposables.
    */
   private void startExport(Uri uri) {
      AlertDialog alertDialog = this.createProgressDialog();
      alertDialog.show();
      X5.b_2 disposable = U5.b_2.b(() -> this.writeExport(uri))
            .f(h6.a_2.a())
            .c(a_2.a())
            .d((result) -> this.onExportComplete(alertDialog, (Boolean)result), (error) -> this.onExportFailed(alertDialog, (Throwable)error));
      this.disposables.d(disposable);
   }

   /**
    * The check is case-sensitive: "Aria.eso" is read, while "Aria.txt" or "Aria.ESO" only shows
    * the invalid-type toast.
    */
   private void startImport(String fileName, Uri uri) {
      if (fileName.endsWith(".eso")) {
         AlertDialog alertDialog = this.createProgressDialog();
         alertDialog.show();
         X5.b_2 disposable = U5.b_2.b(() -> this.readImport(uri))
               .f(h6.a_2.a())
               .c(a_2.a())
               .d((result) -> this.onImportComplete(alertDialog, (Boolean)result), (error) -> this.onImportFailed(alertDialog, (Throwable)error));
         this.disposables.d(disposable);
      } else {
         Toast.makeText(this.getContext(), PermissionStrings.invalid_file_type, 1).show();
      }

   }

   /**
    * The item positions map to actions in onAddOptionClicked: 0 creates a character, 1 imports
    * one.
    */
   private void showAddCharacterDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), StyleResources.alert_dialog);
      builder.setItems(DrawableResources.add_character_options, (dialogInterface, i) -> this.onAddOptionClicked(dialogInterface, i));
      builder.show();
   }

   /**
    * The checkbox shows the stored "characters" flag, and each click writes its new state straight
    * back to it.
    */
   private void showOptionsDialog() {
      AlertDialog dialog = (new AlertDialog.Builder(this.getContext(), StyleResources.dialog)).create();
      DialogOptionsBinding dialogBinding = DialogOptionsBinding.inflate(LayoutInflater.from(this.getContext()), (ViewGroup)null, false);
      dialogBinding.checkBox.setChecked(PreferencesHelper.getBoolean(this.getContext(), "characters"));
      dialogBinding.checkBox.setOnClickListener(v -> this.onCharactersToggleChanged(dialogBinding, v));
      dialogBinding.buttonsLayout.closeButton.setOnClickListener(v -> dismissDialog(dialog, v));
      dialog.setView(dialogBinding.getRoot());
      dialog.show();
   }

   /**
    * editMode is either "create" or "edit". Edit mode prefills the fields from the character
    * field, and saving is handled in onEditorMenuItemClick.
    */
   private void showEditorDialog(String editMode) {
      AlertDialog dialog = (new AlertDialog.Builder(this.getContext(), StyleResources.dialog)).create();
      DialogEditorBinding dialogBinding = DialogEditorBinding.inflate(LayoutInflater.from(this.getContext()), (ViewGroup)null, false);
      dialogBinding.nameEditText.addTextChangedListener(new TextWatcher() {
         public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
         }

         // Typing clears any "name required" error left by a failed save.
         public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            dialogBinding.nameInputLayout.setErrorEnabled(false);
            dialogBinding.nameInputLayout.setError((CharSequence)null);
         }

         public void afterTextChanged(Editable editable) {
         }
      });
      String[] raceLabels = this.getResources().getStringArray(DrawableResources.races);
      dialogBinding.raceSpinner.setAdapter(new ArrayAdapter(this.getContext(), LayoutResources.spinner_item, raceLabels));
      String[] classLabels = this.getResources().getStringArray(DrawableResources.classes);
      dialogBinding.classSpinner.setAdapter(new ArrayAdapter(this.getContext(), LayoutResources.spinner_item, classLabels));
      // Icons are mapped back to spinner positions, so the race and class shown match the stored
      // ones.
      if (editMode.equals("edit")) {
         String name = this.character.getName();
         String raceIcon = this.character.getRaceIcon();
         String classIcon = this.character.getClassIcon();
         dialogBinding.nameEditText.setText(name);
         // Puts the cursor after the last letter of the prefilled name.
         dialogBinding.nameEditText.setSelection(name.length());
         dialogBinding.raceSpinner.setSelection(CharacterIcons.getRacePosition(raceIcon));
         dialogBinding.classSpinner.setSelection(CharacterIcons.getClassPosition(classIcon));
      }

      dialogBinding.toolbarLayout.toolbar.inflateMenu(MenuResources.menu_character_editor);
      dialogBinding.toolbarLayout.toolbar
            .setOnMenuItemClickListener(item -> this.onEditorMenuItemClick(dialogBinding, raceLabels, classLabels, editMode, dialog, item));
      dialogBinding.toolbarLayout.toolbar.setNavigationOnClickListener(v -> dismissEditorDialog(dialog, v));
      dialog.setView(dialogBinding.getRoot());
      dialog.show();
   }

   /**
    * The negative button has no listener, so cancelling only closes the dialog.
    */
   private void showDeleteConfirmation() {
      AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), StyleResources.alert_dialog);
      builder.setMessage(PermissionStrings.delete_character_message);
      builder.setPositiveButton(PermissionStrings.delete, (dialogInterface, i) -> this.onDeleteConfirmed(dialogInterface, i));
      builder.setNegativeButton(PermissionStrings.cancel, (DialogInterface.OnClickListener)null);
      builder.show();
   }

   /**
    * Any position other than 0 or 1 does nothing.
    */
   private void onAddOptionClicked(DialogInterface dialog, int which) {
      switch (which) {
         case 0:
            this.showEditorDialog("create");
            break;
         case 1:
            this.launchImportPicker();
      }

   }

   /**
    * The options dialog in onViewCreated is not shown again once this flag has been stored as
    * true.
    */
   private void onCharactersToggleChanged(DialogOptionsBinding dialogBinding, View v) {
      PreferencesHelper.setBoolean(this.getContext(), "characters", dialogBinding.checkBox.isChecked());
   }

   private static void dismissDialog(AlertDialog dialog, View v) {
      dialog.dismiss();
   }

   /**
    * Runs on runAsync's background side. An empty name saves nothing, and an editMode other than
    * "create" or "edit" also saves nothing.
    */
   private void saveCharacterData(String name, String editMode, String raceName, String className) {
      if (!name.isEmpty()) {
         Character newCharacter;
         if (editMode.equals("create")) {
            newCharacter = new Character(name, CharacterIcons.getRaceIcon(raceName), CharacterIcons.getClassIcon(className));
            this.repository.saveCharacter(newCharacter);
         } else if (editMode.equals("edit")) {
            // Reuses the current character's id so the update replaces that same row rather than
            // adding a new one.
            newCharacter = new Character(this.character.getId(), name, CharacterIcons.getRaceIcon(raceName), CharacterIcons.getClassIcon(className));
            this.repository.updateCharacter(newCharacter);
         }
      }

   }

   /**
    * Runs after saveCharacterData and checks the same name. If it is empty, the dialog stays open
    * with an error; otherwise the list is reloaded and the dialog closes.
    */
   private void onCharacterSaveFinished(String name, DialogEditorBinding dialogBinding, AlertDialog dialog) {
      if (name.isEmpty()) {
         dialogBinding.nameEditText.requestFocus();
         dialogBinding.nameInputLayout.setError(this.getString(PermissionStrings.name_required));
      } else {
         this.adapter.setCharacters(this.repository.getCharacters());
         dialog.dismiss();
      }

   }

   /**
    * The name and spinner labels are read here on the UI side, before runAsync, so the background
    * step only receives plain strings.
    */
   private boolean onEditorMenuItemClick(DialogEditorBinding dialogBinding, String[] raceLabels, String[] classLabels, String editMode, AlertDialog dialog, MenuItem item) {
      if (item.getItemId() == MenuItemIds.action_save) {
         String name = dialogBinding.nameEditText.getText().toString();
         // Converts the spinner position into its label text, for example position 2 gives
         // raceLabels[2], which saveCharacterData then turns into an icon.
         String raceName = raceLabels[dialogBinding.raceSpinner.getSelectedItemPosition()];
         String className = classLabels[dialogBinding.classSpinner.getSelectedItemPosition()];
         Runnable onBackground = () -> this.saveCharacterData(name, editMode, raceName, className);
         Runnable onUi = () -> this.onCharacterSaveFinished(name, dialogBinding, dialog);
         this.runAsync(onBackground, onUi);
      }

      // Returns true for every item, including ones other than save.
      return true;
   }

   private static void dismissEditorDialog(AlertDialog dialog, View v) {
      dialog.dismiss();
   }

   private void deleteCharacter() {
      this.repository.deleteCharacter(this.getContext(), this.character);
   }

   private void reloadCharacters() {
      this.adapter.setCharacters(this.repository.getCharacters());
   }

   /**
    * The delete uses the context and the character field on the background side, then the list is
    * reloaded on the UI side.
    */
   private void onDeleteConfirmed(DialogInterface dialog, int which) {
      Runnable onBackground = () -> this.deleteCharacter();
      Runnable onUi = () -> this.reloadCharacters();
      this.runAsync(onBackground, onUi);
   }

   /**
    * Only a RESULT_OK (-1) result with a non-null Uri goes on to the file name lookup and the
    * import.
    */
   private void onImportPicked(ActivityResult result) {
      Intent data = result.getData();
      if (result.getResultCode() == -1 && data != null) {
         Uri uri = data.getData();
         if (uri != null) {
            ContentResolver resolver = this.getContext().getContentResolver();
            // Flag 3 combines the read and write grant flags, so access to the picked file is kept
            // beyond this result.
            resolver.takePersistableUriPermission(uri, 3);
            Cursor cursor = resolver.query(uri, (String[])null, (String)null, (String[])null, (String)null);
            if (cursor != null && cursor.moveToFirst()) {
               // The picked file's display name is what startImport checks for the ".eso" ending;
               // if the column is missing, the import quietly stops.
               int columnIndex = cursor.getColumnIndex("_display_name");
               if (columnIndex >= 0) {
                  String name = cursor.getString(columnIndex);
                  // Closed before startImport; the check below closes the cursor on the paths that
                  // never reach this line.
                  cursor.close();
                  this.startImport(name, uri);
               }
            }
            if (cursor != null && !cursor.isClosed()) {
               cursor.close();
            }
         }
      }

   }

   /**
    * The Uri goes to startExport without its own null check, unlike onImportPicked.
    */
   private void onExportPicked(ActivityResult result) {
      Intent data = result.getData();
      if (result.getResultCode() == -1 && data != null) {
         Uri uri = data.getData();
         this.startExport(uri);
      }
   }

   /**
    * Positions 0, 1 and 2 map to export, edit and delete for the character set in
    * onCharacterSelected.
    */
   private void onCharacterOptionSelected(DialogInterface dialog, int index) {
      switch (index) {
         case 0:
            this.launchExportPicker();
            break;
         case 1:
            this.showEditorDialog("edit");
            break;
         case 2:
            this.showDeleteConfirmation();
      }

   }

   private void onBackClicked(View v) {
      hostActivity.onNavigationClicked();
   }

   /**
    * Returns true for every item id, handled or not.
    */
   private boolean onToolbarMenuItemClick(MenuItem item) {
      int itemId = item.getItemId();
      if (itemId == MenuItemIds.action_add) {
         this.showAddCharacterDialog();
      } else if (itemId == MenuItemIds.action_options) {
         this.showOptionsDialog();
      }

      return true;
   }

   /**
    * Loads the character together with its key-values, then writes the plain-text ".eso" format
    * that readImport parses.
    */
   private Boolean writeExport(Uri uri) throws IOException {
      CharacterWithKeyValues data = this.repository.getCharacterWithKeyValues(this.character.getId());
      try (ParcelFileDescriptor parcelFileDescriptor = this.getContext().getContentResolver().openFileDescriptor(uri, "w")) {
         FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
         try (FileOutputStream outputStream = new FileOutputStream(fileDescriptor)) {
            // One "key ::: value" pair per line, the character's own fields last
            for (KeyValue keyValue : data.keyValues) {
               String text = keyValue.getKey() + " ::: " + keyValue.getValue() + "\n";
               outputStream.write(text.getBytes());
            }

            String name = "name ::: " + data.character.getName() + "\n";
            String raceIcon = "race_icon ::: " + data.character.getRaceIcon() + "\n";
            // There is no trailing newline after the last line; readLine still returns that final
            // line on import.
            String classIcon = "class_icon ::: " + data.character.getClassIcon();
            outputStream.write(name.getBytes());
            outputStream.write(raceIcon.getBytes());
            outputStream.write(classIcon.getBytes());
            outputStream.flush();
         }
      }
      return true;
   }

   private void onExportComplete(AlertDialog dialog, Boolean result) {
      dialog.dismiss();
      AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), StyleResources.alert_dialog);
      builder.setMessage(this.getString(PermissionStrings.export_success));
      builder.setPositiveButton(PermissionStrings.ok, (DialogInterface.OnClickListener)null);
      builder.show();
   }

   private void onExportFailed(AlertDialog dialog, Throwable throwable) {
      dialog.dismiss();
      Toast.makeText(this.getContext(), PermissionStrings.export_failed, 1).show();
   }

   /**
    * Builds a new character and a list of extra key-values from the file, and saves them only
    * after every line has been read.
    */
   private Boolean readImport(Uri uri) throws IOException {
      InputStream inputStream = this.getContext().getContentResolver().openInputStream(uri);
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
      Character character = new Character();
      List<KeyValue> keyValues = new ArrayList<>();

      try {
         String line;
         while((line = reader.readLine()) != null) {
            // "name ::: Aria" splits into key "name" and value "Aria". A repeated name or icon key
            // overwrites the earlier value, while repeated extra keys are all kept.
            String key = line.split(" ::: ")[0];
            String value = line.split(" ::: ")[1];
            // Known keys fill the character itself, all others are stored as key-values
            switch(key) {
               case "race_icon":
                  character.setRaceIcon(value);
                  break;
               case "class_icon":
                  character.setClassIcon(value);
                  break;
               case "name":
                  character.setName(value);
                  break;
               default:
                  keyValues.add(new KeyValue(key, value));
            }
         }
      } finally {
         if (inputStream != null) {
            inputStream.close();
         }
      }

      // Not reached if any line throws, so a failed read saves nothing; the finally block has
      // already closed the stream either way.
      this.repository.saveCharacter(character, keyValues);
      return true;
   }

   @Override
   public void onCharacterSelected(Character character) {
      this.character = character;
      AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext(), StyleResources.alert_dialog);
      builder.setItems(DrawableResources.character_options, (dialogInterface, i) -> this.onCharacterOptionSelected(dialogInterface, i));
      builder.show();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.repository = App.getInstance().getCharactersRepository();
      // The adapter starts with the repository's current list, and later changes reload it through
      // setCharacters.
      this.adapter = new CharactersAdapter(this.repository.getCharacters());
      this.adapter.setListener(this);
      // An export whose file is picked after a recreation still needs the clicked character. Null
      // when it was deleted before the recreation.
      if (savedInstanceState != null && savedInstanceState.containsKey("characterId")) {
         CharacterWithKeyValues clicked = this.repository.getCharacterWithKeyValues(savedInstanceState.getInt("characterId"));
         this.character = clicked != null ? clicked.character : null;
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Nothing is saved when no row has been tapped, so onCreate leaves the character field null.
      if (this.character != null) {
         outState.putInt("characterId", this.character.getId());
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Kept in a field until onDestroyView clears it, so the binding is only used while the view
      // exists.
      this.binding = FragmentCharactersBinding.inflate(this.getLayoutInflater());
      return this.binding.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.binding.toolbar.inflateMenu(MenuResources.menu_characters);
      this.binding.toolbar.setNavigationOnClickListener(v -> this.onBackClicked(v));
      this.binding.toolbar.setOnMenuItemClickListener(item -> this.onToolbarMenuItemClick(item));
      // Orientation 1 is vertical, which draws dividers between the rows.
      DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.getContext(), 1);
      dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.getContext(), DividerResources.divider));
      this.binding.recyclerView.addItemDecoration(dividerItemDecoration);
      this.binding.recyclerView.setAdapter(this.adapter);
      // Shows the options dialog on every view creation until the "characters" flag has been
      // stored as true.
      if (!PreferencesHelper.getBoolean(this.getContext(), "characters")) {
         this.showOptionsDialog();
      }

   }
}
