/*
 * Tracks a per-character cooldown timer for each of a fixed set of dungeons and shows its state as
 * a row of coloured labels. Each dungeon's state is kept as a string under a per-character key in
 * KeyValueRepository. loadDungeons reads all of them into the Dungeon fields, draws the labels and
 * writes them back, and saveDungeons persists them again after any change. Tapping a row opens a
 * menu that starts, edits, resets or completes that dungeon's timer. Each change schedules or
 * cancels an AlarmManager broadcast to NotifyReceiver, then saves and reloads. While any timer is
 * running, a loop posted on the root view redraws the labels every 500 ms until the view is
 * destroyed.
 */
package com.ixriren.esohelper.ui.fragment.dungeons;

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

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.dungeons.Dungeon;
import com.ixriren.esohelper.receiver.NotifyReceiver;

import helpers.ActiveCharacterHolder;
import helpers.IdGenerator;

import adapters.CharacterPagerAdapter;

import navigation.CharacterSetupDestination;

import preferences.PrefsUtil;

import databinding.DungeonTimerDialogBinding;
import databinding.DungeonsFragmentBinding;

import listeners.SimpleTextWatcher;

import base.BaseFragment;

/**
 * Inherits navController and showManualDialog from BaseFragment; every dungeon handler below goes
 * through showTimerMenu, and every state change ends in saveAndRefresh.
 */
public class DungeonsFragment extends BaseFragment {

    /**
     * Fragment view binding, set in onCreateView and cleared in onDestroyView; every label method
     * dereferences it, so none may run after the view is gone.
     */
    private DungeonsFragmentBinding binding;

    /**
     * Both repositories come from the App singleton in onCreate, before any view exists.
     * characters supplies the spinner list and keyValues holds one string per dungeon per
     * character id.
     */
    private CharactersRepository characters;
    private KeyValueRepository keyValues;

    /**
     * Set to true by loadDungeon whenever a stored dungeon still has time left. It decides whether
     * loadDungeons starts the periodic redraw, and nothing in this class sets it back to false.
     */
    private boolean hasRunningTimer = false;
    /**
     * Guards the redraw loop: refreshPeriodically reposts itself only while this is true, so
     * clearing it in onDestroyView stops the loop before the nulled binding is touched.
     */
    private boolean isViewAlive = true;

    /**
     * Holds the redraw runnable so refreshPeriodically can repost the very same instance with
     * postDelayed.
     */
    private Runnable refreshTask;

    /**
     * One Dungeon per row, each replaced by a fresh instance on every loadDungeons. Click handlers
     * read these fields at click time, so they always act on the latest loaded instance.
     */
    private Dungeon arxCorinium;
    private Dungeon blackDrakeVilla;
    private Dungeon blackheartHaven;
    private Dungeon blessedCrucible;
    private Dungeon bloodrootForge;
    private Dungeon castleThorn;
    private Dungeon cityOfAshI;
    private Dungeon cityOfAshII;
    private Dungeon cradleOfShadows;
    private Dungeon cryptOfHeartsI;
    private Dungeon cryptOfHeartsII;
    private Dungeon darkshadeCavernsI;
    private Dungeon darkshadeCavernsII;
    private Dungeon depthsOfMalatar;
    private Dungeon direfrostKeep;
    private Dungeon eldenHollowI;
    private Dungeon eldenHollowII;
    private Dungeon falkreathHold;
    private Dungeon fangLair;
    private Dungeon frostvault;
    private Dungeon fungalGrottoI;
    private Dungeon fungalGrottoII;
    private Dungeon icereach;
    private Dungeon imperialCityPrison;
    private Dungeon lairOfMaarselok;
    private Dungeon marchOfSacrifices;
    private Dungeon moonHunterKeep;
    private Dungeon moongraveFane;
    private Dungeon redPetalBastion;
    private Dungeon ruinsOfMazzatun;
    private Dungeon scalecallerPeak;
    private Dungeon selenesWeb;
    private Dungeon spindleclutchI;
    private Dungeon spindleclutchII;
    private Dungeon stoneGarden;
    private Dungeon tempestIsland;
    private Dungeon banishedCellsI;
    private Dungeon banishedCellsII;
    private Dungeon theCauldron;
    private Dungeon theDreadCellar;
    private Dungeon unhallowedGrave;
    private Dungeon vaultsOfMadness;
    private Dungeon volenfell;
    private Dungeon wayrestSewersI;
    private Dungeon wayrestSewersII;
    private Dungeon whiteGoldTower;
    /**
     * Records whether the most recently opened timer menu was built for a running timer;
     * onTimerMenuChoice reads it later to decide what each tapped index means.
     */
    private boolean timerMenuRunning = false;

