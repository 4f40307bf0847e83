package com.app.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows one toast at a time: a new one replaces the one still showing.
 */
public class ToastHelper {

	private static ToastHelper instance;
	private Toast toast;

	public static ToastHelper getInstance() {
		if (instance == null) {
			instance = new ToastHelper();
		}
		return instance;
	}

	public void show(Context context, int stringRes) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context, stringRes, Toast.LENGTH_SHORT);
		toast.show();
	}
}
