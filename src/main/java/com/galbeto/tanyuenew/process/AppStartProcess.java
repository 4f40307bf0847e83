/*
 * Opens the next page of the start flow from whichever activity the app controller holds as
 * current. The plain start goes to the nickname page and the mobile start to the mobile register
 * page, both on top of the current stack. The sex argument is not read by either method that takes
 * it.
 */
package com.galbeto.tanyuenew.process;

import android.app.Activity;
import android.content.Intent;

import com.app.controller.AppController;
import com.app.model.StartProcess;
import com.galbeto.tanyuenew.activity.MainActivity;
import com.galbeto.tanyuenew.activity.MobileRegistActivity;
import com.galbeto.tanyuenew.activity.UserChangeNicknameActivity;

/**
 * A new user's way in: register, complete the profile on the nickname page, then the main page.
 */
public class AppStartProcess implements StartProcess {

	private void open(Class<?> page, boolean clearPages) {
		Activity activity = AppController.getInstance().getActivity();
		Intent intent = new Intent(activity, page);
		if (clearPages) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		activity.startActivity(intent);
	}

	@Override
	public void start() {
		open(UserChangeNicknameActivity.class, false);
	}

	@Override
	public void start(int sex) {
		// Clearing the start process first ends the flow, and then the main page replaces the
		// whole task.
		AppController.getInstance().setStartProcess(null);
		open(MainActivity.class, true);
	}

	@Override
	public void startWithMobile(int sex) {
		open(MobileRegistActivity.class, false);
	}
}
