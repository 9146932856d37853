/*
 * Tracks a countdown and a completed flag for each of 44 dungeons, per game character. Each state
 * is stored as JSON in the key-value repository, and an exact alarm to NotifyReceiver is raised
 * when a countdown ends. onCreate puts the chosen character into the SelectedCharacter singleton,
 * then loadDungeons reads and normalizes the stored states, wires row clicks, paints the rows and
 * starts a 500 ms repaint loop while any countdown runs. A row click opens showTimerMenu, whose
 * actions change one Dungeon, cancel or schedule its alarm, save all dungeons and repaint. The
 * character must be selected before any load or save, because both key storage by its id.
 */
package com.ixriren.esohelper.ui.main.dungeons;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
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
import com.ixriren.esohelper.binding.DialogChangeTimerBinding;
import com.ixriren.esohelper.binding.DungeonsBinding;
import com.ixriren.esohelper.core.DialogHelper;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.core.widget.EditSuppressingWatcher;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.dungeons.Dungeon;
import com.ixriren.esohelper.receiver.NotifyReceiver;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;

public class DungeonsActivity extends AdsActivity {

	/**
	 * View binding for the dungeons layout, set in onCreate and read by every loader and painter,
	 * so none of them may run before setContentView. showEditTimerDialog declares a local of the
	 * same name that hides this field inside that method.
	 */
	private DungeonsBinding binding;

	/**
	 * Both repositories come from the App singleton in onCreate; keyValueRepository holds one JSON
	 * string per character id and dungeon key.
	 */
	private CharactersRepository charactersRepository;
	private KeyValueRepository keyValueRepository;

	/**
	 * A single Runnable instance that is reposted on each round of the refresh loop instead of
	 * creating a new one per pass.
	 */
	private Runnable refreshRunnable;

	/**
	 * One Dungeon state per row of the layout. Each field is paired by hand with a storage key in
	 * saveDungeons and loadDungeons, a Name and Time TextView pair, a Layout click target, and a
	 * click handler with its preset duration. A new dungeon needs all of these, with the same key
	 * string in both the save and load lists.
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
	private Dungeon ruinsOfMazzatun;
	private Dungeon scalecallerPeak;
	private Dungeon selenesWeb;
	private Dungeon spindleclutchI;
	private Dungeon spindleclutchII;
	private Dungeon stoneGarden;
	private Dungeon tempestIsland;
	private Dungeon theBanishedCellsI;
	private Dungeon theBanishedCellsII;
	private Dungeon theCauldron;
	private Dungeon unhallowedGrave;
	private Dungeon vaultsOfMadness;
	private Dungeon volenfell;
	private Dungeon wayrestSewersI;
	private Dungeon wayrestSewersII;
	private Dungeon whiteGoldTower;


	/**
	 * Raised by loadDungeon when a stored dungeon still has time left; loadDungeons reads it after
	 * loading to start the refresh loop through runOnUiThread.
	 */
	private boolean hasActiveTimer = false;

	/**
	 * Binding the method reference once gives refreshDungeonStates a stable Runnable that it can
	 * post back to itself.
	 */
	public DungeonsActivity() {
		refreshRunnable = this::refreshDungeonStates;
	}

