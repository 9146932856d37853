/*
 * Serializable record that pairs a Reagent with two int positions, buttonIndex and reagentIndex.
 * All three are set together by the constructor and can each be replaced later through setters.
 */
package com.ixriren.esohelper.model.alchemy;

import java.io.Serializable;

public class SelectedReagent implements Serializable {

	private int buttonIndex;
	private int reagentIndex;
	private Reagent reagent;

	/**
	 * Nothing is checked here, so either index may be any int, including a negative one, and
	 * reagent may be null.
	 */
	public SelectedReagent(int buttonIndex, int reagentIndex, Reagent reagent) {
		this.buttonIndex = buttonIndex;
		this.reagentIndex = reagentIndex;
		this.reagent = reagent;
	}

	public int getButtonIndex() {
		return buttonIndex;
	}

	public Reagent getReagent() {
		return reagent;
	}

	public int getReagentIndex() {
		return reagentIndex;
	}

	public void setButtonIndex(int buttonIndex) {
		this.buttonIndex = buttonIndex;
	}

	public void setReagent(Reagent reagent) {
		this.reagent = reagent;
	}

	public void setReagentIndex(int reagentIndex) {
		this.reagentIndex = reagentIndex;
	}

}
