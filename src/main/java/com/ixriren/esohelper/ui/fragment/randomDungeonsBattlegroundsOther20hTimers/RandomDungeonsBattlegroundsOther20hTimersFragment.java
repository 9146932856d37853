/*
 * Tracks three 20-hour cooldowns for each character: random dungeon, random battleground and
 * Cyrodiil siege merit. Each is a TwentyHTimer stored as Gson JSON in the KeyValueRepository under
 * its own key for the active character. onViewCreated chooses the character, then setUpView loads
 * the three timers, zeroes expired ones, writes them back and starts a half-second refresh loop if
 * any is counting. Tapping a timer opens a start or change menu. Starting, editing or resetting
 * changes the timer, schedules or cancels an exact alarm that broadcasts to NotifyReceiver, then
 * calls reloadFragment, which saves and rebuilds the view so everything is read again from the
 * repository.
 */
package com.ixriren.esohelper.ui.fragment.randomDungeonsBattlegroundsOther20hTimers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.randomDungeonsBattlegroundsOther20hTimers.TwentyHTimer;
import com.ixriren.esohelper.receiver.NotifyReceiver;

import g8.ActiveCharacterHolder;
import g8.IdGenerator;

import j6.CharacterPagerAdapter;

import o7.NoCharactersError;

import u5.PrefsUtil;

import v5.DungeonTimerDialogBinding;
import v5.RandomDungeonsBattlegroundsOther20hTimersBinding;

import x5.SimpleTextWatcher;

import y5.BaseFragment;

public class RandomDungeonsBattlegroundsOther20hTimersFragment extends BaseFragment {

    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;

    private RandomDungeonsBattlegroundsOther20hTimersBinding binding;

    /**
     * The active character's timers; setUpView replaces them and saveTimers writes them back.
     */
    private TwentyHTimer dungeonTimer;
    private TwentyHTimer battlegroundTimer;
    private TwentyHTimer siegeTimer;

