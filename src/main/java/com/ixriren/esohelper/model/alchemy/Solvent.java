package com.ixriren.esohelper.model.alchemy;

import java.io.Serializable;

/**
 * Serializable alchemy solvent. selected is screen state, false until setSelected(true) runs.
 */
public class Solvent implements Serializable {

	private String icon;
	private String name;
	private boolean selected;

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
