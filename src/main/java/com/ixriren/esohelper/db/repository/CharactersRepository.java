/*
 * Manages character rows and, on deletion, cancels the character's pending reminder alarms before
 * removing its data. Saving and reading pass straight through to CharacterDao, and the
 * two-argument save inserts the character and then stores its key values under the id the insert
 * returns. Deletion reads each reminder's JSON from KeyValueRepository, parses it with Gson to get
 * the notification id, and cancels the matching NotifyReceiver broadcast alarm. Only then does it
 * reset the selected character and delete the key values and the character row. Once those rows
 * are gone, the notification ids needed for cancelling could no longer be read.
 */
package com.ixriren.esohelper.db.repository;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.db.CharacterDatabase;
import com.ixriren.esohelper.db.dao.CharacterDao;
import com.ixriren.esohelper.db.dao.KeyValueDao;
import com.ixriren.esohelper.db.entity.CharacterWithKeyValues;
import com.ixriren.esohelper.db.entity.KeyValue;
import com.ixriren.esohelper.model.dungeons.Dungeon;
import com.ixriren.esohelper.model.hireling.Hireling;
import com.ixriren.esohelper.model.randomDungeonsBattlegroundsOther20hTimers.TwentyHTimer;
import com.ixriren.esohelper.model.ridingSkill.Mount;
import com.ixriren.esohelper.model.traitsCrafting.Equipment;
import com.ixriren.esohelper.model.traitsCrafting.Equipments;
import com.ixriren.esohelper.model.traitsCrafting.Trait;
import com.ixriren.esohelper.model.trials.Trial;
import com.ixriren.esohelper.model.vampireWerewolfBite.Bite;
import com.ixriren.esohelper.receiver.NotifyReceiver;

import java.util.List;

public class CharactersRepository {
    //****** fields ******

    private CharacterDao characterDao;
    /**
     * One shared instance, created on the first getInstance call and held in this static field
     * from then on.
     */
    private static CharactersRepository instance;
    private KeyValueDao keyValueDao;

    private CharactersRepository(CharacterDatabase database) {
        characterDao = database.characterDao();
        keyValueDao = database.keyValueDao();
    }

    /**
     * The first database passed creates the instance; later calls return that same instance and
     * ignore their argument.
     */
    public static CharactersRepository getInstance(CharacterDatabase database) {
        if (instance == null) {
            instance = new CharactersRepository(database);
        }

        return instance;
    }

    public void updateCharacter(com.ixriren.esohelper.db.entity.Character character) {
        characterDao.update(character);
    }

    public void saveCharacter(com.ixriren.esohelper.db.entity.Character character) {
        characterDao.insert(character);
    }

    /**
     * Returns the character together with every KeyValue row whose characterId matches, as
     * assembled by CharacterDao.
     */
    public CharacterWithKeyValues getCharacterWithKeyValues(int characterId) {
        return characterDao.getCharacterWithKeyValuesById(characterId);
    }

    public List<com.ixriren.esohelper.db.entity.Character> getCharacters() {
        return characterDao.getCharacters();
    }

    public void saveCharacter(com.ixriren.esohelper.db.entity.Character character, List<KeyValue> keyValues) {
        // insert returns the new row id as a long, which is narrowed to int to match the int id
        // fields. That returned id is used instead of character.getId(), so the key values attach
        // to the row just created.
        int characterId = (int) characterDao.insert(character);

        keyValueDao.insertKeyValuesForCharacter(characterId, keyValues);

    }

