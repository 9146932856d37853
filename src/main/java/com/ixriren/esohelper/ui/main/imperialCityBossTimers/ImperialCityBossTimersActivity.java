/*
 * Tracks six respawn countdowns, one per Imperial City district, for each character, and stores
 * each countdown as Gson JSON in the key-value repository under the selected character's id. The
 * character spinner drives loadAllBosses, which rebuilds the six boss objects, wires up the
 * district rows and draws them. Tapping a row opens a start or change menu; the choice sets a
 * ready time, saves and redraws. refreshTimers reposts itself every 500 ms while any countdown is
 * above zero. SelectedCharacter must hold a character before loading or saving, because both read
 * its id.
 */
package com.ixriren.esohelper.ui.main.imperialCityBossTimers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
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
import com.ixriren.esohelper.binding.ActivityImperialCityBossTimersBinding;
import com.ixriren.esohelper.binding.DialogChangeTimerBinding;
import com.ixriren.esohelper.core.DialogHelper;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.core.widget.EditSuppressingWatcher;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.imperialCityBossTimers.ImperialCityBoss;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;

public class ImperialCityBossTimersActivity extends AdsActivity
{
	private CharactersRepository charactersRepository;
	private KeyValueRepository   keyValueRepository;

	private ImperialCityBoss arboretumBoss;
	private ImperialCityBoss noblesBoss;
	private ImperialCityBoss memorialBoss;
	private ImperialCityBoss arenaBoss;
	private ImperialCityBoss elvenGardensBoss;
	private ImperialCityBoss templeBoss;

	/**
	 * Set to true by loadBoss when a stored countdown has not yet expired, so loadAllBosses knows
	 * to start the refresh loop.
	 */
	private boolean hasActiveTimer = false;
	/**
	 * Records whether the boss in the last opened menu was running, because onTimerMenuChoice
	 * reads this field to tell which menu array the tapped index belongs to.
	 */
	private boolean timerMenuRunning = false;
	/**
	 * The same Runnable instance is posted by refreshTimers and by loadAllBosses, so each tick
	 * calls refreshTimers, which decides whether to post the next tick.
	 */
	private Runnable refreshTask = this::refreshTimers;

	private ActivityImperialCityBossTimersBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTheme(R.style.AppTheme);

		this.binding = ActivityImperialCityBossTimersBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		charactersRepository = App.getInstance().getCharactersRepository();
		keyValueRepository = App.getInstance().getKeyValueRepository();

		// The spinner's adapter count is the character count, which is checked next.
		binding.characterSpinner.setAdapter(new CharacterAdapter(charactersRepository.getCharacters()));

