/*
 * Serializable holder for one daily-quest category: a string id, a name and an array of Quest.
 * Each is stored and returned by reference through plain accessors, with no validation.
 */
package com.ixriren.esohelper.model.dailyQuests;

import java.io.Serializable;

public class QuestsType implements Serializable {

	private String id;
	private String name;
	private Quest[] quests;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Quest[] getQuests() {
		return quests;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQuests(Quest[] quests) {
		this.quests = quests;
	}

}