    private Runnable refreshRunnable;
    /**
     * Only loadTimer sets this, and only to true, when a stored timer still has time left;
     * setUpView reads it to decide whether to start the refresh loop.
     */
    private boolean hasActiveTimer = false;
    /**
     * onDestroyView clears this so a pending refresh tick stops reposting itself; onViewCreated
     * sets it again for the new view.
     */
    private boolean viewActive = true;
    private boolean timerMenuRunning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is usable only between this callback and onDestroyView, which sets it to
        // null.
        binding = RandomDungeonsBattlegroundsOther20hTimersBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewActive = false;
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With an empty character list the fragment only shows the error, and the toolbar, spinner
        // listener and timers are never set up.
        binding.characterSpinner.setAdapter(new CharacterPagerAdapter(charactersRepository.getCharacters()));

        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            navController.M(NoCharactersError.create());
            Toast.makeText(getContext(), R.string.character_error, Toast.LENGTH_LONG).show();
        } else {
            viewActive = true;

            binding.toolbar.inflateMenu(R.menu.menu_random_dungeons_battlegrounds_other_20h_timers);

            binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
            binding.toolbar.setOnMenuItemClickListener(this::onToolbarMenuClicked);

            binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
            // Picking another character stores its position, makes it the active character and
            // reloads that character's timers into the same view.
            binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                    PrefsUtil.setSelectedCharacterPosition(getContext(), position);

                    ActiveCharacterHolder.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));

                    setUpView(view);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The saved position is passed straight to get(position), so it must still fall inside
            // the character list.
            int position = PrefsUtil.getSelectedCharacterPosition(getContext());
            ActiveCharacterHolder.getInstance().setCharacter(charactersRepository.getCharacters().get(position));
            binding.characterSpinner.setSelection(position);

            setUpView(view);

            // The manual opens by itself while PrefsUtil reports it unseen for this key; the
            // toolbar item can open it at any time.
            if (!PrefsUtil.isManualShown(getContext(), "random_dungeons_battlegrounds_other_20h_timers")) {
                showManualHelp();
            }
        }
    }

    private void setUpView(View view) {
        int characterId = ActiveCharacterHolder.getInstance().getCharacter().getId();

        String dungeon = keyValueRepository.getString(characterId, "random_dungeon");
        String battleground = keyValueRepository.getString(characterId, "random_battleground");
        String siege = keyValueRepository.getString(characterId, "siege_of_cyrodiil_merit");

        // loadTimer may zero an expired timer and set hasActiveTimer, so the save below writes the
        // zeroed timers back under the same keys before any refresh starts.
        dungeonTimer = loadTimer(dungeon);
        battlegroundTimer = loadTimer(battleground);
        siegeTimer = loadTimer(siege);

        binding.dungeonButton.setOnClickListener(v -> onDungeonClicked(v));

        binding.battlegroundButton.setOnClickListener(v ->onBattlegroundClicked(v));

        binding.siegeButton.setOnClickListener(v ->onSiegeClicked(v));

        updateAllViews();
        saveTimers();

        if (hasActiveTimer) {
            startRefreshLoop(view);
        }
    }

    private void onDungeonClicked(View v) {
        showTimerMenu(dungeonTimer, getString(R.string.random_dungeon));
    }

    private void onBattlegroundClicked(View v) {
        showTimerMenu(battlegroundTimer, getString(R.string.random_battleground));
    }

    private void onSiegeClicked(View v) {
        showTimerMenu(siegeTimer, getString(R.string.siege_of_cyrodiil_merit));
    }

    private void showTimerMenu(TwentyHTimer timer, String timerName) {
        // A timer with positive time gets the change menu and an idle one gets the start menu.
        // onTimerMenuChoice reads the index against the menu shown.
        timerMenuRunning = timer.getTime() > 0;
        int menu = timerMenuRunning
                ? R.array.twenty_h_timers_change_timer_menu
                : R.array.twenty_h_timers_start_timer_menu;

        AlertDialog.Builder menuDialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);

        menuDialog.setTitle(timerName);
        menuDialog.setItems(menu, (dialog, which) -> onTimerMenuChoice(timer, timerName, dialog, which));
        menuDialog.show();
    }

    /**
     * For the change menu, index 0 resets the timer and 1 opens the editor. For the start menu
     * only index 0 acts, and any other index is ignored.
     */
    private void onTimerMenuChoice(TwentyHTimer timer, String timerName, DialogInterface dialog, int which) {
        if (timerMenuRunning) {
            switch (which) {
                case 0:
                    resetTimer(timer);
                    break;
                case 1:
                    showEditDialog(timer, timerName);
                    break;
            }
        } else if (which == 0) {
            startTimer(timer, timerName);
        }
    }

    private void onBackClicked(View v) {
        navController.P();
    }

    private boolean onToolbarMenuClicked(MenuItem item) {
        if (item.getItemId() == R.id.randomDungeonsBattlegroundsOther20hTimersManual) {
            showManualHelp();
        }

        return true;
    }

    // Refreshes the countdowns every half second while the view exists
    private void onRefreshTick(View view) {
        if (viewActive) {
            updateAllViews();
            // refreshRunnable is the runnable that called this method, so posting it again
            // continues the loop; once viewActive is false nothing is posted and the loop ends.
            view.postDelayed(refreshRunnable, 500);
        }
    }

    private void startTimer(TwentyHTimer timer, String timerName) {
        // 20 * 3600 * 1000 = 72,000,000 ms, which fits in an int. The ready time is wall-clock
        // milliseconds, matching RTC_WAKEUP in scheduleAlarm, and the new notification id also
        // becomes the alarm's request code.
        timer.setReadyTime(System.currentTimeMillis() + 20 * 3600 * 1000);
        timer.setNotificationId(IdGenerator.generate());

        scheduleAlarm(timer, timerName);
        reloadFragment();
    }

    private void resetTimer(TwentyHTimer timer) {
        // The cancel must come while the old notification id is still set, because cancelAlarm
        // uses that id as the request code to find the alarm.
        cancelAlarm(timer);
        timer.setReadyTime(0);
        timer.setNotificationId(0);
        reloadFragment();
    }

    /**
     * Edits the remaining time of a running timer. The day row is hidden and hours run from 0 to
     * 19, so the longest entry, 19:59:59, stays under the 20-hour cooldown.
     */
    private void showEditDialog(TwentyHTimer timer, String timerName) {
        DungeonTimerDialogBinding dialogBinding = DungeonTimerDialogBinding.inflate(
                LayoutInflater.from(getContext()),
                null,
                false
        );

        dialogBinding.dayLabel.setVisibility(View.GONE);
        dialogBinding.dayField.setVisibility(View.GONE);

        dialogBinding.hoursSeekBar.setMax(19);

        // Each field and its seek bar mirror each other: typing moves the bar and dragging
        // rewrites the field.
        bindTimeField(dialogBinding.hoursField, dialogBinding.hoursSeekBar, 0, 19);
        bindTimeField(dialogBinding.minutesField, dialogBinding.minutesSeekBar, 0, 59);
        bindTimeField(dialogBinding.secondsField, dialogBinding.secondsSeekBar, 0, 59);

        linkSeekBarToEdit(dialogBinding.hoursSeekBar, dialogBinding.hoursField);
        linkSeekBarToEdit(dialogBinding.minutesSeekBar, dialogBinding.minutesField);
        linkSeekBarToEdit(dialogBinding.secondsSeekBar, dialogBinding.secondsField);

        dialogBinding.hoursField.setText(timer.getHours());
        dialogBinding.minutesField.setText(timer.getMinutes());
        dialogBinding.secondsField.setText(timer.getSeconds());

        // Puts each cursor after the prefilled text.
        dialogBinding.hoursField.setSelection(dialogBinding.hoursField.getText().length());
        dialogBinding.minutesField.setSelection(dialogBinding.minutesField.getText().length());
        dialogBinding.secondsField.setSelection(dialogBinding.secondsField.getText().length());

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        dialog.setView(dialogBinding.getRoot());
        dialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> saveTimerFromDialog(timer, dialogBinding, timerName, dialogInterface, i));
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    private void saveTimerFromDialog(TwentyHTimer timer, DungeonTimerDialogBinding dialogBinding, String timerName, DialogInterface dialog, int which) {
        // Cancel first, while the old id can still find the scheduled alarm.
        cancelAlarm(timer);

        // An empty field counts as 0.
        int hours = dialogBinding.hoursField.getText().toString().equals("") ? 0 : Integer.parseInt(dialogBinding.hoursField.getText().toString());
        int minutes = dialogBinding.minutesField.getText().toString().equals("") ? 0 : Integer.parseInt(dialogBinding.minutesField.getText().toString());
        int seconds = dialogBinding.secondsField.getText().toString().equals("") ? 0 : Integer.parseInt(dialogBinding.secondsField.getText().toString());

        // The time is counted from now. For example, 1 h 30 min 15 s gives 3,600,000 + 1,800,000 +
        // 15,000 = 5,415,000 ms after the current time. An all-zero entry sets the ready time to
        // now and still schedules an alarm with a new id.
        long millis = System.currentTimeMillis();
        millis += seconds * 1000L;
        millis += minutes * 60000L;
        millis += hours * 3600000L;

        timer.setReadyTime(millis);
        timer.setNotificationId(IdGenerator.generate());

        scheduleAlarm(timer, timerName);
        reloadFragment();
    }

    /**
     * A null string means nothing is stored yet and gives a new TwentyHTimer. A stored timer whose
     * time is zero or negative gets its ready time and id zeroed so it reads as idle. Only a
     * positive remaining time sets hasActiveTimer.
     */
    private TwentyHTimer loadTimer(String timerJson) {
        TwentyHTimer timer;

        if (timerJson == null) {
            timer = new TwentyHTimer();
        } else {
            timer = new Gson().fromJson(timerJson, TwentyHTimer.class);

            if (timer.getTime() <= 0) {
                timer.setNotificationId(0);
                timer.setReadyTime(0);
            } else {
                hasActiveTimer = true;
            }
        }

        return timer;
    }

    private void updateTimerView(TwentyHTimer timer, TextView textView) {
        // A running timer shows its remaining time in red; an idle one shows 00:00:00 in white.
        if (timer.getTime() > 0) {
            textView.setText(timer.getStringTime());
            textView.setTextColor(getResources().getColor(R.color.red));
        } else {
            textView.setText("00:00:00");
            textView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Called from setUpView and from every refresh tick; it reads the binding, so it needs a live
     * view.
     */
    private void updateAllViews() {
        updateTimerView(dungeonTimer, binding.dungeonTime);
        updateTimerView(battlegroundTimer, binding.battlegroundTime);
        updateTimerView(siegeTimer, binding.siegeTime);
    }

    private void saveTimers() {
        // All three timers are written under the active character's id, whichever one changed.
        int characterId = ActiveCharacterHolder.getInstance().getCharacter().getId();

        keyValueRepository.putString(characterId, "random_dungeon", new Gson().toJson(dungeonTimer));
        keyValueRepository.putString(characterId, "random_battleground", new Gson().toJson(battlegroundTimer));
        keyValueRepository.putString(characterId, "siege_of_cyrodiil_merit", new Gson().toJson(siegeTimer));
    }

    /**
     * The notification id is the request code, so each running timer has its own PendingIntent,
     * and FLAG_UPDATE_CURRENT refreshes the extras if one exists. The extras give NotifyReceiver
     * the kind, id, character name and timer name.
     */
    private void scheduleAlarm(TwentyHTimer timer, String name) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getContext(), NotifyReceiver.class);

        intent.putExtra("notificationType", "20hTimers");
        intent.putExtra("notificationId", timer.getNotificationId());
        intent.putExtra("characterName", ActiveCharacterHolder.getInstance().getCharacter().getName());
        intent.putExtra("20hTimerName", name);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getContext(),
                timer.getNotificationId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // On API 31 and up without exact-alarm permission, no alarm is set and a permission
        // request is made instead, though the caller still saves the timer. Below API 23 setExact
        // is used; otherwise setExactAndAllowWhileIdle lets the alarm fire while the device is
        // idle.
        if (Build.VERSION.SDK_INT >= 31
                && !alarmManager.canScheduleExactAlarms()) {
            requestExactAlarmPermission();
        } else if (Build.VERSION.SDK_INT < 23) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timer.getReadyTime(), pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timer.getReadyTime(), pendingIntent);
        }
    }

    private void cancelAlarm(TwentyHTimer timer) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getContext(), NotifyReceiver.class);

        // This matches the scheduled PendingIntent by request code and receiver component;
        // PendingIntent matching ignores extras, so none are added.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getContext(),
                timer.getNotificationId(),
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        alarmManager.cancel(pendingIntent);
    }

    // Saves the timers and re-attaches the fragment so its view is rebuilt
    private void reloadFragment() {
        saveTimers();

        // These are two separate transactions. Detach destroys the view, and onDestroyView stops
        // the refresh loop. Attach runs onViewCreated again, which reads back the timers saved
        // just above.
        getParentFragmentManager().beginTransaction().detach(this).commit();
        getParentFragmentManager().beginTransaction().attach(this).commit();
    }

    private void showManualHelp() {
        showManual("random_dungeons_battlegrounds_other_20h_timers", getString(R.string.twenty_h_timers_manual));
    }

    /**
     * With a range of 0 to 19, typing "7" moves the bar to 7 and typing "25" clears the field.
     * Watching is paused around the change because setText, and setProgress through
     * linkSeekBarToEdit, would otherwise fire this watcher again.
     */
    private void bindTimeField(EditText editText, SeekBar seekBar, int min, int max) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(String text, String start, String before, String count) {
                String value = editText.getText().toString();

                pauseWatching();

                if (!value.equals("")) {
                    int num = Integer.parseInt(value);

                    if (num >= min && num <= max) {
                        seekBar.setProgress(num);
                    } else {
                        editText.setText("");
                    }
                }

                resumeWatching();

                // Rewriting the text can move the cursor, so it is put back at the end.
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * Each progress change writes the number into the field, and bindTimeField's watcher turns it
     * back into the same progress.
     */
    private void linkSeekBarToEdit(SeekBar seekBar, EditText editText) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void startRefreshLoop(View view) {
        // The runnable is kept in a field so onRefreshTick can post the same instance again; post
        // runs the first tick on the view's message queue.
        refreshRunnable = () -> onRefreshTick(view);
        view.post(refreshRunnable);
    }
}
