/*
 * Serializable holder for one star's data: bonus and description text, a slotable flag, an array
 * of linked star strings, an int points array and a double values array. All access goes through
 * plain getters and setters that store and return array references without copying.
 */
package com.ixriren.esohelper.model.championPoints;

import java.io.Serializable;

public class Star implements Serializable {

	private String bonus;
	private String description;
	/**
	 * The field is called isSlotable, but the accessors are isSlotable() and setSlotable(), so
	 * bean-style tools see a boolean property named slotable.
	 */
	private boolean isSlotable;
	private String[] linkedStars;
	private String name;
	/**
	 * No rule here ties the length of points to the length of values; each array is kept exactly
	 * as set.
	 */
	private int[] points;
	private double[] values;

	public String getBonus() {
		return bonus;
	}

	public String getDescription() {
		return description;
	}

	public String[] getLinkedStars() {
		return linkedStars;
	}

	public String getName() {
		return name;
	}

	public int[] getPoints() {
		return points;
	}

	public double[] getValues() {
		return values;
	}

    public boolean isSlotable() {
        return isSlotable;
    }

    public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLinkedStars(String[] linkedStars) {
		this.linkedStars = linkedStars;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoints(int[] points) {
		this.points = points;
	}

	public void setSlotable(boolean isSlotable) {
		this.isSlotable = isSlotable;
	}

	public void setValues(double[] values) {
		this.values = values;
	}

}
