/*
 * Catalogue of 36 equipment pieces, each loaded from its own raw JSON resource into an Equipment
 * through ResourceHelper.readJsonResource. Every public method first calls initializeEquipments,
 * which reassigns all 36 static fields, and then packs a group of them into a new array: all
 * pieces, all but jewelry, or a crafting, armour or weapon subgroup. The static fields only carry
 * values from that load to the array literal built right after it, so a Context is needed on every
 * call.
 */
package com.ixriren.esohelper.model.traitsCrafting;

import android.content.Context;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.init.ResourceHelper;

public class Equipments {

    /**
     * One slot per piece, 36 in all; each is overwritten on every public call, but arrays returned
     * earlier keep the references they were built with, so a later reload does not change their
     * contents.
     */
    private static Equipment armCops;
    private static Equipment axe;
    private static Equipment battleAxe;
    private static Equipment belt;
    private static Equipment boots;
    private static Equipment bow;
    private static Equipment bracers;
    private static Equipment breeches;
    private static Equipment cuirass;
    private static Equipment dagger;
    private static Equipment epaulets;
    private static Equipment gauntlets;
    private static Equipment girdle;
    private static Equipment gloves;
    private static Equipment greatsword;
    private static Equipment greaves;
    private static Equipment guards;
    private static Equipment hat;
    private static Equipment helm;
    private static Equipment helmet;
    private static Equipment iceStaff;
    private static Equipment infernoStaff;
    private static Equipment jack;
    private static Equipment lightningStaff;
    private static Equipment mace;
    private static Equipment maul;
    private static Equipment necklace;
    private static Equipment pauldrons;
    private static Equipment restorationStaff;
    private static Equipment ring;
    private static Equipment robe;
    private static Equipment sabatons;
    private static Equipment sash;
    private static Equipment shield;
    private static Equipment shoes;
    private static Equipment sword;

    /**
     * Returns all 36 pieces in a fixed order: seven heavy armour pieces, seven metal weapons,
     * seven medium armour pieces, seven light armour pieces, the shield, five wooden weapons, then
     * necklace and ring; any caller that indexes into the result depends on this order.
     */
    public static Equipment[] allEquipment(Context context) {
        initializeEquipments(context);
        return new Equipment[]{cuirass, sabatons, gauntlets, helm, greaves, pauldrons, girdle, axe, mace, sword, battleAxe, maul, greatsword, dagger, jack, boots, bracers, helmet, guards, armCops, belt, robe, shoes, gloves, hat, breeches, epaulets, sash, shield, bow, infernoStaff, iceStaff, lightningStaff, restorationStaff, necklace, ring};
    }

    /**
     * Same order as allEquipment without the last two entries, giving 34 pieces; positions 0 to 33
     * hold the same kind of piece in both arrays.
     */
    public static Equipment[] allEquipmentWithoutJewelry(Context context) {
        initializeEquipments(context);
        return new Equipment[]{cuirass, sabatons, gauntlets, helm, greaves, pauldrons, girdle, axe, mace, sword, battleAxe, maul, greatsword, dagger, jack, boots, bracers, helmet, guards, armCops, belt, robe, shoes, gloves, hat, breeches, epaulets, sash, shield, bow, infernoStaff, iceStaff, lightningStaff, restorationStaff};
    }

    /**
     * Fourteen pieces: the heavyArmorEquipment group followed by the metallicWeaponEquipment
     * group, each in the same order as in those methods.
     */
    public static Equipment[] blacksmithingEquipment(Context context) {
        initializeEquipments(context);
        return new Equipment[]{cuirass, sabatons, gauntlets, helm, greaves, pauldrons, girdle, axe, mace, sword, battleAxe, maul, greatsword, dagger};
    }

    /**
     * Fourteen pieces: the mediumArmorEquipment group followed by the lightArmorEquipment group,
     * each in the same order as in those methods.
     */
    public static Equipment[] clothingEquipment(Context context) {
        initializeEquipments(context);
        return new Equipment[]{jack, boots, bracers, helmet, guards, armCops, belt, robe, shoes, gloves, hat, breeches, epaulets, sash};
    }

    /**
     * The first seven entries of allEquipment, from cuirass to girdle.
     */
    public static Equipment[] heavyArmorEquipment(Context context) {
        initializeEquipments(context);
        return new Equipment[]{cuirass, sabatons, gauntlets, helm, greaves, pauldrons, girdle};
    }