    /**
     * Only fetches the repositories here, so they are ready before onViewCreated builds the
     * spinner from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        characters = App.getInstance().getCharactersRepository();
        keyValues = App.getInstance().getKeyValueRepository();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the fragment's own getLayoutInflater rather than the passed inflater;
        // the returned root is the view later passed around as the refresh and click anchor.
        binding = DungeonsFragmentBinding.inflate(getLayoutInflater());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Clearing isViewAlive before nulling binding lets a pending redraw callback see the flag
        // and return without using the binding.
        super.onDestroyView();

        isViewAlive = false;
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Builds the spinner from the character list each time the view is created, so characters
        // added elsewhere show up on return.
        binding.characterSpinner.setAdapter(new CharacterPagerAdapter(characters.getCharacters()));

        // With no characters there is nothing to key dungeon data by. CharacterSetupDestination is
        // handed to navController, a toast shows character_error, and all further setup, including
        // loadDungeons, is skipped.
        if(binding.characterSpinner.getAdapter().getCount() == 0) {
            navController.M(CharacterSetupDestination.create());

            Toast.makeText(getContext(), R.string.character_error, Toast.LENGTH_LONG).show();
            return;
        }

        // Reset here because a fragment instance can get a new view after onDestroyView set the
        // flag to false.
        isViewAlive = true;

        binding.toolbar.inflateMenu(R.menu.menu_dungeons);

        // Toolbar navigation goes to onNavigationClick and menu items to onMenuItemSelected, which
        // only reacts to the manual entry.
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        // Called before the listener is attached, so this selection change reaches no listener.
        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // A spinner pick is persisted as the selected index, becomes the active character
                // and reloads every row, because all stored keys are scoped by the active
                // character's id.
                PrefsUtil.setSelectedCharacterIndex(getContext(), position);
                ActiveCharacterHolder.getInstance().setCharacter((Character)parent.getAdapter().getItem(position));

                loadDungeons(view);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The stored index must be a valid position in the list from getCharacters(); it both sets
        // the active character and moves the spinner so the two agree.
        int activeIndex = PrefsUtil.getSelectedCharacterIndex(getContext());

        ActiveCharacterHolder.getInstance().setCharacter(characters.getCharacters().get(activeIndex));
        binding.characterSpinner.setSelection(activeIndex);

        // Loads rows for the active character set just above; the spinner listener may also
        // trigger a load when the selection changes.
        loadDungeons(view);

        // Shows the manual automatically only until PrefsUtil reports the "dungeons" manual as
        // shown.
        if(!PrefsUtil.isManualShown(getContext(), "dungeons")) {
            showManual();
        }
    }

    //region [load dungeons]

    private void loadDungeons(View view) {
        // Reads every stored string for the active character, builds the Dungeon fields from them,
        // wires row clicks, redraws labels and saves. The character id must be set in
        // ActiveCharacterHolder first. A missing key yields a null string, which loadDungeon turns
        // into a default Dungeon.
        int characterId = ActiveCharacterHolder.getInstance().getCharacter().getId();

        // Keys follow "<name>_dungeon" and must match those written in saveDungeons exactly, or a
        // saved state would be read back as absent.
        String arxCoriniumString = keyValues.getString(characterId, "arx_corinium_dungeon");
        String blackDrakeVillaString = keyValues.getString(characterId, "black_drake_villa_dungeon");
        String blackheartHavenString = keyValues.getString(characterId, "blackheart_haven_dungeon");
        String blessedCrucibleString = keyValues.getString(characterId, "blessed_crucible_dungeon");
        String bloodrootForgeString = keyValues.getString(characterId, "bloodroot_forge_dungeon");
        String castleThornString = keyValues.getString(characterId, "castle_thorn_dungeon");
        String cityOfAshIString = keyValues.getString(characterId, "city_of_ash_i_dungeon");
        String cityOfAshIIString = keyValues.getString(characterId, "city_of_ash_ii_dungeon");
        String cradleOfShadowsString = keyValues.getString(characterId, "cradle_of_shadows_dungeon");
        String cryptOfHeartsIString = keyValues.getString(characterId, "crypt_of_hearts_i_dungeon");
        String cryptOfHeartsIIString = keyValues.getString(characterId, "crypt_of_hearts_ii_dungeon");
        String darkshadeCavernsIString = keyValues.getString(characterId, "darkshade_caverns_i_dungeon");
        String darkshadeCavernsIIString = keyValues.getString(characterId, "darkshade_caverns_ii_dungeon");
        String depthsOfMalatarString = keyValues.getString(characterId, "depths_of_malatar_dungeon");
        String direfrostKeepString = keyValues.getString(characterId, "direfrost_keep_dungeon");
        String eldenHollowIString = keyValues.getString(characterId, "elden_hollow_i_dungeon");
        String eldenHollowIIString = keyValues.getString(characterId, "elden_hollow_ii_dungeon");
        String falkreathHoldString = keyValues.getString(characterId, "falkreath_hold_dungeon");
        String fangLairString = keyValues.getString(characterId, "fang_lair_dungeon");
        String frostvaultString = keyValues.getString(characterId, "frostvault_dungeon");
        String fungalGrottoIString = keyValues.getString(characterId, "fungal_grotto_i_dungeon");
        String fungalGrottoIIString = keyValues.getString(characterId, "fungal_grotto_ii_dungeon");
        String icereachString = keyValues.getString(characterId, "icereach_dungeon");
        String imperialCityPrisonString = keyValues.getString(characterId, "imperial_city_prison_dungeon");
        String lairOfMaarselokString = keyValues.getString(characterId, "lair_of_maarselok_dungeon");
        String marchOfSacrificesString = keyValues.getString(characterId, "march_of_sacrifices_dungeon");
        String moonHunterKeepString = keyValues.getString(characterId, "moon_hunter_keep_dungeon");
        String moongraveFaneString = keyValues.getString(characterId, "moongrave_fane_dungeon");
        String redPetalBastionString = keyValues.getString(characterId, "red_petal_bastion_dungeon");
        String ruinsOfMazzatunString = keyValues.getString(characterId, "ruins_of_mazzatun_dungeon");
        String scalecallerPeakString = keyValues.getString(characterId, "scalecaller_peak_dungeon");
        String selenesWebString = keyValues.getString(characterId, "selenes_web_dungeon");
        String spindleclutchIString = keyValues.getString(characterId, "spindleclutch_i_dungeon");
        String spindleclutchIIString = keyValues.getString(characterId, "spindleclutch_ii_dungeon");
        String stoneGardenString = keyValues.getString(characterId, "stone_garden_dungeon");
        String tempestIslandString = keyValues.getString(characterId, "tempest_island_dungeon");
        String banishedCellsIString = keyValues.getString(characterId, "the_banished_cells_i_dungeon");
        String banishedCellsIIString = keyValues.getString(characterId, "the_banished_cells_ii_dungeon");
        String theCauldronString = keyValues.getString(characterId, "the_cauldron_dungeon");
        String theDreadCellarString = keyValues.getString(characterId, "the_dread_cellar_dungeon");
        String unhallowedGraveString = keyValues.getString(characterId, "unhallowed_grave_dungeon");
        String vaultsOfMadnessString = keyValues.getString(characterId, "vaults_of_madness_dungeon");
        String volenfellString = keyValues.getString(characterId, "volenfell_dungeon");
        String wayrestSewersIString = keyValues.getString(characterId, "wayrest_sewers_i_dungeon");
        String wayrestSewersIIString = keyValues.getString(characterId, "wayrest_sewers_ii_dungeon");
        String whiteGoldTowerString = keyValues.getString(characterId, "white_gold_tower_dungeon");

        // Each call passes the row's Name view first and its Time view second, matching
        // loadDungeon's parameter order; hasRunningTimer may be set by any of these calls.
        arxCorinium = loadDungeon(arxCoriniumString, binding.arxCoriniumName, binding.arxCoriniumTime);
        blackDrakeVilla = loadDungeon(blackDrakeVillaString, binding.blackDrakeVillaName, binding.blackDrakeVillaTime);
        blackheartHaven = loadDungeon(blackheartHavenString, binding.blackheartHavenName, binding.blackheartHavenTime);
        blessedCrucible = loadDungeon(blessedCrucibleString, binding.blessedCrucibleName, binding.blessedCrucibleTime);
        bloodrootForge = loadDungeon(bloodrootForgeString, binding.bloodrootForgeName, binding.bloodrootForgeTime);
        castleThorn = loadDungeon(castleThornString, binding.castleThornName, binding.castleThornTime);
        cityOfAshI = loadDungeon(cityOfAshIString, binding.cityOfAshIName, binding.cityOfAshITime);
        cityOfAshII = loadDungeon(cityOfAshIIString, binding.cityOfAshIIName, binding.cityOfAshIITime);
        cradleOfShadows = loadDungeon(cradleOfShadowsString, binding.cradleOfShadowsName, binding.cradleOfShadowsTime);
        cryptOfHeartsI = loadDungeon(cryptOfHeartsIString, binding.cryptOfHeartsIName, binding.cryptOfHeartsITime);
        cryptOfHeartsII = loadDungeon(cryptOfHeartsIIString, binding.cryptOfHeartsIIName, binding.cryptOfHeartsIITime);
        darkshadeCavernsI = loadDungeon(darkshadeCavernsIString, binding.darkshadeCavernsIName, binding.darkshadeCavernsITime);
        darkshadeCavernsII = loadDungeon(darkshadeCavernsIIString, binding.darkshadeCavernsIIName, binding.darkshadeCavernsIITime);
        depthsOfMalatar = loadDungeon(depthsOfMalatarString, binding.depthsOfMalatarName, binding.depthsOfMalatarTime);
        direfrostKeep = loadDungeon(direfrostKeepString, binding.direfrostKeepName, binding.direfrostKeepTime);
        eldenHollowI = loadDungeon(eldenHollowIString, binding.eldenHollowIName, binding.eldenHollowITime);
        eldenHollowII = loadDungeon(eldenHollowIIString, binding.eldenHollowIIName, binding.eldenHollowIITime);
        falkreathHold = loadDungeon(falkreathHoldString, binding.falkreathHoldName, binding.falkreathHoldTime);
        fangLair = loadDungeon(fangLairString, binding.fangLairName, binding.fangLairTime);
        frostvault = loadDungeon(frostvaultString, binding.frostvaultName, binding.frostvaultTime);
        fungalGrottoI = loadDungeon(fungalGrottoIString, binding.fungalGrottoIName, binding.fungalGrottoITime);
        fungalGrottoII = loadDungeon(fungalGrottoIIString, binding.fungalGrottoIIName, binding.fungalGrottoIITime);
        icereach = loadDungeon(icereachString, binding.icereachName, binding.icereachTime);
        imperialCityPrison = loadDungeon(imperialCityPrisonString, binding.imperialCityPrisonName, binding.imperialCityPrisonTime);
        lairOfMaarselok = loadDungeon(lairOfMaarselokString, binding.lairOfMaarselokName, binding.lairOfMaarselokTime);
        marchOfSacrifices = loadDungeon(marchOfSacrificesString, binding.marchOfSacrificesName, binding.marchOfSacrificesTime);
        moonHunterKeep = loadDungeon(moonHunterKeepString, binding.moonHunterKeepName, binding.moonHunterKeepTime);
        moongraveFane = loadDungeon(moongraveFaneString, binding.moongraveFaneName, binding.moongraveFaneTime);
        redPetalBastion = loadDungeon(redPetalBastionString, binding.redPetalBastionName, binding.redPetalBastionTime);
        ruinsOfMazzatun = loadDungeon(ruinsOfMazzatunString, binding.ruinsOfMazzatunName, binding.ruinsOfMazzatunTime);
        scalecallerPeak = loadDungeon(scalecallerPeakString, binding.scalecallerPeakName, binding.scalecallerPeakTime);
        selenesWeb = loadDungeon(selenesWebString, binding.selenesWebName, binding.selenesWebTime);
        spindleclutchI = loadDungeon(spindleclutchIString, binding.spindleclutchIName, binding.spindleclutchITime);
        spindleclutchII = loadDungeon(spindleclutchIIString, binding.spindleclutchIIName, binding.spindleclutchIITime);
        stoneGarden = loadDungeon(stoneGardenString, binding.stoneGardenName, binding.stoneGardenTime);
        tempestIsland = loadDungeon(tempestIslandString, binding.tempestIslandName, binding.tempestIslandTime);
        banishedCellsI = loadDungeon(banishedCellsIString, binding.banishedCellsIName, binding.banishedCellsITime);
        banishedCellsII = loadDungeon(banishedCellsIIString, binding.banishedCellsIIName, binding.banishedCellsIITime);
        theCauldron = loadDungeon(theCauldronString, binding.theCauldronName, binding.theCauldronTime);
        theDreadCellar = loadDungeon(theDreadCellarString, binding.theDreadCellarName, binding.theDreadCellarTime);
        unhallowedGrave = loadDungeon(unhallowedGraveString, binding.unhallowedGraveName, binding.unhallowedGraveTime);
        vaultsOfMadness = loadDungeon(vaultsOfMadnessString, binding.vaultsOfMadnessName, binding.vaultsOfMadnessTime);
        volenfell = loadDungeon(volenfellString, binding.volenfellName, binding.volenfellTime);
        wayrestSewersI = loadDungeon(wayrestSewersIString, binding.wayrestSewersIName, binding.wayrestSewersITime);
        wayrestSewersII = loadDungeon(wayrestSewersIIString, binding.wayrestSewersIIName, binding.wayrestSewersIITime);
        whiteGoldTower = loadDungeon(whiteGoldTowerString, binding.whiteGoldTowerName, binding.whiteGoldTowerTime);

        // Listeners are rebound on every load; each lambda captures the root view passed to
        // loadDungeons, and setOnClickListener replaces the previous listener rather than stacking
        // another.
        binding.arxCoriniumLayout.setOnClickListener(v -> onArxCoriniumClick(view, v));
        binding.blackDrakeVillaLayout.setOnClickListener(v -> onBlackDrakeVillaClick(view, v));
        binding.blackheartHavenLayout.setOnClickListener(v -> onBlackheartHavenClick(view, v));
        binding.blessedCrucibleLayout.setOnClickListener(v -> onBlessedCrucibleClick(view, v));
        binding.bloodrootForgeLayout.setOnClickListener(v -> onBloodrootForgeClick(view, v));
        binding.castleThornLayout.setOnClickListener(v -> onCastleThornClick(view, v));
        binding.cityOfAshILayout.setOnClickListener(v -> onCityOfAshIClick(view, v));
        binding.cityOfAshIILayout.setOnClickListener(v -> onCityOfAshIIClick(view, v));
        binding.cradleOfShadowsLayout.setOnClickListener(v -> onCradleOfShadowsClick(view, v));
        binding.cryptOfHeartsILayout.setOnClickListener(v -> onCryptOfHeartsIClick(view, v));
        binding.cryptOfHeartsIILayout.setOnClickListener(v -> onCryptOfHeartsIIClick(view, v));
        binding.darkshadeCavernsILayout.setOnClickListener(v -> onDarkshadeCavernsIClick(view, v));
        binding.darkshadeCavernsIILayout.setOnClickListener(v -> onDarkshadeCavernsIIClick(view, v));
        binding.depthsOfMalatarLayout.setOnClickListener(v -> onDepthsOfMalatarClick(view, v));
        binding.direfrostKeepLayout.setOnClickListener(v -> onDireFrostKeepClick(view, v));
        binding.eldenHollowILayout.setOnClickListener(v -> onEldenHollowIClick(view, v));
        binding.eldenHollowIILayout.setOnClickListener(v -> onEldenHollowIIClick(view, v));
        binding.falkreathHoldLayout.setOnClickListener(v -> onFalkreathHoldClick(view, v));
        binding.fangLairLayout.setOnClickListener(v -> onFangLairClick(view ,v));
        binding.frostvaultLayout.setOnClickListener(v -> onFrostvaultClick(view, v));
        binding.fungalGrottoILayout.setOnClickListener(v -> onFungalGrottoIClick(view, v));
        binding.fungalGrottoIILayout.setOnClickListener(v -> onFungalGrottoIIClick(view, v));
        binding.icereachLayout.setOnClickListener(v -> onIcereachClick(view, v));
        binding.imperialCityPrisonLayout.setOnClickListener(v -> onImperialCityPrisonClick(view, v));
        binding.lairOfMaarselokLayout.setOnClickListener(v -> onLairOfMaarselokClick(view, v));
        binding.marchOfSacrificesLayout.setOnClickListener(v -> onMarchOfSacrificesClick(view, v));
        binding.moonHunterKeepLayout.setOnClickListener(v -> onMoonHunterKeepClick(view, v));
        binding.moongraveFaneLayout.setOnClickListener(v -> onMoongraveFaneClick(view, v));
        binding.redPetalBastionLayout.setOnClickListener(v -> onRedPetalBastionClick(view, v));
        binding.ruinsOfMazzatunLayout.setOnClickListener(v -> onRuinsOfMazzatunClick(view, v));
        binding.scalecallerPeakLayout.setOnClickListener(v -> onScalecallerPeakClick(view, v));
        binding.selenesWebLayout.setOnClickListener(v -> onSelenesWebClick(view, v));
        binding.spindleclutchILayout.setOnClickListener(v -> onSpindleclutchIClick(view, v));
        binding.spindleclutchIILayout.setOnClickListener(v -> onSpindleclutchIIClick(view, v));
        binding.stoneGardenLayout.setOnClickListener(v -> onStoneGardenClick(view, v));
        binding.tempestIslandLayout.setOnClickListener(v -> onTempestIslandClick(view, v));
        binding.banishedCellsILayout.setOnClickListener(v -> onBanishedCellsIClick(view, v));
        binding.banishedCellsIILayout.setOnClickListener(v -> onBanishedCellsIIClick(view, v));
        binding.theCauldronLayout.setOnClickListener(v -> onTheCauldronClick(view, v));
        binding.theDreadCellarLayout.setOnClickListener(v -> onTheDreadCellarClick(view, v));
        binding.unhallowedGraveLayout.setOnClickListener(v -> onUnhallowedGraveClick(view, v));
        binding.vaultsOfMadnessLayout.setOnClickListener(v -> onVaultsOfMadnessClick(view, v));
        binding.volenfellLayout.setOnClickListener(v -> onVolenfellClick(view, v));
        binding.wayrestSewersILayout.setOnClickListener(v -> onWayrestSewersIClick(view, v));
        binding.wayrestSewersIILayout.setOnClickListener(v -> onWayrestSewersIIClick(view, v));
        binding.whiteGoldTowerLayout.setOnClickListener(v -> onWhiteGoldTowerClick(view, v));

        // Labels are drawn from the freshly loaded fields first, then saveDungeons writes back any
        // state that loadDungeon normalised or created by default.
        refreshDungeonLabels();
        saveDungeons();

        // Starts the 500 ms redraw only when some loaded dungeon still has time left.
        if (hasRunningTimer)
            scheduleRefresh(view);
    }

    /**
     * Builds one row's Dungeon from its stored string and, for a finished timer, colours the row.
     * The first TextView is the row's name view and the second its time view at every call site.
     */
    private Dungeon loadDungeon(String storedDungeon, TextView time, TextView timeLabel) {
        Dungeon dungeon;

        // No stored value yet: a default Dungeon is used, and saveDungeons stores it right after
        // loading.
        if (storedDungeon == null) {
            dungeon = new Dungeon();
        } else {
            // The stored string goes through a new Gson instance to produce the Dungeon for this
            // row.
            dungeon = new Gson().j(storedDungeon, Dungeon.class);

            // A time at or below zero means no timer is counting. A completed dungeon is shown
            // green with the completed text; otherwise the notification id, completed flag and
            // ready time are zeroed so an expired timer returns to the idle state.
            if (dungeon.getTime() <= 0) {
                if (dungeon.isCompleted()) {
                    time.setTextColor(getResources().getColor(R.color.green));
                    timeLabel.setTextColor(getResources().getColor(R.color.green));
                    timeLabel.setText(R.string.completed);
                } else {
                    dungeon.setNotificationId(0);
                    dungeon.setCompleted(false);
                    dungeon.setReadyTime(0);
                }
            } else {
                // A positive time means a timer is still counting, which makes loadDungeons start
                // the periodic redraw.
                hasRunningTimer = true;
            }
        }

        return dungeon;
    }

