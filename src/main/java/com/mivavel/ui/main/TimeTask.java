/*
 * Counts down a number of seconds on a Handler by posting a runnable every 1000 ms. Each tick
 * subtracts one second, then either sends message 0, which splits the remaining time into
 * two-digit hour, minute and second strings and reports them through TimeBack, or sends message 1
 * at zero, which reports "00" three times, calls onReady and clears mHasStarted so start can begin
 * again. Stop sets a flag that keeps the runnable from re-posting itself, and reStart clears it
 * and posts again. start must supply the callback before the first tick, because both messages
 * call timecallback.
 */
package com.mivavel.ui.main;

import android.os.Handler;
import android.os.Message;

import java.io.Serializable;

public class TimeTask implements Serializable{
	private Handler handler;
	String hourstr;
	String minutesstr;
	String secondclockstr;
	/**
	 * Keeps start from queuing a second runnable while one is counting; cleared when the count
	 * ends.
	 */
	boolean mHasStarted = false;
	double time;
	final int EXTRA_UPDATE_TIME = 0;
	final int EXTRA_TIMEEND = 1;
	TimeBack timecallback;
	private boolean mIsStop;

	public String getSecondclockstr() {
		return secondclockstr;
	}

	Runnable runnable = new Runnable() {
		public void run() {
			// With time 2, the first tick leaves 1 and sends an update; the second leaves 0 and
			// sends the end message without re-posting. When stopped, the tick still sends its
			// update but schedules no further tick.
			time--;
			if (time <= 0) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(0);
				if (!mIsStop) {
					handler.postDelayed(this, 1000);
				}
			}
		}
	};

	/**
	 * Changes the remaining count without touching scheduling; the next tick counts down from this
	 * value.
	 */
	public void setTime(double time) {
		this.time = time;
	}

	public TimeTask(double time) {
		this.time = time;
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case EXTRA_UPDATE_TIME:
					// Formats the current field, not anything carried in the message.
					updateTime(TimeTask.this.time);
					break;
				case EXTRA_TIMEEND:
					timecallback.onUpdateTime("00", "00", "00");
					timecallback.onReady();
					mHasStarted = false;
					break;
				}
			}
		};
	}

	/**
	 * If a countdown is already running, only the time and callback are replaced and the existing
	 * chain goes on from the new time.
	 */
	public void start(double time, TimeBack timeback) {
		this.time = time;
		this.timecallback = timeback;
		if (!mHasStarted) {
			handler.postDelayed(runnable, 1000);
			mHasStarted = true;
		}
	}

	public void Stop() {
		this.mIsStop = true;
	}

	public void reStart() {
		// Resumes only after Stop(). A tick still queued from before Stop() is dropped first, so
		// only one runnable counts down.
		if (mIsStop) {
			mIsStop = false;
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 1000);
		}
	}

	public interface TimeBack {
		public void onUpdateTime(String h, String m, String s);

		public void onReady();
	}

	/**
	 * Joins the strings from the last updateTime; before the first tick they are null and read as
	 * "null".
	 */
	public String getTime() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(hourstr);
		buffer.append(":");
		buffer.append(minutesstr);
		buffer.append(":");
		buffer.append(secondclockstr);
		buffer.append(" 待抢中");
		return buffer.toString();
	}

	public int getInTime() {
		return (int) time;
	}

	/**
	 * For 3725 s: hours 1, minutes (3725-3600)/60 = 1, seconds 5, reported as "01", "01", "05";
	 * 100 or more hours gives three digits.
	 */
	protected void updateTime(double time) {
		int hours = (int) (time / 3600);
		int minutes = (int) ((time - hours * 3600) / 60);
		int secondclock = (int) (time - hours * 3600 - minutes * 60);
		if (hours < 10) {
			hourstr = "0" + hours;
		} else {
			hourstr = "" + hours;
		}
		if (minutes < 10) {
			minutesstr = "0" + minutes;
		} else {
			minutesstr = "" + minutes;
		}
		if (secondclock < 10) {
			secondclockstr = "0" + secondclock;
		} else {
			secondclockstr = "" + secondclock;
		}
		timecallback.onUpdateTime(hourstr + "", minutesstr + "", secondclockstr + "");
	}

	/**
	 * The same arithmetic as updateTime without a callback; the int casts truncate, so 59.9 gives
	 * "00:00:59".
	 */
	public static String getTimeFromSpan(double ls) {
		int hours = (int) (ls / 3600);
		int minutes = (int) ((ls - hours * 3600) / 60);
		int secondclock = (int) (ls - hours * 3600 - minutes * 60);
		String hoursStr, minutesStr, secondclockStr;
		if (hours < 10) {
			hoursStr = "0" + hours;
		} else {
			hoursStr = "" + hours;
		}
		if (minutes < 10) {
			minutesStr = "0" + minutes;
		} else {
			minutesStr = "" + minutes;
		}
		if (secondclock < 10) {
			secondclockStr = "0" + secondclock;
		} else {
			secondclockStr = "" + secondclock;
		}

		return hoursStr + ":" + minutesStr + ":" + secondclockStr;
	}
}
