package com.ixriren.esohelper.model.alchemy;

import java.io.Serializable;

/**
 * Serializable alchemy reagent. effects holds indexes into the effects array read from the same
 * data, four per reagent.
 */
public class Reagent implements Serializable {

	private String icon;
	private String name;
	private int[] effects;
	private boolean selected;

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public int[] getEffects() {
		return effects;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
