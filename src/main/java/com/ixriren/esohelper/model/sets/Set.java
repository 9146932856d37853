/*
 * Models one item set (name, type, locations, dungeonRewardChestVendor text, description, crafting
 * data and a map of granted stat bonuses) and decides through filter whether it passes the current
 * search. filter tests in a fixed order. A non-empty name query decides alone. Otherwise the first
 * location equal to the location filter decides. Otherwise, only for a location filter of "All",
 * the dungeonRewardChestVendor filter decides. Each branch then applies the type test, any
 * comma-separated description terms, and the stat test. The stat test reads localized effect names
 * from a Context on every call, so bonuses must be keyed by those same strings.
 */
package com.ixriren.esohelper.model.sets;

import android.content.Context;

import com.ixriren.esohelper.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable, and the default bonuses HashMap is a serializable type. The Context that filter
 * uses is only a parameter and is never stored.
 */
public class Set implements Serializable {
    /**
     * Sentinel meaning no restriction. filterType lets it through on either side. A location
     * filter equal to it opens the dungeonRewardChestVendor checks, and a dungeonRewardChestVendor
     * filter equal to it skips that check.
     */
    private static final String ALL = "All";

    /**
     * Compared case-insensitively against a non-empty name query, which then decides filter by
     * itself.
     */
    private String name;
    private String type;
    /**
     * May be null, in which case filter skips the location loop. Entries are compared with
     * case-sensitive equals against the location filter.
     */
    private String[] locations;
    /**
     * May be null. filter then never runs the word match on it, so with the location filter at
     * "All" only a dungeonRewardChestVendor filter of "All" can let the set through.
     */
    private String dungeonRewardChestVendor;
    /**
     * Searched case-insensitively by filterOtherEffects whenever a non-empty effects query reaches
     * that check.
     */
    private String description;
    /**
     * Only stored and returned. No filter test reads traits, isCraftable or craftingSites.
     */
    private int traits;
    private boolean isCraftable;
    private String[] craftingSites;
    /**
     * Keyed by localized effect names from string resources, with true marking an effect the set
     * grants. filterEffects unboxes each lookup straight to boolean, so every name its loop
     * reaches needs an entry.
     */
    private Map<String, Boolean> bonuses = new HashMap<>();

    // Matches only when the search text starts at a word start and ends at a space, a comma or the end.
    private boolean filterDungeonRewardChestVendor(String dungeonRewardChestVendor) {
        // Position of the first case-insensitive occurrence only, or -1 when absent. A later
        // occurrence that would sit on word boundaries is never tried.
        int index = this.dungeonRewardChestVendor.toLowerCase().indexOf(dungeonRewardChestVendor.toLowerCase());
        // Index of the last matched character. For "Vendor, Chest" and the query "chest", index is
        // 8 and this gives 8 + 5 - 1 = 12, the final index, so the end test passes. The char at 7
        // is a space, so the start test passes too.
        int endOfDungeonRewardChestVendor = index + dungeonRewardChestVendor.length() - 1;
        // contains runs first, so when the query is absent and index is -1 the && short-circuits
        // before charAt(index - 1) is reached. The query "ven" against "Vendor" starts at 0 but is
        // followed by 'd', so it fails.
        return (this.dungeonRewardChestVendor.toLowerCase().contains(dungeonRewardChestVendor.toLowerCase()) &&
                        (index == 0 || this.dungeonRewardChestVendor.charAt(index - 1) == ' ') &&
                        (endOfDungeonRewardChestVendor == this.dungeonRewardChestVendor.length() - 1 ||
                                (this.dungeonRewardChestVendor.charAt(endOfDungeonRewardChestVendor + 1) == ' ' ||
                                        this.dungeonRewardChestVendor.charAt(endOfDungeonRewardChestVendor + 1) == ',')));
    }