	/**
	 * Stops the pending alarm of one dungeon by rebuilding its PendingIntent with the same
	 * receiver class and the dungeon's notification id as request code. PendingIntent matching
	 * ignores extras, so the missing extras do not matter. Callers must run this before the id is
	 * overwritten or zeroed, otherwise the old alarm can no longer be matched.
	 */
	private void cancelNotification(Dungeon dungeon) {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		Intent notificationIntent = new Intent(this, NotifyReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, dungeon.getNotificationId(), notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * Writes every dungeon, not only the changed one, as JSON under the selected character's id.
	 * Each key string must equal the one read in loadDungeons; a key that differs loses that
	 * dungeon's saved state, which then loads as a fresh Dungeon.
	 */
	private void saveDungeons() {
		int selectedCharacterId = SelectedCharacter.getInstance().getCharacter().getId();

		keyValueRepository.putString(selectedCharacterId, "arx_corinium_dungeon", new Gson().toJson(arxCorinium));
		keyValueRepository.putString(selectedCharacterId, "black_drake_villa_dungeon", new Gson().toJson(blackDrakeVilla));
		keyValueRepository.putString(selectedCharacterId, "blackheart_haven_dungeon", new Gson().toJson(blackheartHaven));
		keyValueRepository.putString(selectedCharacterId, "blessed_crucible_dungeon", new Gson().toJson(blessedCrucible));
		keyValueRepository.putString(selectedCharacterId, "bloodroot_forge_dungeon", new Gson().toJson(bloodrootForge));
		keyValueRepository.putString(selectedCharacterId, "castle_thorn_dungeon", new Gson().toJson(castleThorn));
		keyValueRepository.putString(selectedCharacterId, "city_of_ash_i_dungeon", new Gson().toJson(cityOfAshI));
		keyValueRepository.putString(selectedCharacterId, "city_of_ash_ii_dungeon", new Gson().toJson(cityOfAshII));
		keyValueRepository.putString(selectedCharacterId, "cradle_of_shadows_dungeon", new Gson().toJson(cradleOfShadows));
		keyValueRepository.putString(selectedCharacterId, "crypt_of_hearts_i_dungeon", new Gson().toJson(cryptOfHeartsI));
		keyValueRepository.putString(selectedCharacterId, "crypt_of_hearts_ii_dungeon", new Gson().toJson(cryptOfHeartsII));
		keyValueRepository.putString(selectedCharacterId, "darkshade_caverns_i_dungeon", new Gson().toJson(darkshadeCavernsI));
		keyValueRepository.putString(selectedCharacterId, "darkshade_caverns_ii_dungeon", new Gson().toJson(darkshadeCavernsII));
		keyValueRepository.putString(selectedCharacterId, "depths_of_malatar_dungeon", new Gson().toJson(depthsOfMalatar));
		keyValueRepository.putString(selectedCharacterId, "direfrost_keep_dungeon", new Gson().toJson(direfrostKeep));
		keyValueRepository.putString(selectedCharacterId, "elden_hollow_i_dungeon", new Gson().toJson(eldenHollowI));
		keyValueRepository.putString(selectedCharacterId, "elden_hollow_ii_dungeon", new Gson().toJson(eldenHollowII));
		keyValueRepository.putString(selectedCharacterId, "falkreath_hold_dungeon", new Gson().toJson(falkreathHold));
		keyValueRepository.putString(selectedCharacterId, "fang_lair_dungeon", new Gson().toJson(fangLair));
		keyValueRepository.putString(selectedCharacterId, "frostvault_dungeon", new Gson().toJson(frostvault));
		keyValueRepository.putString(selectedCharacterId, "fungal_grotto_i_dungeon", new Gson().toJson(fungalGrottoI));
		keyValueRepository.putString(selectedCharacterId, "fungal_grotto_ii_dungeon", new Gson().toJson(fungalGrottoII));
		keyValueRepository.putString(selectedCharacterId, "icereach_dungeon", new Gson().toJson(icereach));
		keyValueRepository.putString(selectedCharacterId, "imperial_city_prison_dungeon", new Gson().toJson(imperialCityPrison));
		keyValueRepository.putString(selectedCharacterId, "lair_of_maarselok_dungeon", new Gson().toJson(lairOfMaarselok));
		keyValueRepository.putString(selectedCharacterId, "march_of_sacrifices_dungeon", new Gson().toJson(marchOfSacrifices));
		keyValueRepository.putString(selectedCharacterId, "moon_hunter_keep_dungeon", new Gson().toJson(moonHunterKeep));
		keyValueRepository.putString(selectedCharacterId, "moongrave_fane_dungeon", new Gson().toJson(moongraveFane));
		keyValueRepository.putString(selectedCharacterId, "ruins_of_mazzatun_dungeon", new Gson().toJson(ruinsOfMazzatun));
		keyValueRepository.putString(selectedCharacterId, "scalecaller_peak_dungeon", new Gson().toJson(scalecallerPeak));
		keyValueRepository.putString(selectedCharacterId, "selenes_web_dungeon", new Gson().toJson(selenesWeb));
		keyValueRepository.putString(selectedCharacterId, "spindleclutch_i_dungeon", new Gson().toJson(spindleclutchI));
		keyValueRepository.putString(selectedCharacterId, "spindleclutch_ii_dungeon", new Gson().toJson(spindleclutchII));
		keyValueRepository.putString(selectedCharacterId, "stone_garden_dungeon", new Gson().toJson(stoneGarden));
		keyValueRepository.putString(selectedCharacterId, "tempest_island_dungeon", new Gson().toJson(tempestIsland));
		keyValueRepository.putString(selectedCharacterId, "the_banished_cells_i_dungeon", new Gson().toJson(theBanishedCellsI));
		keyValueRepository.putString(selectedCharacterId, "the_banished_cells_ii_dungeon", new Gson().toJson(theBanishedCellsII));
		keyValueRepository.putString(selectedCharacterId, "the_cauldron_dungeon", new Gson().toJson(theCauldron));
		keyValueRepository.putString(selectedCharacterId, "unhallowed_grave_dungeon", new Gson().toJson(unhallowedGrave));
		keyValueRepository.putString(selectedCharacterId, "vaults_of_madness_dungeon", new Gson().toJson(vaultsOfMadness));
		keyValueRepository.putString(selectedCharacterId, "volenfell_dungeon", new Gson().toJson(volenfell));
		keyValueRepository.putString(selectedCharacterId, "wayrest_sewers_i_dungeon", new Gson().toJson(wayrestSewersI));
		keyValueRepository.putString(selectedCharacterId, "wayrest_sewers_ii_dungeon", new Gson().toJson(wayrestSewersII));
		keyValueRepository.putString(selectedCharacterId, "white_gold_tower_dungeon", new Gson().toJson(whiteGoldTower));
	}

	/**
	 * Schedules the ready alarm at the dungeon's readyTime, a wall-clock millisecond value, so
	 * RTC_WAKEUP is the matching clock type. The notification id doubles as request code, which
	 * keeps each dungeon's PendingIntent distinct. FLAG_UPDATE_CURRENT replaces the extras of an
	 * existing matching PendingIntent.
	 */
	private void scheduleNotification(Dungeon dungeon, String dungeonName) {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		Intent notificationIntent = new Intent(this, NotifyReceiver.class);
		// NotifyReceiver gets these extras when the alarm fires; the character name is read now,
		// so the notification names the character selected at scheduling time, not at firing time.
		notificationIntent.putExtra("notificationType", "dungeons");
		notificationIntent.putExtra("notificationId", dungeon.getNotificationId());
		notificationIntent.putExtra("characterName", SelectedCharacter.getInstance().getCharacter().getName());
		notificationIntent.putExtra("dungeonName", dungeonName);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, dungeon.getNotificationId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Before API 23 there is no Doze idle mode, so setExact suffices; from API 23 on,
		// setExactAndAllowWhileIdle lets the alarm fire while the device idles.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, dungeon.getReadyTime(), pendingIntent);
		} else {
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, dungeon.getReadyTime(), pendingIntent);
		}
	}

