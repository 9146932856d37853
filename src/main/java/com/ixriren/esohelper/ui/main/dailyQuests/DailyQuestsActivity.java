/*
 * Tracks daily quest completion per character: one spinner picks the character, a second picks a
 * quest group read from a raw JSON resource, and a view pager shows one QuestsFragment per quest
 * type of that group. The chosen character is published through SelectedCharacter, which the
 * fragments read when they bind, so each change of character or group rebuilds the pager through
 * setupPages. A menu reset may first show a warning dialog, then writes "false" for every quest
 * key of every character on an IO thread and rebuilds the pager on the main thread once done.
 */
package com.ixriren.esohelper.ui.main.dailyQuests;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.DailyQuestsActivityBinding;
import com.ixriren.esohelper.binding.DialogManualDailyQuestsBinding;
import com.ixriren.esohelper.core.DialogHelper;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.dailyQuests.Quest;
import com.ixriren.esohelper.model.dailyQuests.Quests;
import com.ixriren.esohelper.model.dailyQuests.QuestsType;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;
import com.ixriren.esohelper.ui.main.dailyQuests.adapter.QuestNamesAdapter;

public class DailyQuestsActivity extends AdsActivity {

   private DailyQuestsActivityBinding binding;

   /**
    * questsTypes and questsId describe the current quest group; the pager adapter reads both on
    * every call, so they must be updated before setupPages runs.
    */
   private QuestsType[] questsTypes;
   private Quests[] quests;
   private String questsId;

   private CharactersRepository charactersRepository;
   private KeyValueRepository keyValueRepository;
   /**
    * Holds the reset subscription so onDestroy can dispose it and the result callback does not run
    * against a destroyed activity.
    */
   private CompositeDisposable disposables = new CompositeDisposable();

   @Override
   protected void onDestroy() {
      super.onDestroy();
      disposables.dispose();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setTheme(R.style.AppTheme);
      binding = DailyQuestsActivityBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());

      charactersRepository = App.getInstance().getCharactersRepository();
      keyValueRepository = App.getInstance().getKeyValueRepository();

      CharacterAdapter spinnerAdapter = new CharacterAdapter(charactersRepository.getCharacters());
      binding.characterSpinner.setAdapter(spinnerAdapter);

      // With no characters there is nothing to track, so the user is sent to the characters screen
      // and this one finishes; the return also keeps the later get(selectedCharacter) from running
      // on an empty list.
      if (binding.characterSpinner.getAdapter().getCount() == 0) {
         binding.content.setVisibility(View.GONE);
         Toast.makeText(this, R.string.character_error, Toast.LENGTH_LONG).show();
         Intent intent = new Intent(this, CharactersActivity.class);
         startActivity(intent);
         finish();
         return;
      }

      binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
      binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Stores the chosen position and publishes the character, then rebuilds the pager on
            // its current page so the user stays on the same quest type while its rows reload that
            // character's state.
            AppPreferences.setSelectedCharacter(DailyQuestsActivity.this, position);
            SelectedCharacter.getInstance().setCharacter((Character) parent.getAdapter().getItem(position));

