/*
 * Holds one absolute readyTime in epoch milliseconds and reports the time left until it as minutes
 * and seconds. Both parts read "0" once that instant has passed. getStringTime pads each part to
 * two digits.
 */
package com.ixriren.esohelper.model.imperialCityBossTimers;

import java.io.Serializable;

public class ImperialCityBoss implements Serializable {

	private long readyTime = 0;

	public String getMinutes() {
		long time = getTime();
		if (time < 0) {
			return "0";
		}

		// Modulo 60 drops whole hours: with 3,725,000 ms left this returns "2", not "62".
		return Long.toString((time / 1000 / 60) % 60);
	}

	public long getReadyTime() {
		return readyTime;
	}

	public String getSeconds() {
		long time = getTime();
		if (time < 0) {
			return "0";
		}

		return Long.toString((time / 1000) % 60);
	}

	/**
	 * Example: 65,000 ms left gives "1" and "5", which are padded to "01:05".
	 */
	public String getStringTime() {
		String seconds = getSeconds();
		String minutes = getMinutes();

		if (seconds.length() == 1) {
			seconds = "0" + seconds;
		}
		if (minutes.length() == 1) {
			minutes = "0" + minutes;
		}

		return minutes + ":" + seconds;
	}

	public long getTime() {
		return readyTime - System.currentTimeMillis();
	}

	public void setReadyTime(long readyTime) {
		this.readyTime = readyTime;
	}

}
