package com.app.userwidget.bindphone;

import com.app.ui.BaseView;

public interface UserBindPhoneView extends BaseView {
	/**
	 * Whether the code was sent to the phone.
	 */
	void onBindPhoneResult(boolean isSuccess);

	void onBindSuccess(String message);

	void onStartRequest();

	void onFinishRequest();

	void onRequestError(String message);

	void onNetworkError();
}
