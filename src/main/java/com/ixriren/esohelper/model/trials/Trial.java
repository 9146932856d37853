/*
 * Holds a ready time in epoch milliseconds and a notification id, and formats the time left until
 * then as a countdown. Each unit getter calls getTime, which subtracts the current clock from the
 * ready time, and returns "0" once that time has passed; getStringTime joins the units.
 */
package com.ixriren.esohelper.model.trials;

import java.io.Serializable;

public class Trial implements Serializable
{
	private int notificationId = 0;
	private long readyTime = 0;

	public String getDays()
	{
		long time = getTime();

		if (time < 0)
		{
			return "0";
		}

		return Long.toString(time/86400000);
	}

	public String getHours()
	{
		long time = getTime();

		if (time < 0)
		{
			return "0";
		}

		return Long.toString(time/3600000%24);
	}

	public String getMinutes()
	{
		long time = getTime();

		if (time < 0)
		{
			return "0";
		}

		return Long.toString(time/60000%60);
	}

	public int getNotificationId()
	{
		return notificationId;
	}

	public long getReadyTime()
	{
		return readyTime;
	}

	public String getSeconds()
	{
		long time = getTime();

		if (time < 0)
		{
			return "0";
		}

		return Long.toString(time/1000%60);
	}

	/**
	 * Seconds, minutes and hours are padded to two digits, and days are shown only when nonzero
	 * and are not padded. For example, 90061000 ms left gives "1 d 01:01:01", and a ready time in
	 * the past gives "00:00:00".
	 */
	public String getStringTime()
	{
		String seconds = getSeconds();
		String minutes = getMinutes();
		String hours = getHours();
		String days = getDays();

		if (seconds.length() == 1)
		{
			seconds = "0" + seconds;
		}

		if (minutes.length() == 1)
		{
			minutes = "0" + minutes;
		}

		if (hours.length() == 1)
		{
			hours = "0" + hours;
		}

		if (!getDays().equals("0"))
		{
			return days + " d " + hours + ":" + minutes + ":" + seconds;
		}

		return hours + ":" + minutes + ":" + seconds;
	}

	public long getTime()
	{
		return readyTime - System.currentTimeMillis();
	}

	public void setNotificationId(int notificationId)
	{
		this.notificationId = notificationId;
	}

	public void setReadyTime(long readyTime)
	{
		this.readyTime = readyTime;
	}
}
