/*
 * Tracks a countdown to an absolute readyTime in epoch milliseconds, together with a completion
 * flag and a notification id. getTime measures the milliseconds left against the current clock,
 * getMinutes and getSeconds split that into components, and getStringTime pads them into "mm:ss".
 */
package com.ixriren.esohelper.model.timeAchievements;

import java.io.Serializable;

public class TimeAchievement implements Serializable {
    /**
     * With the default of 0 the remaining time is negative, so the display reads "00:00".
     */
    private long readyTime = 0;
    private boolean completed = false;
    private int notificationId = 0;

    public String getMinutes() {
        long time = getTime();
        if (time < 0) {
            return "0";
        }
        // Hours are wrapped away: 3,725,000 ms left gives 62 minutes % 60 = 2, and 3725 s % 60 =
        // 5, shown as "02:05".
        long minutes = (time / (1000 * 60)) % 60;
        return Long.toString(minutes);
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
        long seconds = (time / 1000) % 60;
        return Long.toString(seconds);
    }

    public String getStringTime() {
        String seconds = getSeconds();
        String minutes = getMinutes();
        // Pads single digits, so 2 minutes and 5 seconds becomes "02:05"; a negative time gives
        // "0" twice, shown as "00:00".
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
