/*
 * Tracks a character's mount training: speed, stamina and capacity points from 0 to 60, plus a
 * cooldown, all in one Mount saved as Gson JSON under the "mount" key. Each stat button adds one
 * point and starts a 20-hour cooldown with an exact alarm to NotifyReceiver. The stats dialog
 * changes only the points, and the timer dialog sets or clears the remaining cooldown. Cooldown
 * changes go through reloadFragment, which saves the mount and rebuilds the view so loadMount
 * reads it back. While the cooldown runs, a half-second loop refreshes the countdown and the stat
 * buttons stay hidden.
 */
package com.ixriren.esohelper.ui.fragment.ridingSkill;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.ridingSkill.Mount;
import com.ixriren.esohelper.receiver.NotifyReceiver;

import g8.ActiveCharacterHolder;
import g8.IdGenerator;

import j6.CharacterPagerAdapter;

import p7.NoCharactersError;

import u5.PrefsUtil;

import v5.DungeonTimerDialogBinding;
import v5.RidingSkillBinding;
import v5.RidingStatsDialogBinding;

import x5.SimpleTextWatcher;

import y5.BaseFragment;

public class RidingSkillFragment extends BaseFragment {

    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;

    private RidingSkillBinding binding;

    /**
     * The active character's mount; loadMount replaces it whenever the character changes.
     */
    private Mount mount;

    private Runnable refreshRunnable;
    /**
     * onDestroyView clears this so the refresh loop stops posting; onViewCreated sets it again.
     */
    private boolean viewActive = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is usable only until onDestroyView sets it to null.
        binding = RidingSkillBinding.inflate(getLayoutInflater());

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
        binding.characterSpinner.setAdapter(new CharacterPagerAdapter(charactersRepository.getCharacters()));

