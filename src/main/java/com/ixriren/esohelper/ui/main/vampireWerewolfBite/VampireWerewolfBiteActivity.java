/*
 * Runs a countdown for each character, held in a Bite object that is stored as JSON in a key-value
 * store under the character id and the key "bite". onCreate fills a character spinner, or sends
 * the user to the characters screen when there are none, then selects the stored character and
 * loads its Bite. The start button sets a seven-day ready time. The edit dialog sets a custom
 * remaining time through linked text fields and seek bars. Both paths cancel the previous alarm,
 * schedule a NotifyReceiver broadcast for the ready time and save the Bite. updateCountdown
 * redraws the timer and reposts itself every 500 ms while time remains.
 */
package com.ixriren.esohelper.ui.main.vampireWerewolfBite;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ActivityVampireWerewolfBiteBinding;
import com.ixriren.esohelper.binding.DialogChangeTimerBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.core.widget.EditSuppressingWatcher;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.vampireWerewolfBite.Bite;
import com.ixriren.esohelper.receiver.NotifyReceiver;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;

public class VampireWerewolfBiteActivity extends AdsActivity {
    private ActivityVampireWerewolfBiteBinding activityVampireWerewolfBiteBinding;
    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValues;
    /**
     * loadBite replaces this object on every character selection. All handlers read and persist
     * whichever instance is current, so it must be loaded before the buttons are used.
     */
    private Bite bite;

    /**
     * One shared instance is posted by runOnUiThread and by updateCountdown, which reposts it to
     * form the ticking loop.
     */
    private Runnable tickRunnable = () -> updateCountdown();

    private void onStartClicked(View view) {
        startCountdown();
    }

    private void onEditClicked(View view) {
        showEditDialog();
    }

    private void showEditDialog() {
        DialogChangeTimerBinding dialogChangeTimerBinding =
                DialogChangeTimerBinding.inflate(LayoutInflater.from(this), null, false);

        // Only the days bar has its maximum set in code. The ranges passed to linkInput are days
        // 0–6, hours 0–23, and minutes and seconds 0–59.
        dialogChangeTimerBinding.daysSeekBar.setMax(6);
        linkInput(dialogChangeTimerBinding.daysNumberEditText,
                dialogChangeTimerBinding.daysSeekBar, 0, 6);
        linkInput(dialogChangeTimerBinding.hoursNumberEditText,
                dialogChangeTimerBinding.hoursSeekBar, 0, 23);
        linkInput(dialogChangeTimerBinding.minutesNumberEditText,
                dialogChangeTimerBinding.minutesSeekBar, 0, 59);
        linkInput(dialogChangeTimerBinding.secondsNumberEditText,
                dialogChangeTimerBinding.secondsSeekBar, 0, 59);

        // Together with linkInput this makes a two-way link: typing a number moves the bar, and
        // moving the bar rewrites the number in the field.
        linkSeekBar(dialogChangeTimerBinding.daysSeekBar, dialogChangeTimerBinding.daysNumberEditText);
        linkSeekBar(dialogChangeTimerBinding.hoursSeekBar, dialogChangeTimerBinding.hoursNumberEditText);
        linkSeekBar(dialogChangeTimerBinding.minutesSeekBar, dialogChangeTimerBinding.minutesNumberEditText);
        linkSeekBar(dialogChangeTimerBinding.secondsSeekBar, dialogChangeTimerBinding.secondsNumberEditText);

        dialogChangeTimerBinding.daysNumberEditText.setText(bite.getDays());
        dialogChangeTimerBinding.hoursNumberEditText.setText(bite.getHours());
        dialogChangeTimerBinding.minutesNumberEditText.setText(bite.getMinutes());
        dialogChangeTimerBinding.secondsNumberEditText.setText(bite.getSeconds());

        // The caret goes to the end of each prefilled field, so typing appends to the value.
        dialogChangeTimerBinding.daysNumberEditText.setSelection(dialogChangeTimerBinding.
                daysNumberEditText.getText().length());
        dialogChangeTimerBinding.hoursNumberEditText.setSelection(dialogChangeTimerBinding.
                hoursNumberEditText.getText().length());
        dialogChangeTimerBinding.minutesNumberEditText.setSelection(dialogChangeTimerBinding.
                minutesNumberEditText.getText().length());
        dialogChangeTimerBinding.secondsNumberEditText.setSelection(dialogChangeTimerBinding.
                secondsNumberEditText.getText().length());

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        dialogBuilder.setView(dialogChangeTimerBinding.getRoot());
        // OK passes the binding to saveEditedTime, which reads all four fields. Cancel only closes
        // the dialog and leaves the timer as it was.
        dialogBuilder.setPositiveButton(R.string.ok,
                (dialog, which) -> saveEditedTime(dialogChangeTimerBinding, dialog, which));
        dialogBuilder.setNegativeButton(R.string.cancel, null);
        dialogBuilder.show();
    }

