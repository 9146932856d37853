/*
 * Keeps three 20-hour cooldown timers per character, for random dungeon, random battleground and
 * Cyrodiil merit, stored as Gson JSON in the key-value store under fixed keys. On create it fills
 * the character spinner and loads the selected character's timers. When there are no characters it
 * sends the user to the characters screen instead. Picking another character reloads the timers.
 * Tapping a timer opens a menu to start, reset or edit it. Each change schedules or cancels an
 * exact alarm broadcast to NotifyReceiver, keyed by the timer's notification id, and then saves
 * all three timers. refreshTimers redraws the countdowns and reposts itself every 500 ms while any
 * timer is still running.
 */
package com.ixriren.esohelper.ui.main.randomDungeonsBattlegroundsOther20hTimers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.DialogChangeTimerBinding;
import com.ixriren.esohelper.binding.RandomTimersBinding;
import com.ixriren.esohelper.core.DialogHelper;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.core.widget.EditSuppressingWatcher;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.randomDungeonsBattlegroundsOther20hTimers.TwentyHTimer;
import com.ixriren.esohelper.receiver.NotifyReceiver;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;

public class RandomDungeonsBattlegroundsOther20hTimersActivity extends AdsActivity
{
   private CharactersRepository charactersRepository;
   private KeyValueRepository keyValueRepository;
   private RandomTimersBinding binding;
   private TwentyHTimer dungeonTimer;
   private TwentyHTimer battlegroundTimer;
   private TwentyHTimer meritTimer;
   /**
    * Set by loadTimer when a stored timer is still running. reloadTimers reads it to decide
    * whether to start the refresh loop.
    */
   private boolean hasActiveTimers = false;
   /**
    * Records which menu showTimerMenu opened, so onTimerMenuChosen knows which action a list index
    * stands for.
    */
   private boolean timerMenuRunning = false;
   /**
    * A single shared instance, so every post and run of the refresh uses the same Runnable object.
    */
   private Runnable refreshRunnable = () -> refreshTimers();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setTheme(R.style.AppTheme);

