/*
 * Holds a countdown toward an absolute readyTime in epoch milliseconds and formats the remaining
 * time as hh:mm:ss. The waitingTime and notificationId values are plain stored state that callers
 * set and read; no calculation in this class uses them.
 */
package com.ixriren.esohelper.model.hireling;

import java.io.Serializable;

public class Hireling implements Serializable {

	private long readyTime = 0;
	private long waitingTime = 0;

	private int notificationId = 0;

	public int getNotificationId() {
		return notificationId;
	}

	public long getReadyTime() {
		return readyTime;
	}

	/**
	 * Splits the remaining milliseconds into seconds, minutes and hours, each kept within its own
	 * range. Hours wrap at 24, so whole days are lost: 90,061,000 ms (25 h 1 m 1 s) is shown as
	 * "01:01:01". A one-digit part gets a leading zero.
	 */
	public String getStringTime() {
		long time = getTime();

		long seconds = (time / 1000) % 60;
		long minutes = (time / 1000 / 60) % 60;
		long hours = (time / 1000 / 60 / 60) % 24;

		String secondsString = Long.toString(seconds);
		String minutesString = Long.toString(minutes);
		String hoursString = Long.toString(hours);

		if (secondsString.length() == 1) {
			secondsString = "0" + secondsString;
		}
		if (minutesString.length() == 1) {
			minutesString = "0" + minutesString;
		}
		if (hoursString.length() == 1) {
			hoursString = "0" + hoursString;
		}

		return hoursString + ":" + minutesString + ":" + secondsString;
	}

	public long getTime() {
		return readyTime - System.currentTimeMillis();
	}

	/**
	 * Only stored and returned; getTime and getStringTime ignore it.
	 */
	public long getWaitingTime() {
		return waitingTime;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public void setReadyTime(long readyTime) {
		this.readyTime = readyTime;
	}

	public void setWaitingTime(long waitingTime) {
		this.waitingTime = waitingTime;
	}

}
