/*
 * Serializable group of Fish under a string id and a name. The array is stored and returned by
 * reference and is null until setFishes is called.
 */
package com.ixriren.esohelper.model.maps;

import java.io.Serializable;

public class FishesType implements Serializable {

	private Fish[] fishes;

	private String id;

	private String name;

	public Fish[] getFishes() {
		return fishes;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setFishes(Fish[] fishes) {
		this.fishes = fishes;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