    /**
     * Returns true when every stat flag is on. Otherwise it returns true when at least one effect
     * the set grants also has its flag on. With every flag off it returns false.
     */
    private boolean filterEffects(Context context, boolean showMaxHealth,
                                  boolean showMaxMagicka,
                                  boolean showMaxStamina,
                                  boolean showHealthRecovery,
                                  boolean showMagickaRecovery,
                                  boolean showStaminaRecovery,
                                  boolean showOffensivePenetration,
                                  boolean showPhysicalPenetration,
                                  boolean showSpellPenetration,
                                  boolean showArmor,
                                  boolean showCriticalResistance,
                                  boolean showSpellCritical,
                                  boolean showWeaponCritical,
                                  boolean showSpellDamage,
                                  boolean showWeaponDamage,
                                  boolean showPhysicalDamage,
                                  boolean showMagicDamage,
                                  boolean showFlameDamage,
                                  boolean showFrostDamage,
                                  boolean showShockDamage,
                                  boolean showPoisonDamage,
                                  boolean showDiseaseDamage,
                                  boolean showCriticalDamage,
                                  boolean showOblivionDamage,
                                  boolean showBleedDamage,
                                  boolean showCriticalChance,
                                  boolean showHealingTaken,
                                  boolean showHealingDone,
                                  boolean showUltimate,
                                  boolean showMovementSpeed){

        // Resolved on every call from the Context so the names match the locale-specific keys in
        // bonuses. The order of effectNames below is what ties each name to a flag.
        String strMaxHealth = context.getString(R.string.max_health);
        String strMaxMagicka = context.getString(R.string.max_magicka);
        String strMaxStamina = context.getString(R.string.max_stamina);
        String strHealthRecovery = context.getString(R.string.health_recovery);
        String strMagickaRecovery = context.getString(R.string.magicka_recovery);
        String strStaminaRecovery = context.getString(R.string.stamina_recovery);
        String strOffensivePenetration = context.getString(R.string.offensive_penetration);
        String strPhysicalPenetration = context.getString(R.string.physical_penetration);
        String strSpellPenetration = context.getString(R.string.spell_penetration);
        String strArmor = context.getString(R.string.armor);
        String strCriticalResistance = context.getString(R.string.critical_resistance);
        String strSpellCritical = context.getString(R.string.spell_critical);
        String strWeaponCritical = context.getString(R.string.weapon_critical);
        String strSpellDamage = context.getString(R.string.spell_damage);
        String strWeaponDamage = context.getString(R.string.weapon_damage);
        String strPhysicalDamage = context.getString(R.string.physical_damage);
        String strMagicDamage = context.getString(R.string.magic_damage);
        String strFlameDamage = context.getString(R.string.flame_damage);
        String strFrostDamage = context.getString(R.string.frost_damage);
        String strShockDamage = context.getString(R.string.shock_damage);
        String strPoisonDamage = context.getString(R.string.poison_damage);
        String strDiseaseDamage = context.getString(R.string.disease_damage);
        String strCriticalDamage = context.getString(R.string.critical_damage);
        String strOblivionDamage = context.getString(R.string.oblivion_damage);
        String strBleedDamage = context.getString(R.string.bleed_damage);
        String strCriticalChance = context.getString(R.string.critical_chance);
        String strHealingTaken = context.getString(R.string.healing_taken);
        String strHealingDone = context.getString(R.string.healing_done);
        String strUltimate = context.getString(R.string.ultimate);
        String strMovementSpeed = context.getString(R.string.movement_speed);

        // Position in this array is the case number in the switch below: index 0 pairs with
        // showMaxHealth and index 29 with showMovementSpeed. Inserting or moving a name without
        // moving its case would pair a bonus with the wrong flag.
        String[] effectNames =
                { strMaxHealth,
                        strMaxMagicka, strMaxStamina, strHealthRecovery, strMagickaRecovery,
                        strStaminaRecovery, strOffensivePenetration, strPhysicalPenetration,
                        strSpellPenetration, strArmor, strCriticalResistance, strSpellCritical,
                        strWeaponCritical, strSpellDamage, strWeaponDamage,strPhysicalDamage,
                        strMagicDamage, strFlameDamage, strFrostDamage,
                        strShockDamage, strPoisonDamage, strDiseaseDamage,
                        strCriticalDamage, strOblivionDamage,
                        strBleedDamage, strCriticalChance,
                        strHealingTaken, strHealingDone,
                        strUltimate, strMovementSpeed
                };

        // All flags on is treated as no stat filter, so the set passes without any bonuses lookup.
        if(showMaxHealth &&
                showMaxMagicka &&
                showMaxStamina &&
                showHealthRecovery &&
                showMagickaRecovery &&
                showStaminaRecovery &&
                showOffensivePenetration &&
                showPhysicalPenetration &&
                showSpellPenetration &&
                showArmor &&
                showCriticalResistance &&
                showSpellCritical &&
                showWeaponCritical &&
                showSpellDamage &&
                showWeaponDamage &&
                showPhysicalDamage &&
                showMagicDamage &&
                showFlameDamage &&
                showFrostDamage &&
                showShockDamage &&
                showPoisonDamage &&
                showDiseaseDamage &&
                showCriticalDamage &&
                showOblivionDamage &&
                showBleedDamage &&
                showCriticalChance &&
                showHealingTaken &&
                showHealingDone &&
                showUltimate &&
                showMovementSpeed){
            return true;
        } else {
            // The bound 30 equals the length of effectNames. Each pass looks up one name and
            // returns at the first granted effect whose flag is on.
            for(int i = 0; i < 30; i++)
                switch (i) {
                    // The first operand requires the set to grant the effect. Since it is then
                    // true, the equality holds only when the flag is on too. A granted effect with
                    // its flag off falls through to the next index.
                    case 0: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showMaxHealth) return true; break;
                    case 1: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showMaxMagicka) return true; break;
                    case 2: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showMaxStamina) return true; break;
                    case 3: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) ==  showHealthRecovery) return true; break;
                    case 4: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showMagickaRecovery) return true; break;
                    case 5: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showStaminaRecovery) return true; break;
                    case 6: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showOffensivePenetration) return true; break;
                    case 7: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showPhysicalPenetration) return true; break;
                    case 8: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showSpellPenetration) return true; break;
                    case 9: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showArmor) return true; break;
                    case 10: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showCriticalResistance) return true; break;
                    case 11: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showSpellCritical) return true; break;
                    case 12: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showWeaponCritical) return true; break;
                    case 13: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showSpellDamage) return true; break;
                    case 14: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showWeaponDamage) return true; break;
                    case 15: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showPhysicalDamage) return true; break;
                    case 16: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showMagicDamage) return true; break;
                    case 17: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showFlameDamage) return true; break;
                    case 18: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showFrostDamage) return true; break;
                    case 19: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showShockDamage) return true; break;
                    case 20: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showPoisonDamage) return true; break;
                    case 21: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showDiseaseDamage) return true; break;
                    case 22: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showCriticalDamage) return true; break;
                    case 23: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showOblivionDamage) return true; break;
                    case 24: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showBleedDamage) return true; break;
                    case 25: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showCriticalChance) return true; break;
                    case 26: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showHealingTaken) return true; break;
                    case 27: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showHealingDone) return true; break;
                    case 28: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showUltimate) return true; break;
                    case 29: if(bonuses.get(effectNames[i]) && bonuses.get(effectNames[i]) == showMovementSpeed)return true; break;
                }
            // Reached when no granted effect is also selected, including a set whose bonuses are
            // all false.
            return false;
        }
    }

    private boolean filterOtherEffects(String otherEffects) {
        // String.split drops trailing empty pieces, so "fire,ice," yields two terms. Pieces are
        // not trimmed, so in "fire, ice" the second term is " ice" with its leading space.
        String[] otherEffectArray = otherEffects.split(",");
        // Every term must appear somewhere in the description, ignoring case. The first missing
        // term ends the check with false.
        for(int i = 0; i < otherEffectArray.length; i++)
            if(!description.toLowerCase().contains(otherEffectArray[i].toLowerCase()))
                return false;
        return true;
    }

    private boolean filterType(String type) {
        // A set with no type, or of type "All", matches any request, and a request of "All"
        // matches any set. Otherwise the comparison is exact and case-sensitive.
        return this.type == null || this.type.equals(type) || this.type.equals(ALL) || type.equals(ALL);
    }

    /**
     * The 30 show flags are passed unchanged to filterEffects in the order of its parameters.
     * Adding a stat means changing both signatures, every call site here, effectNames and the
     * switch.
     */
    public boolean filter(Context context,
                          String filterString,
                          String filterTypeString,
                          String filterLocationsString,
                          String filterDungeonRewardChestVendorString,
                          String filterOtherEffectsString,
                          boolean showMaxHealth,
                          boolean showMaxMagicka,
                          boolean showMaxStamina,
                          boolean showHealthRecovery,
                          boolean showMagickaRecovery,
                          boolean showStaminaRecovery,
                          boolean showOffensivePenetration,
                          boolean showPhysicalPenetration,
                          boolean showSpellPenetration,
                          boolean showArmor,
                          boolean showCriticalResistance,
                          boolean showSpellCritical,
                          boolean showWeaponCritical,
                          boolean showSpellDamage,
                          boolean showWeaponDamage,
                          boolean showPhysicalDamage,
                          boolean showMagicDamage,
                          boolean showFlameDamage,
                          boolean showFrostDamage,
                          boolean showShockDamage,
                          boolean showPoisonDamage,
                          boolean showDiseaseDamage,
                          boolean showCriticalDamage,
                          boolean showOblivionDamage,
                          boolean showBleedDamage,
                          boolean showCriticalChance,
                          boolean showHealingTaken,
                          boolean showHealingDone,
                          boolean showUltimate,
                          boolean showMovementSpeed) {

        // A non-empty name query overrides every other filter. The set passes exactly when its
        // name contains the query, ignoring case, and no other filter is consulted.
        if(filterString.length() > 0 && name.toLowerCase().contains(filterString.toLowerCase()))
            return true;
        else if(filterString.length() > 0)
            return false;

        // Only the first location equal to the location filter is used, and its result is returned
        // at once. If no location matches, control falls through to the "All" check.
        if(locations != null) {
            for (int i = 0; i < locations.length; i++) {
                // Case-sensitive exact comparison, so a location filter of "All" only hits here if
                // a location is literally that string.
                if (locations[i].equals(filterLocationsString))
                    if(filterOtherEffectsString.equals("")) {
                        // The repeated location comparison is already known to be true, so the
                        // outcome rests on the type and stat tests.
                        return locations[i].equals(filterLocationsString)
                                && filterType(filterTypeString)
                                && filterEffects(context, showMaxHealth,
                                showMaxMagicka,
                                showMaxStamina,
                                showHealthRecovery,
                                showMagickaRecovery,
                                showStaminaRecovery,
                                showOffensivePenetration,
                                showPhysicalPenetration,
                                showSpellPenetration,
                                showArmor,
                                showCriticalResistance,
                                showSpellCritical,
                                showWeaponCritical,
                                showSpellDamage,
                                showWeaponDamage,
                                showPhysicalDamage,
                                showMagicDamage,
                                showFlameDamage,
                                showFrostDamage,
                                showShockDamage,
                                showPoisonDamage,
                                showDiseaseDamage,
                                showCriticalDamage,
                                showOblivionDamage,
                                showBleedDamage,
                                showCriticalChance,
                                showHealingTaken,
                                showHealingDone,
                                showUltimate,
                                showMovementSpeed);
                    } else
                        return locations[i].equals(filterLocationsString)
                                && filterType(filterTypeString)
                                && filterOtherEffects(filterOtherEffectsString)
                                && filterEffects(context, showMaxHealth,
                                showMaxMagicka,
                                showMaxStamina,
                                showHealthRecovery,
                                showMagickaRecovery,
                                showStaminaRecovery,
                                showOffensivePenetration,
                                showPhysicalPenetration,
                                showSpellPenetration,
                                showArmor,
                                showCriticalResistance,
                                showSpellCritical,
                                showWeaponCritical,
                                showSpellDamage,
                                showWeaponDamage,
                                showPhysicalDamage,
                                showMagicDamage,
                                showFlameDamage,
                                showFrostDamage,
                                showShockDamage,
                                showPoisonDamage,
                                showDiseaseDamage,
                                showCriticalDamage,
                                showOblivionDamage,
                                showBleedDamage,
                                showCriticalChance,
                                showHealingTaken,
                                showHealingDone,
                                showUltimate,
                                showMovementSpeed);
            }
        }

        // Reached when no location matched. Any location filter other than "All" then ends at the
        // final return false: locations {"A"} with a location filter of "B" gives false.
        if(filterLocationsString.equals(ALL)) {
            // The word match runs only on a non-null dungeonRewardChestVendor, and a match here
            // takes precedence over the "All" branch below.
            if (dungeonRewardChestVendor != null && filterDungeonRewardChestVendor(filterDungeonRewardChestVendorString)) {
                // The second filterDungeonRewardChestVendor call in each return repeats the check
                // just passed, so only the type, description and stat tests can still fail.
                if (filterOtherEffectsString.equals(""))
                    return filterDungeonRewardChestVendor(filterDungeonRewardChestVendorString) &&
                            filterType(filterTypeString) &&
                            filterEffects(context, showMaxHealth,
                                    showMaxMagicka,
                                    showMaxStamina,
                                    showHealthRecovery,
                                    showMagickaRecovery,
                                    showStaminaRecovery,
                                    showOffensivePenetration,
                                    showPhysicalPenetration,
                                    showSpellPenetration,
                                    showArmor,
                                    showCriticalResistance,
                                    showSpellCritical,
                                    showWeaponCritical,
                                    showSpellDamage,
                                    showWeaponDamage,
                                    showPhysicalDamage,
                                    showMagicDamage,
                                    showFlameDamage,
                                    showFrostDamage,
                                    showShockDamage,
                                    showPoisonDamage,
                                    showDiseaseDamage,
                                    showCriticalDamage,
                                    showOblivionDamage,
                                    showBleedDamage,
                                    showCriticalChance,
                                    showHealingTaken,
                                    showHealingDone,
                                    showUltimate,
                                    showMovementSpeed);
                else
                    return filterDungeonRewardChestVendor(filterDungeonRewardChestVendorString)
                            && filterType(filterTypeString)
                            && filterOtherEffects(filterOtherEffectsString)
                            && filterEffects(context, showMaxHealth,
                            showMaxMagicka,
                            showMaxStamina,
                            showHealthRecovery,
                            showMagickaRecovery,
                            showStaminaRecovery,
                            showOffensivePenetration,
                            showPhysicalPenetration,
                            showSpellPenetration,
                            showArmor,
                            showCriticalResistance,
                            showSpellCritical,
                            showWeaponCritical,
                            showSpellDamage,
                            showWeaponDamage,
                            showPhysicalDamage,
                            showMagicDamage,
                            showFlameDamage,
                            showFrostDamage,
                            showShockDamage,
                            showPoisonDamage,
                            showDiseaseDamage,
                            showCriticalDamage,
                            showOblivionDamage,
                            showBleedDamage,
                            showCriticalChance,
                            showHealingTaken,
                            showHealingDone,
                            showUltimate,
                            showMovementSpeed);
            }
            else if(filterDungeonRewardChestVendorString.equals(ALL)) {
                // A dungeonRewardChestVendor filter of "All" imposes no condition on that field,
                // so a set whose value is null or does not match still passes if the other tests
                // do.
                if(filterOtherEffectsString.equals(""))
                    return filterType(filterTypeString)
                            && filterEffects(context, showMaxHealth,
                            showMaxMagicka,
                            showMaxStamina,
                            showHealthRecovery,
                            showMagickaRecovery,
                            showStaminaRecovery,
                            showOffensivePenetration,
                            showPhysicalPenetration,
                            showSpellPenetration,
                            showArmor,
                            showCriticalResistance,
                            showSpellCritical,
                            showWeaponCritical,
                            showSpellDamage,
                            showWeaponDamage,
                            showPhysicalDamage,
                            showMagicDamage,
                            showFlameDamage,
                            showFrostDamage,
                            showShockDamage,
                            showPoisonDamage,
                            showDiseaseDamage,
                            showCriticalDamage,
                            showOblivionDamage,
                            showBleedDamage,
                            showCriticalChance,
                            showHealingTaken,
                            showHealingDone,
                            showUltimate,
                            showMovementSpeed);
                else 
                    return filterOtherEffects(filterOtherEffectsString)
                        && filterType(filterTypeString)
                        && filterEffects(context, showMaxHealth,
                        showMaxMagicka,
                        showMaxStamina,
                        showHealthRecovery,
                        showMagickaRecovery,
                        showStaminaRecovery,
                        showOffensivePenetration,
                        showPhysicalPenetration,
                        showSpellPenetration,
                        showArmor,
                        showCriticalResistance,
                        showSpellCritical,
                        showWeaponCritical,
                        showSpellDamage,
                        showWeaponDamage,
                        showPhysicalDamage,
                        showMagicDamage,
                        showFlameDamage,
                        showFrostDamage,
                        showShockDamage,
                        showPoisonDamage,
                        showDiseaseDamage,
                        showCriticalDamage,
                        showOblivionDamage,
                        showBleedDamage,
                        showCriticalChance,
                        showHealingTaken,
                        showHealingDone,
                        showUltimate,
                        showMovementSpeed);
            }

        }
        // A specific location filter with no matching location excludes the set. So does a
        // location filter of "All" with a dungeonRewardChestVendor filter that neither matches nor
        // equals "All".
        return false;
    }

    /**
     * Returns the live map, so changes made through it alter what filterEffects sees.
     */
    public Map<String, Boolean> getBonuses() {
        return bonuses;
    }

    public String[] getCraftingSites() {
        return craftingSites;
    }

    public String getDescription() {
        return description;
    }

    public String getDungeonRewardChestVendor() {
        return dungeonRewardChestVendor;
    }

    /**
     * The array itself is returned, and the setter stores the caller's array, so later element
     * changes show up in filter.
     */
    public String[] getLocations() {
        return locations;
    }

    public String getName() {
        return name;
    }

    public int getTraits() {
        return traits;
    }

    public String getType() {
        return type;
    }

    public boolean isCraftable() {
        return isCraftable;
    }

    /**
     * Replaces the map wholesale. The new map needs the localized effect names as keys for
     * filterEffects to find them.
     */
    public void setBonuses(Map<String, Boolean> bonuses) {
        this.bonuses = bonuses;
    }

    public void setCraftable(boolean craftable) {
        isCraftable = craftable;
    }

    public void setCraftingSites(String[] craftingSites) {
        this.craftingSites = craftingSites;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDungeonRewardChestVendor(String dungeonRewardChestVendor) {
        this.dungeonRewardChestVendor = dungeonRewardChestVendor;
    }

    public void setLocations(String[] locations) {
        this.locations = locations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTraits(int traits) {
        this.traits = traits;
    }

    public void setType(String type) {
        this.type = type;
    }
}
