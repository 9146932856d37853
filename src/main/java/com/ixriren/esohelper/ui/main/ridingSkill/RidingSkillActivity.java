package com.ixriren.esohelper.ui.main.ridingSkill;

import android.app.AlarmManager;
import android.app.PendingIntent;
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
import com.ixriren.esohelper.binding.DialogChangeTimerBinding;
import com.ixriren.esohelper.binding.DialogRidingSkillAttributesBinding;
import com.ixriren.esohelper.binding.RidingSkillBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.core.widget.EditSuppressingWatcher;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.ridingSkill.Mount;
import com.ixriren.esohelper.receiver.NotifyReceiver;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;

/**
 * Tracks one riding-skill timer per character, stored as Gson JSON under the "mount" key. While
 * the timer runs, the UI refreshes itself every 500 ms.
 */
public class RidingSkillActivity extends AdsActivity {

    private CharactersRepository characters;
    private KeyValueRepository keyValues;
    private Mount mount;
    private RidingSkillBinding binding;
    /**
     * A single Runnable instance, so each post re-queues the same updateUi callback.
     */
    private final Runnable refreshRunnable = this::updateUi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        binding = RidingSkillBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        characters = App.getInstance().getCharactersRepository();
        keyValues = App.getInstance().getKeyValueRepository();
        binding.characters.setAdapter(new CharacterAdapter(characters.getCharacters()));

