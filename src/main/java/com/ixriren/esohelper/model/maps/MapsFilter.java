package com.ixriren.esohelper.model.maps;

import java.io.Serializable;

/**
 * One switch of the maps filter, stored under its id. A filter built from a title alone is a
 * heading (see MapsFilterTitle): its id and icon stay null and its default value false.
 */
public class MapsFilter implements Serializable {

	private String id;
	private boolean defaultValue;
	private String icon;
	private String title;

	public MapsFilter(String title) {
		this.title = title;
	}

	public MapsFilter(String id, boolean defaultValue) {
		this.id = id;
		this.defaultValue = defaultValue;
	}

	public MapsFilter(String id, boolean defaultValue, String icon, String title) {
		this.id = id;
		this.defaultValue = defaultValue;
		this.icon = icon;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	public boolean getDefaultValue() {
		return defaultValue;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

}