            setupPages(binding.viewPager.getCurrentItem());
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {

         }
      });

      // The stored position indexes the same repository list the spinner shows, and
      // SelectedCharacter is set here before the first pager build reads it.
      int selectedCharacter = AppPreferences.getSelectedCharacter(this);
      SelectedCharacter.getInstance().setCharacter(charactersRepository.getCharacters().get(selectedCharacter));
      binding.characterSpinner.setSelection(selectedCharacter);

      // The resource must hold at least one quest group, since the first one is the default until
      // the group spinner reports a selection.
      quests = ResourceHelper.readJsonResource(this, R.raw.daily_quests, Quests[].class);
      questsTypes = quests[0].getQuestsTypes();
      questsId = quests[0].getId();
      binding.dailyQuestsTypeSpinner.setAdapter(new QuestNamesAdapter(quests));
      binding.dailyQuestsTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // A new group can have a different set of pages, so the pager restarts at page 0
            // instead of keeping an index that may not exist there.
            questsTypes = quests[position].getQuestsTypes();
            questsId = quests[position].getId();
            setupPages(0);
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {

         }
      });

      setupPages(0);
   }

   /**
    * A new adapter is set rather than notifying the old one, so each page fragment is created
    * again through newInstance with the current questsTypes and questsId.
    */
   private void setupPages(int position) {
      binding.viewPager.setAdapter(new QuestsPagerAdapter(getSupportFragmentManager()));
      binding.viewPager.setCurrentItem(position);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.menu_daily_quests, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if(item.getItemId() == R.id.reset) {
         onResetClicked();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   private void onResetClicked() {
      // The warning appears only while the "daily_quests" flag is unset; once the user ticks the
      // checkbox, later resets go straight to performReset.
      if(!AppPreferences.getHowToUseShown(this, "daily_quests")) {
         DialogManualDailyQuestsBinding manualDialog = DialogManualDailyQuestsBinding.inflate(
            LayoutInflater.from(DailyQuestsActivity.this), null, false
         );
         manualDialog.manualTextTextView.setText(R.string.daily_quests_reset_warning);
         if (!AppPreferences.getHowToUseShown(this, "daily_quests")) {
            manualDialog.dontShowAgainCheckBox.setChecked(false);
         } else {
            manualDialog.dontShowAgainCheckBox.setChecked(true);
         }
         // Each click writes the checkbox state, so unticking it before closing brings the warning
         // back next time; Cancel keeps whatever was written but skips the reset.
         manualDialog.dontShowAgainCheckBox
            .setOnClickListener(l -> saveWarningPreference(manualDialog, l));

         AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DailyQuestsActivity.this, R.style.AlertDialogTheme);
         dialogBuilder.setView(manualDialog.getRoot());
         dialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> onResetConfirmed(dialog, which));
         dialogBuilder.setNegativeButton(R.string.cancel, null);
         dialogBuilder.show();
      } else {
         performReset();
      }
   }

   private void saveWarningPreference(DialogManualDailyQuestsBinding manualDialog, View l) {
      if (manualDialog.dontShowAgainCheckBox.isChecked()) {
         AppPreferences.setHowToUseShown(DailyQuestsActivity.this, "daily_quests", true);
      } else {
         AppPreferences.setHowToUseShown(DailyQuestsActivity.this, "daily_quests", false);
      }
   }

   private void onResetConfirmed(DialogInterface dialog, int which) {
      performReset();
   }

   private void performReset() {
      // This dialog stays up while the reset runs and is dismissed in onResetComplete.
      AlertDialog dialog = DialogHelper.createDialog(this);
      dialog.show();

      // reset runs off the main thread, result is delivered back on the main thread
      Disposable disposable = Single.fromCallable(this::resetAllQuests)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> onResetComplete(dialog, result));

      disposables.add(disposable);
   }

   /**
    * Writes one key per character, per quest group, per quest type, per quest, in the same
    * "daily_quest_<group>_<type>_<quest>" format the fragment and recycler adapter read; for
    * example 2 characters and one group with 2 types of 3 quests each gives 2 × 2 × 3 = 12 writes.
    * Its result is always true.
    */
   private Boolean resetAllQuests() throws Exception {
      List<Character> characters = charactersRepository.getCharacters();
      for (Character character : characters) {
         int characterId = character.getId();
         for (Quests q : quests) {
            for (QuestsType questsType : q.getQuestsTypes()) {
               for (Quest quest : questsType.getQuests()) {
                  String key = "daily_quest_" + q.getId() + "_" + questsType.getId() + "_" + quest.getId();
                  keyValueRepository.putString(characterId, key, String.valueOf(false));
               }
            }
         }
      }
      return true;
   }

   private void onResetComplete(AlertDialog dialog, Boolean result) throws Exception {
      dialog.dismiss();

      // Rebuilding the pager makes the visible rows reread the cleared keys.
      setupPages(0);
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
      dialogBuilder.setMessage(R.string.daily_quests_reset_successfully);
      dialogBuilder.setPositiveButton(R.string.ok, null);
      dialogBuilder.show();
   }

   /**
    * One page per quest type of the current group, titled by the type name;
    * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state.
    */
   private class QuestsPagerAdapter extends FragmentStatePagerAdapter {

      private QuestsPagerAdapter(FragmentManager fragmentManager) {
         super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
      }

      @Override
      public int getCount() {
         return questsTypes.length;
      }

      @Override
      public Fragment getItem(int position) {
         return QuestsFragment.newInstance(questsTypes[position], questsId);
      }

      @Override
      public CharSequence getPageTitle(int position) {
         return questsTypes[position].getName();
      }
   }
}
