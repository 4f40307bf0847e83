package com.app.model;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open pages, oldest first. The application adds each page when it is created and
 * removes it when it is destroyed; adding a page twice keeps one entry.
 */
public class ActivityStack {

	private static ActivityStack instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public void add(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * The newest open page of that class, or null.
	 */
	public Activity find(Class<?> cls) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass() == cls) {
				return activities.get(i);
			}
		}
		return null;
	}

	public Activity top() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	public void clear() {
		activities.clear();
	}

	public void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		clear();
	}
}
