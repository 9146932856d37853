/*
 * Shows the Imperial City district boss countdowns for the selected character and lets the user
 * start, reset or edit each one. onViewCreated picks the active character, then setUpViews reads
 * each district's boss as JSON from the key-value repository, draws it and writes it back. Tapping
 * a district opens an option dialog whose choice changes that boss's ready time. Each such change
 * goes through reloadFragment, which saves all six bosses and then detaches and re-attaches the
 * fragment so the view is rebuilt from storage. While a loaded timer is running, a loop posted on
 * the root view redraws the countdowns until onDestroyView clears isActive.
 */
package com.ixriren.esohelper.ui.fragment.imperialCityBossTimers;

import common.ColorResources;
import common.DrawableResources;
import common.MenuItemIds;
import common.MenuResources;
import common.PreferencesHelper;
import common.StringResources;
import common.StyleResources;

import databinding.BossEditDialogBinding;
import databinding.ImperialCityBossTimersBinding;

import util.SimpleTextWatcher;

import base.BaseFragment;

import android.content.DialogInterface;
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

import helper.ActiveCharacterHolder;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.imperialCityBossTimers.ImperialCityBoss;

import adapter.CharacterAdapter;

import routes.Routes;

public class ImperialCityBossTimersFragment extends BaseFragment {

    /**
     * One in-memory boss per district, filled by setUpViews and stored by saveBosses under a
     * per-character key such as "arena_district". The dialogs change these objects directly, so
     * they must be saved before the view is rebuilt.
     */
    private ImperialCityBoss arboretumBoss, arenaBoss, memorialBoss, noblesBoss, elvenGardensBoss, templeBoss;

    private ImperialCityBossTimersBinding binding;

    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;

    /**
     * Set by loadBoss when a stored boss has time left; setUpViews reads it after all six loads to
     * decide whether to start the refresh loop.
     */
    private boolean hasRunningTimer = false;
    /**
     * Cleared in onDestroyView so that tick stops re-posting itself; onViewCreated sets it again
     * for the new view.
     */
    private boolean isActive = true;
    /**
     * Shared by showBossDialog and onTimerActionSelected: it records which option list was shown,
     * so the tapped index is read against that same list.
     */
    private boolean timerMenuRunning = false;
    /**
     * The runnable that tick re-posts; startRefreshLoop replaces it with one bound to the current
     * view.
     */
    private Runnable refreshRunnable;

    /**
     * Builds the screen state for the character in ActiveCharacterHolder, so that holder must be
     * set first; it runs from onViewCreated and again on each spinner selection.
     */
    private void setUpViews(View view) {
        int characterId = ActiveCharacterHolder.get().getCharacter().getId();

        String arboretumJson = keyValueRepository.getString(characterId, "arboretum_district");
        String arenaJson = keyValueRepository.getString(characterId, "arena_district");
        String memorialJson = keyValueRepository.getString(characterId, "memorial_district");
        String noblesJson = keyValueRepository.getString(characterId, "nobles_district");
        String elvenGardensJson = keyValueRepository.getString(characterId, "elven_gardens_district");
        String templeJson = keyValueRepository.getString(characterId, "temple_district");

        // A missing key yields a fresh boss; a boss with no time left has its ready time cleared
        // to 0.
        arboretumBoss = loadBoss(arboretumJson, binding.arboretumTime);
        arenaBoss = loadBoss(arenaJson, binding.arenaTime);
        memorialBoss = loadBoss(memorialJson, binding.memorialTime);
        noblesBoss = loadBoss(noblesJson, binding.noblesTime);
        elvenGardensBoss = loadBoss(elvenGardensJson, binding.elvenGardensTime);
        templeBoss = loadBoss(templeJson, binding.templeTime);

        binding.arboretumButton.setOnClickListener(v -> onArboretumClick(v));
        binding.arenaButton.setOnClickListener(v -> onArenaClick(v));
        binding.memorialButton.setOnClickListener(v -> onMemorialClick(v));
        binding.noblesButton.setOnClickListener(v -> onNoblesClick(v));
        binding.elvenGardensButton.setOnClickListener(v -> onElvenGardensClick(v));
        binding.templeButton.setOnClickListener(v -> onTempleClick(v));

        // Saving right after loading writes the normalized bosses back, including fresh ones
        // created for missing keys.
        updateDisplay();
        saveBosses();
        // Only started when a loaded boss has time left; a screen where every timer is idle is
        // drawn once and not refreshed.
        if (hasRunningTimer) {
            startRefreshLoop(view);
        }
    }

