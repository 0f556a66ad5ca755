/*
 * Sends info and error lines to logcat only while LConstants.DEBUG is true. Otherwise every call
 * returns without output.
 */
package com.dream.util;

import android.util.Log;

import com.dream.application.LConstants;

/**
 * Logcat output, only in debug builds.
 */
public class LogUtil {
	private static final String TAG = "dream";

	public static void i(String tag, String msg) {
		if (LConstants.DEBUG) {
			// Appending an empty string turns a null message into the text null before it reaches
			// Log.
			Log.i(tag, msg + "");
		}
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (LConstants.DEBUG) {
			Log.e(tag, msg + "");
		}
	}
}