	/**
	 * Repaints all 44 rows and collects in startRefresh whether any countdown is still running.
	 */
	private void refreshDungeonStates() {
		boolean startRefresh = false;

		// The non-short-circuit |= repaints every row even after an earlier running timer has
		// already set startRefresh; with || the remaining rows would be skipped.
		startRefresh |= updateDungeonView(arxCorinium, binding.arxCoriniumName, binding.arxCoriniumTime);
		startRefresh |= updateDungeonView(blackDrakeVilla, binding.blackDrakeVillaName, binding.blackDrakeVillaTime);
		startRefresh |= updateDungeonView(blackheartHaven, binding.blackheartHavenName, binding.blackheartHavenTime);
		startRefresh |= updateDungeonView(blessedCrucible, binding.blessedCrucibleName, binding.blessedCrucibleTime);
		startRefresh |= updateDungeonView(bloodrootForge, binding.bloodrootForgeName, binding.bloodrootForgeTime);
		startRefresh |= updateDungeonView(castleThorn, binding.castleThornName, binding.castleThornTime);
		startRefresh |= updateDungeonView(cityOfAshI, binding.cityOfAshIName, binding.cityOfAshITime);
		startRefresh |= updateDungeonView(cityOfAshII, binding.cityOfAshIIName, binding.cityOfAshIITime);
		startRefresh |= updateDungeonView(cradleOfShadows, binding.cradleOfShadowsName, binding.cradleOfShadowsTime);
		startRefresh |= updateDungeonView(cryptOfHeartsI, binding.cryptOfHeartsIName, binding.cryptOfHeartsITime);
		startRefresh |= updateDungeonView(cryptOfHeartsII, binding.cryptOfHeartsIIName, binding.cryptOfHeartsIITime);
		startRefresh |= updateDungeonView(darkshadeCavernsI, binding.darkshadeCavernsIName, binding.darkshadeCavernsITime);
		startRefresh |= updateDungeonView(darkshadeCavernsII, binding.darkshadeCavernsIIName, binding.darkshadeCavernsIITime);
		startRefresh |= updateDungeonView(depthsOfMalatar, binding.depthsOfMalatarName, binding.depthsOfMalatarTime);
		startRefresh |= updateDungeonView(direfrostKeep, binding.direfrostKeepName, binding.direfrostKeepTime);
		startRefresh |= updateDungeonView(eldenHollowI, binding.eldenHollowIName, binding.eldenHollowITime);
		startRefresh |= updateDungeonView(eldenHollowII, binding.eldenHollowIIName, binding.eldenHollowIITime);
		startRefresh |= updateDungeonView(falkreathHold, binding.falkreathHoldName, binding.falkreathHoldTime);
		startRefresh |= updateDungeonView(fangLair, binding.fangLairName, binding.fangLairTime);
		startRefresh |= updateDungeonView(frostvault, binding.frostvaultName, binding.frostvaultTime);
		startRefresh |= updateDungeonView(fungalGrottoI, binding.fungalGrottoIName, binding.fungalGrottoITime);
		startRefresh |= updateDungeonView(fungalGrottoII, binding.fungalGrottoIIName, binding.fungalGrottoIITime);
		startRefresh |= updateDungeonView(icereach, binding.icereachName, binding.icereachTime);
		startRefresh |= updateDungeonView(imperialCityPrison, binding.imperialCityPrisonName, binding.imperialCityPrisonTime);
		startRefresh |= updateDungeonView(lairOfMaarselok, binding.lairOfMaarselokName, binding.lairOfMaarselokTime);
		startRefresh |= updateDungeonView(marchOfSacrifices, binding.marchOfSacrificesName, binding.marchOfSacrificesTime);
		startRefresh |= updateDungeonView(moonHunterKeep, binding.moonHunterKeepName, binding.moonHunterKeepTime);
		startRefresh |= updateDungeonView(moongraveFane, binding.moongraveFaneName, binding.moongraveFaneTime);
		startRefresh |= updateDungeonView(ruinsOfMazzatun, binding.ruinsOfMazzatunName, binding.ruinsOfMazzatunTime);
		startRefresh |= updateDungeonView(scalecallerPeak, binding.scalecallerPeakName, binding.scalecallerPeakTime);
		startRefresh |= updateDungeonView(selenesWeb, binding.selenesWebName, binding.selenesWebTime);
		startRefresh |= updateDungeonView(spindleclutchI, binding.spindleclutchIName, binding.spindleclutchITime);
		startRefresh |= updateDungeonView(spindleclutchII, binding.spindleclutchIIName, binding.spindleclutchIITime);
		startRefresh |= updateDungeonView(stoneGarden, binding.stoneGardenName, binding.stoneGardenTime);
		startRefresh |= updateDungeonView(tempestIsland, binding.tempestIslandName, binding.tempestIslandTime);
		startRefresh |= updateDungeonView(theBanishedCellsI, binding.theBanishedCellsIName, binding.theBanishedCellsITime);
		startRefresh |= updateDungeonView(theBanishedCellsII, binding.theBanishedCellsIIName, binding.theBanishedCellsIITime);
		startRefresh |= updateDungeonView(theCauldron, binding.theCauldronName, binding.theCauldronTime);
		startRefresh |= updateDungeonView(unhallowedGrave, binding.unhallowedGraveName, binding.unhallowedGraveTime);
		startRefresh |= updateDungeonView(vaultsOfMadness, binding.vaultsOfMadnessName, binding.vaultsOfMadnessTime);
		startRefresh |= updateDungeonView(volenfell, binding.volenfellName, binding.volenfellTime);
		startRefresh |= updateDungeonView(wayrestSewersI, binding.wayrestSewersIName, binding.wayrestSewersITime);
		startRefresh |= updateDungeonView(wayrestSewersII, binding.wayrestSewersIIName, binding.wayrestSewersIITime);
		startRefresh |= updateDungeonView(whiteGoldTower, binding.whiteGoldTowerName, binding.whiteGoldTowerTime);

		// Keep refreshing every 500 ms while any timer is still running
		if (startRefresh) {
			// Posting through contentLayout's message queue runs the next pass on the UI thread,
			// which the TextView updates require.
			binding.contentLayout.postDelayed(refreshRunnable, 500);
		}
	}

	/**
	 * Turns one stored JSON string into a Dungeon and normalizes it. A null string, meaning
	 * nothing was saved for this character and key, yields a default Dungeon. A parsed dungeon
	 * whose time is not positive either stays completed, with its row painted green, or is cleared
	 * to idle. A positive time marks an active timer. Gson throws on text that is not valid JSON
	 * for Dungeon.
	 */
	private Dungeon loadDungeon(String dataString, TextView dName, TextView dTime) {
		Dungeon dungeon;

		if (dataString == null) {
			dungeon = new Dungeon();
		} else {
			dungeon = new Gson().fromJson(dataString, Dungeon.class);

			if (dungeon.getTime() <= 0) {
				if (dungeon.isCompleted()) {
					dName.setTextColor(getResources().getColor(R.color.green));
					dTime.setTextColor(getResources().getColor(R.color.green));
					dTime.setText(R.string.completed);
				} else {
					// A dungeon with no time left that is not completed goes back to idle with no
					// ready time and no notification id. This covers both a countdown that ran out
					// and one that never started. loadDungeons saves this cleared state right
					// after loading.
					dungeon.setNotificationId(0);
					dungeon.setCompleted(false);
					dungeon.setReadyTime(0);
				}
			} else {
				hasActiveTimer = true;
			}
		}

		return dungeon;
	}

	/**
	 * Paints one row in one of three states and returns true only for the running one. A positive
	 * getTime() gives red with the remaining-time text and true. A completed dungeon gives green
	 * with the completed label and false. Anything else gives white with 00:00 and false.
	 */
	private boolean updateDungeonView(Dungeon dungeon, TextView dName, TextView dTime) {
		boolean hasTimer = false;

		if (dungeon.getTime() > 0) {
			dName.setTextColor(getResources().getColor(R.color.red));
			dTime.setTextColor(getResources().getColor(R.color.red));
			// getStringTime supplies the countdown text, so the row ticks down once per 500 ms
			// refresh pass while the timer runs.
			dTime.setText(dungeon.getStringTime());

			hasTimer = true;
		} else {
			if (dungeon.isCompleted()) {
				dName.setTextColor(getResources().getColor(R.color.green));
				dTime.setTextColor(getResources().getColor(R.color.green));
				dTime.setText(R.string.completed);
			} else {
				dName.setTextColor(getResources().getColor(R.color.white));
				dTime.setTextColor(getResources().getColor(R.color.white));
				dTime.setText("00:00");
			}
		}

		return hasTimer;
	}

