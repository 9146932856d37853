package com.ixriren.esohelper.model.enchanting;

import java.io.Serializable;

/**
 * Serializable enchanting rune.
 */
public class Rune implements Serializable {

	private String name;
	private String icon;
	private String description;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getDescription() {
		return description;
	}

}
