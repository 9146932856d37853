/*
 * Counts down to an absolute time in epoch milliseconds and renders what remains as HH:MM:SS. It
 * also stores an int notification id that no method here reads. getTime recomputes the remaining
 * milliseconds from the system clock on every call. The hour, minute and second getters each slice
 * that value and return "0" once it is negative.
 */
package com.ixriren.esohelper.model.randomDungeonsBattlegroundsOther20hTimers;

import java.io.Serializable;

public class TwentyHTimer implements Serializable {

    public TwentyHTimer() {
    }

    /**
     * Absolute ready time in epoch milliseconds. The default 0 lies in the past, so a fresh timer
     * reads 00:00:00.
     */
    private long readyTime = 0;
    private int notificationId = 0;

    public String getHours() {
        long time = getTime();
        if(time < 0)
            return "0";
        // Whole hours modulo 24, so days are dropped: 26 hours left shows as 2.
        return Long.toString((time / (1000 * 60 * 60)) % 24);
    }

    public String getMinutes() {
        long time = getTime();
        if(time < 0)
            return "0";
        return Long.toString((time / (1000 * 60)) % 60);
    }

    public int getNotificationId() {
        return notificationId;
    }

    public long getReadyTime() {
        return readyTime;
    }

    public String getSeconds() {
        long time = getTime();
        if(time < 0)
            return "0";
        return Long.toString((time / 1000) % 60);
    }

    public String getStringTime() {
        String secondsString = getSeconds();
        String minutesString = getMinutes();
        String hoursString = getHours();

        if(secondsString.length() == 1){
            secondsString = "0" + secondsString;
        }
        if(minutesString.length() == 1){
            minutesString = "0" + minutesString;
        }
        if(hoursString.length() == 1){
            hoursString = "0" + hoursString;
        }
        // Each one-digit part gets a leading zero, so 3,723,000 ms left gives 01:02:03.
        return hoursString + ":" + minutesString + ":" + secondsString;
    }

    public long getTime() {
        return readyTime - System.currentTimeMillis();
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setReadyTime(long readyTime) {
        this.readyTime = readyTime;
    }

}
