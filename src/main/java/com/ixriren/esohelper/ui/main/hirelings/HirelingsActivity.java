/*
 * Tracks six crafting-hireling timers per character, each a Hireling stored as Gson JSON in
 * KeyValueRepository under a fixed key for the selected character. onCreate fills the character
 * spinner, restores the saved selection and calls loadHirelings; choosing another character
 * reloads all six. Five timers start as a group and the remains-silent one starts alone: each gets
 * a ready time of now plus its waiting time, is saved, and gets an exact AlarmManager broadcast to
 * NotifyReceiver. That broadcast's request code is the hireling's notification id, which
 * cancelAlarm later reuses to find it. While any timer is active, timerUpdater refreshes the
 * labels every 500 ms, and waiting times are picked in a settings dialog whose slider labels map
 * to milliseconds.
 */
package com.ixriren.esohelper.ui.main.hirelings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ActivityHirelingsBinding;
import com.ixriren.esohelper.binding.DialogHirelingsTimersSettingsBinding;
import com.ixriren.esohelper.core.DialogHelper;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.hireling.Hireling;
import com.ixriren.esohelper.receiver.NotifyReceiver;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;

public class HirelingsActivity extends AdsActivity {
    private ActivityHirelingsBinding binding;
    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;
    /**
     * One Hireling per craft, replaced on each loadHirelings for the current character; the save,
     * alarm and dialog methods all read these fields, which is why the buttons are wired only
     * after the first load.
     */
    private Hireling blacksmithingHireling;
    private Hireling clothingHireling;
    private Hireling woodworkingHireling;
    private Hireling enchantingHireling;
    private Hireling provisioningHireling;
    private Hireling remainsSilentHireling;
    /**
     * Set true by parseHireling when a loaded hireling has a positive time; loadHirelings uses it
     * to start the label refresh loop.
     */
    private boolean hasActiveTimers = false;
    /**
     * updateTimerLabels reposts this runnable itself, forming a 500 ms loop that ends on the first
     * pass with no active timer.
     */
    private Runnable timerUpdater = () -> updateTimerLabels();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        binding = ActivityHirelingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();

        binding.characterSpinner.setAdapter(new CharacterAdapter(charactersRepository.getCharacters()));

