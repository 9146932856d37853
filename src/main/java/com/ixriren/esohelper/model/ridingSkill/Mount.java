/*
 * Holds three int stats for a mount, a stored notification id, and a countdown to an absolute
 * ready time in epoch milliseconds. getTime subtracts the current clock from readyTime. The hour,
 * minute and second getters slice that difference and return "0" once it is negative.
 * getStringTime zero-pads the three parts into HH:MM:SS.
 */
package com.ixriren.esohelper.model.ridingSkill;

import java.io.Serializable;

public class Mount implements Serializable {
    /**
     * Epoch milliseconds. The default 0 lies in the past, so an unset mount shows 00:00:00.
     */
    private long readyTime = 0;
    /**
     * Speed, stamina and capacity are stored as given with no range check, and take no part in the
     * countdown.
     */
    private int speed = 0;
    private int stamina = 0;
    private int capacity = 0;
    private int notificationId = 0;

    public int getCapacity() {
        return capacity;
    }
    public String getHours() {
        long time = getTime();
        if(time < 0)
            return "0";
        // Hours are taken modulo 24, so a wait of one day or more loses its whole days: 25 hours
        // left shows as 1.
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
    public int getSpeed() {
        return speed;
    }
    public int getStamina() {
        return stamina;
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
        // Example: 3,723,000 ms left gives hours 1, minutes 62 % 60 = 2 and seconds 3723 % 60 = 3,
        // so the result is 01:02:03.
        return hoursString + ":" + minutesString + ":" + secondsString;
    }

    /**
     * Negative once readyTime has passed, which the part getters turn into zeros.
     */
    public long getTime() {
        return readyTime - System.currentTimeMillis();
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setReadyTime(long readyTime) {
        this.readyTime = readyTime;
    }
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setStamina(int stamina) {
        this.stamina = stamina;
    }
}
