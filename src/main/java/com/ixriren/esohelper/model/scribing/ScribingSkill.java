/*
 * Describes one scribing skill: its displayed attributes as text, and the signature, affix and
 * focus scripts that can be slotted into it, held as arrays of script objects. All members are
 * plain getter and setter pairs with no validation. Because the class is Serializable, serializing
 * it also serializes every script in the three arrays, so each script type must be serializable
 * too, as FocusScript is.
 */
package com.ixriren.esohelper.model.scribing;

import java.io.Serializable;

public class ScribingSkill implements Serializable {
    private String icon;

    private String name;

    /**
     * Cast time and channel time are separate text fields, so a skill can carry either one, both
     * or neither.
     */
    private String castTime;

    private String channelTime;

    private String cost;

    private String radius;

    private String duration;

    private String range;

    private String effect;

    private String target;

    /**
     * Unlike FocusScript, which lists compatible scripts by name, these arrays hold full script
     * objects; each is null until its setter runs.
     */
    private SignatureScript[] signatureScripts;

    private AffixScript[] affixScripts;

    private FocusScript[] focusScripts;

    public AffixScript[] getAffixScripts() {
        return affixScripts;
    }

    public String getCastTime() {
        return castTime;
    }

    public String getChannelTime() {
        return channelTime;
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

    public FocusScript[] getFocusScripts() {
        return focusScripts;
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
    public SignatureScript[] getSignatureScripts() {
        return signatureScripts;
    }
    public String getTarget() {
        return target;
    }

    /**
     * Array references are stored and returned as they are, with no copy.
     */
    public void setAffixScripts(AffixScript[] affixScripts) {
        this.affixScripts = affixScripts;
    }

    public void setCastTime(String castTime) {
        this.castTime = castTime;
    }

    public void setChannelTime(String channelTime) {
        this.channelTime = channelTime;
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

    public void setFocusScripts(FocusScript[] focusScripts) {
        this.focusScripts = focusScripts;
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

    public void setSignatureScripts(SignatureScript[] signatureScripts) {
        this.signatureScripts = signatureScripts;
    }
    public void setTarget(String target) {
        this.target = target;
    }
}