	/**
	 * Rebuilds the whole screen for the character in SelectedCharacter. It reads every saved
	 * string, normalizes each through loadDungeon, rebinds the row clicks, paints, saves the
	 * normalized states back and starts the refresh loop if a timer runs. It runs from onCreate
	 * and again from the spinner's item-selected listener when the character changes.
	 */
	private void loadDungeons() {
		int charId = SelectedCharacter.getInstance().getCharacter().getId();

		// A null result here is handled by loadDungeon as a fresh, idle dungeon.
		String arxCoriniumDungeon = keyValueRepository.getString(charId, "arx_corinium_dungeon");
		String blackDrakeVillaDungeon = keyValueRepository.getString(charId, "black_drake_villa_dungeon");
		String blackheartHavenDungeon = keyValueRepository.getString(charId, "blackheart_haven_dungeon");
		String blessedCrucibleDungeon = keyValueRepository.getString(charId, "blessed_crucible_dungeon");
		String bloodrootForgeDungeon = keyValueRepository.getString(charId, "bloodroot_forge_dungeon");
		String castleThornDungeon = keyValueRepository.getString(charId, "castle_thorn_dungeon");
		String cityOfAshIDungeon = keyValueRepository.getString(charId, "city_of_ash_i_dungeon");
		String cityOfAshIIDungeon = keyValueRepository.getString(charId, "city_of_ash_ii_dungeon");
		String cradleOfShadowsDungeon = keyValueRepository.getString(charId, "cradle_of_shadows_dungeon");
		String cryptOfHeartsIDungeon = keyValueRepository.getString(charId, "crypt_of_hearts_i_dungeon");
		String cryptOfHeartsIIDungeon = keyValueRepository.getString(charId, "crypt_of_hearts_ii_dungeon");
		String darkshadeCavernsIDungeon = keyValueRepository.getString(charId, "darkshade_caverns_i_dungeon");
		String darkshadeCavernsIIDungeon = keyValueRepository.getString(charId, "darkshade_caverns_ii_dungeon");
		String depthsOfMalatarDungeon = keyValueRepository.getString(charId, "depths_of_malatar_dungeon");
		String direfrostKeepDungeon = keyValueRepository.getString(charId, "direfrost_keep_dungeon");
		String eldenHollowIDungeon = keyValueRepository.getString(charId, "elden_hollow_i_dungeon");
		String eldenHollowIIDungeon = keyValueRepository.getString(charId, "elden_hollow_ii_dungeon");
		String falkreathHoldDungeon = keyValueRepository.getString(charId, "falkreath_hold_dungeon");
		String fangLairDungeon = keyValueRepository.getString(charId, "fang_lair_dungeon");
		String frostvaultDungeon = keyValueRepository.getString(charId, "frostvault_dungeon");
		String fungalGrottoIDungeon = keyValueRepository.getString(charId, "fungal_grotto_i_dungeon");
		String fungalGrottoIIDungeon = keyValueRepository.getString(charId, "fungal_grotto_ii_dungeon");
		String icereachDungeon = keyValueRepository.getString(charId, "icereach_dungeon");
		String imperialCityPrisonDungeon = keyValueRepository.getString(charId, "imperial_city_prison_dungeon");
		String lairOfMaarselokDungeon = keyValueRepository.getString(charId, "lair_of_maarselok_dungeon");
		String marchOfSacrificesDungeon = keyValueRepository.getString(charId, "march_of_sacrifices_dungeon");
		String moonHunterKeepDungeon = keyValueRepository.getString(charId, "moon_hunter_keep_dungeon");
		String moongraveFaneDungeon = keyValueRepository.getString(charId, "moongrave_fane_dungeon");
		String ruinsOfMazzatunDungeon = keyValueRepository.getString(charId, "ruins_of_mazzatun_dungeon");
		String scalecallerPeakDungeon = keyValueRepository.getString(charId, "scalecaller_peak_dungeon");
		String selenesWebDungeon = keyValueRepository.getString(charId, "selenes_web_dungeon");
		String spindleclutchIDungeon = keyValueRepository.getString(charId, "spindleclutch_i_dungeon");
		String spindleclutchIIDungeon = keyValueRepository.getString(charId, "spindleclutch_ii_dungeon");
		String stoneGardenDungeon = keyValueRepository.getString(charId, "stone_garden_dungeon");
		String tempestIslandDungeon = keyValueRepository.getString(charId, "tempest_island_dungeon");
		String theBanishedCellsIDungeon = keyValueRepository.getString(charId, "the_banished_cells_i_dungeon");
		String theBanishedCellsIIDungeon = keyValueRepository.getString(charId, "the_banished_cells_ii_dungeon");
		String theCauldronDungeon = keyValueRepository.getString(charId, "the_cauldron_dungeon");
		String unhallowedGraveDungeon = keyValueRepository.getString(charId, "unhallowed_grave_dungeon");
		String vaultsOfMadnessDungeon = keyValueRepository.getString(charId, "vaults_of_madness_dungeon");
		String volenfellDungeon = keyValueRepository.getString(charId, "volenfell_dungeon");
		String wayrestSewersIDungeon = keyValueRepository.getString(charId, "wayrest_sewers_i_dungeon");
		String wayrestSewersIIDungeon = keyValueRepository.getString(charId, "wayrest_sewers_ii_dungeon");
		String whiteGoldTowerDungeon = keyValueRepository.getString(charId, "white_gold_tower_dungeon");

		arxCorinium = loadDungeon(arxCoriniumDungeon, binding.arxCoriniumName, binding.arxCoriniumTime);
		blackDrakeVilla = loadDungeon(blackDrakeVillaDungeon, binding.blackDrakeVillaName, binding.blackDrakeVillaTime);
		blackheartHaven = loadDungeon(blackheartHavenDungeon, binding.blackheartHavenName, binding.blackheartHavenTime);
		blessedCrucible = loadDungeon(blessedCrucibleDungeon, binding.blessedCrucibleName, binding.blessedCrucibleTime);
		bloodrootForge = loadDungeon(bloodrootForgeDungeon, binding.bloodrootForgeName, binding.bloodrootForgeTime);
		castleThorn = loadDungeon(castleThornDungeon, binding.castleThornName, binding.castleThornTime);
		cityOfAshI = loadDungeon(cityOfAshIDungeon, binding.cityOfAshIName, binding.cityOfAshITime);
		cityOfAshII = loadDungeon(cityOfAshIIDungeon, binding.cityOfAshIIName, binding.cityOfAshIITime);
		cradleOfShadows = loadDungeon(cradleOfShadowsDungeon, binding.cradleOfShadowsName, binding.cradleOfShadowsTime);
		cryptOfHeartsI = loadDungeon(cryptOfHeartsIDungeon, binding.cryptOfHeartsIName, binding.cryptOfHeartsITime);
		cryptOfHeartsII = loadDungeon(cryptOfHeartsIIDungeon, binding.cryptOfHeartsIIName, binding.cryptOfHeartsIITime);
		darkshadeCavernsI = loadDungeon(darkshadeCavernsIDungeon, binding.darkshadeCavernsIName, binding.darkshadeCavernsITime);
		darkshadeCavernsII = loadDungeon(darkshadeCavernsIIDungeon, binding.darkshadeCavernsIIName, binding.darkshadeCavernsIITime);
		depthsOfMalatar = loadDungeon(depthsOfMalatarDungeon, binding.depthsOfMalatarName, binding.depthsOfMalatarTime);
		direfrostKeep = loadDungeon(direfrostKeepDungeon, binding.direfrostKeepName, binding.direfrostKeepTime);
		eldenHollowI = loadDungeon(eldenHollowIDungeon, binding.eldenHollowIName, binding.eldenHollowITime);
		eldenHollowII = loadDungeon(eldenHollowIIDungeon, binding.eldenHollowIIName, binding.eldenHollowIITime);
		falkreathHold = loadDungeon(falkreathHoldDungeon, binding.falkreathHoldName, binding.falkreathHoldTime);
		fangLair = loadDungeon(fangLairDungeon, binding.fangLairName, binding.fangLairTime);
		frostvault = loadDungeon(frostvaultDungeon, binding.frostvaultName, binding.frostvaultTime);
		fungalGrottoI = loadDungeon(fungalGrottoIDungeon, binding.fungalGrottoIName, binding.fungalGrottoITime);
		fungalGrottoII = loadDungeon(fungalGrottoIIDungeon, binding.fungalGrottoIIName, binding.fungalGrottoIITime);
		icereach = loadDungeon(icereachDungeon, binding.icereachName, binding.icereachTime);
		imperialCityPrison = loadDungeon(imperialCityPrisonDungeon, binding.imperialCityPrisonName, binding.imperialCityPrisonTime);
		lairOfMaarselok = loadDungeon(lairOfMaarselokDungeon, binding.lairOfMaarselokName, binding.lairOfMaarselokTime);
		marchOfSacrifices = loadDungeon(marchOfSacrificesDungeon, binding.marchOfSacrificesName, binding.marchOfSacrificesTime);
		moonHunterKeep = loadDungeon(moonHunterKeepDungeon, binding.moonHunterKeepName, binding.moonHunterKeepTime);
		moongraveFane = loadDungeon(moongraveFaneDungeon, binding.moongraveFaneName, binding.moongraveFaneTime);
		ruinsOfMazzatun = loadDungeon(ruinsOfMazzatunDungeon, binding.ruinsOfMazzatunName, binding.ruinsOfMazzatunTime);
		scalecallerPeak = loadDungeon(scalecallerPeakDungeon, binding.scalecallerPeakName, binding.scalecallerPeakTime);
		selenesWeb = loadDungeon(selenesWebDungeon, binding.selenesWebName, binding.selenesWebTime);
		spindleclutchI = loadDungeon(spindleclutchIDungeon, binding.spindleclutchIName, binding.spindleclutchITime);
		spindleclutchII = loadDungeon(spindleclutchIIDungeon, binding.spindleclutchIIName, binding.spindleclutchIITime);
		stoneGarden = loadDungeon(stoneGardenDungeon, binding.stoneGardenName, binding.stoneGardenTime);
		tempestIsland = loadDungeon(tempestIslandDungeon, binding.tempestIslandName, binding.tempestIslandTime);
		theBanishedCellsI = loadDungeon(theBanishedCellsIDungeon, binding.theBanishedCellsIName, binding.theBanishedCellsITime);
		theBanishedCellsII = loadDungeon(theBanishedCellsIIDungeon, binding.theBanishedCellsIIName, binding.theBanishedCellsIITime);
		theCauldron = loadDungeon(theCauldronDungeon, binding.theCauldronName, binding.theCauldronTime);
		unhallowedGrave = loadDungeon(unhallowedGraveDungeon, binding.unhallowedGraveName, binding.unhallowedGraveTime);
		vaultsOfMadness = loadDungeon(vaultsOfMadnessDungeon, binding.vaultsOfMadnessName, binding.vaultsOfMadnessTime);
		volenfell = loadDungeon(volenfellDungeon, binding.volenfellName, binding.volenfellTime);
		wayrestSewersI = loadDungeon(wayrestSewersIDungeon, binding.wayrestSewersIName, binding.wayrestSewersITime);
		wayrestSewersII = loadDungeon(wayrestSewersIIDungeon, binding.wayrestSewersIIName, binding.wayrestSewersIITime);
		whiteGoldTower = loadDungeon(whiteGoldTowerDungeon, binding.whiteGoldTowerName, binding.whiteGoldTowerTime);

		// The handlers read the dungeon fields at click time, so after a reload they act on the
		// Dungeon objects just loaded for the current character.
		binding.arxCoriniumLayout.setOnClickListener(this::onArxCoriniumClick);
		binding.blackDrakeVillaLayout.setOnClickListener(this::onBlackDrakeVillaClick);
		binding.blackheartHavenLayout.setOnClickListener(this::onBlackheartHavenClick);
		binding.blessedCrucibleLayout.setOnClickListener(this::onBlessedCrucibleClick);
		binding.bloodrootForgeLayout.setOnClickListener(this::onBloodrootForgeClick);
		binding.castleThornLayout.setOnClickListener(this::onCastleThornClick);
		binding.cityOfAshILayout.setOnClickListener(this::onCityOfAshIClick);
		binding.cityOfAshIILayout.setOnClickListener(this::onCityOfAshIIClick);
		binding.cradleOfShadowsLayout.setOnClickListener(this::onCradleOfShadowsClick);
		binding.cryptOfHeartsILayout.setOnClickListener(this::onCryptOfHeartsIClick);
		binding.cryptOfHeartsIILayout.setOnClickListener(this::onCryptOfHeartsIIClick);
		binding.darkshadeCavernsILayout.setOnClickListener(this::onDarkshadeCavernsIClick);
		binding.darkshadeCavernsIILayout.setOnClickListener(this::onDarkshadeCavernsIIClick);
		binding.depthsOfMalatarLayout.setOnClickListener(this::onDepthsOfMalatarClick);
		binding.direfrostKeepLayout.setOnClickListener(this::onDirefrostKeepClick);
		binding.eldenHollowILayout.setOnClickListener(this::onEldenHollowIClick);
		binding.eldenHollowIILayout.setOnClickListener(this::onEldenHollowIIClick);
		binding.falkreathHoldLayout.setOnClickListener(this::onFalkreathHoldClick);
		binding.fangLairLayout.setOnClickListener(this::onFangLairClick);
		binding.frostvaultLayout.setOnClickListener(this::onFrostvaultClick);
		binding.fungalGrottoILayout.setOnClickListener(this::onFungalGrottoIClick);
		binding.fungalGrottoIILayout.setOnClickListener(this::onFungalGrottoIIClick);
		binding.icereachLayout.setOnClickListener(this::onIcereachClick);
		binding.imperialCityPrisonLayout.setOnClickListener(this::onImperialCityPrisonClick);
		binding.lairOfMaarselokLayout.setOnClickListener(this::onLairOfMaarselokClick);
		binding.marchOfSacrificesLayout.setOnClickListener(this::onMarchOfSacrificesClick);
		binding.moonHunterKeepLayout.setOnClickListener(this::onMoonHunterKeepClick);
		binding.moongraveFaneLayout.setOnClickListener(this::onMoongraveFaneClick);
		binding.ruinsOfMazzatunLayout.setOnClickListener(this::onRuinsOfMazzatunClick);
		binding.scalecallerPeakLayout.setOnClickListener(this::onScalecallerPeakClick);
		binding.selenesWebLayout.setOnClickListener(this::onSelenesWebClick);
		binding.spindleclutchILayout.setOnClickListener(this::onSpindleclutchIClick);
		binding.spindleclutchIILayout.setOnClickListener(this::onSpindleclutchIIClick);
		binding.stoneGardenLayout.setOnClickListener(this::onStoneGardenClick);
		binding.tempestIslandLayout.setOnClickListener(this::onTempestIslandClick);
		binding.theBanishedCellsILayout.setOnClickListener(this::onTheBanishedCellsIClick);
		binding.theBanishedCellsIILayout.setOnClickListener(this::onTheBanishedCellsIIClick);
		binding.theCauldronLayout.setOnClickListener(this::onTheCauldronClick);
		binding.unhallowedGraveLayout.setOnClickListener(this::onUnhallowedGraveClick);
		binding.vaultsOfMadnessLayout.setOnClickListener(this::onVaultsOfMadnessClick);
		binding.volenfellLayout.setOnClickListener(this::onVolenfellClick);
		binding.wayrestSewersILayout.setOnClickListener(this::onWayrestSewersIClick);
		binding.wayrestSewersIILayout.setOnClickListener(this::onWayrestSewersIIClick);
		binding.whiteGoldTowerLayout.setOnClickListener(this::onWhiteGoldTowerClick);

		// Painting first shows the normalized states, and saving afterwards persists the cleanup
		// that loadDungeon applied to uncompleted dungeons with no time left.
		refreshDungeonStates();

		saveDungeons();

		// hasActiveTimer is raised only by loadDungeon, so this check depends on the loads above
		// having run earlier in this call.
		if (hasActiveTimer) {
			runOnUiThread(refreshRunnable);
		}
	}

