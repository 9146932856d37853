package com.ixriren.esohelper.model.dailyQuests;

import java.io.Serializable;

/**
 * Serializable daily quest entry. The id starts at 0 until set.
 */
public class Quest implements Serializable {

	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

}
