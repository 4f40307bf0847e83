package com.app.util;

/**
 * Notes what the user saw or did in the app's log.
 */
public class EventTracker {

	private static EventTracker instance;

	public static EventTracker getInstance() {
		if (instance == null) {
			instance = new EventTracker();
		}
		return instance;
	}

	public void onEvent(String key, String value) {
		DebugLog.logInfo("event", key + "=" + value);
	}
}
