package com.ixriren.esohelper.model.outfits;

import java.io.Serializable;

/**
 * Serializable outfit style. An empty icon means the outfit has none.
 */
public class Outfit implements Serializable {

	private String id;
	private String name;
	private String icon;
	private String whereToFind;
	private String[] pieces;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getWhereToFind() {
		return whereToFind;
	}

	public String[] getPieces() {
		return pieces;
	}

	/**
	 * Keeps the outfit when the search text is empty or its name contains it, and the category is
	 * "All" or where to find it names the category. Both tests ignore case.
	 */
	public boolean filter(String filterString, String filterCategory) {
		if (filterString.length() > 0 && !name.toLowerCase().contains(filterString.toLowerCase()))
			return false;

		return filterCategory.equals("All") || whereToFind.toLowerCase().contains(filterCategory.toLowerCase());
	}

}