    private void linkInput(EditText editText, SeekBar seekBar, int min, int max) {
        editText.addTextChangedListener(new EditSuppressingWatcher() {
            @Override
            public void onTextEdited(String beforeText, String removedText,
                                     String addedText, String afterText) {
                String result = editText.getText().toString();

                suspend();

                if (!result.equals("")) {
                    int value = Integer.parseInt(result);

                    // An out-of-range value clears the field instead of being clamped. For
                    // example, typing 75 in minutes empties the field, and saveEditedTime then
                    // reads the empty field as 0.
                    if (value >= min && value <= max) {
                        seekBar.setProgress(value);
                    } else {
                        editText.setText("");
                    }
                }

                resume();

                // The caret is put back at the end after any rewrite, so the next keystroke
                // appends.
                editText.setSelection(editText.getText().length());
            }
        });
    }

    private void linkSeekBar(SeekBar seekBar, EditText editText) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for user drags and also for setProgress calls from linkInput, because
                // fromUser is not checked.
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

    /**
     * While time remains, this enables editing, shows the formatted time and reposts itself after
     * 500 ms. Once the time reaches zero or less, it disables editing, shows zeros and stops the
     * loop simply by not reposting.
     */
    private void updateCountdown() {
        if (bite.getTime() > 0) {
            activityVampireWerewolfBiteBinding.changeTimerButton.setEnabled(true);
            activityVampireWerewolfBiteBinding.timerTextView.setText(bite.getStringTime());
            activityVampireWerewolfBiteBinding.contentLayout.postDelayed(tickRunnable, 500);
        } else {
            activityVampireWerewolfBiteBinding.changeTimerButton.setEnabled(false);
            activityVampireWerewolfBiteBinding.timerTextView.setText("00:00:00");
        }
    }

