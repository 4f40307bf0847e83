/*
 * Host callbacks for the account settings widget: opening phone binding and reporting request
 * state or errors.
 */
package com.app.usersettingwidget.account;

import com.app.ui.BaseView;

public interface UserSettingAccountView extends BaseView {
	void openBindPhone();

	void onStartRequest();

	void onFinishRequest();

	void onRequestError(String message);
}
