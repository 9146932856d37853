package com.ixriren.esohelper.model.enchanting;

import java.io.Serializable;

public class RunesType implements Serializable {

	private String name;
	private Rune[] runes;

	public String getName() {
		return name;
	}

	public Rune[] getRunes() {
		return runes;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRunes(Rune[] runes) {
		this.runes = runes;
	}

}
