/*
 * A MapsFilter subtype that adds no behaviour and only passes its title string to the superclass
 * constructor.
 */
package com.ixriren.esohelper.model.maps;

import java.io.Serializable;

public class MapsFilterTitle extends MapsFilter implements Serializable {

	public MapsFilterTitle(String title) {
		super(title);
	}

}
