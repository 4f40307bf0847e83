package com.app.util;

import android.util.Log;

/**
 * The app's log; enabled turns on the extra debug output some pages write.
 */
public class DebugLog {
	public static boolean enabled = true;

	public static void log(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void logDebug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void logInfo(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
