package com.app.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbeto.tanyuenew.R;

import java.io.File;

/**
 * The app's settings and login state while it runs.
 */
public class AppContext {

	/**
	 * Settings read from resources; tests and the device stand-in may point serverUrl elsewhere.
	 */
	public static class Config {
		public String serverUrl;
		public File downloadDir;
	}

	private static AppContext instance;
	private Context context;
	private Config config;
	public boolean loggedIn = false;

	public static AppContext getInstance() {
		if (instance == null) {
			instance = new AppContext();
		}
		return instance;
	}

	/**
	 * Called by the application when it starts.
	 */
	public void init(Context context) {
		this.context = context.getApplicationContext();
		loggedIn = false;
		loadConfig();
	}

	/**
	 * Reads the settings again: the server address saved on the device, else the resource's.
	 */
	public void loadConfig() {
		config = new Config();
		config.serverUrl = settings().getString("server_url", context.getString(R.string.server_url));
		config.downloadDir = new File(context.getCacheDir(), "download");
	}

	/**
	 * Points the app at another server and keeps that setting on the device.
	 */
	public void setServerUrl(String serverUrl) {
		settings().edit().putString("server_url", serverUrl).commit();
		loadConfig();
	}

	private SharedPreferences settings() {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public Context getContext() {
		return context;
	}

	public Config getConfig() {
		return config;
	}
}