        // With no characters only the error is shown; no listeners are set and no mount is loaded.
        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            navController.M(NoCharactersError.create());
            Toast.makeText(getContext(), R.string.character_error, Toast.LENGTH_LONG).show();
        } else {
            viewActive = true;

            binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

            binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
            // Switching character stores the position, sets the active character and reloads its
            // mount. The button listeners set below read the mount field at click time, so they
            // follow the switch.
            binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                    PrefsUtil.setSelectedCharacterPosition(getContext(), position);

                    ActiveCharacterHolder.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));

                    loadMount(view);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The saved position goes straight into get(position), so it must still be inside the
            // character list.
            int position = PrefsUtil.getSelectedCharacterPosition(getContext());
            ActiveCharacterHolder.getInstance().setCharacter(charactersRepository.getCharacters().get(position));
            binding.characterSpinner.setSelection(position);

            loadMount(view);

            // The buttons are wired after the first loadMount, so the mount is set before any
            // click.
            binding.speedButton.setOnClickListener(v -> onSpeedClicked(v));

            binding.staminaButton.setOnClickListener(v -> onStaminaClicked(v));

            binding.capacityButton.setOnClickListener(v -> onCapacityClicked(v));

            binding.editStatsButton.setOnClickListener(v -> onEditStatsClicked(v));

            binding.timerButton.setOnClickListener(v -> onTimerClicked(v));
        }
    }

    /**
     * There are three cases. With nothing stored, a new Mount is used. With a stored cooldown that
     * has ended, the ready time and id are zeroed and saved. With a cooldown still running, the
     * refresh loop starts, and its first step calls updateViews. Each path draws the views.
     */
    private void loadMount(View view) {
        int characterId = ActiveCharacterHolder.getInstance().getCharacter().getId();
        String mountJson = keyValueRepository.getString(characterId, "mount");

        if (mountJson != null) {
            mount = new Gson().fromJson(mountJson, Mount.class);

            if (mount.getTime() <= 0) {
                mount.setReadyTime(0);
                mount.setNotificationId(0);

                // Saving here means the next load already finds the mount idle.
                keyValueRepository.putString(ActiveCharacterHolder.getInstance().getCharacter().getId(), "mount", new Gson().toJson(mount));

                updateViews();
            } else {
                startRefreshLoop(view);
            }
        } else {
            mount = new Mount();

            updateViews();
        }
    }

    private void onBackClicked(View v) {
        navController.P();
    }

    private void onSpeedClicked(View v) {
        incrementSpeed();
    }

    private void onStaminaClicked(View v) {
        incrementStamina();
    }

    private void onCapacityClicked(View v) {
        incrementCapacity();
    }

    private void onEditStatsClicked(View v) {
        showEditStatsDialog();
    }

    private void onTimerClicked(View v) {
        showTimerDialog();
    }

    // Refreshes the countdown every half second while the view exists
    private void onRefreshTick(View view) {
        if (viewActive) {
            updateViews();
            view.postDelayed(refreshRunnable, 500);
        }
    }

    /**
     * One point per press, then a full 20-hour cooldown; startTimer saves and rebuilds, so the new
     * point count is stored.
     */
    private void incrementSpeed() {
        mount.setSpeed(mount.getSpeed() + 1);
        startTimer();
    }

    private void incrementStamina() {
        mount.setStamina(mount.getStamina() + 1);
        startTimer();
    }

    private void incrementCapacity() {
        mount.setCapacity(mount.getCapacity() + 1);
        startTimer();
    }

    /**
     * Changes the three point counts without touching the cooldown or its alarm.
     */
    private void showEditStatsDialog() {
        RidingStatsDialogBinding dialogBinding = RidingStatsDialogBinding.inflate(
                LayoutInflater.from(getContext()),
                null,
                false
        );

        dialogBinding.speedField.setSelection(dialogBinding.speedField.getText().length());
        dialogBinding.staminaField.setSelection(dialogBinding.staminaField.getText().length());
        dialogBinding.capacityField.setSelection(dialogBinding.capacityField.getText().length());

        bindTimeField(dialogBinding.speedField, dialogBinding.speedSeekBar, 0, 60);
        bindTimeField(dialogBinding.staminaField, dialogBinding.staminaSeekBar, 0, 60);
        bindTimeField(dialogBinding.capacityField, dialogBinding.capacitySeekBar, 0, 60);

        linkSeekBarToEdit(dialogBinding.speedSeekBar, dialogBinding.speedField);
        linkSeekBarToEdit(dialogBinding.staminaSeekBar, dialogBinding.staminaField);
        linkSeekBarToEdit(dialogBinding.capacitySeekBar, dialogBinding.capacityField);

        // Setting the progress fires linkSeekBarToEdit, which fills the fields with the current
        // values; bindTimeField then clears any typed value above 60.
        dialogBinding.speedSeekBar.setProgress(mount.getSpeed());
        dialogBinding.staminaSeekBar.setProgress(mount.getStamina());
        dialogBinding.capacitySeekBar.setProgress(mount.getCapacity());

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        dialog.setView(dialogBinding.getRoot());
        dialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> saveStats(dialogBinding, dialogInterface, i));
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    private void saveStats(RidingStatsDialogBinding dialogBinding, DialogInterface dialog, int which) {
        // An empty field counts as 0.
        int speed = dialogBinding.speedField.getText().toString().equals("") ? 0 : Integer.parseInt(dialogBinding.speedField.getText().toString());
        int stamina = dialogBinding.staminaField.getText().toString().equals("") ? 0 : Integer.parseInt(dialogBinding.staminaField.getText().toString());
        int capacity = dialogBinding.capacityField.getText().toString().equals("") ? 0 : Integer.parseInt(dialogBinding.capacityField.getText().toString());

        mount.setSpeed(speed);
        mount.setStamina(stamina);
        mount.setCapacity(capacity);

        // Saves and redraws in place; no reload is needed because no alarm changes.
        saveMount();
        updateViews();
    }

    /**
     * Sets the remaining cooldown directly. The day row is hidden and hours run from 0 to 19, so
     * the longest entry is 19:59:59.
     */
    private void showTimerDialog() {
        DungeonTimerDialogBinding dialogBinding = DungeonTimerDialogBinding.inflate(
                LayoutInflater.from(getContext()),
                null,
                false
        );

        dialogBinding.dayLabel.setVisibility(View.GONE);
        dialogBinding.dayField.setVisibility(View.GONE);

        dialogBinding.hoursSeekBar.setMax(19);

        bindTimeField(dialogBinding.hoursField, dialogBinding.hoursSeekBar, 0, 19);
        bindTimeField(dialogBinding.minutesField, dialogBinding.minutesSeekBar, 0, 59);
        bindTimeField(dialogBinding.secondsField, dialogBinding.secondsSeekBar, 0, 59);

        linkSeekBarToEdit(dialogBinding.hoursSeekBar, dialogBinding.hoursField);
        linkSeekBarToEdit(dialogBinding.minutesSeekBar, dialogBinding.minutesField);
        linkSeekBarToEdit(dialogBinding.secondsSeekBar, dialogBinding.secondsField);

        dialogBinding.hoursField.setText(mount.getHours());
        dialogBinding.minutesField.setText(mount.getMinutes());
        dialogBinding.secondsField.setText(mount.getSeconds());

        dialogBinding.hoursField.setSelection(dialogBinding.hoursField.getText().length());
        dialogBinding.minutesField.setSelection(dialogBinding.minutesField.getText().length());
        dialogBinding.secondsField.setSelection(dialogBinding.secondsField.getText().length());

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        dialog.setView(dialogBinding.getRoot());
        dialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> saveTimer(dialogBinding, dialogInterface, i));
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    private void saveTimer(DungeonTimerDialogBinding dialogBinding, DialogInterface dialog, int which) {
        // Cancel first, while the old notification id can still find the scheduled alarm.
        cancelAlarm();

        int hours = dialogBinding.hoursField.getText().toString().equals("") ? 0 : Integer.parseInt(dialogBinding.hoursField.getText().toString());
        int minutes = dialogBinding.minutesField.getText().toString().equals("") ? 0 : Integer.parseInt(dialogBinding.minutesField.getText().toString());
        int seconds = dialogBinding.secondsField.getText().toString().equals("") ? 0 : Integer.parseInt(dialogBinding.secondsField.getText().toString());

        // An all-zero entry ends the cooldown with no alarm. Otherwise, for example, 2 h 0 min 30
        // s gives now + 7,200,000 + 30,000 = now + 7,230,000 ms, with a new id and an alarm.
        if (hours == 0 && minutes == 0 && seconds == 0) {
            mount.setReadyTime(0);
            mount.setNotificationId(0);
        } else {
            mount.setReadyTime(System.currentTimeMillis() + seconds * 1000L + minutes * 60000L + hours * 3600000L);
            mount.setNotificationId(IdGenerator.generate());

            scheduleAlarm();
        }

        // Either way the mount is saved and the view is rebuilt from storage.
        reloadFragment();
    }

    /**
     * With a range of 0 to 60, typing "45" moves the bar and typing "61" clears the field.
     * Watching is paused so the setText and setProgress calls do not fire this watcher again.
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

                // The cursor goes back to the end after the text is rewritten.
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * Dragging writes the progress into the field, which the bindTimeField watcher turns back into
     * the same progress.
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

    private void startTimer() {
        // 20 * 3600 * 1000 = 72,000,000 ms, which fits in an int. The ready time is wall-clock
        // milliseconds, matching RTC_WAKEUP below, and the new id becomes the alarm's request
        // code.
        mount.setReadyTime(System.currentTimeMillis() + 20 * 3600 * 1000);
        mount.setNotificationId(IdGenerator.generate());

        scheduleAlarm();
        reloadFragment();
    }

    /**
     * The values and bars are always drawn. While the cooldown runs, all three stat buttons are
     * hidden and the timer button is enabled. When idle, each stat button is shown only below 60
     * and the timer button is disabled; for example, speed 60 hides the speed button while stamina
     * 12 keeps its button.
     */
    private void updateViews() {
        binding.speedValue.setText(String.valueOf(mount.getSpeed()));
        binding.staminaValue.setText(String.valueOf(mount.getStamina()));
        binding.capacityValue.setText(String.valueOf(mount.getCapacity()));

        binding.speedProgress.setProgress(mount.getSpeed());
        binding.staminaProgress.setProgress(mount.getStamina());
        binding.capacityProgress.setProgress(mount.getCapacity());

        if (mount.getTime() > 0) {
            binding.speedButton.setVisibility(View.GONE);
            binding.staminaButton.setVisibility(View.GONE);
            binding.capacityButton.setVisibility(View.GONE);

            binding.timerButton.setEnabled(true);

            binding.timerText.setText(mount.getStringTime());
        } else {
            if (mount.getSpeed() == 60) {
                binding.speedButton.setVisibility(View.GONE);
            } else {
                binding.speedButton.setVisibility(View.VISIBLE);
            }

            if (mount.getStamina() == 60) {
                binding.staminaButton.setVisibility(View.GONE);
            } else {
                binding.staminaButton.setVisibility(View.VISIBLE);
            }

            if (mount.getCapacity() == 60) {
                binding.capacityButton.setVisibility(View.GONE);
            } else {
                binding.capacityButton.setVisibility(View.VISIBLE);
            }

            binding.timerButton.setEnabled(false);

            binding.timerText.setText("00:00:00");
        }
    }

    // Saves the mount and re-attaches the fragment so its view is rebuilt
    private void reloadFragment() {
        saveMount();

        // These are two separate transactions. Detach destroys the view, and onDestroyView stops
        // the loop. Attach runs onViewCreated again, which calls loadMount on the mount saved just
        // above.
        getParentFragmentManager().beginTransaction().detach(this).commit();
        getParentFragmentManager().beginTransaction().attach(this).commit();
    }

    private void saveMount() {
        keyValueRepository.putString(ActiveCharacterHolder.getInstance().getCharacter().getId(), "mount", new Gson().toJson(mount));
    }

    /**
     * The notification id is the request code, so FLAG_UPDATE_CURRENT refreshes the extras of an
     * existing matching PendingIntent. The extras tell NotifyReceiver the kind, id and character
     * name.
     */
    private void scheduleAlarm() {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getContext(), NotifyReceiver.class);

        intent.putExtra("notificationType", "mount");
        intent.putExtra("notificationId", mount.getNotificationId());
        intent.putExtra("characterName", ActiveCharacterHolder.getInstance().getCharacter().getName());

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getContext(),
                mount.getNotificationId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // On API 31 and up without exact-alarm permission, no alarm is set and the permission
        // request is made instead. Below API 23 setExact is used; otherwise
        // setExactAndAllowWhileIdle lets the alarm fire while the device is idle.
        if (Build.VERSION.SDK_INT >= 31
                && !alarmManager.canScheduleExactAlarms()) {
            requestExactAlarmPermission();
        } else if (Build.VERSION.SDK_INT < 23) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, mount.getReadyTime(), pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, mount.getReadyTime(), pendingIntent);
        }
    }

    private void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getContext(), NotifyReceiver.class);

        // This matches the scheduled PendingIntent by request code and receiver component; extras
        // take no part in the match, so none are added.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getContext(),
                mount.getNotificationId(),
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        alarmManager.cancel(pendingIntent);
    }

    private void startRefreshLoop(View view) {
        // Drawing first shows the countdown at once; the posted runnable then repeats every 500 ms
        // through onRefreshTick.
        updateViews();

        refreshRunnable = () -> onRefreshTick(view);
        view.post(refreshRunnable);
    }
}