        // With no characters there is nothing to load, so the screen sends the user to
        // CharactersActivity and returns before the code below reads a character from the list.
        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            binding.timersLayout.setVisibility(View.GONE);
            Toast.makeText(HirelingsActivity.this,
                    R.string.character_error, Toast.LENGTH_LONG).show();
            startActivity(new Intent(HirelingsActivity.this, CharactersActivity.class));
            finish();
            return;
        }

        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);

        // Each selection stores the index in AppPreferences, makes that character current and
        // reloads its six hirelings, so the timers shown belong to the spinner's character.
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppPreferences.setSelectedCharacter(HirelingsActivity.this, position);
                SelectedCharacter.getInstance().setCharacter(
                        (com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));
                loadHirelings();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // SelectedCharacter is set before setSelection and loadHirelings because loadHirelings
        // reads the character id from it.
        int selectedCharacterIndex = AppPreferences.getSelectedCharacter(HirelingsActivity.this);
        SelectedCharacter.getInstance().setCharacter(charactersRepository.getCharacters().get(selectedCharacterIndex));
        binding.characterSpinner.setSelection(selectedCharacterIndex);
        loadHirelings();

        // These handlers are attached after the first loadHirelings, so they find the hireling
        // fields filled.
        binding.startTimersButton.setOnClickListener(view -> showStartDialog(view));
        binding.resetTimersButton.setOnClickListener(view -> onResetClick(view));
        binding.timersSettingsButton.setOnClickListener(view -> onSettingsClick(view));

        // The manual opens on the first visit; the "hirelings" key checked here is the same one
        // showManualPage passes to DialogHelper.
        if (!AppPreferences.getHowToUseShown(HirelingsActivity.this, "hirelings")) {
            showManualPage();
        }
    }

    private void onSettingsClick(View view) {
        showWaitingTimeDialog();
    }

    /**
     * Reads six JSON strings for the current character, parses them and refreshes the labels, then
     * writes all six back. That write stores defaults for missing keys and the zeroed ids and
     * ready times that parseHireling set.
     */
    private void loadHirelings() {
        int characterId = SelectedCharacter.getInstance().getCharacter().getId();
        String sBlacksmithingHireling = keyValueRepository.getString(characterId, "blacksmithing_hireling");
        String sClothingHireling = keyValueRepository.getString(characterId, "clothing_hireling");
        String sWoodworkingHireling = keyValueRepository.getString(characterId, "woodworking_hireling");
        String sEnchantingHireling = keyValueRepository.getString(characterId, "enchanting_hireling");
        String sProvisioningHireling = keyValueRepository.getString(characterId, "provisioning_hireling");
        String sRemainsSilentHireling = keyValueRepository.getString(characterId, "remains_silent_hireling");

        blacksmithingHireling = parseHireling(sBlacksmithingHireling);
        clothingHireling = parseHireling(sClothingHireling);
        woodworkingHireling = parseHireling(sWoodworkingHireling);
        enchantingHireling = parseHireling(sEnchantingHireling);
        provisioningHireling = parseHireling(sProvisioningHireling);
        remainsSilentHireling = parseHireling(sRemainsSilentHireling);

        updateTimerLabels();
        saveAllHirelings();
        if (hasActiveTimers) {
            runOnUiThread(timerUpdater);
        }
    }

    private Hireling parseHireling(String hireling) {
        // A missing key (null) yields a fresh default Hireling.
        if (hireling == null) {
            return new Hireling();
        } else {
            Hireling parsedHireling = new Gson().fromJson(hireling, Hireling.class);
            // A non-positive getTime() is treated as no running timer, so the notification id and
            // ready time are zeroed; otherwise the screen has an active timer to refresh.
            if (parsedHireling.getTime() <= 0) {
                parsedHireling.setNotificationId(0);
                parsedHireling.setReadyTime(0);
            } else {
                hasActiveTimers = true;
            }
            return parsedHireling;
        }
    }

    /**
     * Each of the six labels shows getStringTime() in red while its getTime() is positive, and
     * "00:00:00" in white otherwise.
     */
    private void updateTimerLabels() {
        boolean hasActive = false;
        if (blacksmithingHireling.getTime() > 0) {
            hasActive = true;
            binding.blacksmithingHirelingTimerTextView.setText(blacksmithingHireling.getStringTime());
            binding.blacksmithingHirelingTimerTextView.setTextColor(getResources().getColor(R.color.red));
        } else {
            binding.blacksmithingHirelingTimerTextView.setText("00:00:00");
            binding.blacksmithingHirelingTimerTextView.setTextColor(getResources().getColor(R.color.white));
        }
        if (clothingHireling.getTime() > 0) {
            hasActive = true;
            binding.clothingHirelingTimerTextView.setText(clothingHireling.getStringTime());
            binding.clothingHirelingTimerTextView.setTextColor(getResources().getColor(R.color.red));
        } else {
            binding.clothingHirelingTimerTextView.setText("00:00:00");
            binding.clothingHirelingTimerTextView.setTextColor(getResources().getColor(R.color.white));
        }
        if (woodworkingHireling.getTime() > 0) {
            hasActive = true;
            binding.woodworkingHirelingTimerTextView.setText(woodworkingHireling.getStringTime());
            binding.woodworkingHirelingTimerTextView.setTextColor(getResources().getColor(R.color.red));
        } else {
            binding.woodworkingHirelingTimerTextView.setText("00:00:00");
            binding.woodworkingHirelingTimerTextView.setTextColor(getResources().getColor(R.color.white));
        }
        if (enchantingHireling.getTime() > 0) {
            hasActive = true;
            binding.enchantingHirelingTimerTextView.setText(enchantingHireling.getStringTime());
            binding.enchantingHirelingTimerTextView.setTextColor(getResources().getColor(R.color.red));
        } else {
            binding.enchantingHirelingTimerTextView.setText("00:00:00");
            binding.enchantingHirelingTimerTextView.setTextColor(getResources().getColor(R.color.white));
        }
        if (provisioningHireling.getTime() > 0) {
            hasActive = true;
            binding.provisioningHirelingTimerTextView.setText(provisioningHireling.getStringTime());
            binding.provisioningHirelingTimerTextView.setTextColor(getResources().getColor(R.color.red));
        } else {
            binding.provisioningHirelingTimerTextView.setText("00:00:00");
            binding.provisioningHirelingTimerTextView.setTextColor(getResources().getColor(R.color.white));
        }
        if (remainsSilentHireling.getTime() > 0) {
            hasActive = true;
            binding.remainsSilentHirelingTimerTextView.setText(remainsSilentHireling.getStringTime());
            binding.remainsSilentHirelingTimerTextView.setTextColor(getResources().getColor(R.color.red));
        } else {
            binding.remainsSilentHirelingTimerTextView.setText("00:00:00");
            binding.remainsSilentHirelingTimerTextView.setTextColor(getResources().getColor(R.color.white));
        }

        // Posting on timersLayout runs this method again through timerUpdater after 500 ms; when
        // no hireling is active nothing is posted and the loop stops.
        if (hasActive) {
            binding.timersLayout.postDelayed(timerUpdater, 500);
        }
    }

    private void scheduleAlarm(Hireling hireling, String hirelingName) {
        // A zero waiting time means the hireling was set to "00:00:00" in the settings dialog, so
        // it gets no alarm.
        if (hireling.getWaitingTime() != 0) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(HirelingsActivity.this, NotifyReceiver.class);
            intent.putExtra("notificationType", "hireling");
            intent.putExtra("notificationId", hireling.getNotificationId());
            intent.putExtra("characterName", SelectedCharacter.getInstance().getCharacter().getName());
            intent.putExtra("hirelingName", hirelingName);
            // The notification id is the request code, and extras take no part in PendingIntent
            // matching, so cancelAlarm can rebuild a matching PendingIntent from the id alone;
            // FLAG_UPDATE_CURRENT replaces the extras of an existing match.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(HirelingsActivity.this,
                    hireling.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Below API 23 setExact is used; from 23 on, setExactAndAllowWhileIdle lets the
            // RTC_WAKEUP alarm fire at the wall-clock ready time even in Doze idle.
            if (Build.VERSION.SDK_INT < 23) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, hireling.getReadyTime(), pendingIntent);
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        hireling.getReadyTime(), pendingIntent);
            }
        }
    }

    private void startAllTimers() {
        // Clearing first cancels the alarms under the old notification ids before new ids replace
        // them; the remains-silent timer is left alone.
        clearAllTimers();
        if (blacksmithingHireling.getWaitingTime() != 0) {
            // Example: a waiting time of 43200000 ms started at time T gives a readyTime of T plus
            // 12 hours, and the fresh random id gives this alarm its own PendingIntent.
            blacksmithingHireling.setReadyTime(System.currentTimeMillis() + blacksmithingHireling.getWaitingTime());
            blacksmithingHireling.setNotificationId(ResourceHelper.randomId());
        }
        if (clothingHireling.getWaitingTime() != 0) {
            clothingHireling.setReadyTime(System.currentTimeMillis() + clothingHireling.getWaitingTime());
            clothingHireling.setNotificationId(ResourceHelper.randomId());
        }
        if (woodworkingHireling.getWaitingTime() != 0) {
            woodworkingHireling.setReadyTime(System.currentTimeMillis() + woodworkingHireling.getWaitingTime());
            woodworkingHireling.setNotificationId(ResourceHelper.randomId());
        }
        if (enchantingHireling.getWaitingTime() != 0) {
            enchantingHireling.setReadyTime(System.currentTimeMillis() + enchantingHireling.getWaitingTime());
            enchantingHireling.setNotificationId(ResourceHelper.randomId());
        }
        if (provisioningHireling.getWaitingTime() != 0) {
            provisioningHireling.setReadyTime(System.currentTimeMillis() + provisioningHireling.getWaitingTime());
            provisioningHireling.setNotificationId(ResourceHelper.randomId());
        }

        // The stored JSON then holds the same ids and ready times that the alarms scheduled below
        // use.
        saveAllHirelings();
        scheduleAlarm(blacksmithingHireling, getString(R.string.blacksmithing));
        scheduleAlarm(clothingHireling, getString(R.string.clothing));
        scheduleAlarm(woodworkingHireling, getString(R.string.woodworking));
        scheduleAlarm(enchantingHireling, getString(R.string.enchanting));
        scheduleAlarm(provisioningHireling, getString(R.string.provisioning));
        updateTimerLabels();
    }

    /**
     * Same steps as startAllTimers, but only for the remains-silent hireling, and only its own key
     * is written.
     */
    private void startRemainsSilentTimer() {
        clearRemainsSilentTimer();
        if (remainsSilentHireling.getWaitingTime() != 0) {
            remainsSilentHireling.setReadyTime(System.currentTimeMillis() + remainsSilentHireling.getWaitingTime());
            remainsSilentHireling.setNotificationId(ResourceHelper.randomId());
        }

        keyValueRepository.putString(SelectedCharacter.getInstance().getCharacter().getId(),
                "remains_silent_hireling", new Gson().toJson(remainsSilentHireling));
        scheduleAlarm(remainsSilentHireling, getString(R.string.remains_silent));
        updateTimerLabels();
    }

    /**
     * Builds a NotifyReceiver Intent with no extras, which still matches the one from
     * scheduleAlarm when the request code is the same; callers must pass the hireling before its
     * notification id is reset to 0.
     */
    private void cancelAlarm(Hireling hireling) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(HirelingsActivity.this, NotifyReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(HirelingsActivity.this,
                hireling.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Alarms are cancelled first because cancelAlarm needs each current notification id, and the
     * steps below reset those ids to 0; the result is saved at once.
     */
    private void clearAllTimers() {
        cancelAlarm(blacksmithingHireling);
        cancelAlarm(clothingHireling);
        cancelAlarm(woodworkingHireling);
        cancelAlarm(enchantingHireling);
        cancelAlarm(provisioningHireling);

        blacksmithingHireling.setReadyTime(0);
        clothingHireling.setReadyTime(0);
        woodworkingHireling.setReadyTime(0);
        enchantingHireling.setReadyTime(0);
        provisioningHireling.setReadyTime(0);

        blacksmithingHireling.setNotificationId(0);
        clothingHireling.setNotificationId(0);
        woodworkingHireling.setNotificationId(0);
        enchantingHireling.setNotificationId(0);
        provisioningHireling.setNotificationId(0);

        saveAllHirelings();
    }

    private void clearRemainsSilentTimer() {
        cancelAlarm(remainsSilentHireling);

        remainsSilentHireling.setReadyTime(0);

        remainsSilentHireling.setNotificationId(0);

        keyValueRepository.putString(SelectedCharacter.getInstance().getCharacter().getId(),
                "remains_silent_hireling", new Gson().toJson(remainsSilentHireling));
    }

    /**
     * Writes all six hirelings under fixed keys, which must match the keys used by loadHirelings
     * and the remains-silent methods.
     */
    private void saveAllHirelings() {
        int characterId = SelectedCharacter.getInstance().getCharacter().getId();

        keyValueRepository.putString(characterId, "blacksmithing_hireling",
                new Gson().toJson(blacksmithingHireling));
        keyValueRepository.putString(characterId, "clothing_hireling",
                new Gson().toJson(clothingHireling));
        keyValueRepository.putString(characterId, "woodworking_hireling",
                new Gson().toJson(woodworkingHireling));
        keyValueRepository.putString(characterId, "enchanting_hireling",
                new Gson().toJson(enchantingHireling));
        keyValueRepository.putString(characterId, "provisioning_hireling",
                new Gson().toJson(provisioningHireling));
        keyValueRepository.putString(characterId, "remains_silent_hireling",
                new Gson().toJson(remainsSilentHireling));
    }

    /**
     * Reset covers both groups: the five timers started together and the remains-silent one.
     */
    private void onResetClick(View view) {
        clearAllTimers();
        clearRemainsSilentTimer();
    }

    /**
     * Reads each dialog label back to milliseconds, so the label text is the value that gets
     * saved; unrecognised text becomes 0, which turns that hireling off for starting and alarms.
     * Ready times are not touched, so new waiting times only affect the next start.
     */
    private void saveWaitingTimes(DialogHirelingsTimersSettingsBinding dialogBinding, DialogInterface dialogInterface, int i) {
        long bWaitingTime = parseDurationLabel(dialogBinding.blacksmithingTimeTextView.getText().toString());
        long cWaitingTime = parseDurationLabel(dialogBinding.clothingTimeTextView.getText().toString());
        long wWaitingTime = parseDurationLabel(dialogBinding.woodworkingTimeTextView.getText().toString());
        long eWaitingTime = parseDurationLabel(dialogBinding.enchantingTimeTextView.getText().toString());
        long pWaitingTime = parseDurationLabel(dialogBinding.provisioningTimeTextView.getText().toString());
        long rWaitingTime = parseDurationLabel(dialogBinding.remainsSilentTimeTextView.getText().toString());

        blacksmithingHireling.setWaitingTime(bWaitingTime);
        clothingHireling.setWaitingTime(cWaitingTime);
        woodworkingHireling.setWaitingTime(wWaitingTime);
        enchantingHireling.setWaitingTime(eWaitingTime);
        provisioningHireling.setWaitingTime(pWaitingTime);
        remainsSilentHireling.setWaitingTime(rWaitingTime);

        saveAllHirelings();
    }

    private void applyDurationSelection(Hireling hireling, SeekBar durationSeekBar,
                                     TextView durationTextView) {
        // 43200000 ms is 12 h and 86400000 ms is 24 h; any other stored value, including 0, leaves
        // the slider and label as inflated. This runs before setupFullDaySlider attaches its
        // listener, which is why the label text is set here directly.
        if (hireling.getWaitingTime() == 43200000L) {
            durationTextView.setText("12:00:00");
            durationSeekBar.setProgress(1);
        } else if (hireling.getWaitingTime() == 86400000L) {
            durationTextView.setText("24:00:00");
            durationSeekBar.setProgress(2);
        }
    }

    private void applyTwentyHourSelection(Hireling hireling, SeekBar durationSeekBar,
                                          TextView durationTextView) {
        // 72000000 ms is 20 h, the only nonzero choice on the remains-silent slider.
        if (hireling.getWaitingTime() == 72000000L) {
            durationTextView.setText("20:00:00");
            durationSeekBar.setProgress(1);
        }
    }

    /**
     * Inverse of the slider labels: for example, "12:00:00" gives 12 × 3600 × 1000 = 43200000 ms,
     * and any other text gives 0.
     */
    private long parseDurationLabel(String label) {
        switch (label) {
            case "12:00:00":
                return 43200000;
            case "20:00:00":
                return 72000000;
            case "24:00:00":
                return 86400000;
            default:
                return 0;
        }
    }

    /**
     * Progress 0, 1 and 2 show 00:00:00, 12:00:00 and 24:00:00; these strings must stay identical
     * to the cases in parseDurationLabel, or the saved waiting time becomes 0.
     */
    private void setupFullDaySlider(SeekBar slider, TextView label) {
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                switch (i) {
                    case 0:
                        label.setText("00:00:00");
                        break;
                    case 1:
                        label.setText("12:00:00");
                        break;
                    case 2:
                        label.setText("24:00:00");
                        break;
                }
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
     * Two steps: progress 0 shows 00:00:00 and progress 1 shows 20:00:00, matching the
     * remains-silent case in parseDurationLabel.
     */
    private void setupTwentyHourSlider(SeekBar slider, TextView label) {
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                switch (i) {
                    case 0:
                        label.setText("00:00:00");
                        break;
                    case 1:
                        label.setText("20:00:00");
                        break;
                }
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
     * Presets each slider from its hireling's current waiting time, then attaches the label
     * listeners. Nothing is written until OK calls saveWaitingTimes, so Cancel discards any slider
     * changes.
     */
    private void showWaitingTimeDialog() {
        DialogHirelingsTimersSettingsBinding dialogBinding = DialogHirelingsTimersSettingsBinding.inflate(
                LayoutInflater.from(HirelingsActivity.this), null, false);

        applyDurationSelection(blacksmithingHireling, dialogBinding.blacksmithingTimeSeekBar,
                dialogBinding.blacksmithingTimeTextView);
        applyDurationSelection(clothingHireling, dialogBinding.clothingTimeSeekBar,
                dialogBinding.clothingTimeTextView);
        applyDurationSelection(woodworkingHireling, dialogBinding.woodworkingTimeSeekBar,
                dialogBinding.woodworkingTimeTextView);
        applyDurationSelection(enchantingHireling, dialogBinding.enchantingTimeSeekBar,
                dialogBinding.enchantingTimeTextView);
        applyDurationSelection(provisioningHireling, dialogBinding.provisioningTimeSeekBar,
                dialogBinding.provisioningTimeTextView);
        applyTwentyHourSelection(remainsSilentHireling, dialogBinding.remainsSilentTimeSeekBar,
                dialogBinding.remainsSilentTimeTextView);

        setupFullDaySlider(dialogBinding.blacksmithingTimeSeekBar,
                dialogBinding.blacksmithingTimeTextView);
        setupFullDaySlider(dialogBinding.clothingTimeSeekBar,
                dialogBinding.clothingTimeTextView);
        setupFullDaySlider(dialogBinding.woodworkingTimeSeekBar,
                dialogBinding.woodworkingTimeTextView);
        setupFullDaySlider(dialogBinding.enchantingTimeSeekBar,
                dialogBinding.enchantingTimeTextView);
        setupFullDaySlider(dialogBinding.provisioningTimeSeekBar,
                dialogBinding.provisioningTimeTextView);
        setupTwentyHourSlider(dialogBinding.remainsSilentTimeSeekBar,
                dialogBinding.remainsSilentTimeTextView);

        AlertDialog.Builder alert = new AlertDialog.Builder(HirelingsActivity.this, R.style.AlertDialogTheme);

        alert.setView(dialogBinding.getRootView());

        alert.setPositiveButton(R.string.ok, (di, i) -> saveWaitingTimes(dialogBinding, di, i));
        alert.setNegativeButton(R.string.cancel, null);

        alert.show();
    }

    private void showStartDialog(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(HirelingsActivity.this, R.style.AlertDialogTheme);
        alert.setItems(R.array.hireling_start_timers, (di, i) -> handleStartChoice(di, i));
        alert.show();
    }

    /**
     * The index is the position tapped in the list from showStartDialog: 0 starts the five-craft
     * group and 1 the remains-silent timer, while other positions do nothing.
     */
    private void handleStartChoice(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                startAllTimers();
                break;
            case 1:
                startRemainsSilentTimer();
                break;
        }
    }

    private void showManualPage() {
        DialogHelper.showToggleDialog(this, "hirelings", getString(R.string.hireling_manual));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hireling, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The manual menu item opens the same dialog that is shown automatically on the first
        // visit.
        if (item.getItemId() == R.id.hirelingManual) {
            showManualPage();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
