package com.ixriren.esohelper.model.scribing;

import java.io.Serializable;

/**
 * Serializable signature script of a scribing skill.
 */
public class SignatureScript implements Serializable {

	private String name;
	private String icon;
	private String effect;
	private boolean allowAllAffix;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getEffect() {
		return effect;
	}

	public boolean allowAllAffix() {
		return allowAllAffix;
	}

}
