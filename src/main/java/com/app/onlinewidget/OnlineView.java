/*
 * Callbacks from OnlinePresenter to the online list's screen, plus openDetails for a tapped row.
 */
package com.app.onlinewidget;

import com.app.ui.BaseView;

public interface OnlineView extends BaseView {
	void getDataFail(String error);

	void getDataSuccess();

	void greetSuccess(String message);

	void greetFail(String message);

	void greetSuccessFirst(String message);

	void openDetails(String uid);
}
