/*
 * Screen contract adding to BaseView: a String result callback, plain messages, an integrity value
 * as text, and closing.
 */
package com.app.userinfowidget;

import com.app.controller.ResultCallback;
import com.app.ui.BaseView;

public interface UserInfoBaseView extends BaseView {
	public void showResult(ResultCallback<String> result);
	public void showMessage(String message);
	public void showIntegrity(String message);
	public void finish();
}
