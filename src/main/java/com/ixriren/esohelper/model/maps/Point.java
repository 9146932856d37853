package com.ixriren.esohelper.model.maps;

import java.io.Serializable;

/**
 * Serializable position of a point of interest on its map image, in image pixels.
 */
public class Point implements Serializable {

	private float x;
	private float y;

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

}
