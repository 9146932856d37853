/*
 * Tracks a countdown. readyTime is an absolute instant in epoch milliseconds, and getTime measures
 * the time left against the system clock. getMinutes, getSeconds and getStringTime turn that
 * remaining time into display text, clamped to zero once the instant has passed.
 */
package com.ixriren.esohelper.model.dungeons;

import java.io.Serializable;

public class Dungeon implements Serializable {

	/**
	 * Compared against System.currentTimeMillis, so it must be an absolute epoch-millisecond
	 * instant; the default 0 means the countdown already reads as finished.
	 */
	private long readyTime = 0;

	private boolean completed = false;

	private int notificationId = 0;

	/**
	 * Minutes are taken modulo 60, so whole hours drop out: 3,725,000 ms left gives 62 minutes,
	 * which is shown as 2.
	 */
	public String getMinutes() {
		long time = getTime();
		if (time < 0) {
			return "0";
		}

		return Long.toString((time / 1000 / 60) % 60);
	}

	public int getNotificationId() {
		return notificationId;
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
	 * Each part is padded to two digits; for example, 125,000 ms left gives 2 minutes and 5
	 * seconds, shown as "02:05".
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

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public void setNotificationId(int notificationId) {
		this.notificationId = notificationId;
	}

	public void setReadyTime(long readyTime) {
		this.readyTime = readyTime;
	}

}