	/**
	 * Keeps a number field within minVal to maxVal and pushes valid values into the seek bar. An
	 * empty field leaves the seek bar where it is, and an out-of-range value empties the field.
	 * With the minutes range 0 to 44, typing 30 moves the bar to 30, while typing 45 clears the
	 * text.
	 */
	private void bindRangeInput(EditText inputEditText, SeekBar seekBar, int minVal, int maxVal) {
		TextWatcher textWatcher = new EditSuppressingWatcher() {
			@Override
			public void onTextEdited(String text, String before, String changed, String after) {
				String valueString = inputEditText.getText().toString();
				suspend();
				if (!valueString.equals("")) {
					int value = Integer.parseInt(valueString);
					if (value >= minVal && value <= maxVal) {
						seekBar.setProgress(value);
					} else {
						// Clearing instead of clamping drops the out-of-range number, and the seek
						// bar keeps its last valid position.
						inputEditText.setText("");
					}
				}
				resume();
				// The cursor is put back at the end of the field, so typing continues after any
				// text this watcher replaced.
				inputEditText.setSelection(inputEditText.getText().length());
			}
		};
		inputEditText.addTextChangedListener(textWatcher);
	}

	/**
	 * Mirrors seek bar moves into the number field, for user drags and programmatic changes alike,
	 * since fromUser is not checked. The resulting setText runs the bindRangeInput watcher, which
	 * sets the same progress back. The seek bar does not report an unchanged progress, so the
	 * exchange ends there.
	 */
	private void syncSeekBarWithText(SeekBar seekBar, EditText inputEditText) {
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				inputEditText.setText(String.valueOf(progress));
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
	 * Each row handler opens the menu with the dungeon's state, its localized title and a preset
	 * duration in milliseconds that startTimer adds to the current time. 1200000 is 20 minutes,
	 * 1500000 is 25, 1800000 is 30, 2100000 is 35, 900000 is 15 and 2700000 is 45.
	 */
	private void onArxCoriniumClick(View v) {
		showTimerMenu(arxCorinium, getString(R.string.arx_corinium), 1200000L);
	}

	private void onBlackDrakeVillaClick(View v) {
		showTimerMenu(blackDrakeVilla, getString(R.string.black_drake_villa), 1500000L);
	}

	private void onBlackheartHavenClick(View v) {
		showTimerMenu(blackheartHaven, getString(R.string.blackheart_haven), 1200000L);
	}

	private void onBlessedCrucibleClick(View v) {
		showTimerMenu(blessedCrucible, getString(R.string.blessed_crucible), 1200000L);
	}

	private void onBloodrootForgeClick(View v) {
		showTimerMenu(bloodrootForge, getString(R.string.bloodroot_forge), 1200000L);
	}

	private void onCastleThornClick(View v) {
		showTimerMenu(castleThorn, getString(R.string.castle_thorn), 1800000L);
	}

	private void onCityOfAshIClick(View v) {
		showTimerMenu(cityOfAshI, getString(R.string.city_of_ash_i), 1200000L);
	}

	private void onCityOfAshIIClick(View v) {
		showTimerMenu(cityOfAshII, getString(R.string.city_of_ash_ii), 1800000L);
	}

	private void onCradleOfShadowsClick(View v) {
		showTimerMenu(cradleOfShadows, getString(R.string.cradle_of_shadows), 1800000L);
	}

	private void onCryptOfHeartsIClick(View v) {
		showTimerMenu(cryptOfHeartsI, getString(R.string.crypt_of_hearts_i), 1200000L);
	}

	private void onCryptOfHeartsIIClick(View v) {
		showTimerMenu(cryptOfHeartsII, getString(R.string.crypt_of_hearts_ii), 1800000L);
	}

	private void onDarkshadeCavernsIClick(View v) {
		showTimerMenu(darkshadeCavernsI, getString(R.string.darkshade_caverns_i), 1200000L);
	}

	private void onDarkshadeCavernsIIClick(View v) {
		showTimerMenu(darkshadeCavernsII, getString(R.string.darkshade_caverns_ii), 1200000L);
	}

	private void onDepthsOfMalatarClick(View v) {
		showTimerMenu(depthsOfMalatar, getString(R.string.depths_of_malatar), 1800000L);
	}

	private void onDirefrostKeepClick(View v) {
		showTimerMenu(direfrostKeep, getString(R.string.direfrost_keep), 1200000L);
	}

	private void onEldenHollowIClick(View v) {
		showTimerMenu(eldenHollowI, getString(R.string.elden_hollow_i), 1200000L);
	}

	private void onEldenHollowIIClick(View v) {
		showTimerMenu(eldenHollowII, getString(R.string.elden_hollow_ii), 1200000L);
	}

	private void onFalkreathHoldClick(View v) {
		showTimerMenu(falkreathHold, getString(R.string.falkreath_hold), 1200000L);
	}

	private void onFangLairClick(View v) {
		showTimerMenu(fangLair, getString(R.string.fang_lair), 1800000L);
	}

	private void onFrostvaultClick(View v) {
		showTimerMenu(frostvault, getString(R.string.frostvault), 1800000L);
	}

	private void onFungalGrottoIClick(View v) {
		showTimerMenu(fungalGrottoI, getString(R.string.fungal_grotto_i), 900000L);
	}

	private void onFungalGrottoIIClick(View v) {
		showTimerMenu(fungalGrottoII, getString(R.string.fungal_grotto_ii), 1200000L);
	}

	private void onIcereachClick(View v) {
		showTimerMenu(icereach, getString(R.string.icereach), 1800000L);
	}

	private void onImperialCityPrisonClick(View v) {
		// 2700000 ms, 45 minutes, is the longest preset; the edit dialog's largest entry, 44
		// minutes 59 seconds, stays one second under it.
		showTimerMenu(imperialCityPrison, getString(R.string.imperial_city_prison), 2700000L);
	}

	private void onLairOfMaarselokClick(View v) {
		showTimerMenu(lairOfMaarselok, getString(R.string.lair_of_maarselok), 2100000L);
	}

	private void onMarchOfSacrificesClick(View v) {
		showTimerMenu(marchOfSacrifices, getString(R.string.march_of_sacrifices), 1800000L);
	}

	private void onMoonHunterKeepClick(View v) {
		showTimerMenu(moonHunterKeep, getString(R.string.moon_hunter_keep), 1800000L);
	}

	private void onMoongraveFaneClick(View v) {
		showTimerMenu(moongraveFane, getString(R.string.moongrave_fane), 1800000L);
	}

	private void onRuinsOfMazzatunClick(View v) {
		showTimerMenu(ruinsOfMazzatun, getString(R.string.ruins_of_mazzatun), 1800000L);
	}

	private void onScalecallerPeakClick(View v) {
		showTimerMenu(scalecallerPeak, getString(R.string.scalecaller_peak), 1800000L);
	}

	private void onSelenesWebClick(View v) {
		showTimerMenu(selenesWeb, getString(R.string.selenes_web), 1200000L);
	}

	private void onSpindleclutchIClick(View v) {
		showTimerMenu(spindleclutchI, getString(R.string.spindleclutch_i), 1200000L);
	}

	private void onSpindleclutchIIClick(View v) {
		showTimerMenu(spindleclutchII, getString(R.string.spindleclutch_ii), 1200000L);
	}

	private void onStoneGardenClick(View v) {
		showTimerMenu(stoneGarden, getString(R.string.stone_garden), 1500000L);
	}

	private void onTempestIslandClick(View v) {
		showTimerMenu(tempestIsland, getString(R.string.tempest_island), 1200000L);
	}

	private void onTheBanishedCellsIClick(View v) {
		showTimerMenu(theBanishedCellsI, getString(R.string.the_banished_cells_i), 1200000L);
	}

	private void onTheBanishedCellsIIClick(View v) {
		showTimerMenu(theBanishedCellsII, getString(R.string.the_banished_cells_ii), 1200000L);
	}

	private void onTheCauldronClick(View v) {
		showTimerMenu(theCauldron, getString(R.string.the_cauldron), 2100000L);
	}

	private void onUnhallowedGraveClick(View v) {
		showTimerMenu(unhallowedGrave, getString(R.string.unhallowed_grave), 1800000L);
	}

	private void onVaultsOfMadnessClick(View v) {
		showTimerMenu(vaultsOfMadness, getString(R.string.vaults_of_madness), 1200000L);
	}

	private void onVolenfellClick(View v) {
		showTimerMenu(volenfell, getString(R.string.volenfell), 1200000L);
	}

	private void onWayrestSewersIClick(View v) {
		showTimerMenu(wayrestSewersI, getString(R.string.wayrest_sewers_i), 900000L);
	}

	private void onWayrestSewersIIClick(View v) {
		showTimerMenu(wayrestSewersII, getString(R.string.wayrest_sewers_ii), 1200000L);
	}

	private void onWhiteGoldTowerClick(View v) {
		showTimerMenu(whiteGoldTower, getString(R.string.white_gold_tower), 1800000L);
	}

	/**
	 * Lets the user set the remaining time of a running countdown in minutes and seconds, with the
	 * day and hour controls of the shared dialog layout hidden. The listeners are attached before
	 * the fields are filled, so filling them already moves the seek bars. Inside this method,
	 * binding means the dialog's binding, not the activity's rows.
	 */
	private void showEditTimerDialog(final Dungeon dungeon, final String dungeonTitle) {
		DialogChangeTimerBinding binding = DialogChangeTimerBinding.inflate(LayoutInflater.from(this), null, false);

		binding.daysLayout.setVisibility(View.GONE);
		binding.daysSeekBar.setVisibility(View.GONE);
		binding.hoursLayout.setVisibility(View.GONE);
		binding.hoursSeekBar.setVisibility(View.GONE);

		// Minutes run from 0 to 44, matching the range passed to bindRangeInput below; the two
		// limits must change together.
		binding.minutesSeekBar.setMax(44);

		bindRangeInput(binding.minutesNumberEditText, binding.minutesSeekBar, 0, 44);
		bindRangeInput(binding.secondsNumberEditText, binding.secondsSeekBar, 0, 59);

		syncSeekBarWithText(binding.minutesSeekBar, binding.minutesNumberEditText);
		syncSeekBarWithText(binding.secondsSeekBar, binding.secondsNumberEditText);

		// These setText calls fire the watchers attached above, which move both seek bars to the
		// stored minutes and seconds.
		binding.minutesNumberEditText.setText(dungeon.getMinutes());
		binding.secondsNumberEditText.setText(dungeon.getSeconds());

		binding.minutesNumberEditText.setSelection(binding.minutesNumberEditText.getText().length());
		binding.secondsNumberEditText.setSelection(binding.secondsNumberEditText.getText().length());

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
		builder.setView(binding.getRoot());
		// On OK, the old alarm is cancelled while the dungeon still holds its old id, and then the
		// new ready time is computed from now. Empty fields count as zero. For example, 12 minutes
		// and 30 seconds give now + 12 × 60000 + 30 × 1000 = now + 750000 ms, computed in long
		// arithmetic. A fresh random id gives the new alarm its own PendingIntent before the state
		// is saved and repainted.
		builder.setPositiveButton(R.string.ok, (dialog, which) -> {
			cancelNotification(dungeon);

			int minutes = binding.minutesNumberEditText.getText().toString().equals("") ? 0 : Integer.parseInt(binding.minutesNumberEditText.getText().toString());
			int seconds = binding.secondsNumberEditText.getText().toString().equals("") ? 0 : Integer.parseInt(binding.secondsNumberEditText.getText().toString());

			dungeon.setReadyTime(System.currentTimeMillis() + minutes * 60000L + seconds * 1000L);
			dungeon.setNotificationId(ResourceHelper.randomId());

			scheduleNotification(dungeon, dungeonTitle);

			saveDungeons();

			refreshDungeonStates();
		});
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * Offers actions for one dungeon according to its state: a running countdown gets the change
	 * menu, and anything else gets the start menu. The which index is mapped by position. In the
	 * change menu, positions 0, 1 and 2 run reset, edit and complete; in the start menu, 0 and 1
	 * run start and complete. The array resources must keep that order.
	 */
	private void showTimerMenu(final Dungeon dungeon, final String dungeonTitle, final long dungeonTime) {
		int arrayResourceId;

		if (dungeon.getTime() > 0) {
			arrayResourceId = R.array.dungeon_change_timer_menu;
		} else {
			arrayResourceId = R.array.dungeon_start_timer_menu;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
		builder.setTitle(dungeonTitle);
		builder.setItems(arrayResourceId, (dialog, which) -> {
			// The captured arrayResourceId, not the dungeon's current time, decides the mapping,
			// so a countdown that ends while the menu is open still gets the change-menu actions.
			if (arrayResourceId == R.array.dungeon_change_timer_menu) {
				switch (which) {
					case 0:
						resetDungeon(dungeon);
						break;
					case 1:
						showEditTimerDialog(dungeon, dungeonTitle);
						break;
					case 2:
						markDungeonCompleted(dungeon);
						break;
				}
			} else {
				switch (which) {
					case 0:
						startTimer(dungeon, dungeonTitle, dungeonTime);
						break;
					case 1:
						markDungeonCompleted(dungeon);
						break;
				}
			}
		});
		builder.show();
	}

	/**
	 * Cancels the alarm first, while the notification id still matches the scheduled
	 * PendingIntent. It then records completion with no ready time and id 0, saves, and repaints
	 * the row green.
	 */
	private void markDungeonCompleted(Dungeon dungeon) {
		cancelNotification(dungeon);

		dungeon.setReadyTime(0);
		dungeon.setCompleted(true);
		dungeon.setNotificationId(0);

		saveDungeons();

		refreshDungeonStates();
	}

	/**
	 * Returns the dungeon to idle. Its alarm is cancelled while the id is still valid, and then
	 * the ready time, completed flag and id are cleared and all dungeons are saved.
	 */
	private void resetDungeon(Dungeon dungeon) {
		cancelNotification(dungeon);

		dungeon.setReadyTime(0);
		dungeon.setCompleted(false);
		dungeon.setNotificationId(0);

		saveDungeons();
	}

	/**
	 * Starts a countdown of dungeonTime milliseconds from now; for 1200000 the ready time is 20
	 * minutes ahead. A new random id per start keeps this alarm's PendingIntent apart from other
	 * dungeons' alarms. The alarm is scheduled before the save, and refreshDungeonStates then
	 * paints the row red and posts the next refresh pass.
	 */
	private void startTimer(Dungeon dungeon, final String dungeonTitle, final long dungeonTime) {
		dungeon.setReadyTime(System.currentTimeMillis() + dungeonTime);
		dungeon.setCompleted(false);
		dungeon.setNotificationId(ResourceHelper.randomId());

		scheduleNotification(dungeon, dungeonTitle);

		saveDungeons();

		refreshDungeonStates();
	}

	/**
	 * Sets up the repositories, the character spinner and the initial character and dungeon load.
	 * Without any character there is nothing to key storage by, so the activity sends the user to
	 * CharactersActivity and finishes. The return keeps the code below, which indexes the
	 * character list, from running.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.AppTheme);

		binding = DungeonsBinding.inflate(getLayoutInflater());
		View view = binding.getRoot();
		setContentView(view);

		charactersRepository = App.getInstance().getCharactersRepository();
		keyValueRepository = App.getInstance().getKeyValueRepository();

		CharacterAdapter characterAdapter = new CharacterAdapter(charactersRepository.getCharacters());
		binding.charactersSpinner.setAdapter(characterAdapter);

		if (binding.charactersSpinner.getAdapter().getCount() == 0) {
			binding.contentLayout.setVisibility(View.GONE);
			Toast.makeText(this, R.string.character_error, Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, CharactersActivity.class));
			finish();
			return;
		}

		binding.charactersSpinner.setSelection(Integer.MIN_VALUE, true);
		// Choosing a character stores its position in preferences, makes it the SelectedCharacter
		// and reloads every dungeon. Later saves and alarms then use that character's id and name.
		binding.charactersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				AppPreferences.setSelectedCharacter(DungeonsActivity.this, position);

				SelectedCharacter.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));

				loadDungeons();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// The saved position picks the initial character. SelectedCharacter is set before
		// loadDungeons because loading and saving both read its id.
		int pos = AppPreferences.getSelectedCharacter(this);

		SelectedCharacter.getInstance().setCharacter(charactersRepository.getCharacters().get(pos));

		binding.charactersSpinner.setSelection(pos);

		loadDungeons();

		// The manual dialog opens on its own while the preference for the dungeons key reports it
		// as not yet shown; the options menu also reaches it.
		if (!AppPreferences.getHowToUseShown(this, "dungeons")) {
			showManual();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_dungeons, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the manual item is handled here; every other item goes to the superclass.
		if (item.getItemId() == R.id.dungeonsManual) {
			showManual();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Uses the same dungeons key as the first-run check in onCreate, so both paths show the same
	 * toggle dialog.
	 */
	private void showManual() {
		DialogHelper.showToggleDialog(this, "dungeons", getString(R.string.dungeons_manual));
	}
}