    /**
     * Picks one of three looks from the Dungeon's state: red with getStringTime() while time
     * remains, green with the completed text when completed, white "00:00" otherwise. Running
     * takes priority, so a completed flag is ignored while time is positive.
     */
    private void updateDungeonLabel(Dungeon dungeon, TextView time, TextView timeLabel) {
        // During the redraw loop, a timer reaching zero with completed still false drops straight
        // to the white "00:00" branch on the next tick.
        if (dungeon.getTime() > 0) {
            time.setTextColor(getResources().getColor(R.color.red));
            timeLabel.setTextColor(getResources().getColor(R.color.red));
            timeLabel.setText(dungeon.getStringTime());
        } else if (dungeon.isCompleted()) {
            time.setTextColor(getResources().getColor(R.color.green));
            timeLabel.setTextColor(getResources().getColor(R.color.green));
            timeLabel.setText(R.string.completed);
        } else {
            time.setTextColor(getResources().getColor(R.color.white));
            timeLabel.setTextColor(getResources().getColor(R.color.white));
            timeLabel.setText("00:00");
        }
    }

    /**
     * Writes every Dungeon field for the active character, one key each, using the string the Gson
     * call produces. The key set must mirror loadDungeons.
     */
    private void saveDungeons() {
        int characterId = ActiveCharacterHolder.getInstance().getCharacter().getId();

        keyValues.putString(characterId, "arx_corinium_dungeon", new Gson().s(arxCorinium));
        keyValues.putString(characterId, "black_drake_villa_dungeon", new Gson().s(blackDrakeVilla));
        keyValues.putString(characterId, "blackheart_haven_dungeon", new Gson().s(blackheartHaven));
        keyValues.putString(characterId, "blessed_crucible_dungeon", new Gson().s(blessedCrucible));
        keyValues.putString(characterId, "bloodroot_forge_dungeon", new Gson().s(bloodrootForge));
        keyValues.putString(characterId, "castle_thorn_dungeon", new Gson().s(castleThorn));
        keyValues.putString(characterId, "city_of_ash_i_dungeon", new Gson().s(cityOfAshI));
        keyValues.putString(characterId, "city_of_ash_ii_dungeon", new Gson().s(cityOfAshII));
        keyValues.putString(characterId, "cradle_of_shadows_dungeon", new Gson().s(cradleOfShadows));
        keyValues.putString(characterId, "crypt_of_hearts_i_dungeon", new Gson().s(cryptOfHeartsI));
        keyValues.putString(characterId, "crypt_of_hearts_ii_dungeon", new Gson().s(cryptOfHeartsII));
        keyValues.putString(characterId, "darkshade_caverns_i_dungeon", new Gson().s(darkshadeCavernsI));
        keyValues.putString(characterId, "darkshade_caverns_ii_dungeon", new Gson().s(darkshadeCavernsII));
        keyValues.putString(characterId, "depths_of_malatar_dungeon", new Gson().s(depthsOfMalatar));
        keyValues.putString(characterId, "direfrost_keep_dungeon", new Gson().s(direfrostKeep));
        keyValues.putString(characterId, "elden_hollow_i_dungeon", new Gson().s(eldenHollowI));
        keyValues.putString(characterId, "elden_hollow_ii_dungeon", new Gson().s(eldenHollowII));
        keyValues.putString(characterId, "falkreath_hold_dungeon", new Gson().s(falkreathHold));
        keyValues.putString(characterId, "fang_lair_dungeon", new Gson().s(fangLair));
        keyValues.putString(characterId, "frostvault_dungeon", new Gson().s(frostvault));
        keyValues.putString(characterId, "fungal_grotto_i_dungeon", new Gson().s(fungalGrottoI));
        keyValues.putString(characterId, "fungal_grotto_ii_dungeon", new Gson().s(fungalGrottoII));
        keyValues.putString(characterId, "icereach_dungeon", new Gson().s(icereach));
        keyValues.putString(characterId, "imperial_city_prison_dungeon", new Gson().s(imperialCityPrison));
        keyValues.putString(characterId, "lair_of_maarselok_dungeon", new Gson().s(lairOfMaarselok));
        keyValues.putString(characterId, "march_of_sacrifices_dungeon", new Gson().s(marchOfSacrifices));
        keyValues.putString(characterId, "moon_hunter_keep_dungeon", new Gson().s(moonHunterKeep));
        keyValues.putString(characterId, "moongrave_fane_dungeon", new Gson().s(moongraveFane));
        keyValues.putString(characterId, "red_petal_bastion_dungeon", new Gson().s(redPetalBastion));
        keyValues.putString(characterId, "ruins_of_mazzatun_dungeon", new Gson().s(ruinsOfMazzatun));
        keyValues.putString(characterId, "scalecaller_peak_dungeon", new Gson().s(scalecallerPeak));
        keyValues.putString(characterId, "selenes_web_dungeon", new Gson().s(selenesWeb));
        keyValues.putString(characterId, "spindleclutch_i_dungeon", new Gson().s(spindleclutchI));
        keyValues.putString(characterId, "spindleclutch_ii_dungeon", new Gson().s(spindleclutchII));
        keyValues.putString(characterId, "stone_garden_dungeon", new Gson().s(stoneGarden));
        keyValues.putString(characterId, "tempest_island_dungeon", new Gson().s(tempestIsland));
        keyValues.putString(characterId, "the_banished_cells_i_dungeon", new Gson().s(banishedCellsI));
        keyValues.putString(characterId, "the_banished_cells_ii_dungeon", new Gson().s(banishedCellsII));
        keyValues.putString(characterId, "the_cauldron_dungeon", new Gson().s(theCauldron));
        keyValues.putString(characterId, "the_dread_cellar_dungeon", new Gson().s(theDreadCellar));
        keyValues.putString(characterId, "unhallowed_grave_dungeon", new Gson().s(unhallowedGrave));
        keyValues.putString(characterId, "vaults_of_madness_dungeon", new Gson().s(vaultsOfMadness));
        keyValues.putString(characterId, "volenfell_dungeon", new Gson().s(volenfell));
        keyValues.putString(characterId, "wayrest_sewers_i_dungeon", new Gson().s(wayrestSewersI));
        keyValues.putString(characterId, "wayrest_sewers_ii_dungeon", new Gson().s(wayrestSewersII));
        keyValues.putString(characterId, "white_gold_tower_dungeon", new Gson().s(whiteGoldTower));
    }

