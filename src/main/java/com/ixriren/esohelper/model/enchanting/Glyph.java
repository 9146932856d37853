package com.ixriren.esohelper.model.enchanting;

import java.io.Serializable;

/**
 * Serializable glyph and the two runes that make it. The description may hold HTML.
 */
public class Glyph implements Serializable {

	private String name;
	private String icon;
	private String description;
	private String runeName1;
	private String runeIcon1;
	private String runeName2;
	private String runeIcon2;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getDescription() {
		return description;
	}

	public String getRuneName1() {
		return runeName1;
	}

	public String getRuneIcon1() {
		return runeIcon1;
	}

	public String getRuneName2() {
		return runeName2;
	}

	public String getRuneIcon2() {
		return runeIcon2;
	}

}
