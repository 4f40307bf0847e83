package com.app.model;

/**
 * Flags shared between pages while the app runs.
 */
public class RuntimeData {

	private static RuntimeData instance;
	private boolean needRefresh = false;

	public static RuntimeData getInstance() {
		if (instance == null) {
			instance = new RuntimeData();
		}
		return instance;
	}

	/**
	 * Set when the match cards must reload the next time their page shows.
	 */
	public boolean isNeedRefresh() {
		return needRefresh;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}
}