    //endregion

    //region [dungeons onClick event handlers]

    private void onArxCoriniumClick(View root, View arxCorinium) {
        // 1200000 ms is 20 minutes. Each handler passes the current field, the dungeon's display
        // name and its fixed default duration; the duration is used only when a fresh timer is
        // started.
        showTimerMenu(root, this.arxCorinium, getString(R.string.arx_corinium), 1200000);
    }

    /**
     * 1500000 ms is 25 minutes.
     */
    private void onBlackDrakeVillaClick(View root, View blackDrakeVilla) {
        showTimerMenu(root, this.blackDrakeVilla, getString(R.string.black_drake_villa), 1500000);
    }

    private void onBlackheartHavenClick(View root, View blackheartHaven) {
        showTimerMenu(root, this.blackheartHaven, getString(R.string.blackheart_haven), 1200000);
    }

    private void onBlessedCrucibleClick(View root, View blessedCrucible) {
        showTimerMenu(root, this.blessedCrucible, getString(R.string.blessed_crucible), 1200000);
    }

    private void onBloodrootForgeClick(View root, View bloodrootForge) {
        showTimerMenu(root, this.bloodrootForge, getString(R.string.bloodroot_forge), 1200000);
    }

    private void onCastleThornClick(View root, View castleThorn) {
        // 1800000 ms is 30 minutes.
        showTimerMenu(root, this.castleThorn, getString(R.string.castle_thorn), 1800000);
    }

