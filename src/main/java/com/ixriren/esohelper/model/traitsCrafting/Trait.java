/*
 * Serializable research state of one trait: three flags, a notification id and readyTime, a
 * deadline in epoch milliseconds. getTime measures what is left against the system clock, and the
 * day, hour, minute and second getters split that into display parts that getStringTime joins.
 */
package com.ixriren.esohelper.model.traitsCrafting;

import java.io.Serializable;

public class Trait implements Serializable {

    private boolean researchable = false;
    private boolean researched = false;
    private boolean researching = false;
    private int notificationId = 0;
    private long readyTime = 0;

    /**
     * Whole days left, at 86,400,000 ms each; a deadline already passed (negative time) shows as 0
     * rather than as a negative number.
     */
    public String getDays() {
        long time = getTime();
        if (time < 0) {
            return "0";
        }
        return Long.toString(time / 86400000);
    }

    /**
     * Hours beyond the whole days: 90,061,000 ms left is 25 hours in total, and 25 % 24 gives 1.
     */
    public String getHours() {
        long time = getTime();
        if (time < 0) {
            return "0";
        }
        return Long.toString(time / 3600000 % 24);
    }

    public String getMinutes() {
        long time = getTime();
        if (time < 0) {
            return "0";
        }
        return Long.toString(time / 60000 % 60);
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
        return Long.toString(time / 1000 % 60);
    }

    /**
     * Pads hours, minutes and seconds to two digits but leaves days unpadded; 90,061,000 ms left
     * gives "1 d 01:01:01", 3,661,000 ms gives "01:01:01", and a past or zero readyTime gives
     * "00:00:00".
     */
    public String getStringTime() {
        String seconds = getSeconds();
        String minutes = getMinutes();
        String hours = getHours();
        String days = getDays();

        if (seconds.length() == 1) {
            seconds = "0" + seconds;
        }
        if (minutes.length() == 1) {
            minutes = "0" + minutes;
        }
        if (hours.length() == 1) {
            hours = "0" + hours;
        }
        return (getDays().equals("0") ? hours + ":" + minutes + ":" + seconds : days + " d " + hours + ":" + minutes + ":" + seconds);
    }

    /**
     * Negative once readyTime has passed, and also for the default readyTime of 0.
     */
    public long getTime() {
        return readyTime - System.currentTimeMillis();
    }

    public boolean isResearchable() {
        return researchable;
    }

    public boolean isResearched() {
        return researched;
    }

    public boolean isResearching() {
        return researching;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setReadyTime(long readyTime) {
        this.readyTime = readyTime;
    }

    public void setResearchable(boolean researchable) {
        this.researchable = researchable;
    }

    public void setResearched(boolean researched) {
        this.researched = researched;
    }

    public void setResearching(boolean researching) {
        this.researching = researching;
    }
}
