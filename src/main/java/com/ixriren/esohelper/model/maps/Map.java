/*
 * Serializable description of one map. It holds an id and a name, image and icon string arrays,
 * two grids of Poi, fish groups and quest groups from this package. All fields are plain
 * references set and read through accessors without copying or checks. The simple name matches
 * java.util.Map, so code that imports both must qualify one of them.
 */
package com.ixriren.esohelper.model.maps;

import java.io.Serializable;

public class Map implements Serializable {

	/**
	 * A Poi[][] is an array of arrays, so its rows may differ in length or be null; this class
	 * neither checks nor builds them.
	 */
	private Poi[][] bookPois;

	private FishesType[] fishesTypes;

	private String id;

	private String[] mapIcons;

	private String[] mapsImages;

	private String name;

	/**
	 * Kept separate from bookPois, with the same jagged-array rules.
	 */
	private Poi[][] pois;

	/**
	 * Resolves to QuestsType in this same package, not the one with the same simple name in the
	 * dailyQuests package.
	 */
	private QuestsType[] questsTypes;

	public Poi[][] getBookPois() {
		return bookPois;
	}

	public FishesType[] getFishesTypes() {
		return fishesTypes;
	}

	public String getId() {
		return id;
	}

	public String[] getMapIcons() {
		return mapIcons;
	}

	public String[] getMapsImages() {
		return mapsImages;
	}

	public String getName() {
		return name;
	}

	public Poi[][] getPois() {
		return pois;
	}

	public QuestsType[] getQuestsTypes() {
		return questsTypes;
	}

	public void setBookPois(Poi[][] bookPois) {
		this.bookPois = bookPois;
	}

	public void setFishesTypes(FishesType[] fishesTypes) {
		this.fishesTypes = fishesTypes;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMapIcons(String[] mapIcons) {
		this.mapIcons = mapIcons;
	}

	public void setMapsImages(String[] mapsImages) {
		this.mapsImages = mapsImages;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPois(Poi[][] pois) {
		this.pois = pois;
	}

	public void setQuestsTypes(QuestsType[] questsTypes) {
		this.questsTypes = questsTypes;
	}

}
