/*
 * Tracks, for the selected character, a countdown on each of nine trial lockouts, and schedules an
 * alarm that fires a notification when a countdown ends. onCreate loads the character list, then
 * loadTrials reads each trial's JSON from the key-value store per character, normalises it and
 * writes it back. Tapping a trial opens a menu that starts, edits or clears its timer; every
 * change reschedules or cancels the alarm, then saves through saveTrials. refreshTimers redraws
 * the nine labels and reposts itself every 500 ms while any trial still has time left. The trial
 * fields are the shared state that loadTrials replaces and every handler mutates.
 */
package com.ixriren.esohelper.ui.main.trials;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.ixriren.esohelper.binding.TrialsBinding;
import com.ixriren.esohelper.core.DialogHelper;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.core.widget.EditSuppressingWatcher;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.trials.Trial;
import com.ixriren.esohelper.receiver.NotifyReceiver;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;

public class TrialsActivity extends AdsActivity
{
	private CharactersRepository charactersRepository;
	private KeyValueRepository keyValueRepository;

	private Trial aetherianArchiveTrial;
	private Trial helRaCitadelTrial;
	private Trial sanctumOphidiaTrial;
	private Trial mawOfLorkhajTrial;
	private Trial hallsOfFabricationTrial;
	private Trial asylumSanctorumTrial;
	private Trial cloudrestTrial;
	private Trial sunspireTrial;
	private Trial kynesAegisTrial;

	private TrialsBinding binding;

	/**
	 * Set by parseTrial when any loaded trial has time left; loadTrials reads it to decide whether
	 * to start the refresh loop.
	 */
	private boolean hasActiveTimer = false;
	/**
	 * Records which of the two menus showTrialMenu built last, so onTimerMenuChoice can tell what
	 * item indexes mean.
	 */
	private boolean timerMenuRunning = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTheme(R.style.AppTheme);

		binding = TrialsBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		charactersRepository = App.getInstance().getCharactersRepository();
		keyValueRepository = App.getInstance().getKeyValueRepository();

		CharacterAdapter characterAdapter = new CharacterAdapter(charactersRepository.getCharacters());
		binding.characterSpinner.setAdapter(characterAdapter);

		// characters selector
		if (binding.characterSpinner.getAdapter().getCount() == 0)
		{
			// characters list empty
			binding.contentLayout.setVisibility(View.GONE);

			Toast.makeText(this, R.string.character_error, Toast.LENGTH_LONG).show();

			Intent intent = new Intent(this, CharactersActivity.class);
			startActivity(intent);
			finish();

			return;
		}

		binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
		binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
			{
				AppPreferences.setSelectedCharacter(TrialsActivity.this, position);
				SelectedCharacter.getInstance().setCharacter(((Character)adapterView.getAdapter().getItem(position)));

				loadTrials();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) { }
		});

		// The stored preference is a list position, used directly as an index into the
		// repository's character list.
		int selectedPosition = AppPreferences.getSelectedCharacter(this);
		SelectedCharacter.getInstance().setCharacter(charactersRepository.getCharacters().get(selectedPosition));
		binding.characterSpinner.setSelection(selectedPosition);

		loadTrials();

		if (!AppPreferences.getHowToUseShown(this, "trials"))
			showManualHelp();
	}

	/**
	 * Returns true only while the trial has positive time left, showing it in red; otherwise shows
	 * zeros in white. refreshTimers uses the result to decide whether to keep polling.
	 */
	private boolean showTrialTime(Trial trial, TextView timer)
	{
		if (trial.getTime() > 0)
		{
			timer.setText(trial.getStringTime());
			timer.setTextColor(getResources().getColor(R.color.red));
			return true;
		}
		else
		{
			timer.setText("00:00:00");
			timer.setTextColor(getResources().getColor(R.color.white));
			return false;
		}
	}

	/**
	 * Every label is redrawn on each pass. If any of the nine is still counting, another pass is
	 * posted 500 ms later, so the loop stops by itself once every timer reaches zero.
	 */
	private void refreshTimers()
	{
		boolean refreshNeeded = false;

		if (showTrialTime(aetherianArchiveTrial, binding.aetherianArchiveTimer))
			refreshNeeded = true;
		if (showTrialTime(helRaCitadelTrial, binding.helRaCitadelTimer))
			refreshNeeded = true;
		if (showTrialTime(sanctumOphidiaTrial, binding.sanctumOphidiaTimer))
			refreshNeeded = true;
		if (showTrialTime(mawOfLorkhajTrial, binding.mawOfLorkhajTimer))
			refreshNeeded = true;
		if (showTrialTime(hallsOfFabricationTrial, binding.hallsOfFabricationTimer))
			refreshNeeded = true;
		if (showTrialTime(asylumSanctorumTrial, binding.asylumSanctoriumTimer))
			refreshNeeded = true;
		if (showTrialTime(cloudrestTrial, binding.cloudrestTimer))
			refreshNeeded = true;
		if (showTrialTime(sunspireTrial, binding.sunspireTimer))
			refreshNeeded = true;
		if (showTrialTime(kynesAegisTrial, binding.kynesAegisTimer))
			refreshNeeded = true;

		if (refreshNeeded)
			binding.contentLayout.postDelayed(refreshTask, 500);
	}

	/**
	 * A missing key gives a fresh default Trial. A stored trial whose time has run out has its
	 * ready time and notification id zeroed, so stale values are not written back by saveTrials.
	 */
	private Trial parseTrial(String data)
	{
		Trial trial;
		if (data == null)
			trial = new Trial();
		else
		{
			trial = new Gson().fromJson(data, Trial.class);
			if (trial.getTime() <= 0)
			{
				trial.setNotificationId(0);
				trial.setReadyTime(0);
			}
			else
				hasActiveTimer = true;
		}
		return trial;
	}

	/**
	 * The keys read here must match the keys in saveTrials exactly, or a trial would be saved
	 * under one name and read under another.
	 */
	private void loadTrials()
	{
		final Character character = SelectedCharacter.getInstance().getCharacter();
		String aetherianArchive = keyValueRepository.getString(character.getId(), "aetherian_archive_trial");
		String helRaCitadel = keyValueRepository.getString(character.getId(), "hel_ra_citadel_trial");
		String sanctumOphidia = keyValueRepository.getString(character.getId(), "sanctum_ophidia_trial");
		String mawOfLorkhaj = keyValueRepository.getString(character.getId(), "maw_of_lorkhaj_trial");
		String hallsOfFabrication = keyValueRepository.getString(character.getId(), "halls_of_fabrication_trial");
		String asylumSanctorium = keyValueRepository.getString(character.getId(), "asylum_sanctorium_trial");
		String cloudrest = keyValueRepository.getString(character.getId(), "cloudrest_trial");
		String sunspire = keyValueRepository.getString(character.getId(), "sunspire_trial");
		String kynesAegis = keyValueRepository.getString(character.getId(), "kynes_aegis_trial");

		aetherianArchiveTrial = parseTrial(aetherianArchive);
		helRaCitadelTrial = parseTrial(helRaCitadel);
		sanctumOphidiaTrial = parseTrial(sanctumOphidia);
		mawOfLorkhajTrial = parseTrial(mawOfLorkhaj);
		hallsOfFabricationTrial = parseTrial(hallsOfFabrication);
		asylumSanctorumTrial = parseTrial(asylumSanctorium);
		cloudrestTrial = parseTrial(cloudrest);
		sunspireTrial = parseTrial(sunspire);
		kynesAegisTrial = parseTrial(kynesAegis);

		// The click handlers are method references that read the trial fields when tapped, so
		// after a character switch they act on the newly loaded trials.
		binding.aetherianArchiveLayout.setOnClickListener(this::onAetherianClick);
		binding.helRaCitadelLayout.setOnClickListener(this::onHelRaClick);
		binding.sanctumOphidiaLayout.setOnClickListener(this::onSanctumClick);
		binding.mawOfLorkhajLayout.setOnClickListener(this::onMawClick);
		binding.hallsOfFabricationLayout.setOnClickListener(this::onHallsClick);
		binding.asylumSanctoriumLayout.setOnClickListener(this::onAsylumClick);
		binding.cloudrestLayout.setOnClickListener(this::onCloudrestClick);
		binding.sunspireLayout.setOnClickListener(this::onSunspireClick);
		binding.kynesAegisLayout.setOnClickListener(this::onKynesAegisClick);

		refreshTimers();
		// Writes back the normalised trials, so expired timers are stored already cleared.
		saveTrials();

		if (hasActiveTimer)
			runOnUiThread(refreshTask);
	}

	private void saveTrials()
	{
		final int characterId = SelectedCharacter.getInstance().getCharacter().getId();

		keyValueRepository.putString(characterId, "aetherian_archive_trial", new Gson().toJson(aetherianArchiveTrial));
		keyValueRepository.putString(characterId, "hel_ra_citadel_trial", new Gson().toJson(helRaCitadelTrial));
		keyValueRepository.putString(characterId, "sanctum_ophidia_trial", new Gson().toJson(sanctumOphidiaTrial));
		keyValueRepository.putString(characterId, "maw_of_lorkhaj_trial", new Gson().toJson(mawOfLorkhajTrial));
		keyValueRepository.putString(characterId, "halls_of_fabrication_trial", new Gson().toJson(hallsOfFabricationTrial));
		keyValueRepository.putString(characterId, "asylum_sanctorium_trial", new Gson().toJson(asylumSanctorumTrial));
		keyValueRepository.putString(characterId, "cloudrest_trial", new Gson().toJson(cloudrestTrial));
		keyValueRepository.putString(characterId, "sunspire_trial", new Gson().toJson(sunspireTrial));
		keyValueRepository.putString(characterId, "kynes_aegis_trial", new Gson().toJson(kynesAegisTrial));
	}

	/**
	 * Instance initialisers run before onCreate, so this is set before refreshTimers or loadTrials
	 * can post it.
	 */
	private Runnable refreshTask = this::refreshTimers;

	private void showTrialMenu(Trial trial, String trialName)
	{
		// onTimerMenuChoice() reads the menu chosen here from timerMenuRunning, so a timer that runs
		// out while the menu is open keeps the meaning of its items. Item 0 means "clear" in one
		// menu and "start" in the other.
		timerMenuRunning = trial.getTime() > 0;
		final int arrayId = timerMenuRunning ? R.array.trial_change_timer_menu : R.array.trial_start_timer_menu;
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
		builder.setTitle(trialName);
		builder.setItems(arrayId, (dialog, which) -> onTimerMenuChoice(trial, trialName, dialog, which));
		builder.show();
	}

	/**
	 * In the running menu, item 0 clears the timer and item 1 opens the editor. In the start menu,
	 * only item 0 does anything; any other item leaves the trial unchanged.
	 */
	private void onTimerMenuChoice(Trial trial, String trialName, DialogInterface dialog, int which)
	{
		if (timerMenuRunning)
		{
			// showing change timer menu
			switch (which)
			{
				case 0:
					clearTimer(trial);
					break;

				case 1:
					showTimerEditDialog(trial, trialName);
					break;
			}
		}
		else
		{
			// showing start timer menu
			switch (which)
			{
				case 0:
					startDefaultTimer(trial, trialName);
					break;
			}
		}
	}

	/**
	 * The constant is seven days in milliseconds: 1000 * 60 * 60 * 24 * 7 = 604,800,000. This
	 * still fits in an int before it is added to the long clock value. A new random notification
	 * id is drawn before scheduling, because it keys the alarm.
	 */
	private void startDefaultTimer(Trial trial, String trialName)
	{
		trial.setReadyTime(System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 7));
		trial.setNotificationId(ResourceHelper.randomId());

		scheduleNotification(trial, trialName);
		saveTrials();
		refreshTimers();
	}

	/**
	 * Each field and seek bar is wired in both directions before the trial's current values are
	 * filled in, so filling the text also moves the seek bars. The cursor is then placed at the
	 * end of each field.
	 */
	private void showTimerEditDialog(Trial trial, String trialName)
	{
		DialogChangeTimerBinding dialogChangeTimerBinding = DialogChangeTimerBinding.inflate(LayoutInflater.from(this), null, false);

		dialogChangeTimerBinding.daysSeekBar.setMax(6);
		bindTextToSeekBar(dialogChangeTimerBinding.daysNumberEditText, dialogChangeTimerBinding.daysSeekBar, 0, 6);
		bindTextToSeekBar(dialogChangeTimerBinding.hoursNumberEditText, dialogChangeTimerBinding.hoursSeekBar, 0, 23);
		bindTextToSeekBar(dialogChangeTimerBinding.minutesNumberEditText, dialogChangeTimerBinding.minutesSeekBar, 0, 59);
		bindTextToSeekBar(dialogChangeTimerBinding.secondsNumberEditText, dialogChangeTimerBinding.secondsSeekBar, 0, 59);

		bindSeekBarToText(dialogChangeTimerBinding.daysSeekBar, dialogChangeTimerBinding.daysNumberEditText);
		bindSeekBarToText(dialogChangeTimerBinding.hoursSeekBar, dialogChangeTimerBinding.hoursNumberEditText);
		bindSeekBarToText(dialogChangeTimerBinding.minutesSeekBar, dialogChangeTimerBinding.minutesNumberEditText);
		bindSeekBarToText(dialogChangeTimerBinding.secondsSeekBar, dialogChangeTimerBinding.secondsNumberEditText);

		dialogChangeTimerBinding.daysNumberEditText.setText(trial.getDays());
		dialogChangeTimerBinding.hoursNumberEditText.setText(trial.getHours());
		dialogChangeTimerBinding.minutesNumberEditText.setText(trial.getMinutes());
		dialogChangeTimerBinding.secondsNumberEditText.setText(trial.getSeconds());

		dialogChangeTimerBinding.daysNumberEditText.setSelection(dialogChangeTimerBinding.daysNumberEditText.getText().length());
		dialogChangeTimerBinding.hoursNumberEditText.setSelection(dialogChangeTimerBinding.hoursNumberEditText.getText().length());
		dialogChangeTimerBinding.minutesNumberEditText.setSelection(dialogChangeTimerBinding.minutesNumberEditText.getText().length());
		dialogChangeTimerBinding.secondsNumberEditText.setSelection(dialogChangeTimerBinding.secondsNumberEditText.getText().length());

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
		builder.setView(dialogChangeTimerBinding.getRoot());
		builder.setPositiveButton(R.string.ok, (dialog, which) -> saveTimerFromDialog(trial, dialogChangeTimerBinding, trialName, dialog, which));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * Any existing alarm for this trial is cancelled first, because a new notification id is drawn
	 * below and the old alarm could not be found afterwards. Empty fields count as zero.
	 */
	private void saveTimerFromDialog(Trial trial, DialogChangeTimerBinding binding, String trialName, DialogInterface dialog, int i)
	{
		cancelNotification(trial);

		int days, hours, minutes, seconds;

		days = binding.daysNumberEditText.getText().toString().equals("") ? 0 : Integer.parseInt(binding.daysNumberEditText.getText().toString());
		hours = binding.hoursNumberEditText.getText().toString().equals("") ? 0 : Integer.parseInt(binding.hoursNumberEditText.getText().toString());
		minutes = binding.minutesNumberEditText.getText().toString().equals("") ? 0 : Integer.parseInt(binding.minutesNumberEditText.getText().toString());
		seconds = binding.secondsNumberEditText.getText().toString().equals("") ? 0 : Integer.parseInt(binding.secondsNumberEditText.getText().toString());

		long time = System.currentTimeMillis();
		// The cast to long happens before the multiplications, so large entries cannot overflow
		// int. For example, 6 days, 23 h, 59 m, 59 s gives ((6*24+23)*60+59)*60+59 = 604,799 s,
		// which is 604,799,000 ms added to now.
		time += ((((((long)days * 24 + hours) * 60 + minutes) * 60) + seconds) * 1000);
		trial.setReadyTime(time);
		trial.setNotificationId(ResourceHelper.randomId());

		scheduleNotification(trial, trialName);
		saveTrials();
		refreshTimers();
	}

	/**
	 * The timer label is not redrawn here; it changes the next time refreshTimers runs.
	 */
	private void clearTimer(Trial trial)
	{
		cancelNotification(trial);

		trial.setReadyTime(0);
		trial.setNotificationId(0);

		saveTrials();
	}

	/**
	 * Typed values within min..max move the seek bar, and values out of range empty the field. For
	 * example, 7 in the days field (max 6) clears it.
	 */
	private void bindTextToSeekBar(EditText editText, SeekBar seekBar, int min, int max)
	{
		editText.addTextChangedListener(new EditSuppressingWatcher()
		{
			@Override
			public void onTextEdited(String textBeforeEdit, String textAfterEdit, String intermediateText, String finalText)
			{
				String text = editText.getText().toString();
				// setProgress triggers bindSeekBarToText's listener, which calls setText on this
				// same field. Doing it between suspend() and resume() keeps this watcher from
				// handling that write as another edit.
				suspend();
				if (!text.equals(""))
				{
					int value = Integer.parseInt(text);
					if (value >= min && value <= max)
						seekBar.setProgress(value);
					else
						editText.setText("");
				}
				resume();
				// Programmatic setText moves the cursor, so it is put back at the end for further
				// typing.
				editText.setSelection(editText.getText().length());
			}
		});
	}

	private void bindSeekBarToText(SeekBar seekBar, EditText editText)
	{
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			// This fires for user drags and for programmatic setProgress alike, and copies the
			// value into the paired field.
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser)
			{
				editText.setText(String.valueOf(i));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) { }

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) { }
		});
	}

	/**
	 * The notification id is used as the PendingIntent request code, so each trial's alarm is a
	 * separate PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of one with the same id.
	 */
	private void scheduleNotification(Trial trial, String trialName)
	{
		AlarmManager alarmManager;
		Intent notifyIntent;
		PendingIntent pendingIntent;

		alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

		notifyIntent = new Intent(TrialsActivity.this, NotifyReceiver.class);
		notifyIntent.putExtra("notificationType", "trial");
		notifyIntent.putExtra("notificationId", trial.getNotificationId());
		notifyIntent.putExtra("characterName", SelectedCharacter.getInstance().getCharacter().getName());
		notifyIntent.putExtra("trialName", trialName);

		pendingIntent = PendingIntent.getBroadcast(this, trial.getNotificationId(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// setExactAndAllowWhileIdle exists from API 23 and also fires while the device is in Doze.
		// Older versions use setExact.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, trial.getReadyTime(), pendingIntent);
		else
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, trial.getReadyTime(), pendingIntent);
	}

	/**
	 * PendingIntent matching ignores extras, so an intent with the same receiver and request code
	 * as in scheduleNotification identifies the scheduled alarm to cancel.
	 */
	private void cancelNotification(Trial trial)
	{
		AlarmManager alarmManager;
		Intent notifyIntent;

		alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);

		notifyIntent = new Intent(TrialsActivity.this, NotifyReceiver.class);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(TrialsActivity.this, trial.getNotificationId(), notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * Each trial handler passes its own trial field and localized name. The name becomes the menu
	 * title and is stored in the alarm's extras.
	 */
	private void onAetherianClick(View view)
	{
		showTrialMenu(aetherianArchiveTrial, getString(R.string.aetherian_archive));
	}

	private void onHelRaClick(View view)
	{
		showTrialMenu(helRaCitadelTrial, getString(R.string.hel_ra_citadel));
	}

	private void onSanctumClick(View view)
	{
		showTrialMenu(sanctumOphidiaTrial, getString(R.string.sanctum_ophidia));
	}

	private void onMawClick(View view)
	{
		showTrialMenu(mawOfLorkhajTrial, getString(R.string.maw_of_lorkhaj));
	}

	private void onHallsClick(View view)
	{
		showTrialMenu(hallsOfFabricationTrial, getString(R.string.halls_of_fabrication));
	}

	private void onAsylumClick(View view)
	{
		showTrialMenu(asylumSanctorumTrial, getString(R.string.asylum_sanctorium));
	}

	private void onCloudrestClick(View view)
	{
		showTrialMenu(cloudrestTrial, getString(R.string.cloudrest));
	}

	private void onSunspireClick(View view)
	{
		showTrialMenu(sunspireTrial, getString(R.string.sunspire));
	}

	private void onKynesAegisClick(View view)
	{
		showTrialMenu(kynesAegisTrial, getString(R.string.kynes_aegis));
	}

	/**
	 * Inflates the options menu whose manual item is handled in onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_trials, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.trialsManual)
		{
			showManualHelp();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Uses the same "trials" key that onCreate checks with getHowToUseShown, so the automatic and
	 * the menu-opened help refer to one setting.
	 */
	private void showManualHelp()
	{
		DialogHelper.showToggleDialog(this, "trials", getString(R.string.trials_manual));
	}
}
