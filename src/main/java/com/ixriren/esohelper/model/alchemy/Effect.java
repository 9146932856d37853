/*
 * Serializable data holder for one alchemy effect: an int id, a name, an icon, an opposingEffect
 * string, separate potion and poison description texts, an array of reagent icon strings and a
 * removal flag. Every field is read and written only through plain getters and setters with no
 * validation, so any field never set stays null, 0 or false.
 */
package com.ixriren.esohelper.model.alchemy;

import java.io.Serializable;

public class Effect implements Serializable {

	private String icon;
	private int id;
	private String name;
	private String opposingEffect;
	private String poisonDescription;

	/**
	 * Starts false and is never read or changed by this class itself; only callers toggle it
	 * through setNeedToRemove and check it through isNeedToRemove.
	 */
	private boolean needToRemove = false;

	private String potionDescription;

	private String[] reagentsIcons;

	public String getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getOpposingEffect() {
		return opposingEffect;
	}

	public String getPoisonDescription() {
		return poisonDescription;
	}

	public String getPotionDescription() {
		return potionDescription;
	}

	/**
	 * Returns the stored array itself rather than a copy, so a caller that changes its elements
	 * changes this effect too.
	 */
	public String[] getReagentsIcons() {
		return reagentsIcons;
	}

    public boolean isNeedToRemove() {
        return needToRemove;
    }

    public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedToRemove(boolean needToRemove) {
		this.needToRemove = needToRemove;
	}

	public void setOpposingEffect(String opposingEffect) {
		this.opposingEffect = opposingEffect;
	}

	public void setPoisonDescription(String poisonDescription) {
		this.poisonDescription = poisonDescription;
	}

	public void setPotionDescription(String potionDescription) {
		this.potionDescription = potionDescription;
	}

	/**
	 * Keeps the caller's array reference as is; later edits to that array show through
	 * getReagentsIcons.
	 */
	public void setReagentsIcons(String[] reagentsIcons) {
		this.reagentsIcons = reagentsIcons;
	}

}