    private void onCityOfAshIClick(View root, View cityOfAshI) {
        showTimerMenu(root, this.cityOfAshI, getString(R.string.city_of_ash_i), 1200000);
    }

    private void onCityOfAshIIClick(View root, View cityOfAshII) {
        showTimerMenu(root, this.cityOfAshII, getString(R.string.city_of_ash_ii), 1800000);
    }

    private void onCradleOfShadowsClick(View root, View cradleOfShadows) {
        showTimerMenu(root, this.cradleOfShadows, getString(R.string.cradle_of_shadows), 1800000);
    }

    private void onCryptOfHeartsIClick(View root, View cryptOfHeartsI) {
        showTimerMenu(root, this.cryptOfHeartsI, getString(R.string.crypt_of_hearts_i), 1200000);
    }

    private void onCryptOfHeartsIIClick(View root, View cryptOfHeartsII) {
        showTimerMenu(root, this.cryptOfHeartsII, getString(R.string.crypt_of_hearts_ii), 1800000);
    }

    private void onDarkshadeCavernsIClick(View root, View darkshadeCavernsI) {
        showTimerMenu(root, this.darkshadeCavernsI, getString(R.string.darkshade_caverns_i), 1200000);
    }

    private void onDarkshadeCavernsIIClick(View root, View darkshadeCavernsII) {
        showTimerMenu(root, this.darkshadeCavernsII, getString(R.string.darkshade_caverns_ii), 1200000);
    }

    private void onDepthsOfMalatarClick(View root, View depthsOfMalatar) {
        showTimerMenu(root, this.depthsOfMalatar, getString(R.string.depths_of_malatar), 1800000);
    }

    private void onDireFrostKeepClick(View root, View direfrostKeep) {
        showTimerMenu(root, this.direfrostKeep, getString(R.string.direfrost_keep), 1200000);
    }

    private void onEldenHollowIClick(View root, View eldenHollowI) {
        showTimerMenu(root, this.eldenHollowI, getString(R.string.elden_hollow_i), 1200000);
    }

    private void onEldenHollowIIClick(View root, View eldenHollowII) {
        showTimerMenu(root, this.eldenHollowII, getString(R.string.elden_hollow_ii), 1200000);
    }

    private void onFalkreathHoldClick(View root, View falkreathHold) {
        showTimerMenu(root, this.falkreathHold, getString(R.string.falkreath_hold), 1200000);
    }

    private void onFangLairClick(View root, View fangLair) {
        showTimerMenu(root, this.fangLair, getString(R.string.fang_lair), 1800000);
    }

    private void onFrostvaultClick(View root, View frostvault) {
        showTimerMenu(root, this.frostvault, getString(R.string.frostvault), 1800000);
    }

    private void onFungalGrottoIClick(View root, View fungalGrottoI) {
        // 900000 ms is 15 minutes, the shortest default here, shared only with Wayrest Sewers I.
        showTimerMenu(root, this.fungalGrottoI, getString(R.string.fungal_grotto_i), 900000);
    }

