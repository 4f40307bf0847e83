package com.app.activity.views;

import com.app.model.protocol.bean.NotifiesItemB;

/**
 * The main page as the notify presenter sees it: request states and notices.
 */
public interface NotifyView {
	void onNetworkUnavailable();

	void onNetworkError();

	void onStartRequest();

	void onFinishRequest();

	void onRequestError(String message);

	void showNotify(NotifiesItemB notify);

	void updateNotify(NotifiesItemB notify);

	void removeNotify(NotifiesItemB notify);
}
