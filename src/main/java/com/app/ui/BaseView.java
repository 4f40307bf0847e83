package com.app.ui;

/**
 * What a presenter or a widget may ask of the screen that shows it. Widgets, fragments and pages
 * all implement it through their base classes.
 */
public interface BaseView {
	void showLoading();

	void showLoading(String message);

	void hideLoading();

	void showProgress();

	void hideProgress();

	void showContent();

	void showSuccess();

	void showError(String message);

	void showToast(String message);

	void finishLoading();

	void showNetUnavailable();

	void showNetUnavailablePrompt();

	void showRequestError(String message);

	void onRequestFinished();

	void onNetworkUnavailable();

	void onServerUnavailable();

	void onRequestFail(String error);

	void onRequestStart();

	void onRequestFinish();

	void onShown();

	void onHidden();

	void onResume();

	void onPause();

	void onDestroy();
}