    private void onFungalGrottoIIClick(View root, View fungalGrottoII) {
        showTimerMenu(root, this.fungalGrottoII, getString(R.string.fungal_grotto_ii), 1200000);
    }

    private void onIcereachClick(View root, View icereach) {
        showTimerMenu(root, this.icereach, getString(R.string.icereach), 1800000);
    }

    private void onImperialCityPrisonClick(View root, View imperialCityPrison) {
        // 2700000 ms is 45 minutes, the longest default duration passed by any handler.
        showTimerMenu(root, this.imperialCityPrison, getString(R.string.imperial_city_prison), 2700000);
    }

    private void onLairOfMaarselokClick(View root, View lairOfMaarselok) {
        // 2100000 ms is 35 minutes, the same value The Cauldron uses.
        showTimerMenu(root, this.lairOfMaarselok, getString(R.string.lair_of_maarselok), 2100000);
    }

    private void onMarchOfSacrificesClick(View root, View marchOfSacrifices) {
        showTimerMenu(root, this.marchOfSacrifices, getString(R.string.march_of_sacrifices), 1800000);
    }

    private void onMoonHunterKeepClick(View root, View moonHunterKeep) {
        showTimerMenu(root, this.moonHunterKeep, getString(R.string.moon_hunter_keep), 1800000);
    }

    private void onMoongraveFaneClick(View root, View moongraveFane) {
        showTimerMenu(root, this.moongraveFane, getString(R.string.moongrave_fane), 1800000);
    }

    private void onRedPetalBastionClick(View root, View redPetalBastion) {
        showTimerMenu(root, this.redPetalBastion, getString(R.string.red_petal_bastion), 1500000);
    }

    private void onRuinsOfMazzatunClick(View root, View ruinsOfMazzatun) {
        showTimerMenu(root, this.ruinsOfMazzatun, getString(R.string.ruins_of_mazzatun), 1800000);
    }

    private void onScalecallerPeakClick(View root, View scalecallerPeak) {
        showTimerMenu(root, this.scalecallerPeak, getString(R.string.scalecaller_peak), 1800000);
    }

    private void onSelenesWebClick(View root, View selenesWeb) {
        showTimerMenu(root, this.selenesWeb, getString(R.string.selenes_web), 1200000);
    }

    private void onSpindleclutchIClick(View root, View spindleclutchI) {
        showTimerMenu(root, this.spindleclutchI, getString(R.string.spindleclutch_i), 1200000);
    }

    private void onSpindleclutchIIClick(View root, View spindleclutchII) {
        showTimerMenu(root, this.spindleclutchII, getString(R.string.spindleclutch_ii), 1200000);
    }

    private void onStoneGardenClick(View root, View stoneGarden) {
        showTimerMenu(root, this.stoneGarden, getString(R.string.stone_garden), 1500000);
    }

    private void onTempestIslandClick(View root, View tempestIsland) {
        showTimerMenu(root, this.tempestIsland, getString(R.string.tempest_island), 1200000);
    }

    private void onBanishedCellsIClick(View root, View banishedCellsI) {
        showTimerMenu(root, this.banishedCellsI, getString(R.string.the_banished_cells_i), 1200000);
    }

    private void onBanishedCellsIIClick(View root, View banishedCellsII) {
        showTimerMenu(root, this.banishedCellsII, getString(R.string.the_banished_cells_ii), 1200000);
    }

    private void onTheCauldronClick(View root, View theCauldron) {
        showTimerMenu(root, this.theCauldron, getString(R.string.the_cauldron), 2100000);
    }

    private void onTheDreadCellarClick(View root, View theDreadCellar) {
        showTimerMenu(root, this.theDreadCellar, getString(R.string.the_dread_cellar), 1500000);
    }

    private void onUnhallowedGraveClick(View root, View unhallowedGrave) {
        showTimerMenu(root, this.unhallowedGrave, getString(R.string.unhallowed_grave), 1800000);
    }

    private void onVaultsOfMadnessClick(View root, View vaultsOfMadness) {
        showTimerMenu(root, this.vaultsOfMadness, getString(R.string.vaults_of_madness), 1200000);
    }

    private void onVolenfellClick(View root, View volenfell) {
        showTimerMenu(root, this.volenfell, getString(R.string.volenfell), 1200000);
    }

    private void onWayrestSewersIClick(View root, View wayrestSewersI) {
        // 900000 ms, 15 minutes, as for Fungal Grotto I.
        showTimerMenu(root, this.wayrestSewersI, getString(R.string.wayrest_sewers_i), 900000);
    }

    private void onWayrestSewersIIClick(View root, View wayrestSewersII) {
        showTimerMenu(root, this.wayrestSewersII, getString(R.string.wayrest_sewers_ii), 1200000);
    }

    private void onWhiteGoldTowerClick(View root, View whiteGoldTower) {
        // 1800000 ms, 30 minutes.
        showTimerMenu(root, this.whiteGoldTower, getString(R.string.white_gold_tower), 1800000);
    }

    //endregion

    private void startTimer(View view, Dungeon dungeon, String name, long duration) {
        // Sets the ready time to now plus duration, for example now + 900000 for a 15-minute
        // dungeon, clears completed and takes a new notification id. The id must be set before
        // scheduleAlarm, which uses it as the PendingIntent request code.
        dungeon.setReadyTime(System.currentTimeMillis() + duration);
        dungeon.setCompleted(false);
        dungeon.setNotificationId(IdGenerator.generateId());

        // Alarm first, then save and reload, so the stored ready time is the one the alarm was set
        // for.
        scheduleAlarm(dungeon, name);
        saveAndRefresh(view);
    }

    private void markCompleted(View view, Dungeon dungeon) {
        // Cancelling must come before the id is zeroed, because cancelAlarm rebuilds the
        // PendingIntent from the current notification id.
        cancelAlarm(dungeon);

        // A completed dungeon has no ready time and no id, so loadDungeon later keeps it green
        // instead of resetting it.
        dungeon.setReadyTime(0);
        dungeon.setCompleted(true);
        dungeon.setNotificationId(0);

        saveAndRefresh(view);
    }

    private void resetDungeon(View view, Dungeon dungeon) {
        // Same order as markCompleted: cancel with the old id, then clear; the only difference is
        // that completed ends up false, leaving the row idle.
        cancelAlarm(dungeon);

        dungeon.setReadyTime(0);
        dungeon.setCompleted(false);
        dungeon.setNotificationId(0);

        saveAndRefresh(view);
    }

    /**
     * Persists first, then reloads from storage, so the fields, labels and click bindings are
     * rebuilt from what was just saved.
     */
    private void saveAndRefresh(View view) {
        saveDungeons();
        loadDungeons(view);
    }

    //region [notifications]

    private void scheduleAlarm(Dungeon dungeon, String dungeonName) {
        // Builds a broadcast to NotifyReceiver carrying the notification type, id, active
        // character name and dungeon name, and schedules it at the dungeon's ready time.
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getContext(), NotifyReceiver.class);

        intent.putExtra("notificationType", "dungeons");
        intent.putExtra("notificationId", dungeon.getNotificationId());
        intent.putExtra("characterName", ActiveCharacterHolder.getInstance().getCharacter().getName());
        intent.putExtra("dungeonName", dungeonName);

