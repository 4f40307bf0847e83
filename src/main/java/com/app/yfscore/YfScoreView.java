/*
 * Calls the score widget receives from its presenter and buttons and passes on to its host.
 */
package com.app.yfscore;

import com.app.ui.BaseView;

public interface YfScoreView extends BaseView {
	void onScoreLoaded();

	void reloadScore();

	void toAnswer();

	void startChat();

	void openChat();

	void toCheckAnswer();

	void requestDataFail(String error);
}
