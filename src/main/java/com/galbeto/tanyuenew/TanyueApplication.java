/*
 * Initializes AppContext, then AppManager, then AppController with the application, and empties
 * ActivityStack before any page is created.
 */
package com.galbeto.tanyuenew;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.app.controller.AppController;
import com.app.controller.AppManager;
import com.app.model.ActivityStack;
import com.app.model.AppContext;

/**
 * Starts the app's settings, data layer and controller, and keeps the list of open pages.
 */
public class TanyueApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppContext.getInstance().init(this);
		AppManager.getInstance().init(this);
		AppController.getInstance().init(this);
		ActivityStack.getInstance().clear();
		// Each activity is added to ActivityStack when it is created and removed when it is
		// destroyed, so the stack holds the pages still alive; the other lifecycle events are
		// ignored.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				ActivityStack.getInstance().add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				ActivityStack.getInstance().remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}
}