    /**
     * Sets an exact RTC_WAKEUP alarm for the Bite's ready time. From Android M onward the
     * allow-while-idle variant is used, so idle mode does not delay it. The notification id is
     * also the PendingIntent request code, which is how cancelNotification finds this alarm again.
     */
    private void scheduleNotification() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(this,
                NotifyReceiver.class);
        intent.putExtra("notificationType", "bite");
        intent.putExtra("notificationId", bite.getNotificationId());
        // The character name is read once, when the alarm is scheduled, and travels with the
        // broadcast.
        String characterName = SelectedCharacter.getInstance().getCharacter().getName();
        intent.putExtra("characterName", characterName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, bite.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                    bite.getReadyTime(), pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    bite.getReadyTime(), pendingIntent);
        }
    }

    private void cancelNotification() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(this,
                NotifyReceiver.class);
        // PendingIntent matching ignores extras, so an intent for the same receiver with the same
        // request code is enough to find the scheduled alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, bite.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        alarmManager.cancel(pendingIntent);
    }

    private void saveEditedTime(DialogChangeTimerBinding dialogChangeTimerBinding,
                                DialogInterface dialog, int which) {
        // The alarm is cancelled first, while bite still holds the old notification id. Once a new
        // id is assigned below, the old alarm could no longer be matched.
        cancelNotification();

        int days;
        // An empty field counts as zero; this happens when a value was left blank or cleared by
        // linkInput.
        if (dialogChangeTimerBinding.daysNumberEditText.getText().toString().equals("")) {
            days = 0;
        } else {
            days = Integer.parseInt(dialogChangeTimerBinding.daysNumberEditText.getText().toString());
        }
        int hours;
        if (dialogChangeTimerBinding.hoursNumberEditText.getText().toString().equals("")) {
            hours = 0;
        } else {
            hours = Integer.parseInt(dialogChangeTimerBinding.hoursNumberEditText.getText().toString());
        }
        int minutes;
        if (dialogChangeTimerBinding.minutesNumberEditText.getText().toString().equals("")) {
            minutes = 0;
        } else {
            minutes = Integer.parseInt(dialogChangeTimerBinding.minutesNumberEditText.getText().toString());
        }
        int seconds;
        if (dialogChangeTimerBinding.secondsNumberEditText.getText().toString().equals("")) {
            seconds = 0;
        } else {
            seconds = Integer.parseInt(dialogChangeTimerBinding.secondsNumberEditText.getText().toString());
        }

        // When all four values are zero, the timer is reset: ready time and id become 0 and no
        // alarm is scheduled.
        if (days == 0 && hours == 0 && minutes == 0 && seconds == 0) {
            bite.setReadyTime(0);
            bite.setNotificationId(0);
        } else {
            // For 1 day, 2 h, 3 min and 4 s, the added time is 4,000 + 180,000 + 7,200,000 +
            // 86,400,000 = 93,784,000 ms. The long factors keep the sum in long arithmetic.
            bite.setReadyTime(System.currentTimeMillis() + seconds * 1000L + minutes * 60 * 1000L + hours * 60 * 60 * 1000L + days * 24 * 60 * 60 * 1000L);
            bite.setNotificationId(ResourceHelper.nextNotificationId());
            scheduleNotification();
        }

        // The Bite is saved under the same character id and "bite" key that loadBite reads.
        keyValues.putString(SelectedCharacter.getInstance().getCharacter().getId(), "bite", new Gson().toJson(bite));

        updateCountdown();
    }

    private void startCountdown() {
        // A restart replaces the running timer, so its alarm goes first, under the old id.
        cancelNotification();
        // Seven days is 604,800,000 ms, which still fits in an int, so the int product here stays
        // exact.
        bite.setReadyTime(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000);
        bite.setNotificationId(ResourceHelper.nextNotificationId());
        scheduleNotification();
        keyValues.putString(SelectedCharacter.getInstance().getCharacter().getId(), "bite", new Gson().toJson(bite));

        // Starts the tick loop, which shows the new seven-day countdown straight away.
        runOnUiThread(tickRunnable);
    }

    private void loadBite() {
        // This returns null when nothing has been saved for this character yet.
        String biteSerialized = keyValues.getString(SelectedCharacter.getInstance().getCharacter().getId(), "bite");

        if (biteSerialized != null) {
            bite = new Gson().fromJson(biteSerialized, Bite.class);

            // A saved timer that has already run out is reset to zero and written back, so it
            // loads as idle from then on.
            if (bite.getTime() > 0) {
                runOnUiThread(tickRunnable);
            } else {
                bite.setReadyTime(0);
                bite.setNotificationId(0);
                keyValues.putString(SelectedCharacter.getInstance().getCharacter().getId(), "bite", new Gson().toJson(bite));
                updateCountdown();
            }
        } else {
            // With nothing saved, a new Bite is used. It is only persisted after a start or an
            // edit.
            bite = new Bite();
            updateCountdown();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        activityVampireWerewolfBiteBinding =
                ActivityVampireWerewolfBiteBinding.inflate(getLayoutInflater());
        View contentView = activityVampireWerewolfBiteBinding.getRoot();
        setContentView(contentView);

        charactersRepository = App.getInstance().getCharactersRepository();
        keyValues = App.getInstance().getKeyValueRepository();

        activityVampireWerewolfBiteBinding.characterSpinner.setAdapter(new CharacterAdapter(charactersRepository.getCharacters()));

        // With no characters, the user is sent to CharactersActivity and this screen closes. The
        // return skips the rest of onCreate, which would otherwise index into the empty list.
        if (activityVampireWerewolfBiteBinding.characterSpinner.getAdapter().getCount() == 0) {
            activityVampireWerewolfBiteBinding.contentLayout.setVisibility(View.GONE);
            Toast.makeText(this, R.string.character_error, Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, CharactersActivity.class));
            finish();
            return;
        } else {
            activityVampireWerewolfBiteBinding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
            activityVampireWerewolfBiteBinding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each selection saves the index as the preferred character, updates the
                    // shared selected character and reloads that character's Bite. Later saves and
                    // alarms then use that character's id and name.
                    AppPreferences.setSelectedCharacter(VampireWerewolfBiteActivity.this, position);
                    SelectedCharacter.getInstance().setCharacter((Character) parent.getAdapter().getItem(position));
                    loadBite();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        // The stored index picks both the shared selected character and the spinner position, so
        // it must be a valid position in the character list.
        int activeCharacterIndex = AppPreferences.getSelectedCharacter(this);
        SelectedCharacter.getInstance().setCharacter(charactersRepository.getCharacters().get(activeCharacterIndex));

        activityVampireWerewolfBiteBinding.characterSpinner.setSelection(activeCharacterIndex);

        // The Bite is loaded before the button listeners are attached, so the handlers always find
        // a Bite in place.
        loadBite();

        activityVampireWerewolfBiteBinding.startTimerButton.setOnClickListener(view -> onStartClicked(view));
        activityVampireWerewolfBiteBinding.changeTimerButton.setOnClickListener(view -> onEditClicked(view));
    }
}
