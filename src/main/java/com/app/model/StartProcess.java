package com.app.model;

/**
 * The steps a new user goes through after registering.
 */
public interface StartProcess {
	/**
	 * Goes on to complete the profile.
	 */
	void start();

	/**
	 * The profile is complete: opens the main page and ends the process.
	 */
	void start(int sex);

	/**
	 * The server asks for a phone number first.
	 */
	void startWithMobile(int sex);
}
