package com.ixriren.esohelper.model.furnishing;

import java.io.Serializable;

/**
 * Serializable furnishing plan. quality is one of "Normal", "Fine", "Superior", "Epic" or
 * "Legendary".
 */
public class Furniture implements Serializable {

	private int id;
	private String name;
	private String quality;
	private String ingredients;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getQuality() {
		return quality;
	}

	public String getIngredients() {
		return ingredients;
	}

	/**
	 * Keeps the plan when the search text is empty or its name contains it, ignoring case, and the
	 * box of its quality is on. A quality outside the five never passes.
	 */
	public boolean filter(String filterString, boolean showNormal, boolean showFine, boolean showSuperior,
						  boolean showEpic, boolean showLegendary) {
		if (filterString.length() > 0 && !name.toLowerCase().contains(filterString.toLowerCase()))
			return false;

		switch (quality) {
			case "Normal":
				return showNormal;
			case "Fine":
				return showFine;
			case "Superior":
				return showSuperior;
			case "Epic":
				return showEpic;
			case "Legendary":
				return showLegendary;
			default:
				return false;
		}
	}

}