    private void showHelp(){
        showHelpDialog("imperial_city_boss_timers", getString(StringResources.help_title));
    }

    private void onArboretumClick(View v) {
        showBossDialog(arboretumBoss, getString(StringResources.arboretum));
    }

    private void onArenaClick(View v) {
        showBossDialog(arenaBoss, getString(StringResources.arena));
    }

    private void onMemorialClick(View v) {
        showBossDialog(memorialBoss, getString(StringResources.memorial));
    }

    private void onNoblesClick(View v) {
        showBossDialog(noblesBoss, getString(StringResources.nobles));
    }

    private void onElvenGardensClick(View v) {
        showBossDialog(elvenGardensBoss, getString(StringResources.elven_gardens));
    }

    private void onTempleClick(View v) {
        showBossDialog(templeBoss, getString(StringResources.temple));
    }

    private void onNavigateUpClick(View v) {
        navigator.navigateUp();
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == MenuItemIds.menuItemHelp) {
            showHelp();
        }
        return true;
    }

    /**
     * Maps the tapped row index to an action. With the running list, 0 resets the timer and 1
     * opens the edit dialog; with the idle list, only 0 does anything, which starts a timer. Any
     * other index is ignored.
     */
    private void onTimerActionSelected(ImperialCityBoss boss, DialogInterface dialog, int which) {
        if (timerMenuRunning) {
            switch (which) {
                case 0:
                    resetTimer(boss);
                    break;
                case 1:
                    showEditDialog(boss);
                    break;
            }
        } else if (which == 0) {
            startTimer(boss);
        }
    }

    /**
     * Empty fields count as 0. Example: 3 minutes and 20 seconds give 3 × 60000 + 20 × 1000 =
     * 200000 ms, so the boss becomes ready 200 seconds from now; the fragment is then saved and
     * rebuilt.
     */
    private void saveEditedTime(BossEditDialogBinding editBinding, ImperialCityBoss boss, DialogInterface dialog, int which) {
        int minutes = editBinding.minutesText.getText().toString().isEmpty() ? 0 : Integer.parseInt(editBinding.minutesText.getText().toString());
        int seconds = editBinding.secondsText.getText().toString().isEmpty() ? 0 : Integer.parseInt(editBinding.secondsText.getText().toString());
        boss.setReadyTime(System.currentTimeMillis() + (seconds * 1000L + minutes * 60000L));
        reloadFragment();
    }

    // Refreshes the countdowns twice a second while the view is alive
    private void tick(View view) {
        if (isActive) {
            updateDisplay();
            // Re-posting the same runnable every 500 ms keeps the loop alive; once isActive is
            // false, no further post is made and the loop ends.
            view.postDelayed(refreshRunnable, 500);
        }
    }

    /**
     * A ready time of 0 puts the boss in the idle state, so it shows white "00:00" after the
     * rebuild.
     */
    private void resetTimer(ImperialCityBoss boss) {
        boss.setReadyTime(0L);
        reloadFragment();
    }

    /**
     * Writes the six bosses as Gson JSON under the same keys that setUpViews reads, scoped to the
     * active character's id.
     */
    private void saveBosses() {
        int characterId = ActiveCharacterHolder.get().getCharacter().getId();

        String arboretumJson = new Gson().toJson(arboretumBoss);
        keyValueRepository.putString(characterId, "arboretum_district", arboretumJson);

        String arenaJson = new Gson().toJson(arenaBoss);
        keyValueRepository.putString(characterId, "arena_district", arenaJson);

        String memorialJson = new Gson().toJson(memorialBoss);
        keyValueRepository.putString(characterId, "memorial_district", memorialJson);

        String noblesJson = new Gson().toJson(noblesBoss);
        keyValueRepository.putString(characterId, "nobles_district", noblesJson);

        String elvenGardensJson = new Gson().toJson(elvenGardensBoss);
        keyValueRepository.putString(characterId, "elven_gardens_district", elvenGardensJson);

        String templeJson = new Gson().toJson(templeBoss);
        keyValueRepository.putString(characterId, "temple_district", templeJson);
    }

    /**
     * Redraws every district row from its boss's current time; tick calls this on each refresh.
     */
    private void updateDisplay() {
        updateBossViews(arboretumBoss, binding.arboretumLabel, binding.arboretumTime);
        updateBossViews(arenaBoss, binding.arenaLabel, binding.arenaTime);
        updateBossViews(memorialBoss, binding.memorialLabel, binding.memorialTime);
        updateBossViews(noblesBoss, binding.noblesLabel, binding.noblesTime);
        updateBossViews(elvenGardensBoss, binding.elvenGardensLabel, binding.elvenGardensTime);
        updateBossViews(templeBoss, binding.templeLabel, binding.templeTime);
    }

    /**
     * Pushes typed digits into the seek bar and keeps the field within minimum..maximum. Example
     * with the minutes range 0..14: typing "9" moves the bar to 9, while "20" is out of range and
     * clears the field. An empty field leaves the bar where it is. The cursor is moved back to the
     * end after each change.
     */
    private void bindTextToSeekBar(EditText editText, SeekBar seekBar, int minimum, int maximum) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(String str, String str2, String str3, String str4) {
                String contents = editText.getText().toString();
                beforeChange();
                if (!contents.isEmpty()) {
                    int value = Integer.parseInt(contents);
                    if (value >= minimum && value <= maximum) {
                        seekBar.setProgress(value);
                    } else {
                        editText.setText("");
                    }
                }
                afterChange();
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * Returns a new boss when nothing is stored for the key. Otherwise it parses the JSON: a boss
     * whose time is 0 or less has its label set to "00:00" and its ready time reset to 0, and a
     * boss with time left sets hasRunningTimer.
     */
    private ImperialCityBoss loadBoss(String bossJson, TextView timeLabel) {
        if (bossJson == null) {
            return new ImperialCityBoss();
        }
        ImperialCityBoss boss = new Gson().fromJson(bossJson, ImperialCityBoss.class);
        if (boss.getTime() <= 0) {
            timeLabel.setText("00:00");
            boss.setReadyTime(0L);
        } else {
            hasRunningTimer = true;
        }
        return boss;
    }

    /**
     * A running boss (time above 0) shows its formatted remaining time in yellow-green; an idle
     * one shows white "00:00".
     */
    private void updateBossViews(ImperialCityBoss boss, TextView bossLabel, TextView timeLabel) {
        if (boss.getTime() > 0) {
            bossLabel.setTextColor(getResources().getColor(ColorResources.color_yellow_green));
            timeLabel.setTextColor(getResources().getColor(ColorResources.color_yellow_green));
            timeLabel.setText(boss.getStringTime());
            return;
        }
        bossLabel.setTextColor(getResources().getColor(ColorResources.color_white));
        timeLabel.setTextColor(getResources().getColor(ColorResources.color_white));
        timeLabel.setText("00:00");
    }

    /**
     * The reverse link of bindTextToSeekBar: every progress change, from touch or from code,
     * rewrites the field with the bar's value.
     */
    private void bindSeekBarToText(SeekBar seekBar, EditText editText) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar2, int progress, boolean fromUser) {
                editText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar2) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar2) {
            }
        });
    }

    /**
     * Builds an edit dialog with paired text fields and seek bars for minutes and seconds,
     * prefilled from the boss. Save passes the values to saveEditedTime, and Cancel closes the
     * dialog without changes.
     */
    private void showEditDialog(ImperialCityBoss boss) {
        BossEditDialogBinding editBinding = BossEditDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);
        editBinding.titleLabel.setVisibility(View.GONE);
        editBinding.minutesLabel.setVisibility(View.GONE);
        editBinding.secondsLabel.setVisibility(View.GONE);
        editBinding.hintLabel.setVisibility(View.GONE);
        // Caps the minutes bar at 14, matching the 0..14 range enforced on the minutes field.
        editBinding.minutesSeekBar.setMax(14);
        bindTextToSeekBar(editBinding.minutesText, editBinding.minutesSeekBar, 0, 14);
        bindTextToSeekBar(editBinding.secondsText, editBinding.secondsSeekBar, 0, 59);
        bindSeekBarToText(editBinding.minutesSeekBar, editBinding.minutesText);
        bindSeekBarToText(editBinding.secondsSeekBar, editBinding.secondsText);
        editBinding.minutesText.setText(boss.getMinutes());
        editBinding.secondsText.setText(boss.getSeconds());
        // Moves the cursor to the end of each prefilled field.
        EditText editText = editBinding.minutesText;
        editText.setSelection(editText.getText().length());
        editText = editBinding.secondsText;
        editText.setSelection(editText.getText().length());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), StyleResources.bossDialogTheme);
        builder.setView(editBinding.getRoot());
        builder.setPositiveButton(StringResources.save_button, (dialog, which) -> saveEditedTime(editBinding, boss, dialog, which));
        // With no listener, the negative button only dismisses the dialog and leaves the boss
        // unchanged.
        builder.setNegativeButton(StringResources.cancel_button, null);
        builder.show();
    }

    private void showBossDialog(ImperialCityBoss boss, String districtName) {
        // The option list depends on whether the timer is running. onTimerActionSelected
        // interprets the selected index against the list shown.
        timerMenuRunning = boss.getTime() > 0;
        int menuItems = timerMenuRunning ? DrawableResources.runningOptions : DrawableResources.idleOptions;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), StyleResources.bossDialogTheme);
        builder.setTitle(districtName);
        builder.setItems(menuItems, (dialog, which) -> onTimerActionSelected(boss, dialog, which));
        builder.show();
    }

    // Starts a 15-minute countdown
    private void startTimer(ImperialCityBoss boss) {
        // 900000 ms is 15 × 60 × 1000.
        boss.setReadyTime(System.currentTimeMillis() + 900000L);
        reloadFragment();
    }

    /**
     * Posting runs the first tick on the view's message queue; tick then schedules every later
     * one.
     */
    private void startRefreshLoop(View view) {
        refreshRunnable = () -> tick(view);
        view.post(refreshRunnable);
    }

    // Saves the timers, then detaches and re-attaches the fragment to redraw it
    private void reloadFragment() {
        // Must run before the detach, because the rebuilt view reloads every boss from storage and
        // unsaved changes would be lost.
        saveBosses();
        // Detaching destroys the view, which runs onDestroyView and stops the old refresh loop;
        // attaching creates a new view and runs onViewCreated again.
        getParentFragmentManager().beginTransaction().detach(ImperialCityBossTimersFragment.this).commit();
        getParentFragmentManager().beginTransaction().attach(ImperialCityBossTimersFragment.this).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both repositories come from the App singleton once per fragment instance, so they
        // survive view rebuilds.
        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ImperialCityBossTimersBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the tick loop before the binding it draws into is released.
        isActive = false;
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.characterSpinner.setAdapter(new CharacterAdapter(charactersRepository.getCharacters()));
        // With no characters there is nothing to load timers for, so the screen sends the user
        // home with a toast and skips all further setup.
        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            navigator.navigate(Routes.home());
            Toast.makeText(getContext(), StringResources.character_creation_needed, Toast.LENGTH_LONG).show();
            return;
        }
        isActive = true;
        binding.toolbar.inflateMenu(MenuResources.imperial_city_boss_timers_fragment_menu);
        binding.toolbar.setNavigationOnClickListener(v -> onNavigateUpClick(v));
        binding.toolbar.setOnMenuItemClickListener(item -> onMenuItemClick(item));
        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // Each selection stores the index in preferences, makes that character active and
                // reloads the bosses for it.
                PreferencesHelper.setSelectedCharacterIndex(getContext(), position);
                com.ixriren.esohelper.db.entity.Character activeCharacter = (com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position);
                ActiveCharacterHolder.get().set(activeCharacter);
                setUpViews(view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Restores the last selected character; the stored index must be a valid position in the
        // repository's list.
        int position = PreferencesHelper.getSelectedCharacterIndex(getContext());
        ActiveCharacterHolder.get().set(charactersRepository.getCharacters().get(position));
        binding.characterSpinner.setSelection(position);
        setUpViews(view);
        // The help dialog opens automatically until PreferencesHelper reports it as shown for this
        // screen's key.
        if (!PreferencesHelper.isHelpShown(getContext(), "imperial_city_boss_timers")) {
            showHelp();
        }
    }
}
