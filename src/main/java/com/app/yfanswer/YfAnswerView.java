package com.app.yfanswer;

import com.app.ui.BaseView;

public interface YfAnswerView extends BaseView {
	/**
	 * The answers are sent: the score can be shown.
	 */
	void answerFinished();

	/**
	 * Shows which question the user is on, e.g. "3".
	 */
	void stepNext(String step);

	void requestDataCancel();

	void requestDataFinish();

	void requestDataFail(String error);
}
