/*
 * Tracks weekly trial lockout timers for the character picked in the spinner, storing each trial
 * as a Gson JSON string in the key-value repository under a fixed key per trial and per character.
 * loadTrials parses those strings into the ten Trial fields, wires the trial buttons, redraws the
 * timer texts, writes the trials back and, when any timer still has time, starts a loop that
 * redraws them every 500 ms. Tapping a trial opens a menu whose items depend on whether its timer
 * is running. Start, change and reset set or clear the ready time and the exact alarm sent to
 * NotifyReceiver, then saveAndReload persists and re-parses everything.
 */
package com.ixriren.esohelper.ui.fragment.trials;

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

import navigation.ErrorDestinations;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.trials.Trial;
import com.ixriren.esohelper.receiver.NotifyReceiver;

import util.ActiveCharacterHolder;
import util.IdGenerator;

import adapter.CharacterPagerAdapter;

import prefs.PrefsUtil;
import databinding.DungeonTimerDialogBinding;
import databinding.FragmentTrialsBinding;

import watcher.SimpleTextWatcher;

import base.BaseFragment;

public class TrialsFragment extends BaseFragment {

    /**
     * Valid only between onCreateView and onDestroyView, which sets it to null.
     */
    private FragmentTrialsBinding binding;

    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;

    /**
     * One Trial per button, replaced with fresh objects on every loadTrials; the click handlers
     * read these fields at tap time, so a tap always acts on the latest parsed object.
     */
    private Trial aetherianArchive, helRaCitadel, sanctumOphidia, mawOfLorkhaj, hallsOfFabrication, asylumSanctorium, cloudrest, sunspire, kynesAegis, rockgrove;

    /**
     * Set to true by parseTrial when a stored trial still has time left; loadTrials reads it to
     * decide whether to start the redraw loop.
     */
    private boolean hasActiveTimers = false;
    /**
     * Gates the redraw loop: updateTimers re-posts itself only while this is true, and
     * onDestroyView clears it before the binding goes away.
     */
    private boolean timerRunning = true;
    /**
     * Records whether the trial whose menu was last opened had a running timer;
     * onTimerMenuItemSelected uses it to map the chosen index to an action, so showTimerMenu must
     * set it before the menu shows.
     */
    private boolean timerMenuRunning = false;
    private Runnable timerRunnable;

