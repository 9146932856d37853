/*
 * Tracks one mount's speed, stamina and capacity plus a training cooldown for the selected
 * character, and stores the mount as Gson JSON in the key-value repository under the character id
 * and the key "mount". onCreate fills the character spinner, restores the saved selection and
 * calls loadMount. loadMount either clears an expired cooldown or starts refreshRunnable, which
 * redraws the screen every 500 ms while time remains. Incrementing a stat starts a fixed 20-hour
 * cooldown, and two dialogs let the user set the stats or the remaining time directly. Each
 * non-zero ready time set here schedules an exact AlarmManager broadcast to NotifyReceiver, keyed
 * by the mount's notification id.
 */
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

public class RidingSkillActivity extends AdsActivity {

    private CharactersRepository characters;
    private KeyValueRepository keyValues;
    private Mount mount;
    private RidingSkillBinding binding;
    /**
     * Bound once so that the same instance is posted each time; updateUi reposts it with
     * postDelayed while the mount still has time left, and that forms the countdown loop.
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
        binding.characterSpinner.setAdapter(new CharacterAdapter(characters.getCharacters()));

        // Mounts are keyed by character id, so with no characters there is nothing to show. The
        // user is sent to CharactersActivity and the return skips the setup below, which would
        // index into an empty list.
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
                // Persists the position as the remembered index, makes that character the shared
                // SelectedCharacter and reloads its mount, because every read and write of "mount"
                // uses the selected character's id.
                AppPreferences.setSelectedCharacter(RidingSkillActivity.this, position);
                SelectedCharacter.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));
                loadMount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // The stored index is passed straight to get(index), so it must still fall inside the
        // current character list.
        int index = AppPreferences.getSelectedCharacter(this);
        SelectedCharacter.getInstance().setCharacter(characters.getCharacters().get(index));
        binding.characterSpinner.setSelection(index);

        loadMount();
        binding.addSpeedButton.setOnClickListener(this::onSpeedIncrementClick);
        binding.addStaminaButton.setOnClickListener(this::onStaminaIncrementClick);
        binding.addCapacityButton.setOnClickListener(this::onCapacityIncrementClick);
        binding.changeAttributesButton.setOnClickListener(this::onEditStatsClick);
        binding.changeTimerButton.setOnClickListener(this::onEditTimeClick);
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
     * Alarms are matched by the broadcast's component and request code, not by its extras, so a
     * bare intent with the mount's current notification id finds the scheduled alarm. This must
     * run while the mount still holds the old id.
     */
    private void cancelNotification() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, NotifyReceiver.class);
        alarmManager.cancel(
                PendingIntent.getBroadcast(this, mount.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT));
    }

    /**
     * The extras tell NotifyReceiver the notification type, its id and which character it is for.
     * getReadyTime is used as an RTC_WAKEUP wall-clock time in milliseconds. From API 23,
     * setExactAndAllowWhileIdle is used so the alarm can still fire in Doze.
     */
    private void scheduleNotification() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, NotifyReceiver.class);
        intent.putExtra("notificationType", "mount");
        intent.putExtra("notificationId", mount.getNotificationId());
        intent.putExtra("characterName", SelectedCharacter.getInstance().getCharacter().getName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this, mount.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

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
     * Draws the three stats as numbers and as progress bars, then picks one of two modes from the
     * mount's remaining time.
     */
    private void updateUi() {

        binding.speedNumberTextView.setText(String.valueOf(mount.getSpeed()));
        binding.staminaNumberTextView.setText(String.valueOf(mount.getStamina()));
        binding.capacityNumberTextView.setText(String.valueOf(mount.getCapacity()));

        binding.speedProgressBar.setProgress(mount.getSpeed());
        binding.staminaProgressBar.setProgress(mount.getStamina());
        binding.capacityProgressBar.setProgress(mount.getCapacity());

        // While a cooldown runs, every increment button is hidden, so only one stat can be raised
        // per cooldown, and the timer stays editable.
        if (mount.getTime() > 0)
        {
            binding.addSpeedButton.setVisibility(View.GONE);
            binding.addStaminaButton.setVisibility(View.GONE);
            binding.addCapacityButton.setVisibility(View.GONE);

            binding.changeTimerButton.setEnabled(true);

            binding.timerTextView.setText(mount.getStringTime());

            // Refresh timer
            binding.rootLayout.postDelayed(refreshRunnable, 500);
        }
        else
        {
            // 60 is the stat cap, which matches the 0..60 range of the stats dialog. At 60 the
            // button disappears, and that is what stops the increment methods from going past it.
            if (mount.getSpeed() == 60)
                binding.addSpeedButton.setVisibility(View.GONE);
            else
                binding.addSpeedButton.setVisibility(View.VISIBLE);

            if (mount.getStamina() == 60)
                binding.addStaminaButton.setVisibility(View.GONE);
            else
                binding.addStaminaButton.setVisibility(View.VISIBLE);

            if (mount.getCapacity() == 60)
                binding.addCapacityButton.setVisibility(View.GONE);
            else
                binding.addCapacityButton.setVisibility(View.VISIBLE);

            binding.changeTimerButton.setEnabled(false);
            binding.timerTextView.setText("00:00:00");
        }
    }

    /**
     * Each increment adds exactly one point and then starts a full cooldown. The buttons are only
     * visible when no timer runs and the stat is below 60.
     */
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
     * 1000 * 60 * 60 * 20 = 72,000,000 ms. Each cooldown gets a fresh random notification id for
     * its alarm. The mount is saved, then runOnUiThread runs refreshRunnable, which starts the
     * refresh loop.
     */
    private void startDefaultTimer() {

        mount.setReadyTime(System.currentTimeMillis() + (((1000 * 60) * 60) * 20)); // 20 hours
        mount.setNotificationId(ResourceHelper.randomId());
        scheduleNotification();
        keyValues.putString(SelectedCharacter.getInstance().getCharacter().getId(), "mount", new Gson().toJson(mount));
        runOnUiThread(refreshRunnable);
    }

    /**
     * A null string means no mount has been saved for this character, so a default Mount is shown.
     * A stored cooldown that has already run out is reset to ready time 0 and id 0 and written
     * back, so the stored state no longer carries a stale timer.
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
     * An empty field counts as 0, and any other text is parsed as an int. The bound watchers clear
     * entries outside 0..60, so values arrive in that range. The timer and alarm are left
     * untouched.
     */
    private void saveMountStats(DialogRidingSkillAttributesBinding mountView, DialogInterface dialog, int which) {

            int speedValue = (mountView.speedNumberEditText.getText().toString().equals("")) ? 0 :
                    Integer.parseInt(mountView.speedNumberEditText.getText().toString());
            int staminaValue = (mountView.staminaNumberEditText.getText().toString().equals("")) ? 0 :
                    Integer.parseInt(mountView.staminaNumberEditText.getText().toString());
            int capacityValue = (mountView.capacityNumberEditText.getText().toString().equals("")) ? 0 :
                    Integer.parseInt(mountView.capacityNumberEditText.getText().toString());

            mount.setSpeed(speedValue);
            mount.setStamina(staminaValue);
            mount.setCapacity(capacityValue);
            keyValues.putString(SelectedCharacter.getInstance().getCharacter().getId(), "mount", new Gson().toJson(mount));

            updateUi();
    }

    private void saveMountTime(DialogChangeTimerBinding mountView, DialogInterface dialog, int which) {

        // Cancelled first, while the mount still carries the id of the alarm scheduled earlier.
        cancelNotification();

        long hours = (mountView.hoursNumberEditText.getText().toString().equals("")) ? 0 :
                Integer.parseInt(mountView.hoursNumberEditText.getText().toString());
        long minutes = (mountView.minutesNumberEditText.getText().toString().equals("")) ? 0 :
                Integer.parseInt(mountView.minutesNumberEditText.getText().toString());
        long seconds = (mountView.secondsNumberEditText.getText().toString().equals("")) ? 0 :
                Integer.parseInt(mountView.secondsNumberEditText.getText().toString());

        // All zeros clears the cooldown; no alarm is scheduled and updateUi shows the increment
        // buttons again.
        if (hours == 0 && minutes == 0 && seconds == 0)
        {
            mount.setReadyTime(0);
            mount.setNotificationId(0);
        }
        else
        {
            // For example, 1 h 30 min 0 s gives 3,600,000 + 1,800,000 = 5,400,000 ms from now. The
            // dialog limits hours to 19, so the longest entry, 19:59:59, stays below the 20-hour
            // default.
            mount.setReadyTime(System.currentTimeMillis() +
                    seconds * 1000 + minutes * (1000 * 60) + hours * ((1000 * 60) * 60));
            mount.setNotificationId(ResourceHelper.randomId());
            scheduleNotification();
        }

        keyValues.putString(SelectedCharacter.getInstance().getCharacter().getId(), "mount", new Gson().toJson(mount));
        updateUi();
    }

    /**
     * Keeps a text field and a seek bar in step. Typing an in-range number moves the bar; for
     * 0..60, typing "75" empties the field instead. setProgress fires the listener from
     * bindSeekBarToEditText, which writes the value back into the same field. These writes, and
     * the setText("") here, happen between suspend() and resume(). The cursor is then put at the
     * end.
     */
    private void bindEditTextToSeekBar(EditText editText, SeekBar seekBar, int min, int max) {

        editText.addTextChangedListener(new EditSuppressingWatcher() {
            @Override
            public void onTextEdited(String beforeText, String added, String removed, String afterText) {

                String input = editText.getText().toString();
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
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * Writes every progress change, whether from the user or from code, into the field. This is
     * how setting a bar's progress fills its field.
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

    /**
     * Hides the days controls and limits hours to 0..19, and minutes and seconds to 0..59. It
     * pre-fills the fields from the mount's remaining time and puts each cursor at the end. OK
     * applies the values through saveMountTime, and Cancel discards them.
     */
    private void showTimeDialog() {

        DialogChangeTimerBinding mountView = DialogChangeTimerBinding.inflate(LayoutInflater.from(this),
                null, false);

        mountView.daysLayout.setVisibility(View.GONE);
        mountView.daysSeekBar.setVisibility(View.GONE);
        mountView.hoursSeekBar.setMax(19);
        bindEditTextToSeekBar(mountView.hoursNumberEditText, mountView.hoursSeekBar, 0, 19);
        bindEditTextToSeekBar(mountView.minutesNumberEditText, mountView.minutesSeekBar, 0, 59);
        bindEditTextToSeekBar(mountView.secondsNumberEditText, mountView.secondsSeekBar, 0, 59);
        bindSeekBarToEditText(mountView.hoursSeekBar, mountView.hoursNumberEditText);
        bindSeekBarToEditText(mountView.minutesSeekBar, mountView.minutesNumberEditText);
        bindSeekBarToEditText(mountView.secondsSeekBar, mountView.secondsNumberEditText);

        // Load existing values
        mountView.hoursNumberEditText.setText(mount.getHours());
        mountView.minutesNumberEditText.setText(mount.getMinutes());
        mountView.secondsNumberEditText.setText(mount.getSeconds());
        mountView.hoursNumberEditText.setSelection(mountView.hoursNumberEditText.getText().length());
        mountView.minutesNumberEditText.setSelection(mountView.minutesNumberEditText.getText().length());
        mountView.secondsNumberEditText.setSelection(mountView.secondsNumberEditText.getText().length());

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setView(mountView.getRoot());
        builder.setPositiveButton(R.string.ok, (dialog, which) -> saveMountTime(mountView, dialog, which));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Pre-fills by setting each seek bar's progress, which only fills the fields because the
     * listeners are already bound. A progress of 0 on a bar already at 0 may leave its field
     * empty, and saveMountStats reads that as 0 anyway. The 0..60 ranges match the cap in
     * updateUi.
     */
    private void showStatsDialog() {

        DialogRidingSkillAttributesBinding mountView = DialogRidingSkillAttributesBinding.inflate(LayoutInflater.from(this),
                null, false);

        mountView.speedNumberEditText.setSelection(mountView.speedNumberEditText.getText().length());
        mountView.staminaNumberEditText.setSelection(mountView.staminaNumberEditText.getText().length());
        mountView.capacityNumberEditText.setSelection(mountView.capacityNumberEditText.getText().length());

        bindEditTextToSeekBar(mountView.speedNumberEditText, mountView.speedSeekBar, 0, 60);
        bindEditTextToSeekBar(mountView.staminaNumberEditText, mountView.staminaSeekBar, 0, 60);
        bindEditTextToSeekBar(mountView.capacityNumberEditText, mountView.capacitySeekBar, 0, 60);
        bindSeekBarToEditText(mountView.speedSeekBar, mountView.speedNumberEditText);
        bindSeekBarToEditText(mountView.staminaSeekBar, mountView.staminaNumberEditText);
        bindSeekBarToEditText(mountView.capacitySeekBar, mountView.capacityNumberEditText);

        // Load existing values
        mountView.speedSeekBar.setProgress(mount.getSpeed());
        mountView.staminaSeekBar.setProgress(mount.getStamina());
        mountView.capacitySeekBar.setProgress(mount.getCapacity());

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setView(mountView.getRoot());
        builder.setPositiveButton(R.string.ok, (dialog, which) -> saveMountStats(mountView, dialog, which));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }
}
