package com.app.userinfowidget.monologue;

import com.app.ui.BaseView;

/**
 * The monologue editor and the page that hosts it.
 */
public interface MonologueView extends BaseView {
	/**
	 * The monologue is too short to save.
	 */
	void showInvalidInput();

	void finish();
}
