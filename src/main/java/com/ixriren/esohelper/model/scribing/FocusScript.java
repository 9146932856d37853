/*
 * Holds one focus script's attributes as text plus two arrays naming the signature and affix
 * scripts it can be combined with, each exposed through a plain getter and setter. Every field is
 * a String or String array, so Java serialization of an instance needs nothing more. Setters store
 * array references as given and getters return them directly, so changing a returned array changes
 * this object's state.
 */
package com.ixriren.esohelper.model.scribing;

import java.io.Serializable;

public class FocusScript implements Serializable {
    private String name;
    /**
     * Cost, radius, range and duration are kept as text, so this class enforces no number format,
     * unit or range on them.
     */
    private String cost;
    private String radius;
    private String range;
    private String effect;
    private String duration;
    private String target;
    /**
     * Compatibility is recorded by name only; nothing here checks that a name matches an existing
     * script, and both arrays stay null until set.
     */
    private String[] compatibleSignatureScripts;
    private String[] compatibleAffixScripts;
    private String skillName;
    private String icon;

    public String[] getCompatibleAffixScripts() {
        return compatibleAffixScripts;
    }

    public String[] getCompatibleSignatureScripts() {
        return compatibleSignatureScripts;
    }

    public String getCost() {
        return cost;
    }

    public String getDuration() {
        return duration;
    }

    public String getEffect() {
        return effect;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getRadius() {
        return radius;
    }

    public String getRange() {
        return range;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getTarget() {
        return target;
    }

    /**
     * Stores the caller's array itself, so later edits to that array show up in this object.
     */
    public void setCompatibleAffixScripts(String[] compatibleAffixScripts) {
        this.compatibleAffixScripts = compatibleAffixScripts;
    }

    public void setCompatibleSignatureScripts(String[] compatibleSignatureScripts) {
        this.compatibleSignatureScripts = compatibleSignatureScripts;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