    /**
     * Keys here must match those in saveTrials exactly; they are scoped by the active character's
     * id, so the holder must already hold the chosen character before this runs.
     */
    private void loadTrials(View view) {
        int characterId = ActiveCharacterHolder.getInstance().getCharacter().getId();

        String cachedAetherianTrial = keyValueRepository.getString(characterId, "aetherian_archive_trial");
        String cachedHelRaTrial = keyValueRepository.getString(characterId, "hel_ra_citadel_trial");
        String cachedSanctumTrial = keyValueRepository.getString(characterId, "sanctum_ophidia_trial");
        String cachedMawTrial = keyValueRepository.getString(characterId, "maw_of_lorkhaj_trial");
        String cachedHallsTrial = keyValueRepository.getString(characterId, "halls_of_fabrication_trial");
        String cachedAsylumTrial = keyValueRepository.getString(characterId, "asylum_sanctorium_trial");
        String cachedCloudrestTrial = keyValueRepository.getString(characterId, "cloudrest_trial");
        String cachedSunspireTrial = keyValueRepository.getString(characterId, "sunspire_trial");
        String cachedKynesTrial = keyValueRepository.getString(characterId, "kynes_aegis_trial");
        String cachedRockgroveTrial = keyValueRepository.getString(characterId, "rockgrove_trial");

        // A missing key yields a fresh Trial, and an expired stored trial comes back with its
        // ready time and notification id cleared.
        this.aetherianArchive = parseTrial(cachedAetherianTrial);
        this.helRaCitadel = parseTrial(cachedHelRaTrial);
        this.sanctumOphidia = parseTrial(cachedSanctumTrial);
        this.mawOfLorkhaj = parseTrial(cachedMawTrial);
        this.hallsOfFabrication = parseTrial(cachedHallsTrial);
        this.asylumSanctorium = parseTrial(cachedAsylumTrial);
        this.cloudrest = parseTrial(cachedCloudrestTrial);
        this.sunspire = parseTrial(cachedSunspireTrial);
        this.kynesAegis = parseTrial(cachedKynesTrial);
        this.rockgrove = parseTrial(cachedRockgroveTrial);

        // The listeners are reattached on each load; the fragment root view is passed along so
        // later actions can call saveAndReload with it.
        binding.aetherianArchiveButton.setOnClickListener(v -> onAetherianArchiveClick(view, v));

        binding.helRaCitadelButton.setOnClickListener(v -> onHelRaCitadelClick(view, v));

        binding.sanctumOphidiaButton.setOnClickListener(v -> onSanctumOphidiaClick(view, v));

        binding.mawOfLorkhajButton.setOnClickListener(v -> onMawOfLorkhajClick(view, v));

        binding.hallsOfFabricationButton.setOnClickListener(v -> onHallsOfFabricationClick(view, v));

        binding.asylumSanctoriumButton.setOnClickListener(v -> onAsylumSanctoriumClick(view, v));

        binding.cloudrestButton.setOnClickListener(v -> onCloudrestClick(view, v));

        binding.sunspireButton.setOnClickListener(v -> onSunspireClick(view, v));

        binding.kynesAegisButton.setOnClickListener(v -> onKynesAegisClick(view, v));

        binding.rockgroveButton.setOnClickListener(v -> onRockgroveClick(view, v));

        // Saving right after parsing writes the cleared expired trials back, so their zeroed ready
        // time and id are what the repository holds.
        refreshTimerViews();
        saveTrials();

        if (hasActiveTimers) {
            startTimerUpdates(view);
        }
    }

    /**
     * Builds the custom duration dialog from four text field and seek bar pairs with ranges days
     * 0–6, hours 0–23, minutes and seconds 0–59, so the longest value is 6 days 23:59:59, just
     * under the one-week reset.
     */
    private void showChangeTimerDialog(View view, Trial trial, String trialName) {
        DungeonTimerDialogBinding timerDialogBinding = DungeonTimerDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);

        // Only the days bar gets its maximum here; bindInputToSeekBar still rejects typed values
        // outside each field's range.
        timerDialogBinding.daysSeekBar.setMax(6);

        bindInputToSeekBar(timerDialogBinding.daysEditText, timerDialogBinding.daysSeekBar, 0, 6);
        bindInputToSeekBar(timerDialogBinding.hoursEditText, timerDialogBinding.hoursSeekBar, 0, 23);
        bindInputToSeekBar(timerDialogBinding.minutesEditText, timerDialogBinding.minutesSeekBar, 0, 59);
        bindInputToSeekBar(timerDialogBinding.secondsEditText, timerDialogBinding.secondsSeekBar, 0, 59);

        // Both directions are bound, so a typed value moves the bar and a dragged bar rewrites the
        // text.
        bindSeekBarToInput(timerDialogBinding.daysSeekBar, timerDialogBinding.daysEditText);
        bindSeekBarToInput(timerDialogBinding.hoursSeekBar, timerDialogBinding.hoursEditText);
        bindSeekBarToInput(timerDialogBinding.minutesSeekBar, timerDialogBinding.minutesEditText);
        bindSeekBarToInput(timerDialogBinding.secondsSeekBar, timerDialogBinding.secondsEditText);

        // Prefilling runs through the text watchers, which also move each bar to the matching
        // position.
        timerDialogBinding.daysEditText.setText(trial.getDays());
        timerDialogBinding.hoursEditText.setText(trial.getHours());
        timerDialogBinding.minutesEditText.setText(trial.getMinutes());
        timerDialogBinding.secondsEditText.setText(trial.getSeconds());

