/*
 * Re-creates exact wake-up alarms for the stored timers of every character, each alarm delivering
 * a broadcast to NotifyReceiver. scheduleAllAlarms is the only public entry point: per character,
 * it reads JSON strings from KeyValueRepository under fixed snake_case keys and parses them with
 * Gson into the matching model type. Entries that qualify go to a per-kind schedule…Alarm method.
 * Each such method builds an Intent carrying notificationType, notificationId, characterName and
 * usually an item name. It wraps the Intent in a broadcast PendingIntent whose request code is the
 * item's notification id, then hands it to setAlarm with the item's ready time.
 */
package com.ixriren.esohelper.init;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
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

public class AlarmScheduler {

    /**
     * RTC_WAKEUP means time is wall-clock milliseconds since the epoch and the device wakes when
     * it is reached; a time already in the past fires at once. From API 23,
     * setExactAndAllowWhileIdle lets the alarm fire during Doze idle, which setExact does not.
     * Below 23 there is no Doze, so setExact is enough.
     */
    private static void setAlarm(AlarmManager alarmManager, PendingIntent pendingIntent, long time) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    /**
     * The notification id is both an extra and the PendingIntent request code. All kinds target
     * the same receiver class, so two items of any kind with the same id map to one PendingIntent.
     * FLAG_UPDATE_CURRENT then overwrites its extras, and AlarmManager replaces the earlier alarm
     * instead of adding a second one. NotifyReceiver distinguishes kinds only by the
     * notificationType string, here hireling.
     */
    private static void scheduleHirelingAlarm(Context context, Hireling hireling, String characterName, String hirelingName) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotifyReceiver.class);
        intent.putExtra("notificationType", "hireling");
        intent.putExtra("notificationId", hireling.getNotificationId());
        intent.putExtra("characterName", characterName);
        intent.putExtra("hirelingName", hirelingName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, hireling.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // getReadyTime supplies the trigger instant; nothing here checks that it lies in the
        // future.
        setAlarm(alarmManager, pendingIntent, hireling.getReadyTime());
    }

    /**
     * Follows the hireling pattern with type trial and the display name in the trialName extra.
     * The id comes from the parsed Trial, so a trial sharing an id with any other item would
     * replace that item's alarm.
     */
    private static void scheduleTrialAlarm(Context context, Trial trial, String characterName, String trialName) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotifyReceiver.class);
        intent.putExtra("notificationType", "trial");
        intent.putExtra("notificationId", trial.getNotificationId());
        intent.putExtra("characterName", characterName);
        intent.putExtra("trialName", trialName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, trial.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        setAlarm(alarmManager, pendingIntent, trial.getReadyTime());
    }

    /**
     * A mount alarm carries only type, id and character name, with no item-name extra, because
     * each character has a single mount entry under one key.
     */
    private static void scheduleMountAlarm(Context context, Mount mount, String characterName) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotifyReceiver.class);
        intent.putExtra("notificationType", "mount");
        intent.putExtra("notificationId", mount.getNotificationId());
        intent.putExtra("characterName", characterName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, mount.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        setAlarm(alarmManager, pendingIntent, mount.getReadyTime());
    }

    /**
     * Like the mount alarm, a bite alarm has one stored entry per character and sends no item
     * name.
     */
    private static void scheduleBiteAlarm(Context context, Bite bite, String characterName) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotifyReceiver.class);
        intent.putExtra("notificationType", "bite");
        intent.putExtra("notificationId", bite.getNotificationId());
        intent.putExtra("characterName", characterName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, bite.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        setAlarm(alarmManager, pendingIntent, bite.getReadyTime());
    }

    private static void scheduleDungeonAlarm(Context context, Dungeon dungeon, String characterName, String dungeonName) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotifyReceiver.class);

        // The type string is the plural dungeons, unlike the singular hireling, trial, mount and
        // bite, so the receiver has to match this exact value.
        intent.putExtra("notificationType", "dungeons");
        intent.putExtra("notificationId", dungeon.getNotificationId());
        intent.putExtra("characterName", characterName);
        intent.putExtra("dungeonName", dungeonName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, dungeon.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        setAlarm(alarmManager, pendingIntent, dungeon.getReadyTime());
    }

    /**
     * timerName holds the stored JSON, not a name, and generalTimerName is the display text. A
     * null entry means nothing is stored under that key and is skipped. Malformed JSON makes Gson
     * throw JsonSyntaxException, which is not caught here, so it leaves scheduleAllAlarms and
     * nothing after it gets scheduled.
     */
    private static void scheduleTwentyHTimer(Context context, String timerName, String characterName, String generalTimerName) {
        if (timerName != null) {
            Gson gson = new Gson();
            TwentyHTimer twentyHTimer = gson.fromJson(timerName, TwentyHTimer.class);

            // Only a positive time schedules; a timer parsed with time 0 or less is ignored.
            if (twentyHTimer.getTime() > 0) {
                scheduleTimerAlarm(context, twentyHTimer, characterName, generalTimerName);
            }
        }
    }

    private static void scheduleTimerAlarm(Context context, TwentyHTimer twentyHTimer, String characterName, String generalTimerName) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotifyReceiver.class);
        // Type 20hTimers and the extra key 20hTimerName are the values the receiver has to read
        // for this kind.
        intent.putExtra("notificationType", "20hTimers");
        intent.putExtra("notificationId", twentyHTimer.getNotificationId());
        intent.putExtra("characterName", characterName);
        intent.putExtra("20hTimerName", generalTimerName);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, twentyHTimer.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        setAlarm(alarmManager, pendingIntent, twentyHTimer.getReadyTime());
    }

    /**
     * Its extras differ from the other kinds: the equipment name, the trait's display name, and a
     * drawable id looked up by the name from equipment.getIcon() in this package's resources.
     * getIdentifier returns 0 when no drawable has that name, and that 0 is sent unchanged.
     */
    private static void scheduleTraitAlarm(Context context, Trait trait, String traitName, Equipment equipment, String characterName) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotifyReceiver.class);

        intent.putExtra("notificationType", "trait");
        intent.putExtra("notificationId", trait.getNotificationId());
        intent.putExtra("equipmentName", equipment.getName());
        intent.putExtra("traitName", traitName);
        intent.putExtra("characterName", characterName);
        int equipmentIconId = context.getResources().getIdentifier(equipment.getIcon(), "drawable", context.getPackageName());
        intent.putExtra("equipmentIconId", equipmentIconId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, trait.getNotificationId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        setAlarm(alarmManager, pendingIntent, trait.getReadyTime());
    }

    /**
     * Reads everything fresh from the repositories on each call and sets alarms without cancelling
     * any first. Because PendingIntents are keyed by notification id, a repeat call replaces
     * existing alarms rather than duplicating them. An alarm whose stored entry no longer
     * qualifies is not cancelled here. Characters are handled one after another, each in this
     * order: traits, mount, hirelings, trials, dungeons, 20-hour timers, bite. An empty character
     * list schedules nothing.
     */
    public static void scheduleAllAlarms(Context context) {
        CharactersRepository charactersRepository = App.getInstance().getCharactersRepository();
        KeyValueRepository keyValueRepository = App.getInstance().getKeyValueRepository();

        List<com.ixriren.esohelper.db.entity.Character> characters = charactersRepository.getCharacters();
        // The equipment array is built once and reused for every character; only the trait states
        // read inside the loop depend on the character.
        Equipment[] equipments = Equipments.allEquipment(context);

        for (com.ixriren.esohelper.db.entity.Character character : characters) {
            int characterId = character.getId();
            String characterName = character.getName();
            for (Equipment equipment : equipments) {
                // The loop relies on getTraitsNames() having an entry at every index of traits,
                // where index i names traits[i]; a shorter names array would throw
                // ArrayIndexOutOfBoundsException.
                Trait[] traits = equipment.getTraits(keyValueRepository, character.getId());

                for (int i = 0; i < traits.length; i++) {
                    // A trait is scheduled only while isResearching() is true and getTime() is
                    // zero or more. Every other kind needs a strictly positive time, so a
                    // researching trait with time 0 still gets an alarm.
                    if (traits[i].isResearching() && traits[i].getTime() >= 0) {
                        scheduleTraitAlarm(context, traits[i], equipment.getTraitsNames()[i], equipment, characterName);
                    }
                }
            }

            String mountName = "mount";
            // Each entry is a JSON string stored per character under a fixed key; a null result
            // skips parsing entirely.
            String mountPref = keyValueRepository.getString(characterId, mountName);
            if (mountPref != null) {
                Gson gson = new Gson();
                Mount mount = gson.fromJson(mountPref, Mount.class);

                // For example, a mount stored with time 0 gets no alarm, while one with any
                // positive time is scheduled for its getReadyTime().
                if (mount.getTime() > 0) {
                    scheduleMountAlarm(context, mount, characterName);
                }
            }

            String blacksmithingHirelingName = "blacksmithing_hireling";
            String clothingHirelingName = "clothing_hireling";
            String woodworkingHirelingName = "woodworking_hireling";
            String enchantingHirelingName = "enchanting_hireling";
            String provisioningHirelingName = "provisioning_hireling";
            String remainsSilentHirelingName = "remains_silent_hireling";

            // The six hireling keys only select the stored JSON. The string resource passed next
            // to each one is the display name that travels in the hirelingName extra.
            String blacksmithingHireling = keyValueRepository.getString(characterId, blacksmithingHirelingName);
            String clothingHireling = keyValueRepository.getString(characterId, clothingHirelingName);
            String woodworkingHireling = keyValueRepository.getString(characterId, woodworkingHirelingName);
            String enchantingHireling = keyValueRepository.getString(characterId, enchantingHirelingName);
            String provisioningHireling = keyValueRepository.getString(characterId, provisioningHirelingName);
            String remainsSilentHireling = keyValueRepository.getString(characterId, remainsSilentHirelingName);

            // Each call parses and checks its own entry, so a missing entry for one craft does not
            // affect the others. Malformed JSON in any of them throws and stops everything after
            // it.
            scheduleHireling(context, blacksmithingHireling, characterName, context.getString(R.string.blacksmithing));
            scheduleHireling(context, clothingHireling, characterName, context.getString(R.string.clothing));
            scheduleHireling(context, woodworkingHireling, characterName, context.getString(R.string.woodworking));
            scheduleHireling(context, enchantingHireling, characterName, context.getString(R.string.enchanting));
            scheduleHireling(context, provisioningHireling, characterName, context.getString(R.string.provisioning));
            scheduleHireling(context, remainsSilentHireling, characterName, context.getString(R.string.remains_silent));

            //Trials
            String aetherianArchiveTimerName = "aetherian_archive_trial";
            String helRaCitadelTimerName = "hel_ra_citadel_trial";
            String sanctumOphidiaTimerName = "sanctum_ophidia_trial";
            String mawOfLorkhajTimerName = "maw_of_lorkhaj_trial";
            String hallsOfFabricationTimerName = "halls_of_fabrication_trial";
            String asylumSanctoriumTimerName = "asylum_sanctorium_trial";
            String cloudrestTimerName = "cloudrest_trial";
            String sunspireTimerName = "sunspire_trial";
            String kynesAegisTimerName = "kynes_aegis_trial";

            // The nine trial entries are read the same way. scheduleTrial receives each stored
            // JSON together with the localized trial name.
            String aetherianArchiveTimer = keyValueRepository.getString(characterId, aetherianArchiveTimerName);
            String helRaCitadelTimer = keyValueRepository.getString(characterId, helRaCitadelTimerName);
            String sanctumOphidiaTimer = keyValueRepository.getString(characterId, sanctumOphidiaTimerName);
            String mawOfLorkhajTimer = keyValueRepository.getString(characterId, mawOfLorkhajTimerName);
            String hallsOfFabricationTimer = keyValueRepository.getString(characterId, hallsOfFabricationTimerName);
            String asylumSanctoriumTimer = keyValueRepository.getString(characterId, asylumSanctoriumTimerName);
            String cloudrestTimer = keyValueRepository.getString(characterId, cloudrestTimerName);
            String sunspireTimer = keyValueRepository.getString(characterId, sunspireTimerName);
            String kynesAegisTimer = keyValueRepository.getString(characterId, kynesAegisTimerName);

            // Each resulting alarm is keyed only by the notification id inside its own JSON, not
            // by this call's position, so the order of these calls does not change which alarms
            // end up set unless two ids coincide.
            scheduleTrial(context, aetherianArchiveTimer, characterName, context.getString(R.string.aetherian_archive));
            scheduleTrial(context, helRaCitadelTimer, characterName, context.getString(R.string.hel_ra_citadel));
            scheduleTrial(context, sanctumOphidiaTimer, characterName, context.getString(R.string.sanctum_ophidia));
            scheduleTrial(context, mawOfLorkhajTimer, characterName, context.getString(R.string.maw_of_lorkhaj));
            scheduleTrial(context, hallsOfFabricationTimer, characterName, context.getString(R.string.halls_of_fabrication));
            scheduleTrial(context, asylumSanctoriumTimer, characterName, context.getString(R.string.asylum_sanctorium));
            scheduleTrial(context, cloudrestTimer, characterName, context.getString(R.string.cloudrest));
            scheduleTrial(context, sunspireTimer, characterName, context.getString(R.string.sunspire));
            scheduleTrial(context, kynesAegisTimer, characterName, context.getString(R.string.kynes_aegis));

            //dungeons
            String arxCoriniumDungeonName = "arx_corinium_dungeon";
            String blackDrakeVillaDungeonName = "black_drake_villa_dungeon";
            String blackheartHavenDungeonName = "blackheart_haven_dungeon";
            String blessedCrucibleDungeonName = "blessed_crucible_dungeon";
            String bloodrootForgeDungeonName = "bloodroot_forge_dungeon";
            String castleThornDungeonName = "castle_thorn_dungeon";
            String cityOfAshIDungeonName = "city_of_ash_i_dungeon";
            String cityOfAshIIDungeonName = "city_of_ash_ii_dungeon";
            String cradleOfShadowsDungeonName = "cradle_of_shadows_dungeon";
            String cryptOfHeartsIDungeonName = "crypt_of_hearts_i_dungeon";
            String cryptOfHeartsIIDungeonName = "crypt_of_hearts_ii_dungeon";
            String darkshadeCavernsIDungeonName = "darkshade_caverns_i_dungeon";
            String darkshadeCavernsIIDungeonName = "darkshade_caverns_ii_dungeon";
            String depthsOfMalatarDungeonName = "depths_of_malatar_dungeon";
            String direfrostKeepDungeonName = "direfrost_keep_dungeon";
            String eldenHollowIDungeonName = "elden_hollow_i_dungeon";
            String eldenHollowIIDungeonName = "elden_hollow_ii_dungeon";
            String falkreathHoldDungeonName = "falkreath_hold_dungeon";
            String fangLairDungeonName = "fang_lair_dungeon";
            String frostvaultDungeonName = "frostvault_dungeon";
            String fungalGrottoIDungeonName = "fungal_grotto_i_dungeon";
            String fungalGrottoIIDungeonName = "fungal_grotto_ii_dungeon";
            String icereachDungeonName = "icereach_dungeon";
            String imperialCityPrisonDungeonName = "imperial_city_prison_dungeon";
            String lairOfMaarselokDungeonName = "lair_of_maarselok_dungeon";
            String marchOfSacrificesDungeonName = "march_of_sacrifices_dungeon";
            String moonHunterKeepDungeonName = "moon_hunter_keep_dungeon";
            String moongraveFaneDungeonName = "moongrave_fane_dungeon";
            String ruinsOfMazzatunDungeonName = "ruins_of_mazzatun_dungeon";
            String scalecallerPeakDungeonName = "scalecaller_peak_dungeon";
            String selenesWebDungeonName = "selenes_web_dungeon";
            String spindleclutchIDungeonName = "spindleclutch_i_dungeon";
            String spindleclutchIIDungeonName = "spindleclutch_ii_dungeon";
            String stoneGardenDungeonName = "stone_garden_dungeon";
            String tempestIslandDungeonName = "tempest_island_dungeon";
            String theBanishedCellsIDungeonName = "the_banished_cells_i_dungeon";
            String theBanishedCellsIIDungeonName = "the_banished_cells_ii_dungeon";
            String theCauldronDungeonName = "the_cauldron_dungeon";
            String unhallowedGraveDungeonName = "unhallowed_grave_dungeon";
            String vaultsOfMadnessDungeonName = "vaults_of_madness_dungeon";
            String volenfellDungeonName = "volenfell_dungeon";
            String wayrestSewersIDungeonName = "wayrest_sewers_i_dungeon";
            String wayrestSewersIIDungeonName = "wayrest_sewers_ii_dungeon";
            String whiteGoldTowerDungeonName = "white_gold_tower_dungeon";

            // There are forty-four dungeon keys. A dungeon gets an alarm only if its key is read
            // here and has a matching scheduleDungeon call below; a stored timer without both is
            // never scheduled.
            String arxCoriniumDungeon = keyValueRepository.getString(characterId, arxCoriniumDungeonName);
            String blackDrakeVillaDungeon = keyValueRepository.getString(characterId, blackDrakeVillaDungeonName);
            String blackheartHavenDungeon = keyValueRepository.getString(characterId, blackheartHavenDungeonName);
            String blessedCrucibleDungeon = keyValueRepository.getString(characterId, blessedCrucibleDungeonName);
            String bloodrootForgeDungeon = keyValueRepository.getString(characterId, bloodrootForgeDungeonName);
            String castleThornDungeon = keyValueRepository.getString(characterId, castleThornDungeonName);
            String cityOfAshIDungeon = keyValueRepository.getString(characterId, cityOfAshIDungeonName);
            String cityOfAshIIDungeon = keyValueRepository.getString(characterId, cityOfAshIIDungeonName);
            String cradleOfShadowsDungeon = keyValueRepository.getString(characterId, cradleOfShadowsDungeonName);
            String cryptOfHeartsIDungeon = keyValueRepository.getString(characterId, cryptOfHeartsIDungeonName);
            String cryptOfHeartsIIDungeon = keyValueRepository.getString(characterId, cryptOfHeartsIIDungeonName);
            String darkshadeCavernsIDungeon = keyValueRepository.getString(characterId, darkshadeCavernsIDungeonName);
            String darkshadeCavernsIIDungeon = keyValueRepository.getString(characterId, darkshadeCavernsIIDungeonName);
            String depthsOfMalatarDungeon = keyValueRepository.getString(characterId, depthsOfMalatarDungeonName);
            String direfrostKeepDungeon = keyValueRepository.getString(characterId, direfrostKeepDungeonName);
            String eldenHollowIDungeon = keyValueRepository.getString(characterId, eldenHollowIDungeonName);
            String eldenHollowIIDungeon = keyValueRepository.getString(characterId, eldenHollowIIDungeonName);
            String falkreathHoldDungeon = keyValueRepository.getString(characterId, falkreathHoldDungeonName);
            String fangLairDungeon = keyValueRepository.getString(characterId, fangLairDungeonName);
            String frostvaultDungeon = keyValueRepository.getString(characterId, frostvaultDungeonName);
            String fungalGrottoIDungeon = keyValueRepository.getString(characterId, fungalGrottoIDungeonName);
            String fungalGrottoIIDungeon = keyValueRepository.getString(characterId, fungalGrottoIIDungeonName);
            String icereachDungeon = keyValueRepository.getString(characterId, icereachDungeonName);
            String imperialCityPrisonDungeon = keyValueRepository.getString(characterId, imperialCityPrisonDungeonName);
            String lairOfMaarselokDungeon = keyValueRepository.getString(characterId, lairOfMaarselokDungeonName);
            String marchOfSacrificesDungeon = keyValueRepository.getString(characterId, marchOfSacrificesDungeonName);
            String moonHunterKeepDungeon = keyValueRepository.getString(characterId, moonHunterKeepDungeonName);
            String moongraveFaneDungeon = keyValueRepository.getString(characterId, moongraveFaneDungeonName);
            String ruinsOfMazzatunDungeon = keyValueRepository.getString(characterId, ruinsOfMazzatunDungeonName);
            String scalecallerPeakDungeon = keyValueRepository.getString(characterId, scalecallerPeakDungeonName);
            String selenesWebDungeon = keyValueRepository.getString(characterId, selenesWebDungeonName);
            String spindleclutchIDungeon = keyValueRepository.getString(characterId, spindleclutchIDungeonName);
            String spindleclutchIIDungeon = keyValueRepository.getString(characterId, spindleclutchIIDungeonName);
            String stoneGardenDungeon = keyValueRepository.getString(characterId, stoneGardenDungeonName);
            String tempestIslandDungeon = keyValueRepository.getString(characterId, tempestIslandDungeonName);
            String theBanishedCellsIDungeon = keyValueRepository.getString(characterId, theBanishedCellsIDungeonName);
            String theBanishedCellsIIDungeon = keyValueRepository.getString(characterId, theBanishedCellsIIDungeonName);
            String theCauldronDungeon = keyValueRepository.getString(characterId, theCauldronDungeonName);
            String unhallowedGraveDungeon = keyValueRepository.getString(characterId, unhallowedGraveDungeonName);
            String vaultsOfMadnessDungeon = keyValueRepository.getString(characterId, vaultsOfMadnessDungeonName);
            String volenfellDungeon = keyValueRepository.getString(characterId, volenfellDungeonName);
            String wayrestSewersIDungeon = keyValueRepository.getString(characterId, wayrestSewersIDungeonName);
            String wayrestSewersIIDungeon = keyValueRepository.getString(characterId, wayrestSewersIIDungeonName);
            String whiteGoldTowerDungeon = keyValueRepository.getString(characterId, whiteGoldTowerDungeonName);

            // Each key's value is paired with a string resource by hand in these calls, and that
            // resource is the name shown for the alarm.
            scheduleDungeon(context, arxCoriniumDungeon, characterName, context.getString(R.string.arx_corinium));
            scheduleDungeon(context, blackDrakeVillaDungeon, characterName, context.getString(R.string.black_drake_villa));
            scheduleDungeon(context, blackheartHavenDungeon, characterName, context.getString(R.string.blackheart_haven));
            scheduleDungeon(context, blessedCrucibleDungeon, characterName, context.getString(R.string.blessed_crucible));
            scheduleDungeon(context, bloodrootForgeDungeon, characterName, context.getString(R.string.bloodroot_forge));
            scheduleDungeon(context, castleThornDungeon, characterName, context.getString(R.string.castle_thorn));
            scheduleDungeon(context, cityOfAshIDungeon, characterName, context.getString(R.string.city_of_ash_i));
            scheduleDungeon(context, cityOfAshIIDungeon, characterName, context.getString(R.string.city_of_ash_ii));
            scheduleDungeon(context, cradleOfShadowsDungeon, characterName, context.getString(R.string.cradle_of_shadows));
            scheduleDungeon(context, cryptOfHeartsIDungeon, characterName, context.getString(R.string.crypt_of_hearts_i));
            scheduleDungeon(context, cryptOfHeartsIIDungeon, characterName, context.getString(R.string.crypt_of_hearts_ii));
            scheduleDungeon(context, darkshadeCavernsIDungeon, characterName, context.getString(R.string.darkshade_caverns_i));
            scheduleDungeon(context, darkshadeCavernsIIDungeon, characterName, context.getString(R.string.darkshade_caverns_ii));
            scheduleDungeon(context, depthsOfMalatarDungeon, characterName, context.getString(R.string.depths_of_malatar));
            scheduleDungeon(context, direfrostKeepDungeon, characterName, context.getString(R.string.direfrost_keep));
            scheduleDungeon(context, eldenHollowIDungeon, characterName, context.getString(R.string.elden_hollow_i));
            scheduleDungeon(context, eldenHollowIIDungeon, characterName, context.getString(R.string.elden_hollow_ii));
            scheduleDungeon(context, falkreathHoldDungeon, characterName, context.getString(R.string.falkreath_hold));
            scheduleDungeon(context, fangLairDungeon, characterName, context.getString(R.string.fang_lair));
            scheduleDungeon(context, frostvaultDungeon, characterName, context.getString(R.string.frostvault));
            scheduleDungeon(context, fungalGrottoIDungeon, characterName, context.getString(R.string.fungal_grotto_i));
            scheduleDungeon(context, fungalGrottoIIDungeon, characterName, context.getString(R.string.fungal_grotto_ii));
            scheduleDungeon(context, icereachDungeon, characterName, context.getString(R.string.icereach));
            scheduleDungeon(context, imperialCityPrisonDungeon, characterName, context.getString(R.string.imperial_city_prison));
            scheduleDungeon(context, lairOfMaarselokDungeon, characterName, context.getString(R.string.lair_of_maarselok));
            scheduleDungeon(context, marchOfSacrificesDungeon, characterName, context.getString(R.string.march_of_sacrifices));
            scheduleDungeon(context, moonHunterKeepDungeon, characterName, context.getString(R.string.moon_hunter_keep));
            scheduleDungeon(context, moongraveFaneDungeon, characterName, context.getString(R.string.moongrave_fane));
            scheduleDungeon(context, ruinsOfMazzatunDungeon, characterName, context.getString(R.string.ruins_of_mazzatun));
            scheduleDungeon(context, scalecallerPeakDungeon, characterName, context.getString(R.string.scalecaller_peak));
            scheduleDungeon(context, selenesWebDungeon, characterName, context.getString(R.string.selenes_web));
            scheduleDungeon(context, spindleclutchIDungeon, characterName, context.getString(R.string.spindleclutch_i));
            scheduleDungeon(context, spindleclutchIIDungeon, characterName, context.getString(R.string.spindleclutch_ii));
            scheduleDungeon(context, stoneGardenDungeon, characterName, context.getString(R.string.stone_garden));
            scheduleDungeon(context, tempestIslandDungeon, characterName, context.getString(R.string.tempest_island));
            scheduleDungeon(context, theBanishedCellsIDungeon, characterName, context.getString(R.string.the_banished_cells_i));
            scheduleDungeon(context, theBanishedCellsIIDungeon, characterName, context.getString(R.string.the_banished_cells_ii));
            scheduleDungeon(context, theCauldronDungeon, characterName, context.getString(R.string.the_cauldron));
            scheduleDungeon(context, unhallowedGraveDungeon, characterName, context.getString(R.string.unhallowed_grave));
            scheduleDungeon(context, vaultsOfMadnessDungeon, characterName, context.getString(R.string.vaults_of_madness));
            scheduleDungeon(context, volenfellDungeon, characterName, context.getString(R.string.volenfell));
            scheduleDungeon(context, wayrestSewersIDungeon, characterName, context.getString(R.string.wayrest_sewers_i));
            scheduleDungeon(context, wayrestSewersIIDungeon, characterName, context.getString(R.string.wayrest_sewers_ii));
            scheduleDungeon(context, whiteGoldTowerDungeon, characterName, context.getString(R.string.white_gold_tower));

            //20H Timers
            String randomDungeonName = "random_dungeon";
            String randomBattlegroundName = "random_battleground";
            String siegeOfCyrodiilName = "siege_of_cyrodiil_merit";

            // These three timers are parsed as TwentyHTimer and all share the 20hTimers
            // notification type, told apart only by notification id and display name.
            String randomDungeon = keyValueRepository.getString(characterId, randomDungeonName);
            String randomBattleground = keyValueRepository.getString(characterId, randomBattlegroundName);
            String siegeOfCyrodiil = keyValueRepository.getString(characterId, siegeOfCyrodiilName);

            scheduleTwentyHTimer(context, randomDungeon, characterName, context.getString(R.string.random_dungeon));
            scheduleTwentyHTimer(context, randomBattleground, characterName, context.getString(R.string.random_battleground));
            scheduleTwentyHTimer(context, siegeOfCyrodiil, characterName, context.getString(R.string.siege_of_cyrodiil_merit));

            //bite
            String biteName = "bite";
            String bitePref = keyValueRepository.getString(characterId, biteName);
            // Bite follows the same null check and positive-time rule as the mount entry.
            if (bitePref != null) {
                Gson gson = new Gson();
                Bite bite = gson.fromJson(bitePref, Bite.class);

                if (bite.getTime() > 0) {
                    scheduleBiteAlarm(context, bite, characterName);
                }
            }
        }
    }

    /**
     * hireling is the stored JSON and hirelingName the display name, with a new Gson created on
     * each call. Example: an entry parsed with time 0 is ignored, while one with time 5 is
     * scheduled to fire at its getReadyTime().
     */
    private static void scheduleHireling(Context context, String hireling, String characterName, String hirelingName) {
        if (hireling != null) {
            Gson gson = new Gson();
            Hireling mHireling = gson.fromJson(hireling, Hireling.class);

            if (mHireling.getTime() > 0) {
                scheduleHirelingAlarm(context, mHireling, characterName, hirelingName);
            }
        }
    }

    /**
     * trialName carries the stored JSON and trName the display text. The rule matches the
     * hirelings: a null entry is skipped, and so is a non-positive time.
     */
    private static void scheduleTrial(Context context, String trialName, String characterName, String trName) {
        if (trialName != null) {
            Gson gson = new Gson();
            Trial trial = gson.fromJson(trialName, Trial.class);

            if (trial.getTime() > 0) {
                scheduleTrialAlarm(context, trial, characterName, trName);
            }
        }
    }

    /**
     * dungeonName carries the stored JSON and dName the display text passed on as the dungeonName
     * extra. Null entries and non-positive times are skipped.
     */
    private static void scheduleDungeon(Context context, String dungeonName, String characterName, String dName) {
        if (dungeonName != null) {
            Gson gson = new Gson();
            Dungeon dungeon = gson.fromJson(dungeonName, Dungeon.class);

            if (dungeon.getTime() > 0) {
                scheduleDungeonAlarm(context, dungeon, characterName, dName);
            }
        }
    }
}