		// With no characters there is no id to load timers under, so the activity hides its
		// content, sends the user to the characters screen and closes.
		if (binding.characterSpinner.getAdapter().getCount() == 0)
		{
			binding.rootLayout.setVisibility(View.GONE);
			Toast.makeText(this, R.string.character_error, Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, CharactersActivity.class));
			finish();
			return;
		}

		binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
		binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l)
			{
				// The position is stored so that the next onCreate can restore the same character,
				// and the global selection is updated before loadAllBosses reads its id.
				AppPreferences.setSelectedCharacter(ImperialCityBossTimersActivity.this, position);
				SelectedCharacter.getInstance().setCharacter((Character)adapterView.getAdapter().getItem(position));
				loadAllBosses();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {}
		});

		// The stored position indexes the repository's character list directly, which is the same
		// list the adapter was built from.
		int pos = AppPreferences.getSelectedCharacter(this);
		SelectedCharacter.getInstance().setCharacter(charactersRepository.getCharacters().get(pos));
		binding.characterSpinner.setSelection(pos);

		loadAllBosses();
		// The help dialog opens automatically until the preference for the
		// "imperial_city_boss_timers" key reports it as shown; showManualHelp passes that same
		// key.
		if (!AppPreferences.getHowToUseShown(this, "imperial_city_boss_timers"))
			showManualHelp();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_imperial_city_boss_timers, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.imperialCityBossTimersManual)
		{
			showManualHelp();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void onArboretumClick(View view)
	{
		showTimerMenu(arboretumBoss, getString(R.string.arboretum_district));
	}

	private void onNoblesClick(View view)
	{
		showTimerMenu(noblesBoss, getString(R.string.nobles_district));
	}

	private void onMemorialClick(View view)
	{
		showTimerMenu(memorialBoss, getString(R.string.memorial_district));
	}

	private void onArenaDistrictClick(View view)
	{
		showTimerMenu(arenaBoss, getString(R.string.arena_district));
	}

	private void onElvenGardensClick(View view)
	{
		showTimerMenu(elvenGardensBoss, getString(R.string.elven_gardens_district));
	}

	private void onTempleClick(View view)
	{
		showTimerMenu(templeBoss, getString(R.string.temple_district));
	}

	/**
	 * An empty field counts as zero. For example, 3 minutes and 20 seconds sets the ready time to
	 * now plus 200,000 ms. The dialog limits input to at most 14:59, which stays below the
	 * 15-minute default start.
	 */
	private void applyTimerInput(DialogChangeTimerBinding dialogBinding, ImperialCityBoss boss, DialogInterface dialogInterface, int i)
	{
		int m = dialogBinding.minutesNumberEditText.getText().toString().equals("") ? 0
				: Integer.parseInt(dialogBinding.minutesNumberEditText.getText().toString());
		int s = dialogBinding.secondsNumberEditText.getText().toString().equals("") ? 0
				: Integer.parseInt(dialogBinding.secondsNumberEditText.getText().toString());
		boss.setReadyTime(System.currentTimeMillis() + s * 1000L + m * 60L * 1000L);
		saveBosses();
		refreshTimers();
	}

	private void onTimerMenuChoice(ImperialCityBoss boss, DialogInterface dialog, int which)
	{
		// The two menus share indices: index 0 means reset when the boss is running and start when
		// it is idle, and index 1 (set time) exists only in the running menu.
		if (timerMenuRunning)
		{
			switch (which)
			{
				case 0:
					resetTimer(boss);
					break;
				case 1:
					showSetTimeDialog(boss);
					break;
			}
		}
		else if (which == 0)
		{
			startTimer(boss);
		}
	}

	/**
	 * A ready time of 0 marks the boss as idle. No redraw happens here; the row turns white on the
	 * next tick of the running refresh loop.
	 */
	private void resetTimer(ImperialCityBoss boss)
	{
		boss.setReadyTime(0);
		saveBosses();
	}

	/**
	 * The six key strings must match the ones loadAllBosses reads, or saved timers will not be
	 * found again.
	 */
	private void saveBosses()
	{
		int characterId = SelectedCharacter.getInstance().getCharacter().getId();
		keyValueRepository.putString(characterId, "arboretum_district", new Gson().toJson(arboretumBoss));
		keyValueRepository.putString(characterId, "nobles_district", new Gson().toJson(noblesBoss));
		keyValueRepository.putString(characterId, "memorial_district", new Gson().toJson(memorialBoss));
		keyValueRepository.putString(characterId, "arena_district", new Gson().toJson(arenaBoss));
		keyValueRepository.putString(characterId, "elven_gardens_district", new Gson().toJson(elvenGardensBoss));
		keyValueRepository.putString(characterId, "temple_district", new Gson().toJson(templeBoss));
	}

	private void refreshTimers()
	{
		// updateBossView returns true for each boss still counting down, so this stays false only
		// when all six are idle.
		boolean active = false;

		if (updateBossView(arboretumBoss, binding.arboretumDistrictTextView, binding.arboretumDistrictTimerTextView)) active = true;
		if (updateBossView(noblesBoss, binding.noblesDistrictTextView, binding.noblesDistrictTimerTextView)) active = true;
		if (updateBossView(memorialBoss, binding.memorialDistrictTextView, binding.memorialDistrictTimerTextView)) active = true;
		if (updateBossView(arenaBoss, binding.arenaDistrictTextView, binding.arenaDistrictTimerTextView)) active = true;
		if (updateBossView(elvenGardensBoss, binding.elvenGardensDistrictTextView, binding.elvenGardensDistrictTimerTextView)) active = true;
		if (updateBossView(templeBoss, binding.templeDistrictTextView, binding.templeDistrictTimerTextView)) active = true;

		// Keep ticking every half second while any timer is still running
		if (active)
			binding.rootLayout.postDelayed(refreshTask, 500L);
	}

	private void showTimerMenu(ImperialCityBoss boss, String title)
	{
		// A boss with time left gets the change menu (reset or set time); an idle boss gets the
		// start menu.
		timerMenuRunning = boss.getTime() > 0L;
		int menuRes = timerMenuRunning
				? R.array.imperial_city_boss_timers_change_timer_menu
				: R.array.imperial_city_boss_timers_start_timer_menu;
		var builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
		builder.setTitle(title);
		builder.setItems(menuRes, (dialog, which) -> onTimerMenuChoice(boss, dialog, which));
		builder.show();
	}

	private void startTimer(ImperialCityBoss boss)
	{
		// A fresh start always sets the ready time to 15 minutes ahead, which is 900,000 ms.
		boss.setReadyTime(System.currentTimeMillis() + 15L * 60L * 1000L);
		saveBosses();
		refreshTimers();
	}

	private void loadAllBosses()
	{
		int characterId = SelectedCharacter.getInstance().getCharacter().getId();

		String arboretum = keyValueRepository.getString(characterId, "arboretum_district");
		String nobles = keyValueRepository.getString(characterId, "nobles_district");
		String memorial = keyValueRepository.getString(characterId, "memorial_district");
		String arena = keyValueRepository.getString(characterId, "arena_district");
		String elvenGardens = keyValueRepository.getString(characterId, "elven_gardens_district");
		String temple = keyValueRepository.getString(characterId, "temple_district");

		// loadBoss also sets hasActiveTimer and zeroes expired timers as it goes, so every field
		// is replaced before the views are drawn.
		arboretumBoss = loadBoss(arboretum, binding.arboretumDistrictTimerTextView);
		noblesBoss = loadBoss(nobles, binding.noblesDistrictTimerTextView);
		memorialBoss = loadBoss(memorial, binding.memorialDistrictTimerTextView);
		arenaBoss = loadBoss(arena, binding.arenaDistrictTimerTextView);
		elvenGardensBoss = loadBoss(elvenGardens, binding.elvenGardensDistrictTimerTextView);
		templeBoss = loadBoss(temple, binding.templeDistrictTimerTextView);

		// The listeners are set again on each load; the new listeners replace the old ones and
		// read the newly loaded boss fields.
		binding.arboretumDistrictLayout.setOnClickListener(this::onArboretumClick);
		binding.noblesDistrictLayout.setOnClickListener(this::onNoblesClick);
		binding.memorialDistrictLayout.setOnClickListener(this::onMemorialClick);
		binding.arenaDistrictLayout.setOnClickListener(this::onArenaDistrictClick);
		binding.elvenGardensDistrictLayout.setOnClickListener(this::onElvenGardensClick);
		binding.templeDistrictLayout.setOnClickListener(this::onTempleClick);

		refreshTimers();
		// Saving right after loading writes back new default bosses and the ready times that
		// loadBoss zeroed, so the stored values match the screen.
		saveBosses();

		if (hasActiveTimer)
			runOnUiThread(refreshTask);
	}

	private void showSetTimeDialog(ImperialCityBoss boss)
	{
		var dialogBinding = DialogChangeTimerBinding.inflate(LayoutInflater.from(this), null, false);

		// The shared change-timer layout also has day and hour controls; they are hidden because a
		// countdown here is under 15 minutes.
		dialogBinding.daysLayout.setVisibility(View.GONE);
		dialogBinding.daysSeekBar.setVisibility(View.GONE);
		dialogBinding.hoursLayout.setVisibility(View.GONE);
		dialogBinding.hoursSeekBar.setVisibility(View.GONE);

		// The bar's maximum of 14 matches the input limit below, so the slider and the text field
		// cover the same 0..14 range.
		dialogBinding.minutesSeekBar.setMax(14);

		bindLimitedInput(dialogBinding.minutesNumberEditText, dialogBinding.minutesSeekBar, 0, 14);
		bindLimitedInput(dialogBinding.secondsNumberEditText, dialogBinding.secondsSeekBar, 0, 59);

		syncSeekBarWithText(dialogBinding.minutesSeekBar, dialogBinding.minutesNumberEditText);
		syncSeekBarWithText(dialogBinding.secondsSeekBar, dialogBinding.secondsNumberEditText);

		dialogBinding.minutesNumberEditText.setText(boss.getMinutes());
		dialogBinding.secondsNumberEditText.setText(boss.getSeconds());
		// The caret is moved to the end of each prefilled value, so typing continues after the
		// digits.
		dialogBinding.minutesNumberEditText.setSelection(dialogBinding.minutesNumberEditText.getText().length());
		dialogBinding.secondsNumberEditText.setSelection(dialogBinding.secondsNumberEditText.getText().length());

		var builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
		builder.setView(dialogBinding.getRoot());
		builder.setPositiveButton(R.string.ok, (dialogInterface, i) -> applyTimerInput(dialogBinding, boss, dialogInterface, i));
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	private void bindLimitedInput(EditText editText, SeekBar seekBar, int min, int max)
	{
		editText.addTextChangedListener(new EditSuppressingWatcher()
		{
			@Override
			public void onTextEdited(String text, String originalText, String editedText, String newText)
			{
				String t = editText.getText().toString();

				// Calling setProgress fires the listener from syncSeekBarWithText, which writes
				// the number back into this field. The watcher's own changes are therefore wrapped
				// between suspend() and resume().
				suspend();
				if (!t.equals(""))
				{
					int v = Integer.parseInt(t);
					// A value outside the range clears the field instead of being clamped; for
					// example, typing 75 into seconds (limit 59) leaves the field empty, which
					// applyTimerInput then reads as 0.
					if (v < min || v > max)
					{
						editText.setText("");
					}
					else
					{
						seekBar.setProgress(v);
					}
				}
				resume();

				// setText can move the caret, so it is put back at the end after any correction.
				editText.setSelection(editText.getText().length());
			}
		});
	}

	private ImperialCityBoss loadBoss(String json, TextView timerView)
	{
		ImperialCityBoss boss;

		// A missing entry means this character has never stored this district, so a new default
		// boss is used.
		if (json == null)
		{
			boss = new ImperialCityBoss();
		}
		else
		{
			boss = new Gson().fromJson(json, ImperialCityBoss.class);
			// An expired timer is normalised to 0, so the later save stores it as idle and the row
			// shows 00:00.
			if (boss.getTime() <= 0L)
			{
				timerView.setText("00:00");
				boss.setReadyTime(0);
			}
			else
			{
				hasActiveTimer = true;
			}
		}

		return boss;
	}

	private boolean updateBossView(ImperialCityBoss boss, TextView nameView, TextView timerView)
	{
		// A running boss is drawn in red with its remaining time from getStringTime; an idle boss
		// is drawn in white with 00:00.
		if (boss.getTime() > 0L)
		{
			nameView.setTextColor(getResources().getColor(R.color.red));
			timerView.setTextColor(getResources().getColor(R.color.red));
			timerView.setText(boss.getStringTime());
			return true;
		}
		else
		{
			nameView.setTextColor(getResources().getColor(R.color.white));
			timerView.setTextColor(getResources().getColor(R.color.white));
			timerView.setText("00:00");
			return false;
		}
	}

	private void syncSeekBarWithText(SeekBar seekBar, EditText editText)
	{
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// This runs for programmatic changes as well as user drags, so the text field
				// always echoes the bar's current value.
				editText.setText(String.valueOf(progress));
			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override public void onStopTrackingTouch(SeekBar seekBar) {}
		});
	}

	private void showManualHelp()
	{
		// The same "imperial_city_boss_timers" key is used here and in the preference check in
		// onCreate.
		DialogHelper.showToggleDialog(this, "imperial_city_boss_timers", getString(R.string.imperial_city_boss_timers_manual));
	}
}
