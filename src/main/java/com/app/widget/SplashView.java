package com.app.widget;

import com.app.model.protocol.bean.AdvBaseInfo;

/**
 * The splash widget as its presenter sees it.
 */
public interface SplashView extends SplashPresenterView {
	void showAd(AdvBaseInfo info);

	/**
	 * There is no ad: leave the splash page shortly.
	 */
	void skipAfterDelay();
}
