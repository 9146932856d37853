package com.ixriren.esohelper.model.scribing;

import java.io.Serializable;

/**
 * Serializable affix script of a scribing skill.
 */
public class AffixScript implements Serializable {

	private String name;
	private String icon;
	private String effect;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getEffect() {
		return effect;
	}

}
