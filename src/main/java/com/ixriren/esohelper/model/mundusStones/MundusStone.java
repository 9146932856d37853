package com.ixriren.esohelper.model.mundusStones;

import java.io.Serializable;

/**
 * Serializable mundus stone. locations is one text naming where the stones stand.
 */
public class MundusStone implements Serializable {

	private String name;
	private String icon;
	private String description;
	private String locations;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getDescription() {
		return description;
	}

	public String getLocations() {
		return locations;
	}

}