        // The notification id is the request code, so each dungeon timer gets its own
        // PendingIntent. FLAG_UPDATE_CURRENT replaces extras on a match, and FLAG_IMMUTABLE is
        // required for PendingIntents on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getContext(),
                dungeon.getNotificationId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // On Android 12+ without exact-alarm permission, requestExactAlarmPermission is called and
        // no alarm is set on that path. Below Android 6 setExact is used; otherwise
        // setExactAndAllowWhileIdle lets the alarm fire in Doze.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms())
            requestExactAlarmPermission();
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, dungeon.getReadyTime(), pendingIntent);
        else
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dungeon.getReadyTime(), pendingIntent);
    }

    /**
     * Rebuilds a matching PendingIntent and cancels it. PendingIntent matching ignores extras, so
     * the same component and request code, the current notification id, are enough to find the
     * alarm scheduleAlarm set.
     */
    private void cancelAlarm(Dungeon dungeon) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getContext(), NotifyReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                getContext(),
                dungeon.getNotificationId(),
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // With FLAG_CANCEL_CURRENT the existing PendingIntent is also cancelled while building
        // this one; the alarm still has to be removed from AlarmManager explicitly.
        alarmManager.cancel(pendingIntent);
    }

    //endregion

    //region [UI]

    //region [background refresher]

    private void scheduleRefresh(View view) {
        // The runnable calls refreshPeriodically, which reposts this same field value, forming a
        // loop on the view's message queue; each call stores a new runnable here.
        refreshTask = () -> refreshPeriodically(view);

        view.post(refreshTask);
    }

    private void refreshPeriodically(View view) {
        // Runs on the main thread through the view's handler; once isViewAlive is false the loop
        // ends by not reposting.
        if (isViewAlive) {
            refreshDungeonLabels();
            // A 500 ms delay redraws countdown text twice a second; only labels change, and
            // nothing is saved or reloaded here.
            view.postDelayed(refreshTask, 500);
        }
    }

    /**
     * Redraws every row from the current fields without reading storage, using the same name/time
     * view pairs as loadDungeons.
     */
    private void refreshDungeonLabels() {
        updateDungeonLabel(arxCorinium, binding.arxCoriniumName, binding.arxCoriniumTime);
        updateDungeonLabel(blackDrakeVilla, binding.blackDrakeVillaName, binding.blackDrakeVillaTime);
        updateDungeonLabel(blackheartHaven, binding.blackheartHavenName, binding.blackheartHavenTime);
        updateDungeonLabel(blessedCrucible, binding.blessedCrucibleName, binding.blessedCrucibleTime);
        updateDungeonLabel(bloodrootForge, binding.bloodrootForgeName, binding.bloodrootForgeTime);
        updateDungeonLabel(castleThorn, binding.castleThornName, binding.castleThornTime);
        updateDungeonLabel(cityOfAshI, binding.cityOfAshIName, binding.cityOfAshITime);
        updateDungeonLabel(cityOfAshII, binding.cityOfAshIIName, binding.cityOfAshIITime);
        updateDungeonLabel(cradleOfShadows, binding.cradleOfShadowsName, binding.cradleOfShadowsTime);
        updateDungeonLabel(cryptOfHeartsI, binding.cryptOfHeartsIName, binding.cryptOfHeartsITime);
        updateDungeonLabel(cryptOfHeartsII, binding.cryptOfHeartsIIName, binding.cryptOfHeartsIITime);
        updateDungeonLabel(darkshadeCavernsI, binding.darkshadeCavernsIName, binding.darkshadeCavernsITime);
        updateDungeonLabel(darkshadeCavernsII, binding.darkshadeCavernsIIName, binding.darkshadeCavernsIITime);
        updateDungeonLabel(depthsOfMalatar, binding.depthsOfMalatarName, binding.depthsOfMalatarTime);
        updateDungeonLabel(direfrostKeep, binding.direfrostKeepName, binding.direfrostKeepTime);
        updateDungeonLabel(eldenHollowI, binding.eldenHollowIName, binding.eldenHollowITime);
        updateDungeonLabel(eldenHollowII, binding.eldenHollowIIName, binding.eldenHollowIITime);
        updateDungeonLabel(falkreathHold, binding.falkreathHoldName, binding.falkreathHoldTime);
        updateDungeonLabel(fangLair, binding.fangLairName, binding.fangLairTime);
        updateDungeonLabel(frostvault, binding.frostvaultName, binding.frostvaultTime);
        updateDungeonLabel(fungalGrottoI, binding.fungalGrottoIName, binding.fungalGrottoITime);
        updateDungeonLabel(fungalGrottoII, binding.fungalGrottoIIName, binding.fungalGrottoIITime);
        updateDungeonLabel(icereach, binding.icereachName, binding.icereachTime);
        updateDungeonLabel(imperialCityPrison, binding.imperialCityPrisonName, binding.imperialCityPrisonTime);
        updateDungeonLabel(lairOfMaarselok, binding.lairOfMaarselokName, binding.lairOfMaarselokTime);
        updateDungeonLabel(marchOfSacrifices, binding.marchOfSacrificesName, binding.marchOfSacrificesTime);
        updateDungeonLabel(moonHunterKeep, binding.moonHunterKeepName, binding.moonHunterKeepTime);
        updateDungeonLabel(moongraveFane, binding.moongraveFaneName, binding.moongraveFaneTime);
        updateDungeonLabel(redPetalBastion, binding.redPetalBastionName, binding.redPetalBastionTime);
        updateDungeonLabel(ruinsOfMazzatun, binding.ruinsOfMazzatunName, binding.ruinsOfMazzatunTime);
        updateDungeonLabel(scalecallerPeak, binding.scalecallerPeakName, binding.scalecallerPeakTime);
        updateDungeonLabel(selenesWeb, binding.selenesWebName, binding.selenesWebTime);
        updateDungeonLabel(spindleclutchI, binding.spindleclutchIName, binding.spindleclutchITime);
        updateDungeonLabel(spindleclutchII, binding.spindleclutchIIName, binding.spindleclutchIITime);
        updateDungeonLabel(stoneGarden, binding.stoneGardenName, binding.stoneGardenTime);
        updateDungeonLabel(tempestIsland, binding.tempestIslandName, binding.tempestIslandTime);
        updateDungeonLabel(banishedCellsI, binding.banishedCellsIName, binding.banishedCellsITime);
        updateDungeonLabel(banishedCellsII, binding.banishedCellsIIName, binding.banishedCellsIITime);
        updateDungeonLabel(theCauldron, binding.theCauldronName, binding.theCauldronTime);
        updateDungeonLabel(theDreadCellar, binding.theDreadCellarName, binding.theDreadCellarTime);
        updateDungeonLabel(unhallowedGrave, binding.unhallowedGraveName, binding.unhallowedGraveTime);
        updateDungeonLabel(vaultsOfMadness, binding.vaultsOfMadnessName, binding.vaultsOfMadnessTime);
        updateDungeonLabel(volenfell, binding.volenfellName, binding.volenfellTime);
        updateDungeonLabel(wayrestSewersI, binding.wayrestSewersIName, binding.wayrestSewersITime);
        updateDungeonLabel(wayrestSewersII, binding.wayrestSewersIIName, binding.wayrestSewersIITime);
        updateDungeonLabel(whiteGoldTower, binding.whiteGoldTowerName, binding.whiteGoldTowerTime);
    }

    //endregion

    private boolean onMenuItemSelected(MenuItem it) {
        // Only the manual item has an action, but true is returned for every item, so every menu
        // click counts as handled.
        if (it.getItemId() == R.id.dungeonsManual) {
            showManual();
        }

        return true;
    }

    private void showTimerMenu(View view, Dungeon dungeon, String name, long duration) {
        // Whether time remains decides which menu array is shown, and is stored in the field so
        // the later choice callback reads indexes against the same menu.
        timerMenuRunning = dungeon.getTime() > 0;
        int menuId = timerMenuRunning
                ? R.array.dungeon_change_timer_menu
                : R.array.dungeon_start_timer_menu;

        new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
            .o(name)
            .g(menuId, (dialog, choice) -> {
                // Forwards the tapped index together with the captured dungeon, name and default
                // duration.
                onTimerMenuChoice(dungeon, view, name, duration, dialog, choice);
            })
            .q();
    }

    private void onTimerMenuChoice(
            Dungeon dungeon,
            View view,
            String name,
            long duration,
            DialogInterface dialog,
            int choice) {
        // Running-timer menu: index 0 resets, 1 opens the edit dialog, 2 marks completed. Any
        // other index does nothing.
        if (timerMenuRunning) {
            switch (choice) {
                case 0:
                    resetDungeon(view, dungeon);
                    break;
                case 1:
                    showEditTimerDialog(view, dungeon, name);
                    break;
                case 2:
                    markCompleted(view, dungeon);
                    break;
            }
        } else {
            // Idle menu: index 0 starts a timer with the dungeon's default duration, 1 marks it
            // completed without a timer.
            switch (choice) {
                case 0:
                    startTimer(view, dungeon, name, duration);
                    break;
                case 1:
                    markCompleted(view, dungeon);
                    break;
            }
        }
    }

    private void onNavigationClick(View it) {
        navController.P();
    }

    /**
     * Used both for the first-run display in onViewCreated and for the toolbar's manual item,
     * always with the "dungeons" key.
     */
    private void showManual() {
        showManualDialog("dungeons", getString(R.string.dungeons_manual));
    }

    //region [timer change]

    private void showEditTimerDialog(View root, Dungeon dungeon, String name) {
        // This local binding belongs to the dialog and shadows the fragment's binding field inside
        // this method and the OK callback.
        DungeonTimerDialogBinding binding = DungeonTimerDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);
        binding.firstHiddenView.setVisibility(View.GONE);
        binding.secondHiddenView.setVisibility(View.GONE);
        binding.thirdHiddenView.setVisibility(View.GONE);
        binding.fourthHiddenView.setVisibility(View.GONE);
        // Minutes slider maximum of 44 matches the 0..44 range passed to bindRangeInput, so slider
        // and text accept the same values.
        binding.minutesSeekBar.setMax(44);

        // Text watchers are attached before the initial values are set, so filling in the current
        // minutes and seconds already runs the range check and moves the sliders.
        bindRangeInput(binding.minutesInput, binding.minutesSeekBar, 0, 44);
        bindRangeInput(binding.secondsInput, binding.secondsSeekBar, 0, 59);

        // The slider-to-text link writes progress back as text, which goes through the same
        // watcher; in-range values keep the two in step.
        linkSeekBarToText(binding.minutesSeekBar, binding.minutesInput);
        linkSeekBarToText(binding.secondsSeekBar, binding.secondsInput);

        // Prefills the inputs from the Dungeon's getMinutes() and getSeconds().
        binding.minutesInput.setText(dungeon.getMinutes());
        binding.secondsInput.setText(dungeon.getSeconds());

        // Puts the cursor after the prefilled digits so typing appends.
        binding.minutesInput.setSelection(binding.minutesInput.getText().length());
        binding.secondsInput.setSelection(binding.secondsInput.getText().length());

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);

        // The dialog content is the inflated layout root. OK applies the entered time through
        // applyCustomTimer, and cancel passes a null listener, so the dungeon is left untouched.
        builder
            .p(binding.getRoot())
            .m(R.string.ok, (dialog, id) -> applyCustomTimer(dungeon, binding, name, root, dialog, id))
            .k(R.string.cancel, null)
            .q();
    }

    private void linkSeekBarToText(SeekBar seekBar, EditText text) {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called for user drags and for programmatic setProgress alike, since fromUser is
                // not checked; the text always mirrors the slider.
                text.setText(String.valueOf(progress));
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    private void applyCustomTimer(
            Dungeon dungeon,
            DungeonTimerDialogBinding binding,
            String name,
            View root,
            DialogInterface dialog,
            int id) {
        // Cancels with the old notification id before a new one is generated below; otherwise the
        // earlier alarm could no longer be matched.
        cancelAlarm(dungeon);

        // An empty field counts as 0. bindRangeInput keeps typed values within 0..44 minutes and
        // 0..59 seconds by clearing any out-of-range entry.
        int minutes = binding.minutesInput.getText().toString().equals("")
                ? 0
                : Integer.parseInt(binding.minutesInput.getText().toString());
        int seconds = binding.secondsInput.getText().toString().equals("")
                ? 0
                : Integer.parseInt(binding.secondsInput.getText().toString());

        // The new ready time is now plus the entered remainder; for example 12 minutes 30 seconds
        // adds 30000 + 720000 = 750000 ms. Both fields empty gives a ready time of now.
        dungeon.setReadyTime(
                System.currentTimeMillis()
                + seconds * 1000L
                + minutes * 60000L);
        // A fresh id gives the new alarm its own request code and notification id; the completed
        // flag is left as it was.
        dungeon.setNotificationId(IdGenerator.generateId());

        // Schedule with the new id, then persist and reload so the row shows the edited countdown.
        scheduleAlarm(dungeon, name);
        saveAndRefresh(root);
    }

    /**
     * Keeps a text field within min..max and copies valid values to the slider: for seconds
     * (0..59), typing 42 moves the slider to 42, while 75 empties the field.
     */
    private void bindRangeInput(EditText text, SeekBar seekBar, int min, int max) {
        text.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChange(String s1, String s2, String s3, String s4) {
                // Reads the field's whole current text rather than the watcher's arguments, so the
                // check always applies to the final value.
                String valueString = text.getText().toString();

                // The update below runs between pause() and resume(), which bracket the slider
                // change and any clearing of the text.
                pause();

                // An empty field is left as is and the slider keeps its last position;
                // applyCustomTimer then counts the field as 0.
                if (!valueString.equals("")) {
                    int value = Integer.parseInt(valueString);

                    if (value >= min && value <= max) {
                        seekBar.setProgress(value);
                    } else {
                        // Clearing the text changes the field again; that pass sees an empty
                        // string and skips parsing.
                        text.setText("");
                    }
                }

                resume();

                // Moves the cursor to the end after every change, including after the field is
                // cleared or filled from the slider.
                text.setSelection(text.getText().length());
            }
        });
    }

    //endregion

    //endregion
}
