/*
 * Tracks six per-character hireling countdowns: five crafting hirelings that are started together
 * and a separate "remains silent" one. Each Hireling is stored as Gson JSON in the key-value
 * repository under the active character's id. The fields are loaded when the view is built or the
 * spinner changes, then changed in memory by the start, reset and edit actions and written back by
 * saveHirelings. Starting a timer stamps a wall-clock ready time and a fresh notification id,
 * which is also the request code of an exact alarm that broadcasts to NotifyReceiver. After a
 * start or reset the fragment saves and detaches then reattaches itself, so the view is rebuilt
 * from stored state.
 */
package com.ixriren.esohelper.ui.fragment.hirelings;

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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.hireling.Hireling;
import com.ixriren.esohelper.receiver.NotifyReceiver;

import helper.ActiveCharacterHolder;
import helper.IdGenerator;

import adapter.CharacterPagerAdapter;

import prefs.PrefsUtil;

import databinding.DialogHirelingsBinding;
import databinding.FragmentHirelingsBinding;

import navigation.ErrorInfo;

import base.BaseFragment;

public class HirelingsFragment extends BaseFragment {
	private CharactersRepository     charactersRepository;
	private KeyValueRepository       keyValueRepository;
	/**
	 * Null from onDestroyView until the next onCreateView, so every method that touches views must
	 * run only while the view exists.
	 */
	private FragmentHirelingsBinding binding;
	/**
	 * These six fields mirror the JSON under the matching keys for the active character;
	 * loadHirelings replaces all of them, so in-memory edits survive a reload only once
	 * saveHirelings has run.
	 */
	private Hireling                 blacksmithingHireling;
	private Hireling                 clothingHireling;
	private Hireling                 woodworkingHireling;
	private Hireling                 enchantingHireling;
	private Hireling                 provisioningHireling;
	private Hireling                 remainsSilentHireling;
	/**
	 * Written only by parseHireling, and only to true, when a stored hireling has a positive
	 * getTime().
	 */
	private boolean                  hasActiveTimers = false;
	/**
	 * Gate for the refresh loop: onDestroyView clears it so a pending tick stops reposting and
	 * never reaches the nulled binding.
	 */
	private boolean                  viewActive      = true;
	/**
	 * Kept so refreshIfVisible can repost the same Runnable; assigned in startRefreshLoop.
	 */
	private Runnable                 refreshTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		charactersRepository = App.getInstance().getCharactersRepository();
		keyValueRepository   = App.getInstance().getKeyValueRepository();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentHirelingsBinding.inflate(getLayoutInflater());

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared before the binding is dropped, so any refresh still queued on the view ends its
		// chain.
		viewActive = false;
		binding    = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		binding.characterSpinner.setAdapter(new CharacterPagerAdapter(charactersRepository.getCharacters()));
		// With no characters there is no id to key hireling data by, so the method shows the error
		// and returns before viewActive, the listeners or any loading are set up.
		if (binding.characterSpinner.getAdapter().getCount() == 0) {
			navigator.showError(ErrorInfo.create());
			Toast.makeText(getContext(), R.string.character_error, Toast.LENGTH_LONG).show();
			return;
		}
		viewActive = true;
		binding.toolbar.inflateMenu(R.menu.menu_hireling);
		binding.toolbar.setNavigationOnClickListener(this::goBack);
		binding.toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
		binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
		binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
				// Persists the spinner position and makes that character active, then reloads so
				// the six fields and labels switch to that character's stored data.
				PrefsUtil.saveSelectedCharacter(getContext(), position);
				ActiveCharacterHolder.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));
				loadHirelings(view);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The saved position is used directly as a list index, so it must lie within the character
		// list. It is applied to the holder before loadHirelings because loading reads the active
		// character's id.
		int selectedCharacter = PrefsUtil.getSelectedCharacter(getContext());
		ActiveCharacterHolder.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) charactersRepository.getCharacters().get(selectedCharacter));
		binding.characterSpinner.setSelection(selectedCharacter);
		loadHirelings(view);
		binding.startButton.setOnClickListener(this::showStartTimersDialog);
		binding.resetButton.setOnClickListener(this::resetTimers);
		binding.editButton.setOnClickListener(this::onEditClicked);
		// The manual opens by itself only while the "hirelings" flag is not yet recorded as shown.
		if (!PrefsUtil.hasShown(getContext(), "hirelings")) openManual();
	}

	// === LOADERS ===
	private void loadHirelings(View view) {
		// Reads the six JSON strings for the active character; any that come back null become a
		// default Hireling in parseHireling.
		int    characterId           = ActiveCharacterHolder.getInstance().getCharacter().getId();
		String blacksmithingHireling = keyValueRepository.getString(characterId, "blacksmithing_hireling");
		String clothingHireling      = keyValueRepository.getString(characterId, "clothing_hireling");
		String woodworkingHireling   = keyValueRepository.getString(characterId, "woodworking_hireling");
		String enchantingHireling    = keyValueRepository.getString(characterId, "enchanting_hireling");
		String provisioningHireling  = keyValueRepository.getString(characterId, "provisioning_hireling");
		String remainsSilentHireling = keyValueRepository.getString(characterId, "remains_silent_hireling");

		this.blacksmithingHireling  = parseHireling(blacksmithingHireling);
		this.clothingHireling       = parseHireling(clothingHireling);
		this.woodworkingHireling    = parseHireling(woodworkingHireling);
		this.enchantingHireling     = parseHireling(enchantingHireling);
		this.provisioningHireling   = parseHireling(provisioningHireling);
		this.remainsSilentHireling  = parseHireling(remainsSilentHireling);
		updateAllTimerLabels();
		// Writing straight back stores defaults for keys that had no value, and stores the zeroed
		// ready time and id of expired timers, so the next load starts from cleaned values.
		saveHirelings();
		// The loop starts only when some parsed hireling had a positive getTime(); its ticks are
		// posted on the given view.
		if (hasActiveTimers) startRefreshLoop(view);
	}

	// === START LOGIC ===
	private void showStartTimersDialog(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
		builder.setItems(R.array.hireling_start_timers, this::onStartTimerChosen);
		builder.show();
	}

	/**
	 * which is the index of the tapped entry in R.array.hireling_start_timers: 0 starts the five
	 * crafting timers, 1 starts the remains-silent timer, and any other index does nothing.
	 */
	private void onStartTimerChosen(DialogInterface dialog, int which) {
		switch (which) {
			case 0 -> startTimers();
			case 1 -> startRemainsSilent();
		}
	}

	private void startTimers() {
		// Resetting first cancels the alarms under the old notification ids before they are
		// overwritten. A hireling whose waiting time is 0 is left with ready time 0 and id 0, so
		// it stays idle and scheduleAlarm skips it.
		resetTimedHirelings();
		if (blacksmithingHireling.getWaitingTime() != 0) {
			// Example: a waiting time of 43200000 ms started at currentTimeMillis T gives a ready
			// time of T + 43200000, a wall-clock instant, which is what the RTC_WAKEUP alarms
			// expect.
			blacksmithingHireling.setReadyTime(System.currentTimeMillis() + blacksmithingHireling.getWaitingTime());
			blacksmithingHireling.setNotificationId(IdGenerator.next());
		}
		if (clothingHireling.getWaitingTime() != 0) {
			clothingHireling.setReadyTime(System.currentTimeMillis() + clothingHireling.getWaitingTime());
			clothingHireling.setNotificationId(IdGenerator.next());
		}
		if (woodworkingHireling.getWaitingTime() != 0) {
			woodworkingHireling.setReadyTime(System.currentTimeMillis() + woodworkingHireling.getWaitingTime());
			woodworkingHireling.setNotificationId(IdGenerator.next());
		}
		if (enchantingHireling.getWaitingTime() != 0) {
			enchantingHireling.setReadyTime(System.currentTimeMillis() + enchantingHireling.getWaitingTime());
			enchantingHireling.setNotificationId(IdGenerator.next());
		}
		if (provisioningHireling.getWaitingTime() != 0) {
			provisioningHireling.setReadyTime(System.currentTimeMillis() + provisioningHireling.getWaitingTime());
			provisioningHireling.setNotificationId(IdGenerator.next());
		}
		AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
		// On Android 12 and later without exact-alarm permission, no alarm is scheduled here. The
		// ready times and ids set above are still saved by reloadFragment, so the timers are
		// stored without a pending notification.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
			requestExactAlarmPermission();
		} else {
			scheduleAlarm(blacksmithingHireling, getString(R.string.blacksmithing));
			scheduleAlarm(clothingHireling, getString(R.string.clothing));
			scheduleAlarm(woodworkingHireling, getString(R.string.woodworking));
			scheduleAlarm(enchantingHireling, getString(R.string.enchanting));
			scheduleAlarm(provisioningHireling, getString(R.string.provisioning));
		}
		// Saves the new state and rebuilds the view, which restarts the label refresh from stored
		// data.
		reloadFragment();
	}

	private void startRemainsSilent() {
		// Same order as startTimers: cancel under the previous id, then stamp a new ready time
		// only when a waiting time is set.
		resetRemainsSilent();
		if (remainsSilentHireling.getWaitingTime() != 0) {
			remainsSilentHireling.setReadyTime(System.currentTimeMillis() + remainsSilentHireling.getWaitingTime());
			remainsSilentHireling.setNotificationId(IdGenerator.next());
		}
		AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
			requestExactAlarmPermission();
		} else {
			scheduleAlarm(remainsSilentHireling, getString(R.string.remains_silent));
		}
		reloadFragment();
	}


	// === EDITION ===
	private void onEditClicked(View view) {
		showWaitingTimeDialog();
	}

	/**
	 * Maps the exact label strings shown by the seek bars back to milliseconds, e.g. "12:00:00" =
	 * 12 × 3600 × 1000 = 43200000. "00:00:00" and any unknown text give 0, which means no timer.
	 */
	private long parseDurationMillis(String value) {
		return switch (value) {
			case "12:00:00" -> 43200000L;
			case "24:00:00" -> 86400000L;
			case "20:00:00" -> 72000000L;
			default         -> 0L;
		};
	}

	/**
	 * Long-duration bars use three positions, where 0, 1 and 2 show 00:00:00, 12:00:00 and
	 * 24:00:00, and any other progress leaves the label unchanged. saveWaitingTimes later parses
	 * this label text, so these strings must match the cases in parseDurationMillis.
	 */
	private void setupLongDurationSeekBar(SeekBar seekBar, TextView textView) {
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				switch (i) {
					case 0 -> textView.setText("00:00:00");
					case 1 -> textView.setText("12:00:00");
					case 2 -> textView.setText("24:00:00");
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
	 * The remains-silent bar has two positions, 0 and 1, showing 00:00:00 and 20:00:00.
	 */
	private void setupRemainsSilentSeekBar(SeekBar seekBar, TextView textView) {
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				switch (i) {
					case 0 -> textView.setText("00:00:00");
					case 1 -> textView.setText("20:00:00");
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
	 * Sets the label and the progress directly because it runs before the change listeners are
	 * attached. A waiting time of 0, or any other value, keeps the layout's initial progress and
	 * text.
	 */
	private void syncLongDurationSeekBar(Hireling hireling, SeekBar seekBar, TextView textView) {
		if (hireling.getWaitingTime() == 43200000L) {
			textView.setText("12:00:00");
			seekBar.setProgress(1);
		} else if (hireling.getWaitingTime() == 86400000L) {
			textView.setText("24:00:00");
			seekBar.setProgress(2);
		}
	}

	/**
	 * Only the 72000000 ms (20 hour) value moves the bar; any other waiting time keeps the layout
	 * defaults.
	 */
	private void syncRemainsSilentSeekBar(Hireling hireling, SeekBar seekBar, TextView textView) {
		if (hireling.getWaitingTime() == 72000000L) {
			textView.setText("20:00:00");
			seekBar.setProgress(1);
		}
	}

	private void showWaitingTimeDialog() {
		// The dialog view is inflated with no parent. The bars are synced to the current waiting
		// times first, and the listeners are attached afterwards so that later drags rewrite the
		// labels.
		DialogHirelingsBinding dialogBinding = DialogHirelingsBinding.inflate(LayoutInflater.from(getContext()), null, false);
		syncLongDurationSeekBar(blacksmithingHireling, dialogBinding.blacksmithingSeekBar, dialogBinding.blacksmithingTime);
		syncLongDurationSeekBar(clothingHireling, dialogBinding.clothingSeekBar, dialogBinding.clothingTime);
		syncLongDurationSeekBar(woodworkingHireling, dialogBinding.woodworkingSeekBar, dialogBinding.woodworkingTime);
		syncLongDurationSeekBar(enchantingHireling, dialogBinding.enchantingSeekBar, dialogBinding.enchantingTime);
		syncLongDurationSeekBar(provisioningHireling, dialogBinding.provisioningSeekBar, dialogBinding.provisioningTime);
		syncRemainsSilentSeekBar(remainsSilentHireling, dialogBinding.remainsSilentSeekBar, dialogBinding.remainsSilentTime);
		setupLongDurationSeekBar(dialogBinding.blacksmithingSeekBar, dialogBinding.blacksmithingTime);
		setupLongDurationSeekBar(dialogBinding.clothingSeekBar, dialogBinding.clothingTime);
		setupLongDurationSeekBar(dialogBinding.woodworkingSeekBar, dialogBinding.woodworkingTime);
		setupLongDurationSeekBar(dialogBinding.enchantingSeekBar, dialogBinding.enchantingTime);
		setupLongDurationSeekBar(dialogBinding.provisioningSeekBar, dialogBinding.provisioningTime);
		setupRemainsSilentSeekBar(dialogBinding.remainsSilentSeekBar, dialogBinding.remainsSilentTime);

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
		builder.setView(dialogBinding.getRoot());
		// Only OK applies the values; Cancel dismisses and leaves the in-memory hirelings
		// unchanged.
		builder.setPositiveButton(R.string.ok, (dialog, which) -> saveWaitingTimes(dialogBinding, dialog, which));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * Waiting times are read from the label text, not from the bar progress. Only the waiting
	 * times change and are saved; ready times and scheduled alarms are untouched, so a new
	 * duration takes effect at the next start.
	 */
	private void saveWaitingTimes(DialogHirelingsBinding dialogBinding, DialogInterface dialog, int which) {
		long blacksmithingHirelingWaitingTime  = parseDurationMillis(dialogBinding.blacksmithingTime.getText().toString());
		long clothingHirelingWaitingTime       = parseDurationMillis(dialogBinding.clothingTime.getText().toString());
		long woodworkingHirelingWaitingTime    = parseDurationMillis(dialogBinding.woodworkingTime.getText().toString());
		long enchantingHirelingWaitingTime     = parseDurationMillis(dialogBinding.enchantingTime.getText().toString());
		long provisioningHirelingWaitingTime   = parseDurationMillis(dialogBinding.provisioningTime.getText().toString());
		long remainsSilentHirelingWaitingTime  = parseDurationMillis(dialogBinding.remainsSilentTime.getText().toString());
		blacksmithingHireling.setWaitingTime(blacksmithingHirelingWaitingTime);
		clothingHireling.setWaitingTime(clothingHirelingWaitingTime);
		woodworkingHireling.setWaitingTime(woodworkingHirelingWaitingTime);
		enchantingHireling.setWaitingTime(enchantingHirelingWaitingTime);
		provisioningHireling.setWaitingTime(provisioningHirelingWaitingTime);
		remainsSilentHireling.setWaitingTime(remainsSilentHirelingWaitingTime);
		saveHirelings();
	}

	// === UI ===
	private void refreshIfVisible(View view) {
		// Each tick repaints all labels and reposts refreshTask 500 ms later. Once onDestroyView
		// clears viewActive, the chain ends without touching the nulled binding.
		if (viewActive) {
			updateAllTimerLabels();
			view.postDelayed(refreshTask, 500);
		}
	}

	private void resetTimers(View view) {
		// Cancels every alarm and zeroes both groups, then saves and rebuilds the view through
		// reloadFragment.
		resetTimedHirelings();
		resetRemainsSilent();
		reloadFragment();
	}

	// === RESETS ===
	private void resetRemainsSilent() {
		// cancelAlarm must run before the id is cleared, because it locates the PendingIntent by
		// that id.
		cancelAlarm(remainsSilentHireling);
		remainsSilentHireling.setReadyTime(0L);
		remainsSilentHireling.setNotificationId(0);
	}

	private void resetTimedHirelings() {
		// Alarms are cancelled before ready times and ids are zeroed, for the same reason as in
		// resetRemainsSilent.
		cancelAlarm(blacksmithingHireling);
		cancelAlarm(clothingHireling);
		cancelAlarm(woodworkingHireling);
		cancelAlarm(enchantingHireling);
		cancelAlarm(provisioningHireling);
		blacksmithingHireling.setReadyTime(0L);
		clothingHireling.setReadyTime(0L);
		woodworkingHireling.setReadyTime(0L);
		enchantingHireling.setReadyTime(0L);
		provisioningHireling.setReadyTime(0L);
		blacksmithingHireling.setNotificationId(0);
		clothingHireling.setNotificationId(0);
		woodworkingHireling.setNotificationId(0);
		enchantingHireling.setNotificationId(0);
		provisioningHireling.setNotificationId(0);
	}

	// === HELPERS & UTILITIES ===
	private Hireling parseHireling(String hirelingString) {
		Hireling hireling;
		// A null string, meaning nothing is stored yet, gives a fresh Hireling. For stored JSON, a
		// getTime() of zero or less clears the ready time and notification id so the hireling
		// reads as idle, while a positive value marks that a refresh loop is needed.
		if (hirelingString == null) {
			hireling = new Hireling();
		} else {
			hireling = new Gson().fromJson(hirelingString, Hireling.class);
			if (hireling.getTime() <= 0L) {
				hireling.setNotificationId(0);
				hireling.setReadyTime(0L);
			} else {
				hasActiveTimers = true;
			}
		}
		return hireling;
	}

	private void updateAllTimerLabels() {
		// Dereferences binding, so it is called only from the load path and from refresh ticks
		// that viewActive has already gated.
		updateTimerLabel(blacksmithingHireling, binding.blacksmithingTimer);
		updateTimerLabel(clothingHireling, binding.clothingTimer);
		updateTimerLabel(woodworkingHireling, binding.woodworkingTimer);
		updateTimerLabel(enchantingHireling, binding.enchantingTimer);
		updateTimerLabel(provisioningHireling, binding.provisioningTimer);
		updateTimerLabel(remainsSilentHireling, binding.remainsSilentTimer);
	}

	private void updateTimerLabel(Hireling hireling, TextView textView) {
		// A positive getTime() shows getStringTime() in red; zero or a negative value shows
		// "00:00:00" in white.
		if (hireling.getTime() > 0) {
			textView.setText(hireling.getStringTime());
			textView.setTextColor(getResources().getColor(R.color.red));
		} else {
			textView.setText("00:00:00");
			textView.setTextColor(getResources().getColor(R.color.white));
		}
	}

	private void startRefreshLoop(View view) {
		// The Runnable is stored in refreshTask before the first post, so every tick in
		// refreshIfVisible can repost the same object.
		view.post(refreshTask = () -> refreshIfVisible(view));
	}

	private void reloadFragment() {
		// Saving must come first: rebuilding the view reloads every hireling from the repository,
		// so unsaved in-memory changes would be lost.
		saveHirelings();
		// Detaching destroys the view, and onDestroyView clears viewActive and binding. Attaching
		// rebuilds it through onCreateView and onViewCreated. The two transactions are committed
		// separately, in that order.
		getParentFragmentManager().beginTransaction().detach(this).commit();
		getParentFragmentManager().beginTransaction().attach(this).commit();
	}

	private void saveHirelings() {
		// The keys must match the ones loadHirelings reads, and they are scoped by the active
		// character's id, so switching characters never mixes data.
		int characterId = ActiveCharacterHolder.getInstance().getCharacter().getId();
		keyValueRepository.putString(characterId, "blacksmithing_hireling", new Gson().toJson(blacksmithingHireling));
		keyValueRepository.putString(characterId, "clothing_hireling", new Gson().toJson(clothingHireling));
		keyValueRepository.putString(characterId, "woodworking_hireling", new Gson().toJson(woodworkingHireling));
		keyValueRepository.putString(characterId, "enchanting_hireling", new Gson().toJson(enchantingHireling));
		keyValueRepository.putString(characterId, "provisioning_hireling", new Gson().toJson(provisioningHireling));
		keyValueRepository.putString(characterId, "remains_silent_hireling", new Gson().toJson(remainsSilentHireling));
	}

	private void goBack(View view) {
		navigator.popBackStack();
	}

	private void scheduleAlarm(Hireling hireling, String hirelingName) {
		// A waiting time of 0 means the hireling is not in use, so no alarm is set for it.
		if (hireling.getWaitingTime() != 0) {
			AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
			Intent       intent       = new Intent(getContext(), NotifyReceiver.class);
			intent.putExtra("notificationType", "hireling");
			// The notification id is both an extra and the PendingIntent request code, so each
			// running hireling gets its own PendingIntent; FLAG_UPDATE_CURRENT refreshes the
			// extras when that code is reused.
			intent.putExtra("notificationId", hireling.getNotificationId());
			intent.putExtra("characterName", ActiveCharacterHolder.getInstance().getCharacter().getName());
			intent.putExtra("hirelingName", hirelingName);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(),
			                                                         hireling.getNotificationId(),
			                                                         intent,
			                                                         PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			// This check repeats the caller's permission test, so the method schedules nothing
			// when exact alarms are not allowed.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
				// Before Android 6 setExact is used; from Android 6 on, setExactAndAllowWhileIdle
				// lets the alarm fire in Doze.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					alarmManager.setExact(AlarmManager.RTC_WAKEUP, hireling.getReadyTime(), pendingIntent);
				} else {
					alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, hireling.getReadyTime(), pendingIntent);
				}
			}
		}
	}

	private void cancelAlarm(Hireling hireling) {
		// Rebuilds a PendingIntent that matches the one scheduleAlarm registered: same receiver
		// class and same request code. Extras are not part of PendingIntent matching, so they are
		// not needed here. An id of 0 targets request code 0.
		AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
		Intent       intent       = new Intent(getContext(), NotifyReceiver.class);
		alarmManager.cancel(PendingIntent.getBroadcast(getContext(),
		                                               hireling.getNotificationId(),
		                                               intent,
		                                               PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
	}

	private boolean onMenuItemSelected(MenuItem item) {
		// Returns true for every item, so all toolbar clicks count as handled.
		if (item.getItemId() == R.id.hirelingManual) openManual();
		return true;
	}

	private void openManual() {
		// The "hirelings" key is the same one onViewCreated checks with hasShown.
		openManualPage("hirelings", getString(R.string.hireling_manual));
	}
}
