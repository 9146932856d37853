package com.ixriren.esohelper.model.skills;

import java.io.Serializable;

/**
 * Serializable skill. A text is null when the skill has no such line; cost reads
 * "<amount> <resource>", for example "2700 Magicka".
 */
public class Skill implements Serializable {

	private String name;
	private String icon;
	private String castTime;
	private String channelTime;
	private String target;
	private String area;
	private String radius;
	private String range;
	private String duration;
	private String cost;
	private String description;
	private String newEffect;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getCastTime() {
		return castTime;
	}

	public String getChannelTime() {
		return channelTime;
	}

	public String getTarget() {
		return target;
	}

	public String getArea() {
		return area;
	}

	public String getRadius() {
		return radius;
	}

	public String getRange() {
		return range;
	}

	public String getDuration() {
		return duration;
	}

	public String getCost() {
		return cost;
	}

	public String getDescription() {
		return description;
	}

	public String getNewEffect() {
		return newEffect;
	}

}
