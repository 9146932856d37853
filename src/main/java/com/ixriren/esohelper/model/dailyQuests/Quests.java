/*
 * Serializable container for a group of daily-quest categories, identified by a string id and a
 * name. It holds an array of QuestsType from its own package.
 */
package com.ixriren.esohelper.model.dailyQuests;

import java.io.Serializable;

public class Quests implements Serializable {

	private String id;
	private String name;

	/**
	 * Stored and returned by reference; it stays null until setQuestsTypes is called.
	 */
	private QuestsType[] questsTypes;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public QuestsType[] getQuestsTypes() {
		return questsTypes;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQuestsTypes(QuestsType[] questsTypes) {
		this.questsTypes = questsTypes;
	}

}