      binding = RandomTimersBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());

      charactersRepository = App.getInstance().getCharactersRepository();
      keyValueRepository = App.getInstance().getKeyValueRepository();
      CharacterAdapter adapter = new CharacterAdapter(charactersRepository.getCharacters());
      binding.characterSpinner.setAdapter(adapter);

      // With no characters, the return stops onCreate before it indexes into the empty list below.
      if (binding.characterSpinner.getAdapter().getCount() == 0) {
         binding.rootLayout.setVisibility(View.GONE);
         Toast.makeText(this, R.string.character_error, Toast.LENGTH_LONG).show();
         startActivity(new Intent(this, CharactersActivity.class));
         finish();
         return;
      }

      binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
      binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The saved value is the spinner position, and onCreate later uses it as an index into
            // getCharacters(). The spinner and the repository must therefore list characters in
            // the same order.
            AppPreferences.setSelectedCharacter(RandomDungeonsBattlegroundsOther20hTimersActivity.this, position);
            SelectedCharacter.getInstance().setCharacter(
                  (com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));

            reloadTimers();
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {

         }
      });

      int selectedCharacter = AppPreferences.getSelectedCharacter(this);
      SelectedCharacter.getInstance().setCharacter(charactersRepository.getCharacters().get(selectedCharacter));

      binding.characterSpinner.setSelection(selectedCharacter);

      // on create we restore timers
      reloadTimers();

      // The same key is passed to DialogHelper in showManualHelp, which ties this check to the
      // toggle shown in that dialog.
      if (!AppPreferences.getHowToUseShown(this, "random_dungeons_battlegrounds_other_20h_timers"))
         showManualHelp();
   }

   private void reloadTimers()
   {
      int character_id = SelectedCharacter.getInstance().getCharacter().getId();

      // A null string means nothing has been saved for this character yet; loadTimer then builds a
      // fresh timer.
      String dungeonTimerJson = keyValueRepository.getString(character_id, "random_dungeon");
      String battlegroundTimerJson = keyValueRepository.getString(character_id, "random_battleground");
      String meritTimerJson = keyValueRepository.getString(character_id, "siege_of_cyrodiil_merit");

      dungeonTimer = loadTimer(dungeonTimerJson);
      battlegroundTimer = loadTimer(battlegroundTimerJson);
      meritTimer = loadTimer(meritTimerJson);

      // These handlers read the timer fields when clicked, so they always act on the timers loaded
      // last.
      binding.randomDungeonLayout.setOnClickListener(view -> onDungeonClicked(view));
      binding.randomBattlegroundLayout.setOnClickListener(view -> onBattlegroundClicked(view));
      binding.siegeOfCyrodiilMeritLayout.setOnClickListener(view -> onMeritClicked(view));

      refreshTimers();

      // Writes back the values as cleaned by loadTimer, so an expired timer is stored with id 0
      // and ready time 0.
      saveTimers();

      if (hasActiveTimers)
         runOnUiThread(refreshRunnable);
   }

   private TwentyHTimer loadTimer(String timerJson)
   {
      TwentyHTimer timer = null;

      if (timerJson == null)
         timer = new TwentyHTimer();
      else {
         timer = new Gson().fromJson(timerJson, TwentyHTimer.class);

         // just making sure that nothing was left over by the last run.
         if (timer.getTime() <= 0) {
            timer.setNotificationId(0);
            timer.setReadyTime(0L);
         }
         else
            hasActiveTimers = true;
      }

      return timer;
   }

   /**
    * Returns whether the timer is still running. A running timer shows a red countdown; an idle
    * one shows white zeros.
    */
   private boolean updateTimerView(TwentyHTimer timer, TextView timerTextView)
   {
      if (timer.getTime() > 0) {
         timerTextView.setText(timer.getStringTime());
         timerTextView.setTextColor(getResources().getColor(R.color.red));
         return true;
      }
      else {
         timerTextView.setText("00:00:00");
         timerTextView.setTextColor(getResources().getColor(R.color.white));
         return false;
      }
   }

   private void refreshTimers()
   {
      boolean timer1 = updateTimerView(dungeonTimer, binding.randomDungeonTimerTextView);
      boolean timer2 = updateTimerView(battlegroundTimer, binding.randomBattlegroundTimerTextView);
      boolean timer3 = updateTimerView(meritTimer, binding.siegeOfCyrodiilMeritTimerTextView);

      // Reposts itself through the merit layout's handler every 500 ms while any of the three
      // timers is above zero. Once all three reach zero it stops by itself. The half-second period
      // keeps the seconds digit current.
      if (timer1 || timer2 || timer3)
         binding.siegeOfCyrodiilMeritLayout.postDelayed(refreshRunnable, 500);
   }

   private void showManualHelp()
   {
      DialogHelper.showToggleDialog(
            this,
            "random_dungeons_battlegrounds_other_20h_timers",
            getString(R.string.twenty_h_timers_manual));
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu)
   {
      getMenuInflater().inflate(R.menu.menu_random_dungeons_battlegrounds_other_20h_timers, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      int id = item.getItemId();

      if (id == R.id.randomDungeonsBattlegroundsOther20hTimersManual) {
         showManualHelp();
         return true;
      }

      return super.onOptionsItemSelected(item);
   }

   private void onDungeonClicked(View view)
   {
      showTimerMenu(dungeonTimer, getString(R.string.random_dungeon));
   }

   private void onBattlegroundClicked(View view)
   {
      showTimerMenu(battlegroundTimer, getString(R.string.random_battleground));
   }

   private void onMeritClicked(View view)
   {
      showTimerMenu(meritTimer, getString(R.string.siege_of_cyrodiil_merit));
   }

   private void showTimerMenu(TwentyHTimer timer, String name)
   {
      // Which menu is shown depends on whether the timer runs. onTimerMenuChosen reads that from
      // timerMenuRunning, so the item order of both arrays must match the indices it uses.
      timerMenuRunning = timer.getTime() > 0;
      int items = timerMenuRunning ? R.array.twenty_h_timers_change_timer_menu : R.array.twenty_h_timers_start_timer_menu;

      AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
      dialog.setTitle(name);
      dialog.setItems(items, (dialog1, which) -> onTimerMenuChosen(timer, name, dialog1, which));
      dialog.show();
   }

   private void onTimerMenuChosen(TwentyHTimer timer, String name, DialogInterface dialogInterface, int which)
   {
      // In the running menu, index 0 resets and index 1 edits. In the idle menu, only index 0
      // (start) does anything. Other indices are ignored.
      if (timerMenuRunning) {
         switch (which) {
            case 0:
               resetTimer(timer);
               break;

            case 1:
               showTimerEditDialog(timer, name);
               break;
         }
      }
      else {
         if (which == 0)
            startTimer(timer, name);
      }
   }

   private void startTimer(TwentyHTimer timer, String name)
   {
      // 20 hours.
      timer.setReadyTime(System.currentTimeMillis() + (72000000));
      // The random id serves as both the notification id and the PendingIntent request code, which
      // lets cancelNotification find the same alarm later.
      timer.setNotificationId(ResourceHelper.randomId());

      scheduleNotification(timer, name);

      saveTimers();
      refreshTimers();
   }

   private void resetTimer(TwentyHTimer timer)
   {
      // Cancelling has to come before the id is cleared, because the alarm is found through that
      // id.
      cancelNotification(timer);

      timer.setReadyTime(0L);
      timer.setNotificationId(0);

      saveTimers();
   }

   private void showTimerEditDialog(TwentyHTimer timer, String name)
   {
      DialogChangeTimerBinding dialogChangeTimerBinding = DialogChangeTimerBinding.inflate(LayoutInflater.from(this), null, false);

      // The days controls are hidden and hours are capped at 19, so the longest remaining time
      // that can be entered is 19:59:59, just under the 20-hour cooldown.
      dialogChangeTimerBinding.daysLayout.setVisibility(View.GONE);
      dialogChangeTimerBinding.daysSeekBar.setVisibility(View.GONE);
      dialogChangeTimerBinding.hoursSeekBar.setMax(19);

      bindLimitedInput(dialogChangeTimerBinding.hoursNumberEditText, dialogChangeTimerBinding.hoursSeekBar, 0, 19);
      bindLimitedInput(dialogChangeTimerBinding.minutesNumberEditText, dialogChangeTimerBinding.minutesSeekBar, 0, 59);
      bindLimitedInput(dialogChangeTimerBinding.secondsNumberEditText, dialogChangeTimerBinding.secondsSeekBar, 0, 59);

      bindSeekBarToInput(dialogChangeTimerBinding.hoursSeekBar, dialogChangeTimerBinding.hoursNumberEditText);
      bindSeekBarToInput(dialogChangeTimerBinding.minutesSeekBar, dialogChangeTimerBinding.minutesNumberEditText);
      bindSeekBarToInput(dialogChangeTimerBinding.secondsSeekBar, dialogChangeTimerBinding.secondsNumberEditText);

      dialogChangeTimerBinding.hoursNumberEditText.setText(timer.getHours());
      dialogChangeTimerBinding.minutesNumberEditText.setText(timer.getMinutes());
      dialogChangeTimerBinding.secondsNumberEditText.setText(timer.getSeconds());

      // Puts each cursor at the end of the prefilled text.
      dialogChangeTimerBinding.hoursNumberEditText.setSelection(dialogChangeTimerBinding.hoursNumberEditText.getText().length());
      dialogChangeTimerBinding.minutesNumberEditText.setSelection(dialogChangeTimerBinding.minutesNumberEditText.getText().length());
      dialogChangeTimerBinding.secondsNumberEditText.setSelection(dialogChangeTimerBinding.secondsNumberEditText.getText().length());

      AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
      alertDialog.setView(dialogChangeTimerBinding.getRoot());
      alertDialog.setPositiveButton(R.string.ok, (dialog, which) -> {

         // The old alarm is cancelled under its old id first, because a new random id replaces
         // that id below.
         cancelNotification(timer);

         long millis = 0;

         // An empty field counts as zero.
         int hours = dialogChangeTimerBinding.hoursNumberEditText.getText().toString().equals("") ?
               0 : Integer.parseInt(dialogChangeTimerBinding.hoursNumberEditText.getText().toString());

         int minutes = dialogChangeTimerBinding.minutesNumberEditText.getText().toString().equals("") ?
               0 : Integer.parseInt(dialogChangeTimerBinding.minutesNumberEditText.getText().toString());

         int seconds = dialogChangeTimerBinding.secondsNumberEditText.getText().toString().equals("") ?
               0 : Integer.parseInt(dialogChangeTimerBinding.secondsNumberEditText.getText().toString());

         // The long literals keep the arithmetic in long. For example, 1 h 2 m 3 s gives 3,600,000
         // + 120,000 + 3,000 = 3,723,000 ms.
         millis += hours * 3600000L;
         millis += minutes * 60000L;
         millis += seconds * 1000L;

         timer.setReadyTime(System.currentTimeMillis() + millis);
         timer.setNotificationId(ResourceHelper.randomId());

         scheduleNotification(timer, name);

         saveTimers();

         refreshTimers();
      });

      alertDialog.setNegativeButton(R.string.cancel, null);
      alertDialog.show();
   }

   private void saveTimers()
   {
      int character_id = SelectedCharacter.getInstance().getCharacter().getId();
      keyValueRepository.putString(character_id, "random_dungeon", new Gson().toJson(dungeonTimer));
      keyValueRepository.putString(character_id, "random_battleground", new Gson().toJson(battlegroundTimer));
      keyValueRepository.putString(character_id, "siege_of_cyrodiil_merit", new Gson().toJson(meritTimer));
   }

   // This makes sure the time wont exceed the filters
   private void bindLimitedInput(EditText numberEditText, SeekBar seekBar, int min, int max) {
      // suspend and resume keep this watcher from reacting to its own setText and to the echo from
      // the seek bar listener. For example, typing 25 into hours (max 19) empties the field, while
      // typing 12 moves the seek bar to 12.
      numberEditText.addTextChangedListener(new EditSuppressingWatcher() {
         @Override
         public void onTextEdited(String before, String inserted, String removed, String after) {
            String input = numberEditText.getText().toString();
            suspend();
            if (!input.equals("")) {
               int number = Integer.parseInt(input);
               if (number < min || number > max)
                  numberEditText.setText("");
               else
                  seekBar.setProgress(number);
            }
            resume();
            // setText moves the cursor, so it is put back at the end of the text.
            numberEditText.setSelection(numberEditText.getText().length());
         }
      });
   }

   private void bindSeekBarToInput(SeekBar seekBar, EditText input) {
      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Copies the seek bar value into the field. The limited-input watcher then moves the
            // bar to the same value, so no new change follows.
            input.setText(String.valueOf(progress));
         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) { }

         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {}
      });
   }

   private void cancelNotification(TwentyHTimer timer) {
      AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
      Intent intent = new Intent(this, NotifyReceiver.class);

      // An alarm matches by Intent target and request code, not by extras, so this bare intent
      // with the timer's id finds the one scheduled in scheduleNotification.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(
            this, timer.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
      alarmManager.cancel(pendingIntent);
   }

   private void scheduleNotification(TwentyHTimer timer, String name) {
      AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
      Intent intent = new Intent(this, NotifyReceiver.class);
      intent.putExtra("notificationType", "20hTimers");
      intent.putExtra("notificationId", timer.getNotificationId());
      intent.putExtra("characterName", SelectedCharacter.getInstance().getCharacter().getName());
      intent.putExtra("20hTimerName", name);

      // FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent that has the same
      // request code.
      PendingIntent pendingIntent = PendingIntent.getBroadcast(this, timer.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

      // setExactAndAllowWhileIdle exists only from API 23. It lets the alarm fire even while the
      // device is idle in Doze.
      if(Build.VERSION.SDK_INT < 23) {
         alarmManager.setExact(AlarmManager.RTC_WAKEUP, timer.getReadyTime(), pendingIntent);
      }else {
         alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timer.getReadyTime(), pendingIntent);
      }
   }
}
