/*
 * Serializable group of Quest objects from this package under a string id and a name. The array is
 * stored and returned by reference and is null until setQuests is called.
 */
package com.ixriren.esohelper.model.maps;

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
