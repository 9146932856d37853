/*
 * Shows and manages a per-character countdown until the next bite, stored as a Gson-serialised
 * Bite under the character's id with key "bite" in the key-value repository. A spinner picks the
 * active character, and each selection records its index in preferences, sets it on
 * ActiveCharacterHolder and reloads that character's bite. The user either starts a seven-day
 * countdown with the bite button or types a duration in a dialog. Both paths cancel the old alarm,
 * set a new ready time and notification id, schedule an exact broadcast to NotifyReceiver, then
 * save and rebuild the view. While a countdown is live, a runnable posted on the root view redraws
 * the time every half second until the view is destroyed.
 */
package com.ixriren.esohelper.ui.fragment.vampireWerewolfBite;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.vampireWerewolfBite.Bite;
import com.ixriren.esohelper.receiver.NotifyReceiver;

import f8.Destination;

import g8.ActiveCharacterHolder;
import g8.IdGenerator;

import j6.CharacterPagerAdapter;

import u5.PrefsUtil;

import v5.DungeonTimerDialogBinding;
import v5.VampireWerewolfBiteBinding;

import x5.SimpleTextWatcher;

import y5.BaseFragment;

/**
 * The active character in ActiveCharacterHolder must be set before any bite is loaded, saved or
 * scheduled, since every repository key and alarm extra reads it from there.
 */
public class VampireWerewolfBiteFragment extends BaseFragment {
    /**
     * Null from onDestroyView until the next onCreateView, so updateUi must only run while a view
     * exists.
     */
    private VampireWerewolfBiteBinding binding;
    private CharactersRepository charactersRepository;
    /**
     * Assigned in startTicking and reposted by tick, so one runnable keeps rescheduling itself.
     */
    private Runnable tickRunnable;
    /**
     * Cleared in onDestroyView to end the tick loop, and set back to true once a view with
     * characters is built.
     */
    private boolean isRunning = true;

    /**
     * Bite of the active character, replaced on every restoreBite call and changed in place before
     * saveBite writes it back.
     */
    private Bite bite;
    private KeyValueRepository keyValueRepository;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        charactersRepository = App.getInstance().getCharactersRepository();

        keyValueRepository = App.getInstance().getKeyValueRepository();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = VampireWerewolfBiteBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isRunning = false;
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.characterSpinner.setAdapter(new CharacterPagerAdapter(charactersRepository.getCharacters()));

