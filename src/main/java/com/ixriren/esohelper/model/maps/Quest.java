/*
 * Serializable record of one quest with an int id, a title and an int skillPoints value. The
 * accessors do no range checks, so skillPoints may be zero or negative.
 */
package com.ixriren.esohelper.model.maps;

import java.io.Serializable;

public class Quest implements Serializable {

	private int id;

	private int skillPoints;

	private String title;

	public int getId() {
		return id;
	}

	public int getSkillPoints() {
		return skillPoints;
	}

	public String getTitle() {
		return title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSkillPoints(int skillPoints) {
		this.skillPoints = skillPoints;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