        // Puts the cursor after the prefilled text in each field.
        timerDialogBinding.daysEditText.setSelection(timerDialogBinding.daysEditText.getText().length());
        timerDialogBinding.hoursEditText.setSelection(timerDialogBinding.hoursEditText.getText().length());
        timerDialogBinding.minutesEditText.setSelection(timerDialogBinding.minutesEditText.getText().length());
        timerDialogBinding.secondsEditText.setSelection(timerDialogBinding.secondsEditText.getText().length());

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);

        alertDialogBuilder.setView(timerDialogBinding.getRoot());

        alertDialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> onChangeTimerConfirmed(trial, timerDialogBinding, trialName, view, dialog, which));

        // Cancel only dismisses; the trial and its alarm stay as they were.
        alertDialogBuilder.setNegativeButton(R.string.cancel, null);

        alertDialogBuilder.show();
    }

    /**
     * Rebuilds a PendingIntent that matches the one from scheduleNotification: same receiver and
     * request code (the notification id). Extras are not part of intent matching, so this bare
     * intent still finds the scheduled alarm, and FLAG_CANCEL_CURRENT also cancels the existing
     * PendingIntent.
     */
    private void cancelNotification(Trial trial) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getContext(), NotifyReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), trial.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager.cancel(pendingIntent);
    }

    /**
     * Each trial handler passes its current Trial field and its localized name, which becomes the
     * menu title and the notification's trial name.
     */
    private void onKynesAegisClick(View mainView, View v) {
        showTimerMenu(mainView, kynesAegis, getString(R.string.kynes_aegis));
    }

    private void onRockgroveClick(View mainView, View v) {
        showTimerMenu(mainView, rockgrove, getString(R.string.rockgrove));
    }

    private void onAetherianArchiveClick(View mainView, View v) {
        showTimerMenu(mainView, aetherianArchive, getString(R.string.aetherian_archive));
    }

    private void onHelRaCitadelClick(View mainView, View v) {
        showTimerMenu(mainView, helRaCitadel, getString(R.string.hel_ra_citadel));
    }

    private void onSanctumOphidiaClick(View mainView, View v) {
        showTimerMenu(mainView, sanctumOphidia, getString(R.string.sanctum_ophidia));
    }

    private void onMawOfLorkhajClick(View mainView, View v) {
        showTimerMenu(mainView, mawOfLorkhaj, getString(R.string.maw_of_lorkhaj));
    }

    private void onHallsOfFabricationClick(View mainView, View v) {
        showTimerMenu(mainView, hallsOfFabrication, getString(R.string.halls_of_fabrication));
    }

    private void onAsylumSanctoriumClick(View mainView, View v) {
        showTimerMenu(mainView, asylumSanctorium, getString(R.string.asylum_sanctorium));
    }

    private void onCloudrestClick(View mainView, View v) {
        showTimerMenu(mainView, cloudrest, getString(R.string.cloudrest));
    }

    private void onSunspireClick(View mainView, View v) {
        showTimerMenu(mainView, sunspire, getString(R.string.sunspire));
    }

    /**
     * Cancels the old alarm first because the trial gets a new notification id, and the old alarm
     * could no longer be matched afterwards. An empty field counts as zero. Example: 1 day and 2
     * hours give 86,400,000 + 7,200,000 = 93,600,000 ms added to the current time.
     */
    private void onChangeTimerConfirmed(Trial trial, DungeonTimerDialogBinding timerDialogBinding, String trialName, View mainView, DialogInterface dialogInterface, int i) {
        cancelNotification(trial);

        int daysInput = timerDialogBinding.daysEditText.getText().toString().equals("") ? 0 : Integer.parseInt(timerDialogBinding.daysEditText.getText().toString());
        int hoursInput = timerDialogBinding.hoursEditText.getText().toString().equals("") ? 0 : Integer.parseInt(timerDialogBinding.hoursEditText.getText().toString());
        int minutesInput = timerDialogBinding.minutesEditText.getText().toString().equals("") ? 0 : Integer.parseInt(timerDialogBinding.minutesEditText.getText().toString());
        int secondsInput = timerDialogBinding.secondsEditText.getText().toString().equals("") ? 0 : Integer.parseInt(timerDialogBinding.secondsEditText.getText().toString());

        long actualTime = System.currentTimeMillis();
        long daysMillis = daysInput * 86400000L;
        long hoursMillis = hoursInput * 3600000L;
        long minutesMillis = minutesInput * 60000L;
        long secondsMillis = secondsInput * 1000L;

        trial.setReadyTime(actualTime + secondsMillis + minutesMillis + hoursMillis + daysMillis);
        // A fresh id gives the new alarm its own PendingIntent request code.
        trial.setNotificationId(IdGenerator.nextId());

        // The alarm is scheduled before saving, so the persisted trial carries the id that
        // cancelNotification will need later.
        scheduleNotification(trial, trialName);
        saveAndReload(mainView);
    }

    private void onNavigationClick(View view) {
        navigator.navigateUp();
    }

    /**
     * Returns true for every item, so all toolbar menu clicks count as handled.
     */
    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.trialsManual) {
            showTrialsManual();
        }

        return true;
    }

    /**
     * The indexes follow the order of the two string arrays chosen in showTimerMenu: for a running
     * timer, 0 resets and 1 opens the change dialog; for an idle one, 0 starts the weekly timer.
     */
    private void onTimerMenuItemSelected(Trial trial, View mainView, String trialName, DialogInterface dialogInterface, int i) {
        if (timerMenuRunning) {
            switch (i) {
                case 0:
                    resetTimer(mainView, trial);
                    break;

                case 1:
                    showChangeTimerDialog(mainView, trial, trialName);
                    break;
            }
        } else {
            switch (i) {
                case 0:
                    startTimer(mainView, trial, trialName);
                    break;
            }
        }
    }

    /**
     * Each tick redraws all timers and posts the same runnable again 500 ms later on the root
     * view, until timerRunning turns false.
     */
    private void updateTimers(View view) {
        if (timerRunning) {
            refreshTimerViews();
            view.postDelayed(timerRunnable, 500);
        }
    }

    /**
     * A ready time and id of zero are the same "no timer" values that parseTrial writes for an
     * expired trial.
     */
    private void resetTimer(View mainView, Trial trial) {
        cancelNotification(trial);

        trial.setReadyTime(0);
        trial.setNotificationId(0);

        saveAndReload(mainView);
    }

    /**
     * Serializes each trial with Gson and overwrites its per-character key, the counterpart of the
     * reads in loadTrials.
     */
    private void saveTrials() {
        int characterId = ActiveCharacterHolder.getInstance().getCharacter().getId();

        keyValueRepository.putString(characterId, "aetherian_archive_trial", new Gson().toJson(aetherianArchive));
        keyValueRepository.putString(characterId, "hel_ra_citadel_trial", new Gson().toJson(helRaCitadel));
        keyValueRepository.putString(characterId, "sanctum_ophidia_trial", new Gson().toJson(sanctumOphidia));
        keyValueRepository.putString(characterId, "maw_of_lorkhaj_trial", new Gson().toJson(mawOfLorkhaj));
        keyValueRepository.putString(characterId, "halls_of_fabrication_trial", new Gson().toJson(hallsOfFabrication));
        keyValueRepository.putString(characterId, "asylum_sanctorium_trial", new Gson().toJson(asylumSanctorium));
        keyValueRepository.putString(characterId, "cloudrest_trial", new Gson().toJson(cloudrest));
        keyValueRepository.putString(characterId, "sunspire_trial", new Gson().toJson(sunspire));
        keyValueRepository.putString(characterId, "kynes_aegis_trial", new Gson().toJson(kynesAegis));
        keyValueRepository.putString(characterId, "rockgrove_trial", new Gson().toJson(rockgrove));
    }

    /**
     * The extras are what NotifyReceiver receives. Using the notification id as the request code
     * keeps each trial's alarm separate, and FLAG_UPDATE_CURRENT replaces the extras of a matching
     * PendingIntent. RTC_WAKEUP uses wall-clock time, which matches the System.currentTimeMillis
     * base of the ready time.
     */
    private void scheduleNotification(Trial trial, String trialName) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getContext(), NotifyReceiver.class);
        intent.putExtra("notificationType", "trial");
        intent.putExtra("notificationId", trial.getNotificationId());
        intent.putExtra("characterName", ActiveCharacterHolder.getInstance().getCharacter().getName());
        intent.putExtra("trialName", trialName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), trial.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // On Android 12 and later without exact-alarm permission, only the permission request
        // happens and no alarm is set for this call, although the caller still saves and shows the
        // timer. Android 6 and later use setExactAndAllowWhileIdle so the alarm can fire during
        // Doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            requestExactAlarmPermission();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, trial.getReadyTime(), pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trial.getReadyTime(), pendingIntent);
        }
    }

    private void refreshTimerViews() {
        showTrialTime(aetherianArchive, binding.aetherianArchiveTimer);
        showTrialTime(helRaCitadel, binding.helRaCitadelTimer);
        showTrialTime(sanctumOphidia, binding.sanctumOphidiaTimer);
        showTrialTime(mawOfLorkhaj, binding.mawOfLorkhajTimer);
        showTrialTime(hallsOfFabrication, binding.hallsOfFabricationTimer);
        showTrialTime(asylumSanctorium, binding.asylumSanctoriumTimer);
        showTrialTime(cloudrest, binding.cloudrestTimer);
        showTrialTime(sunspire, binding.sunspireTimer);
        showTrialTime(kynesAegis, binding.kynesAegisTimer);
        showTrialTime(rockgrove, binding.rockgroveTimer);
    }

    /**
     * Parses the typed text and moves the bar when the value is within min..max; otherwise it
     * clears the field. Example: typing 24 into hours (max 23) empties the field. An empty field
     * leaves the bar where it was. The cursor is then moved back to the end of the text.
     */
    private void bindInputToSeekBar(EditText input, SeekBar seekBar, int min, int max) {
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onChanged(String s, String start, String before, String count) {
                String value = input.getText().toString();

                disable();

                if (!value.equals("")) {
                    int progress = Integer.parseInt(value);

                    if (progress >= min && progress <= max) {
                        seekBar.setProgress(progress);
                    } else {
                        input.setText("");
                    }
                }

                enable();

                input.setSelection(input.getText().length());
            }
        });
    }

    /**
     * Fires on every progress change, including ones set from code. The rewritten text then passes
     * through the input watcher, which sets the bar to the same value.
     */
    private void bindSeekBarToInput(SeekBar seekBar, EditText input) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                input.setText(String.valueOf(progress));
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
     * A null string gives a default Trial. Otherwise the JSON is parsed, and a non-positive
     * remaining time clears the id and ready time; any positive remaining time marks
     * hasActiveTimers.
     */
    private Trial parseTrial(String cachedTrial) {
        Trial trial;

        if (cachedTrial == null) {
            trial = new Trial();
        } else {
            trial = new Gson().fromJson(cachedTrial, Trial.class);

            if (trial.getTime() <= 0) {
                trial.setNotificationId(0);
                trial.setReadyTime(0);
            } else {
                hasActiveTimers = true;
            }
        }

        return trial;
    }

    /**
     * A running timer shows its formatted time in red; an idle one shows 00:00:00 in white.
     */
    private void showTrialTime(Trial trial, TextView input) {
        if (trial.getTime() > 0) {
            input.setText(trial.getStringTime());
            input.setTextColor(getResources().getColor(R.color.red));
        } else {
            input.setText("00:00:00");
            input.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Chooses the change menu for a running timer and the start menu for an idle one. It stores
     * that choice in timerMenuRunning before showing the menu, so the item callback decodes the
     * index the same way.
     */
    private void showTimerMenu(View mainView, Trial trial, String trialName) {
        int arrayId;

        timerMenuRunning = trial.getTime() > 0;
        if (timerMenuRunning) {
            arrayId = R.array.trial_change_timer_menu;
        } else {
            arrayId = R.array.trial_start_timer_menu;
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);

        alertDialogBuilder.setTitle(trialName);

        alertDialogBuilder.setItems(arrayId, (dialog, which) -> onTimerMenuItemSelected(trial, mainView, trialName, dialog, which));

        alertDialogBuilder.show();
    }

    /**
     * No earlier alarm is cancelled here, because this action is only offered when the trial has
     * no time left.
     */
    private void startTimer(View view, Trial trial, String trialName) {
        long actualTime = System.currentTimeMillis();
        // One week in milliseconds
        long resetTime = 604800000L;

        trial.setReadyTime(actualTime + resetTime);
        trial.setNotificationId(IdGenerator.nextId());

        scheduleNotification(trial, trialName);
        saveAndReload(view);
    }

    /**
     * Uses the same "trials" section key that onViewCreated checks with isManualShown.
     */
    private void showTrialsManual() {
        String sectionName = "trials";
        String sectionTitle = getString(R.string.trials_manual);

        showManual(sectionName, sectionTitle);
    }

    /**
     * The first tick runs on the next pass of the UI thread, and updateTimers keeps re-posting
     * after that.
     */
    private void startTimerUpdates(View view) {
        timerRunnable = () -> updateTimers(view);
        view.post(timerRunnable);
    }

    /**
     * Saving before loading means loadTrials reads the changed trials back, replacing every Trial
     * field with a freshly parsed object.
     */
    private void saveAndReload(View view) {
        saveTrials();
        loadTrials(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The repositories are fetched once per fragment instance and outlive view recreation.
        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the fragment's own inflater and does not attach to the container, leaving
        // that to the fragment framework.
        this.binding = FragmentTrialsBinding.inflate(getLayoutInflater());

        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing this before the binding is nulled stops the redraw loop on its next tick,
        // before it would touch the views.
        this.timerRunning = false;

        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // With no characters, the fragment navigates to the error screen and returns before any
        // listener, timer or load is set up.
        this.binding.characterSpinner.setAdapter(new CharacterPagerAdapter(charactersRepository.getCharacters()));

        if (this.binding.characterSpinner.getAdapter().getCount() == 0) {
            this.navigator.navigate(ErrorDestinations.noCharacters());

            Toast.makeText(getContext(), R.string.character_error, Toast.LENGTH_LONG).show();

            return;
        }

        // Set again because onDestroyView may have cleared it on an earlier view of this fragment.
        this.timerRunning = true;

        this.binding.toolbar.inflateMenu(R.menu.menu_trials);

        this.binding.toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
        this.binding.toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(item));

        this.binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
        // Choosing a character stores its position, makes it the active character, and reloads
        // that character's trials.
        this.binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                PrefsUtil.setCharacterPosition(getContext(), position);

                ActiveCharacterHolder.getInstance().setCharacter((Character) parent.getAdapter().getItem(position));

                loadTrials(view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The saved position indexes the character list directly. The active character is set
        // before loadTrials so the repository keys use the right id.
        int savedPosition = PrefsUtil.getCharacterPosition(getContext());

        ActiveCharacterHolder.getInstance().setCharacter(charactersRepository.getCharacters().get(savedPosition));

        this.binding.characterSpinner.setSelection(savedPosition);

        loadTrials(view);

        // The manual opens automatically until the preference records it as shown for the "trials"
        // section.
        if (!PrefsUtil.isManualShown(getContext(), "trials")) {
            showTrialsManual();
        }
    }

}
