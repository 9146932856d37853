package com.ixriren.esohelper.model.maps;

import java.io.Serializable;

/**
 * Serializable fish. quality is one of "Fine", "Superior" or "Epic".
 */
public class Fish implements Serializable {

	private int id;
	private String name;
	private String quality;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getQuality() {
		return quality;
	}

}