    /**
     * Makes 36 separate resource reads on every public call, one per field; the order of the
     * assignments does not matter, since nothing reads a field until all of them are set. Adding a
     * piece needs a new field, a line here and an entry in every group array that should contain
     * it.
     */
    private static void initializeEquipments(Context context) {
        cuirass = ResourceHelper.readJsonResource(context, R.raw.cuirass_equipment, Equipment.class);
        sabatons = ResourceHelper.readJsonResource(context, R.raw.sabatons_equipment, Equipment.class);
        gauntlets = ResourceHelper.readJsonResource(context, R.raw.gauntlets_equipment, Equipment.class);
        helm = ResourceHelper.readJsonResource(context, R.raw.helm_equipment, Equipment.class);
        greaves = ResourceHelper.readJsonResource(context, R.raw.greaves_equipment, Equipment.class);
        pauldrons = ResourceHelper.readJsonResource(context, R.raw.pauldrons_equipment, Equipment.class);
        girdle = ResourceHelper.readJsonResource(context, R.raw.girdle_equipment, Equipment.class);
        axe = ResourceHelper.readJsonResource(context, R.raw.axe_equipment, Equipment.class);
        mace = ResourceHelper.readJsonResource(context, R.raw.mace_equipment, Equipment.class);
        sword = ResourceHelper.readJsonResource(context, R.raw.sword_equipment, Equipment.class);
        battleAxe = ResourceHelper.readJsonResource(context, R.raw.battle_axe_equipment, Equipment.class);
        maul = ResourceHelper.readJsonResource(context, R.raw.maul_equipment, Equipment.class);
        greatsword = ResourceHelper.readJsonResource(context, R.raw.greatsword_equipment, Equipment.class);
        dagger = ResourceHelper.readJsonResource(context, R.raw.dagger_equipment, Equipment.class);
        jack = ResourceHelper.readJsonResource(context, R.raw.jack_equipment, Equipment.class);
        boots = ResourceHelper.readJsonResource(context, R.raw.boots_equipment, Equipment.class);
        bracers = ResourceHelper.readJsonResource(context, R.raw.bracers_equipment, Equipment.class);
        helmet = ResourceHelper.readJsonResource(context, R.raw.helmet_equipment, Equipment.class);
        guards = ResourceHelper.readJsonResource(context, R.raw.guards_equipment, Equipment.class);
        armCops = ResourceHelper.readJsonResource(context, R.raw.arm_cops_equipment, Equipment.class);
        belt = ResourceHelper.readJsonResource(context, R.raw.belt_equipment, Equipment.class);
        robe = ResourceHelper.readJsonResource(context, R.raw.robe_equipment, Equipment.class);
        shoes = ResourceHelper.readJsonResource(context, R.raw.shoes_equipment, Equipment.class);
        gloves = ResourceHelper.readJsonResource(context, R.raw.gloves_equipment, Equipment.class);
        hat = ResourceHelper.readJsonResource(context, R.raw.hat_equipment, Equipment.class);
        breeches = ResourceHelper.readJsonResource(context, R.raw.breeches_equipment, Equipment.class);
        epaulets = ResourceHelper.readJsonResource(context, R.raw.epaulets_equipment, Equipment.class);
        sash = ResourceHelper.readJsonResource(context, R.raw.sash_equipment, Equipment.class);
        shield = ResourceHelper.readJsonResource(context, R.raw.shield_equipment, Equipment.class);
        bow = ResourceHelper.readJsonResource(context, R.raw.bow_equipment, Equipment.class);
        infernoStaff = ResourceHelper.readJsonResource(context, R.raw.inferno_staff_equipment, Equipment.class);
        iceStaff = ResourceHelper.readJsonResource(context, R.raw.ice_staff_equipment, Equipment.class);
        lightningStaff = ResourceHelper.readJsonResource(context, R.raw.lightning_staff_equipment, Equipment.class);
        restorationStaff = ResourceHelper.readJsonResource(context, R.raw.restoration_staff_equipment, Equipment.class);
        necklace = ResourceHelper.readJsonResource(context, R.raw.necklace_equipment, Equipment.class);
        ring = ResourceHelper.readJsonResource(context, R.raw.ring_equipment, Equipment.class);
    }

    /**
     * Only the two jewelry pieces, which are exactly the entries allEquipmentWithoutJewelry leaves
     * out.
     */
    public static Equipment[] jewelryEquipment(Context context) {
        initializeEquipments(context);
        return new Equipment[]{necklace, ring};
    }

    /**
     * Seven pieces from robe to sash, the second half of clothingEquipment.
     */
    public static Equipment[] lightArmorEquipment(Context context) {
        initializeEquipments(context);
        return new Equipment[]{robe, shoes, gloves, hat, breeches, epaulets, sash};
    }

    /**
     * Seven pieces from jack to belt, the first half of clothingEquipment.
     */
    public static Equipment[] mediumArmorEquipment(Context context) {
        initializeEquipments(context);
        return new Equipment[]{jack, boots, bracers, helmet, guards, armCops, belt};
    }

    /**
     * Seven weapons from axe to dagger, the second half of blacksmithingEquipment.
     */
    public static Equipment[] metallicWeaponEquipment(Context context) {
        initializeEquipments(context);
        return new Equipment[]{axe, mace, sword, battleAxe, maul, greatsword, dagger};
    }

    /**
     * Returns a one-element array holding the shield, which is also the first entry of
     * woodworkingEquipment.
     */
    public static Equipment[] shieldEquipment(Context context) {
        initializeEquipments(context);
        return new Equipment[]{shield};
    }

    /**
     * The bow and the four staves, which are the last five entries of woodworkingEquipment.
     */
    public static Equipment[] woodenWeaponEquipment(Context context) {
        initializeEquipments(context);
        return new Equipment[]{bow, infernoStaff, iceStaff, lightningStaff, restorationStaff};
    }

    /**
     * Six pieces: the shield followed by the same five wooden weapons as woodenWeaponEquipment.
     */
    public static Equipment[] woodworkingEquipment(Context context) {
        initializeEquipments(context);
        return new Equipment[]{shield, bow, infernoStaff, iceStaff, lightningStaff, restorationStaff};
    }
}