        // With no characters there is nothing to show. The return stops onCreate before get(index)
        // below would run on an empty list.
        if (binding.characters.getAdapter().getCount() == 0) {

            binding.characterSelectContainer.setVisibility(View.GONE);

            Toast.makeText(this, R.string.character_error, Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, CharactersActivity.class));
            finish();
            return;
        }
        binding.characters.setSelection(Integer.MIN_VALUE, true);
        binding.characters.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppPreferences.setSelectedCharacter(RidingSkillActivity.this, position);
                SelectedCharacter.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));
                loadMount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // The character is set directly before the selection, so loadMount below reads the stored
        // character without waiting for a selection callback.
        int index = AppPreferences.getSelectedCharacter(this);
        SelectedCharacter.getInstance().setCharacter(characters.getCharacters().get(index));
        binding.characters.setSelection(index);

        loadMount();
        binding.speedIncrement.setOnClickListener(this::onSpeedIncrementClick);
        binding.staminaIncrement.setOnClickListener(this::onStaminaIncrementClick);
        binding.capacityIncrement.setOnClickListener(this::onCapacityIncrementClick);
        binding.settings.setOnClickListener(this::onEditStatsClick);
        binding.edit.setOnClickListener(this::onEditTimeClick);
    }

    private void onSpeedIncrementClick(View v) {
        incrementSpeed();
    }

    private void onStaminaIncrementClick(View v) {
        incrementStamina();
    }

    private void onCapacityIncrementClick(View v) {
        incrementCapacity();
    }

    private void onEditStatsClick(View v) {
        showStatsDialog();
    }

    private void onEditTimeClick(View v) {
        showTimeDialog();
    }

    /**
     * A bare Intent is enough to match the scheduled alarm: PendingIntent matching ignores extras,
     * and the request code is the mount's notification id. This must run while the old id is still
     * set on the mount.
     */
    private void cancelNotification() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, NotifyReceiver.class);
        alarmManager.cancel(
                PendingIntent.getBroadcast(this, mount.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT));
    }

    private void scheduleNotification() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, NotifyReceiver.class);
        intent.putExtra("notificationType", "mount");
        intent.putExtra("notificationId", mount.getNotificationId());
        intent.putExtra("characterName", SelectedCharacter.getInstance().getCharacter().getName());
        // The request code is the notification id, so each timer gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras if that id is already in use.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this, mount.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // From API 23 (M), setExactAndAllowWhileIdle lets the alarm fire during Doze. RTC_WAKEUP
        // fits because readyTime is wall-clock millis.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP, mount.getReadyTime(), pendingIntent);
        }
        else {
            alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, mount.getReadyTime(), pendingIntent);
        }
    }

    /**
     * Shows stats and timer. While the timer runs, all increment buttons are hidden, so only one
     * stat can be trained per timer.
     */
    private void updateUi() {

        binding.speedIncrementValue.setText(String.valueOf(mount.getSpeed()));
        binding.staminaIncrementValue.setText(String.valueOf(mount.getStamina()));
        binding.capacityIncrementValue.setText(String.valueOf(mount.getCapacity()));

        binding.speedBar.setProgress(mount.getSpeed());
        binding.staminaBar.setProgress(mount.getStamina());
        binding.capacityBar.setProgress(mount.getCapacity());

        if (mount.getTime() > 0)
        {
            binding.speedIncrement.setVisibility(View.GONE);
            binding.staminaIncrement.setVisibility(View.GONE);
            binding.capacityIncrement.setVisibility(View.GONE);

            binding.edit.setEnabled(true);

            // Re-posts itself every 500 ms while time remains. The loop ends on the first pass
            // where getTime() is no longer positive, because the else branch does not re-post.
            binding.time.setText(mount.getStringTime());

            // Refresh timer
            binding.characterSelectContainer.postDelayed(refreshRunnable, 500);
        }
        else
        {
            // 60 is the maximum for each stat, the same upper bound the stats dialog enforces. A
            // stat at 60 has no increment button.
            if (mount.getSpeed() == 60)
                binding.speedIncrement.setVisibility(View.GONE);
            else
                binding.speedIncrement.setVisibility(View.VISIBLE);

            if (mount.getStamina() == 60)
                binding.staminaIncrement.setVisibility(View.GONE);
            else
                binding.staminaIncrement.setVisibility(View.VISIBLE);

            if (mount.getCapacity() == 60)
                binding.capacityIncrement.setVisibility(View.GONE);
            else
                binding.capacityIncrement.setVisibility(View.VISIBLE);

            binding.edit.setEnabled(false);
            binding.time.setText("00:00:00");
        }
    }

    private void incrementSpeed() {

        mount.setSpeed(mount.getSpeed() + 1);
        startDefaultTimer();
    }

    private void incrementStamina() {

        mount.setStamina(mount.getStamina() + 1);
        startDefaultTimer();
    }

    private void incrementCapacity() {

        mount.setCapacity(mount.getCapacity() + 1);
        startDefaultTimer();
    }

    /**
     * Readiness is set before scheduleNotification, which reads both readyTime and the
     * notification id. Example: 1000 * 60 * 60 * 20 = 72,000,000 ms.
     */
    private void startDefaultTimer() {

        mount.setReadyTime(System.currentTimeMillis() + (((1000 * 60) * 60) * 20)); // 20 hours
        mount.setNotificationId(ResourceHelper.randomId());
        scheduleNotification();
        keyValues.putString(SelectedCharacter.getInstance().getCharacter().getId(), "mount", new Gson().toJson(mount));
        runOnUiThread(refreshRunnable);
    }

    /**
     * A stored timer that has already expired is reset to readyTime 0 and id 0 and saved back.
     * Later loads then treat it as idle. Without stored JSON, a fresh Mount is used.
     */
    private void loadMount() {

        String mountJson = keyValues.getString(SelectedCharacter.getInstance().getCharacter().getId(), "mount");
        if (mountJson != null)
        {
            mount = new Gson().fromJson(mountJson, Mount.class);
            if (mount.getTime() <= 0)
            {
                mount.setReadyTime(0);
                mount.setNotificationId(0);
                keyValues.putString(SelectedCharacter.getInstance().getCharacter().getId(), "mount", new Gson().toJson(mount));

                updateUi();
            }
            else
            {
                // Refresh timer
                runOnUiThread(refreshRunnable);
            }
        }
        else
        {
            mount = new Mount();
            updateUi();
        }
    }

    /**
     * An empty field counts as 0. The binding clears out-of-range text, so values stay within
     * 0..60. Editing stats starts no timer.
     */
    private void saveMountStats(DialogRidingSkillAttributesBinding mountView, DialogInterface dialog, int which) {

            int speedValue = (mountView.speedValues.getText().toString().equals("")) ? 0 :
                    Integer.parseInt(mountView.speedValues.getText().toString());
            int staminaValue = (mountView.staminaValues.getText().toString().equals("")) ? 0 :
                    Integer.parseInt(mountView.staminaValues.getText().toString());
            int capacityValue = (mountView.capacityValues.getText().toString().equals("")) ? 0 :
                    Integer.parseInt(mountView.capacityValues.getText().toString());

            mount.setSpeed(speedValue);
            mount.setStamina(staminaValue);
            mount.setCapacity(capacityValue);
            keyValues.putString(SelectedCharacter.getInstance().getCharacter().getId(), "mount", new Gson().toJson(mount));

            updateUi();
    }

    private void saveMountTime(DialogChangeTimerBinding mountView, DialogInterface dialog, int which) {

        // Cancelled first, using the current id, before a new id may replace it below.
        cancelNotification();

        long hours = (mountView.etHours.getText().toString().equals("")) ? 0 :
                Integer.parseInt(mountView.etHours.getText().toString());
        long minutes = (mountView.etMinutes.getText().toString().equals("")) ? 0 :
                Integer.parseInt(mountView.etMinutes.getText().toString());
        long seconds = (mountView.etSeconds.getText().toString().equals("")) ? 0 :
                Integer.parseInt(mountView.etSeconds.getText().toString());

        // All fields zero clears the timer. The old alarm was already cancelled above.
        if (hours == 0 && minutes == 0 && seconds == 0)
        {
            mount.setReadyTime(0);
            mount.setNotificationId(0);
        }
        else
        {
            // Example: 1 h 2 m 3 s gives 3,723,000 ms. The dialog caps hours at 19, so the maximum
            // is 19:59:59, under the default 20 hours.
            mount.setReadyTime(System.currentTimeMillis() +
                    seconds * 1000 + minutes * (1000 * 60) + hours * ((1000 * 60) * 60));
            mount.setNotificationId(ResourceHelper.randomId());
            scheduleNotification();
        }

        keyValues.putString(SelectedCharacter.getInstance().getCharacter().getId(), "mount", new Gson().toJson(mount));
        updateUi();
    }

    /**
     * Keeps a text field and seek bar in step. Out-of-range input clears the text and leaves the
     * seek bar at its last value.
     */
    private void bindEditTextToSeekBar(EditText editText, SeekBar seekBar, int min, int max) {

        editText.addTextChangedListener(new EditSuppressingWatcher() {
            @Override
            public void onTextEdited(String beforeText, String added, String removed, String afterText) {

                String input = editText.getText().toString();
                // The seek bar listener writes the value back into this field. suspend() brackets
                // that write so it is not handled here again.
                suspend();

                if (!input.equals(""))
                {
                    int value = Integer.parseInt(input);

                    if (value >= min && value <= max)
                    {
                        seekBar.setProgress(value);
                    }
                    else
                    {
                        editText.setText("");
                    }
                }

                resume();
                // Text replaced by setText would otherwise leave the caret at the start.
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * Runs for programmatic progress changes too. That is how setProgress fills the text fields
     * when a dialog opens.
     */
    private void bindSeekBarToEditText(SeekBar seekBar, EditText editText) {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                editText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    private void showTimeDialog() {

        DialogChangeTimerBinding mountView = DialogChangeTimerBinding.inflate(LayoutInflater.from(this),
                null, false);

        mountView.timeIcons.setVisibility(View.GONE);
        mountView.days.setVisibility(View.GONE);
        // The hours bar must allow only 0..19 to match the range bound on the next line.
        mountView.hoursSeek.setMax(19);
        bindEditTextToSeekBar(mountView.etHours, mountView.hoursSeek, 0, 19);
        bindEditTextToSeekBar(mountView.etMinutes, mountView.minutesSeek, 0, 59);
        bindEditTextToSeekBar(mountView.etSeconds, mountView.secondsSeek, 0, 59);
        bindSeekBarToEditText(mountView.hoursSeek, mountView.etHours);
        bindSeekBarToEditText(mountView.minutesSeek, mountView.etMinutes);
        bindSeekBarToEditText(mountView.secondsSeek, mountView.etSeconds);

        // Load existing values
        mountView.etHours.setText(mount.getHours());
        mountView.etMinutes.setText(mount.getMinutes());
        mountView.etSeconds.setText(mount.getSeconds());
        mountView.etHours.setSelection(mountView.etHours.getText().length());
        mountView.etMinutes.setSelection(mountView.etMinutes.getText().length());
        mountView.etSeconds.setSelection(mountView.etSeconds.getText().length());

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setView(mountView.getRoot());
        builder.setPositiveButton(R.string.ok, (dialog, which) -> saveMountTime(mountView, dialog, which));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void showStatsDialog() {

        DialogRidingSkillAttributesBinding mountView = DialogRidingSkillAttributesBinding.inflate(LayoutInflater.from(this),
                null, false);

        mountView.speedValues.setSelection(mountView.speedValues.getText().length());
        mountView.staminaValues.setSelection(mountView.staminaValues.getText().length());
        mountView.capacityValues.setSelection(mountView.capacityValues.getText().length());

        // The bindings are installed before existing values load, so the setProgress calls below
        // also fill the text fields.
        bindEditTextToSeekBar(mountView.speedValues, mountView.speedBarValues, 0, 60);
        bindEditTextToSeekBar(mountView.staminaValues, mountView.staminaBarValues, 0, 60);
        bindEditTextToSeekBar(mountView.capacityValues, mountView.capacityBarValues, 0, 60);
        bindSeekBarToEditText(mountView.speedBarValues, mountView.speedValues);
        bindSeekBarToEditText(mountView.staminaBarValues, mountView.staminaValues);
        bindSeekBarToEditText(mountView.capacityBarValues, mountView.capacityValues);

        // Load existing values
        mountView.speedBarValues.setProgress(mount.getSpeed());
        mountView.staminaBarValues.setProgress(mount.getStamina());
        mountView.capacityBarValues.setProgress(mount.getCapacity());

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setView(mountView.getRoot());
        builder.setPositiveButton(R.string.ok, (dialog, which) -> saveMountStats(mountView, dialog, which));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}
