/*
 * Serializable holder for one skill category: a name plus passive, active and ultimate Skill
 * arrays, which the setters store by reference and the getters hand back unchanged, with no
 * checks.
 */
package com.ixriren.esohelper.model.skills;

import java.io.Serializable;

public class SkillsType implements Serializable {
    private String name;
    private Skill[] passiveSkills;
    /**
     * Nested array, so rows may differ in length or be null; nothing here checks its shape.
     */
    private Skill[][] activeSkills;
    private Skill[] ultimateSkills;

    public Skill[][] getActiveSkills() {
        return activeSkills;
    }

    public String getName() {
        return name;
    }

    public Skill[] getPassiveSkills() {
        return passiveSkills;
    }

    public Skill[] getUltimateSkills() {
        return ultimateSkills;
    }

    public void setActiveSkills(Skill[][] activeSkills) {
        this.activeSkills = activeSkills;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassiveSkills(Skill[] passiveSkills) {
        this.passiveSkills = passiveSkills;
    }

    public void setUltimateSkills(Skill[] ultimateSkills) {
        this.ultimateSkills = ultimateSkills;
    }
}
