package com.app.activity.base;

import com.app.controller.AppController;
import com.app.controller.AppManager;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.BaseView;

/**
 * Base of the presenters: reaches the app controller and the data layer, and checks replies.
 */
public abstract class BasePresenter {

	public BaseView getView() {
		return null;
	}

	/**
	 * Called once when the widget is created; by default it runs init.
	 */
	public void onCreate() {
		init();
	}

	public void init() {
	}

	public void onDestroy() {
	}

	/**
	 * A null reply means the request did not reach the server. It returns false then, and with
	 * showError set the view is told that the network is unavailable.
	 */
	protected boolean checkResult(BaseProtocol result, boolean showError) {
		if (result == null) {
			BaseView view = getView();
			if (showError && view != null) {
				view.showNetUnavailable();
			}
			return false;
		}
		return true;
	}

	public AppController getAppController() {
		return AppController.getInstance();
	}

	public AppManager getAppManager() {
		return AppManager.getInstance();
	}
}