        // With no characters the method returns before isRunning, listeners or any bite are
        // touched, so nothing below runs without a character.
        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            navigator.M(Destination.toCharacters());
            Toast.makeText(getContext(), R.string.character_error, Toast.LENGTH_LONG).show();
            return;
        }

        isRunning = true;

        binding.toolbar.setNavigationOnClickListener(this::onBackClick);

        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // Keeps the stored index, the holder and the shown bite in step with the spinner's
                // selection.
                PrefsUtil.setActiveCharacterIndex(getContext(), position);
                ActiveCharacterHolder.getInstance().setCharacter((Character) parent.getAdapter().getItem(position));
                restoreBite(view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The saved index picks the character straight from the repository list, so it must lie
        // within the list's bounds; the holder is set here before restoreBite reads its id.
        int activeCharacterIndex = PrefsUtil.getActiveCharacterIndex(getContext());
        ActiveCharacterHolder.getInstance().setCharacter(charactersRepository.getCharacters().get(activeCharacterIndex));
        binding.characterSpinner.setSelection(activeCharacterIndex);
        restoreBite(view);

        binding.biteButton.setOnClickListener(this::onWeekClick);
        binding.editButton.setOnClickListener(this::onEditClick);
    }

    /**
     * A missing entry yields a fresh Bite that is not saved, an elapsed one is zeroed and written
     * back, and a pending one starts the tick loop, which draws its first frame at once.
     */
    private void restoreBite(View view) {
        String restored = keyValueRepository.getString(
                ActiveCharacterHolder.getInstance().getCharacter().getId(),
                "bite"
        );
        if (restored != null) {
            bite = new Gson().fromJson(restored, Bite.class);
            // An expired bite is reset and saved back
            if (bite.getTime() <= 0) {
                bite.setReadyTime(0);
                bite.setNotificationId(0);
                keyValueRepository.putString(
                        ActiveCharacterHolder.getInstance().getCharacter().getId(),
                        "bite",
                        new Gson().toJson(bite)
                );
                updateUi();

            } else {
                startTicking(view);
            }
        } else {
            bite = new Bite();
            updateUi();
        }
    }

    private void onBackClick(View view) {
        navigator.P();
    }

    private void onWeekClick(View view) {
        scheduleWeekReminder();
    }

    private void onEditClick(View view) {
        showTimeDialog();
    }

    /**
     * Redraws, then reposts itself after 500 ms; once isRunning is false nothing is reposted and
     * the chain ends.
     */
    private void tick(View view) {
        if (isRunning) {
            updateUi();
            view.postDelayed(tickRunnable, 500);
        }
    }

    /**
     * Overwrites the stored JSON for the current character; refreshFragment relies on this running
     * before the view is rebuilt.
     */
    private void saveBite() {
        keyValueRepository.putString(
                ActiveCharacterHolder.getInstance().getCharacter().getId(),
                "bite",
                new Gson().toJson(bite)
        );
    }

    /**
     * Builds a four-field duration editor, seeded from the current bite, whose text fields and
     * seek bars mirror each other.
     */
    private void showTimeDialog() {
        DungeonTimerDialogBinding dialogBinding = DungeonTimerDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);

        // The days bar is capped at 6 to match the 0 to 6 range its text field accepts.
        dialogBinding.daysSeekBar.setMax(6);

        bindTimeInput(dialogBinding.daysInput, dialogBinding.daysSeekBar, 0, 6);
        bindTimeInput(dialogBinding.hoursInput, dialogBinding.hoursSeekBar, 0, 23);
        bindTimeInput(dialogBinding.minutesInput, dialogBinding.minutesSeekBar, 0, 59);
        bindTimeInput(dialogBinding.secondsInput, dialogBinding.secondsSeekBar, 0, 59);

        linkSeekBar(dialogBinding.daysSeekBar, dialogBinding.daysInput);
        linkSeekBar(dialogBinding.hoursSeekBar, dialogBinding.hoursInput);
        linkSeekBar(dialogBinding.minutesSeekBar, dialogBinding.minutesInput);
        linkSeekBar(dialogBinding.secondsSeekBar, dialogBinding.secondsInput);

        dialogBinding.daysInput.setText(bite.getDays());
        dialogBinding.hoursInput.setText(bite.getHours());
        dialogBinding.minutesInput.setText(bite.getMinutes());
        dialogBinding.secondsInput.setText(bite.getSeconds());

        // Moves each cursor to the end of its prefilled text.
        dialogBinding.daysInput.setSelection(dialogBinding.daysInput.getText().length());
        dialogBinding.hoursInput.setSelection(dialogBinding.hoursInput.getText().length());
        dialogBinding.minutesInput.setSelection(dialogBinding.minutesInput.getText().length());
        dialogBinding.secondsInput.setSelection(dialogBinding.secondsInput.getText().length());

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        builder.p(dialogBinding.getRoot());
        builder.m(R.string.ok, (dialog, which) -> {
            // The old alarm is cancelled while the bite still holds the old notification id; once
            // the id is replaced it could no longer be matched.
            cancelNotification();

            // An empty field counts as zero.
            int days = 0;
            if (!dialogBinding.daysInput.getText().toString().equals("")) {
                days = Integer.parseInt(dialogBinding.daysInput.getText().toString());
            }
            int hours = 0;
            if (!dialogBinding.hoursInput.getText().toString().equals("")) {
                hours = Integer.parseInt(dialogBinding.hoursInput.getText().toString());
            }
            int minutes = 0;
            if (!dialogBinding.minutesInput.getText().toString().equals("")) {
                minutes = Integer.parseInt(dialogBinding.minutesInput.getText().toString());
            }
            int seconds = 0;
            if (!dialogBinding.secondsInput.getText().toString().equals("")) {
                seconds = Integer.parseInt(dialogBinding.secondsInput.getText().toString());
            }

            // A zero duration clears the timer without scheduling an alarm
            if (days == 0 && hours == 0 && minutes == 0 && seconds == 0) {
                bite.setReadyTime(0);
                bite.setNotificationId(0);
            } else {
                // Example: 1 day, 2 h, 3 min and 4 s add 86,400,000 + 7,200,000 + 180,000 + 4,000
                // = 93,784,000 ms to the current time; the long literals keep each product in long
                // arithmetic.
                bite.setReadyTime(System.currentTimeMillis() +
                        (1000L * seconds) +
                        (60000L * minutes) +
                        (3600000L * hours) +
                        (86400000L * days)
                );
                // The new id becomes the PendingIntent request code in scheduleAlarm and in any
                // later cancelNotification.
                bite.setNotificationId(IdGenerator.generateId());
                scheduleAlarm();
            }

            // Runs in both branches, so a cleared timer is saved as well.
            refreshFragment();
        });
        builder.k(R.string.cancel, null);
        builder.q();
    }

    /**
     * Rebuilds a PendingIntent with the same request code and receiver class as scheduleAlarm;
     * PendingIntent matching ignores extras, so this matches the alarm set under that id. With no
     * timer the id is 0, so request code 0 is targeted.
     */
    private void cancelNotification() {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(getContext(), NotifyReceiver.class);
        alarmManager.cancel(PendingIntent.getBroadcast(getContext(), bite.getNotificationId(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Accepts only whole values from min to max inclusive; for hours (0 to 23), typing 25 empties
     * the field and leaves the bar where it was.
     */
    private void bindTimeInput(EditText input, SeekBar bar, int min, int max) {
        input.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextEdited(String before, String s, String start, String count) {
                String value = input.getText().toString();
                disable();

                // Out-of-range values are cleared instead of being applied to the seek bar
                if (!value.equals("")) {
                    int current = Integer.parseInt(value);
                    if (current >= min && current <= max) {
                        bar.setProgress(current);
                    } else {
                        input.setText("");
                    }
                }
                enable();
                // Puts the cursor back after the last digit, since the text may just have been
                // replaced.
                input.setSelection(input.getText().length());
            }
        });
    }

    /**
     * Any progress change, from a drag or from setProgress in bindTimeInput, writes the value back
     * into the paired field as plain digits.
     */
    private void linkSeekBar(SeekBar bar, EditText label) {
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                label.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // The next bite is ready seven days from now
    private void scheduleWeekReminder() {
        // Same order as the dialog: cancel under the old id first, then replace the id.
        cancelNotification();

        // 604,800,000 ms is 7 × 86,400,000, the number of milliseconds in a day.
        bite.setReadyTime(System.currentTimeMillis() + 604800000L);
        bite.setNotificationId(IdGenerator.generateId());
        scheduleAlarm();

        refreshFragment();
    }

    /**
     * Fires a broadcast to NotifyReceiver at the bite's ready time with RTC_WAKEUP, carrying the
     * type, notification id and character name as extras.
     */
    private void scheduleAlarm() {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(getContext(), NotifyReceiver.class);
        intent.putExtra("notificationType", "bite");
        intent.putExtra("notificationId", bite.getNotificationId());
        intent.putExtra("characterName", ActiveCharacterHolder.getInstance().getCharacter().getName());
        PendingIntent pi = PendingIntent.getBroadcast(getContext(), bite.getNotificationId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // On Android 12 and later without exact-alarm permission, this call only asks for
        // permission and sets no alarm, though the caller still saves the new ready time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            requestExactAlarmPermission();
        } else {
            // setExactAndAllowWhileIdle exists only from API 23, so older versions use setExact.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, bite.getReadyTime(), pi);
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, bite.getReadyTime(), pi);
            }
        }
    }

    /**
     * A positive remaining time shows getStringTime and enables editing; otherwise the display is
     * zeroed and the edit button disabled, so the dialog opens only during a running countdown.
     */
    private void updateUi() {
        if (bite.getTime() > 0) {
            binding.editButton.setEnabled(true);
            binding.timeText.setText(bite.getStringTime());
        } else {
            binding.editButton.setEnabled(false);
            binding.timeText.setText("00:00:00");
        }
    }

    /**
     * Detaching and reattaching in two commits destroys and recreates the view: onDestroyView
     * stops ticking and drops the binding, then onViewCreated reloads the bite, which is why it is
     * saved first.
     */
    private void refreshFragment() {
        saveBite();
        getParentFragmentManager().beginTransaction().detach(this).commit();
        getParentFragmentManager().beginTransaction().attach(this).commit();
    }

    /**
     * Draws once right away, then posts the runnable that tick keeps reposting.
     */
    private void startTicking(View view) {
        updateUi();

        view.post(tickRunnable = () -> tick(view));
    }
}