    /**
     * Cancels every alarm this character may have pending, then removes the character. Each
     * reminder is found by reading its JSON under a fixed key. A key with no row returns null and
     * is skipped, since there is then no notification id to cancel. Because the notification ids
     * live only in that JSON, every read here must happen before deleteKeyValuesForCharacter runs
     * at the end.
     */
    public void deleteCharacter(Context context, com.ixriren.esohelper.db.entity.Character character) {
        // The same repository instance serves the trait lookups and every getString call below.
        KeyValueRepository keyValueRepository = App.getInstance().getKeyValueRepository();

        int characterId = character.getId();
        //Trait notification cancelling start
        Equipment[] equipments = Equipments.allEquipment(context);
        // Traits are loaded per equipment for this character. Only traits that are researching
        // with a time of 0 or more get an alarm cancelled; for example, a researching trait with
        // time -1, or any trait not researching, is left alone.
        for (Equipment equipment : equipments) {
            Trait[] traits = equipment.getTraits(keyValueRepository, character.getId());

            for (Trait trait : traits) {
                if (trait.isResearching() && trait.getTime() >= 0) {
                    Intent intent = new Intent(context, NotifyReceiver.class);
                    // getBroadcast identifies a PendingIntent by request code and by the intent's
                    // component, action, data, type and categories, ignoring extras. The intents
                    // here differ only in the notification id used as request code, so that id
                    // alone selects the alarm. FLAG_CANCEL_CURRENT cancels any live PendingIntent
                    // with that identity before returning a new one.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, trait.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    // The alarm service is fetched for each trait; AlarmManager.cancel removes
                    // alarms set with an equivalent PendingIntent and does nothing when none
                    // exists.
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);
                }
            }
        }

