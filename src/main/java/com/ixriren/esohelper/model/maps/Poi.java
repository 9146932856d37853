/*
 * Serializable description of one point of interest on a map: an int id, a name, a Point for
 * coordinates and three independent icon strings. Everything is set and read through plain
 * accessors with no validation.
 */
package com.ixriren.esohelper.model.maps;

import java.io.Serializable;

public class Poi implements Serializable {

	/**
	 * Point has no import, so it is the Point type of this package; the reference is kept as given
	 * and may be null.
	 */
	private Point coords;

	/**
	 * The general, discovered and not-discovered icons are unrelated fields here; any choice among
	 * them is made outside this class.
	 */
	private String icon;
	private String iconDiscovered;
	private String iconNotDiscovered;

	private int id;

	private String name;

	public Point getCoords() {
		return coords;
	}

	public String getIcon() {
		return icon;
	}

	public String getIconDiscovered() {
		return iconDiscovered;
	}

	public String getIconNotDiscovered() {
		return iconNotDiscovered;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setCoords(Point coords) {
		this.coords = coords;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIconDiscovered(String iconDiscovered) {
		this.iconDiscovered = iconDiscovered;
	}

	public void setIconNotDiscovered(String iconNotDiscovered) {
		this.iconNotDiscovered = iconNotDiscovered;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
