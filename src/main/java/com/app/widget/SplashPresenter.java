package com.app.widget;

import android.text.TextUtils;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.model.protocol.bean.AdvBaseInfo;
import com.app.ui.BaseView;

/**
 * Loads the splash ad; with none, the page goes on after a short delay.
 */
public class SplashPresenter extends BasePresenter {

	private final SplashView view;

	public SplashPresenter(SplashView view) {
		this.view = view;
	}

	@Override
	public BaseView getView() {
		return view;
	}

	public void loadAd() {
		AppManager.getInstance().getSplashAd(new ResultCallback<AdvBaseInfo>() {
			@Override
			public void onResult(AdvBaseInfo obj) {
				if (obj != null && obj.getImage_url() != null && obj.getImage_url().length() > 0) {
					view.showAd(obj);
				} else {
					view.skipAfterDelay();
				}
			}
		});
	}

	/**
	 * Tells the ad service about the click and opens the ad's page; the splash page goes on when
	 * it is left. An ad that leads nowhere just goes on.
	 */
	public void reportAdClick(AdvBaseInfo info) {
		AppManager.getInstance().reportAdClick(info);
		if (TextUtils.isEmpty(info.getUrl())) {
			view.skip();
		} else {
			getAppController().getNavigator().openBrowser(info.getUrl());
		}
	}
}