        //Mount notification cancel
        String mountJson = keyValueRepository.getString(characterId, "mount");
        // No stored mount JSON means there is no mount notification id to cancel.
        if (mountJson != null) {
            Gson gson = new Gson();
            // Gson throws on malformed JSON, here and in the helpers below. That exception
            // propagates out of deleteCharacter before the preference reset and the row deletions
            // are reached, so the character is kept.
            Mount mount = gson.fromJson(mountJson, Mount.class);

            Intent intent = new Intent(context, NotifyReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, mount.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }

        //Hireling notification cancel
        String blacksmithingHirelingJson = keyValueRepository.getString(characterId, "blacksmithing_hireling");
        String clothingHirelingJson = keyValueRepository.getString(characterId, "clothing_hireling");
        String woodworkingHirelingJson = keyValueRepository.getString(characterId, "woodworking_hireling");
        String enchantingHirelingJson = keyValueRepository.getString(characterId, "enchanting_hireling");
        String provisioningHirelingJson = keyValueRepository.getString(characterId, "provisioning_hireling");
        String remainsSilentHirelingJson = keyValueRepository.getString(characterId, "remains_silent_hireling");

        // All reads come first and all cancellations second. The helpers never touch the database,
        // so this order does not matter, as long as everything finishes before the key values are
        // deleted.
        deleteNotificationForHireling(context, blacksmithingHirelingJson);
        deleteNotificationForHireling(context, clothingHirelingJson);
        deleteNotificationForHireling(context, woodworkingHirelingJson);
        deleteNotificationForHireling(context, enchantingHirelingJson);
        deleteNotificationForHireling(context, provisioningHirelingJson);
        deleteNotificationForHireling(context, remainsSilentHirelingJson);

        //Trial notification cancel
        String aetherianArchiveTrialJson = keyValueRepository.getString(characterId, "aetherian_archive_trial");
        String helRaCitadelTrialJson = keyValueRepository.getString(characterId, "hel_ra_citadel_trial");
        String sanctumOphidiaTrialJson = keyValueRepository.getString(characterId, "sanctum_ophidia_trial");
        String mawOfLorkhajTrialJson = keyValueRepository.getString(characterId, "maw_of_lorkhaj_trial");
        String hallsOfFabricationTrialJson = keyValueRepository.getString(characterId, "halls_of_fabrication_trial");
        String asylumSanctoriumTrialJson = keyValueRepository.getString(characterId, "asylum_sanctorium_trial");
        String cloudrestTrialJson = keyValueRepository.getString(characterId, "cloudrest_trial");
        String sunspireTrialJson = keyValueRepository.getString(characterId, "sunspire_trial");
        String kynesAegisTrialJson = keyValueRepository.getString(characterId, "kynes_aegis_trial");

        deleteNotificationForTrial(context, aetherianArchiveTrialJson);
        deleteNotificationForTrial(context, helRaCitadelTrialJson);
        deleteNotificationForTrial(context, sanctumOphidiaTrialJson);
        deleteNotificationForTrial(context, mawOfLorkhajTrialJson);
        deleteNotificationForTrial(context, hallsOfFabricationTrialJson);
        deleteNotificationForTrial(context, asylumSanctoriumTrialJson);
        deleteNotificationForTrial(context, cloudrestTrialJson);
        deleteNotificationForTrial(context, sunspireTrialJson);
        deleteNotificationForTrial(context, kynesAegisTrialJson);

        //Dungeon notification cancel
        String arxCoriniumDungeonJson = keyValueRepository.getString(characterId, "arx_corinium_dungeon");
        String blackDrakeVillaDungeonJson = keyValueRepository.getString(characterId, "black_drake_villa_dungeon");
        String blackheartHavenDungeonJson = keyValueRepository.getString(characterId, "blackheart_haven_dungeon");
        String blessedCrucibleDungeonJson = keyValueRepository.getString(characterId, "blessed_crucible_dungeon");
        String bloodrootForgeDungeonJson = keyValueRepository.getString(characterId, "bloodroot_forge_dungeon");
        String castleThornDungeonJson = keyValueRepository.getString(characterId, "castle_thorn_dungeon");
        String cityOfAshIDungeonJson = keyValueRepository.getString(characterId, "city_of_ash_i_dungeon");
        String cityOfAshIIDungeonJson = keyValueRepository.getString(characterId, "city_of_ash_ii_dungeon");
        String cradleOfShadowsDungeonJson = keyValueRepository.getString(characterId, "cradle_of_shadows_dungeon");
        String cryptOfHeartsIDungeonJson = keyValueRepository.getString(characterId, "crypt_of_hearts_i_dungeon");
        String cryptOfHeartsIIDungeonJson = keyValueRepository.getString(characterId, "crypt_of_hearts_ii_dungeon");
        String darkshadeCavernsIDungeonJson = keyValueRepository.getString(characterId, "darkshade_caverns_i_dungeon");
        String darkshadeCavernsIIDungeonJson = keyValueRepository.getString(characterId, "darkshade_caverns_ii_dungeon");
        String depthsOfMalatarDungeonJson = keyValueRepository.getString(characterId, "depths_of_malatar_dungeon");
        String direfrostKeepDungeonJson = keyValueRepository.getString(characterId, "direfrost_keep_dungeon");
        String eldenHollowIDungeonJson = keyValueRepository.getString(characterId, "elden_hollow_i_dungeon");
        String eldenHollowIIDungeonJson = keyValueRepository.getString(characterId, "elden_hollow_ii_dungeon");
        String falkreathHoldDungeonJson = keyValueRepository.getString(characterId, "falkreath_hold_dungeon");
        String fangLairDungeonJson = keyValueRepository.getString(characterId, "fang_lair_dungeon");
        String frostvaultDungeonJson = keyValueRepository.getString(characterId, "frostvault_dungeon");
        String fungalGrottoIDungeonJson = keyValueRepository.getString(characterId, "fungal_grotto_i_dungeon");
        String fungalGrottoIIDungeonJson = keyValueRepository.getString(characterId, "fungal_grotto_ii_dungeon");
        String icereachDungeonJson = keyValueRepository.getString(characterId, "icereach_dungeon");
        String imperialCityPrisonDungeonJson = keyValueRepository.getString(characterId, "imperial_city_prison_dungeon");
        String lairOfMaarselokDungeonJson = keyValueRepository.getString(characterId, "lair_of_maarselok_dungeon");
        String marchOfSacrificesDungeonJson = keyValueRepository.getString(characterId, "march_of_sacrifices_dungeon");
        String moonHunterKeepDungeonJson = keyValueRepository.getString(characterId, "moon_hunter_keep_dungeon");
        String moongraveFaneDungeonJson = keyValueRepository.getString(characterId, "moongrave_fane_dungeon");
        String ruinsOfMazzatunDungeonJson = keyValueRepository.getString(characterId, "ruins_of_mazzatun_dungeon");
        String scalecallerPeakDungeonJson = keyValueRepository.getString(characterId, "scalecaller_peak_dungeon");
        String selenesWebDungeonJson = keyValueRepository.getString(characterId, "selenes_web_dungeon");
        String spindleclutchIDungeonJson = keyValueRepository.getString(characterId, "spindleclutch_i_dungeon");
        String spindleclutchIIDungeonJson = keyValueRepository.getString(characterId, "spindleclutch_ii_dungeon");
        String stoneGardenDungeonJson = keyValueRepository.getString(characterId, "stone_garden_dungeon");
        String tempestIslandDungeonJson = keyValueRepository.getString(characterId, "tempest_island_dungeon");
        String theBanishedCellsIDungeonJson = keyValueRepository.getString(characterId, "the_banished_cells_i_dungeon");
        String theBanishedCellsIIDungeonJson = keyValueRepository.getString(characterId, "the_banished_cells_ii_dungeon");
        String theCauldronDungeonJson = keyValueRepository.getString(characterId, "the_cauldron_dungeon");
        String unhallowedGraveDungeonJson = keyValueRepository.getString(characterId, "unhallowed_grave_dungeon");
        String vaultsOfMadnessDungeonJson = keyValueRepository.getString(characterId, "vaults_of_madness_dungeon");
        String volenfellDungeonJson = keyValueRepository.getString(characterId, "volenfell_dungeon");
        String wayrestSewersIDungeonJson = keyValueRepository.getString(characterId, "wayrest_sewers_i_dungeon");
        String wayrestSewersIIDungeonJson = keyValueRepository.getString(characterId, "wayrest_sewers_ii_dungeon");
        String whiteGoldTowerDungeonJson = keyValueRepository.getString(characterId, "white_gold_tower_dungeon");

        // Each dungeon string is parsed as a Dungeon; null strings pass through without effect.
        deleteNotificationForDungeon(context, arxCoriniumDungeonJson);
        deleteNotificationForDungeon(context, blackDrakeVillaDungeonJson);
        deleteNotificationForDungeon(context, blackheartHavenDungeonJson);
        deleteNotificationForDungeon(context, blessedCrucibleDungeonJson);
        deleteNotificationForDungeon(context, bloodrootForgeDungeonJson);
        deleteNotificationForDungeon(context, castleThornDungeonJson);
        deleteNotificationForDungeon(context, cityOfAshIDungeonJson);
        deleteNotificationForDungeon(context, cityOfAshIIDungeonJson);
        deleteNotificationForDungeon(context, cradleOfShadowsDungeonJson);
        deleteNotificationForDungeon(context, cryptOfHeartsIDungeonJson);
        deleteNotificationForDungeon(context, cryptOfHeartsIIDungeonJson);
        deleteNotificationForDungeon(context, darkshadeCavernsIDungeonJson);
        deleteNotificationForDungeon(context, darkshadeCavernsIIDungeonJson);
        deleteNotificationForDungeon(context, depthsOfMalatarDungeonJson);
        deleteNotificationForDungeon(context, direfrostKeepDungeonJson);
        deleteNotificationForDungeon(context, eldenHollowIDungeonJson);
        deleteNotificationForDungeon(context, eldenHollowIIDungeonJson);
        deleteNotificationForDungeon(context, falkreathHoldDungeonJson);
        deleteNotificationForDungeon(context, fangLairDungeonJson);
        deleteNotificationForDungeon(context, frostvaultDungeonJson);
        deleteNotificationForDungeon(context, fungalGrottoIDungeonJson);
        deleteNotificationForDungeon(context, fungalGrottoIIDungeonJson);
        deleteNotificationForDungeon(context, icereachDungeonJson);
        deleteNotificationForDungeon(context, imperialCityPrisonDungeonJson);
        deleteNotificationForDungeon(context, lairOfMaarselokDungeonJson);
        deleteNotificationForDungeon(context, marchOfSacrificesDungeonJson);
        deleteNotificationForDungeon(context, moonHunterKeepDungeonJson);
        deleteNotificationForDungeon(context, moongraveFaneDungeonJson);
        deleteNotificationForDungeon(context, ruinsOfMazzatunDungeonJson);
        deleteNotificationForDungeon(context, scalecallerPeakDungeonJson);
        deleteNotificationForDungeon(context, selenesWebDungeonJson);
        deleteNotificationForDungeon(context, spindleclutchIDungeonJson);
        deleteNotificationForDungeon(context, spindleclutchIIDungeonJson);
        deleteNotificationForDungeon(context, stoneGardenDungeonJson);
        deleteNotificationForDungeon(context, tempestIslandDungeonJson);
        deleteNotificationForDungeon(context, theBanishedCellsIDungeonJson);
        deleteNotificationForDungeon(context, theBanishedCellsIIDungeonJson);
        deleteNotificationForDungeon(context, theCauldronDungeonJson);
        deleteNotificationForDungeon(context, unhallowedGraveDungeonJson);
        deleteNotificationForDungeon(context, vaultsOfMadnessDungeonJson);
        deleteNotificationForDungeon(context, volenfellDungeonJson);
        deleteNotificationForDungeon(context, wayrestSewersIDungeonJson);
        deleteNotificationForDungeon(context, wayrestSewersIIDungeonJson);
        deleteNotificationForDungeon(context, whiteGoldTowerDungeonJson);

        //20h timer notification cancel
        String randomDungeonJson = keyValueRepository.getString(characterId, "random_dungeon");
        String randomBattlegroundJson = keyValueRepository.getString(characterId, "random_battleground");
        String siegeOfCyrodiilJson = keyValueRepository.getString(characterId, "siege_of_cyrodiil_merit");

        deleteNotificationFor20hTimer(context, randomDungeonJson);
        deleteNotificationFor20hTimer(context, randomBattlegroundJson);
        deleteNotificationFor20hTimer(context, siegeOfCyrodiilJson);

        //Bite notification cancel
        String biteJson = keyValueRepository.getString(characterId, "bite");
        // The bite is handled inline in the same way as the mount: a null value means nothing to
        // cancel.
        if (biteJson != null) {
            Gson gson = new Gson();
            Bite bite = gson.fromJson(biteJson, Bite.class);

            Intent intent = new Intent(context, NotifyReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, bite.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }

        // Resets the selected character to 0, so the preference no longer holds the id being
        // deleted.
        AppPreferences.setSelectedCharacter(context, 0);

        // Key values go first, then the character row, both using the id read at the start. The
        // alarms above were cancelled while their JSON was still readable.
        keyValueDao.deleteKeyValuesForCharacter(characterId);
        characterDao.delete(character);
    }

    /**
     * Each helper below has one shape: skip a null value, parse the JSON into its model class to
     * get the notification id, and cancel the NotifyReceiver broadcast with that request code.
     * Only the parsed class differs.
     */
    private void deleteNotificationFor20hTimer(Context context, String timerJson) {
        if (timerJson != null) {
            Gson gson = new Gson();
            TwentyHTimer twentyHTimer = gson.fromJson(timerJson, TwentyHTimer.class);

            Intent intent = new Intent(context, NotifyReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, twentyHTimer.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    private void deleteNotificationForDungeon(Context context, String dungeonJson) {
        if (dungeonJson != null) {
            Gson gson = new Gson();
            // Gson maps the JSON fields onto Dungeon by name. Only getNotificationId is used, so
            // other fields may be missing without affecting the cancel.
            Dungeon dungeon = gson.fromJson(dungeonJson, Dungeon.class);

            Intent intent = new Intent(context, NotifyReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, dungeon.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    private void deleteNotificationForTrial(Context context, String trialJson) {
        if (trialJson != null) {
            Gson gson = new Gson();
            Trial trial = gson.fromJson(trialJson, Trial.class);

            Intent intent = new Intent(context, NotifyReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, trial.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }

    private void deleteNotificationForHireling(Context context, String hirelingJson) {
        if (hirelingJson != null) {
            Gson gson = new Gson();
            Hireling hireling = gson.fromJson(hirelingJson, Hireling.class);

            Intent intent = new Intent(context, NotifyReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, hireling.getNotificationId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
        }
    }
}
