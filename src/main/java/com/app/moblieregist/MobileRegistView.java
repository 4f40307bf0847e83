/*
 * Receives the registration widget's results: code-sent text, success, or server error.
 */
package com.app.moblieregist;

import com.app.ui.BaseView;

public interface MobileRegistView extends BaseView {
	void onRegistMessage(String msg);

	void onRegistSuccess(String msg);

	void onRequestError(String errorMessage);
}
