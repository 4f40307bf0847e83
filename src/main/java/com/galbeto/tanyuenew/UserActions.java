package com.galbeto.tanyuenew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.app.controller.AppController;
import com.galbeto.tanyuenew.activity.LoginActivity;

/**
 * What the user menu does beyond opening a page.
 */
public class UserActions {

	/**
	 * Shows how to reach the service.
	 */
	public void contactUs() {
		new AlertDialog.Builder(AppController.getInstance().getActivity())
				.setTitle(R.string.contact_title).setMessage(R.string.contact_text)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * Opens the login page in place of every open page.
	 */
	public void toLogin() {
		Activity activity = AppController.getInstance().getActivity();
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}
}
