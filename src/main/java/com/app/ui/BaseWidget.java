/*
 * Base for screen parts that inflate their own layout, may own a presenter, and implement
 * BaseView. initWidget runs the presenter's onCreate, then initView, initData, addListeners and
 * onAfterCreate, and onDestroy ends the presenter and calls release. Most BaseView methods do
 * nothing here. showError, showRequestError and onRequestFail toast the message, and both network
 * prompts route to onNetworkUnavailable for subclasses to override.
 */
package com.app.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.app.activity.base.BasePresenter;

/**
 * A piece of screen with its own layout and presenter. The host sets itself with setWidgetView,
 * then calls initWidget once: the presenter is created first, then the view, data and listener
 * hooks run, and onAfterCreate last.
 */
public abstract class BaseWidget extends FrameLayout implements BaseView {

	/**
	 * Guards initWidget so it runs only once for each widget instance.
	 */
	private boolean created = false;

	public BaseWidget(Context context) {
		super(context);
	}

	public BaseWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract BasePresenter getPresenter();

	public void setWidgetView(BaseView view) {
	}

	/**
	 * Runs the hooks once; later calls do nothing.
	 */
	public void initWidget() {
		if (created) {
			return;
		}
		// Set before any hook runs, so a call made from inside a hook returns at once.
		created = true;
		// The presenter is created and started before initView, so every hook can use it; a widget
		// that returns null has no presenter step.
		BasePresenter presenter = getPresenter();
		if (presenter != null) {
			presenter.onCreate();
		}
		initView();
		initData();
		addListeners();
		onAfterCreate();
	}

	/**
	 * Inflates the widget's layout into the widget itself.
	 */
	protected void setLayout(int layoutRes) {
		// Clearing first means a second call replaces the layout instead of stacking two.
		removeAllViews();
		// Inflates with this widget as the parent, so the layout's views become its children and
		// findViewById finds them.
		View.inflate(getContext(), layoutRes, this);
	}

	protected void initView() {
	}

	protected void initData() {
	}

	protected void addListeners() {
	}

	protected void onAfterCreate() {
	}

	protected void release() {
	}

	/**
	 * Public entry point for hosts; subclasses react by overriding onResume.
	 */
	public void resume() {
		onResume();
	}

	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
		// getPresenter is called again here; a subclass that creates its presenter on first use
		// returns the same one it made at init.
		BasePresenter presenter = getPresenter();
		if (presenter != null) {
			presenter.onDestroy();
		}
		release();
	}

	@Override
	public void showToast(String message) {
		// Null or empty messages show nothing, so callers may pass an empty server reason.
		if (message != null && message.length() > 0) {
			Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void showError(String message) {
		showToast(message);
	}

	public void showError() {
	}

	public void dismissDialog() {
	}

	public void onLoadFinished() {
	}

	public void onRefreshFinished() {
	}

	@Override
	public void showNetUnavailable() {
		// Both prompts go through onNetworkUnavailable, so overriding that one method covers all
		// three.
		onNetworkUnavailable();
	}

	@Override
	public void showNetUnavailablePrompt() {
		onNetworkUnavailable();
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void showLoading(String message) {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void showProgress() {
	}

	@Override
	public void hideProgress() {
	}

	@Override
	public void showContent() {
	}

	@Override
	public void showSuccess() {
	}

	@Override
	public void finishLoading() {
	}

	@Override
	public void showRequestError(String message) {
		showToast(message);
	}

	@Override
	public void onRequestFinished() {
	}

	@Override
	public void onNetworkUnavailable() {
	}

	@Override
	public void onServerUnavailable() {
	}

	@Override
	public void onRequestFail(String error) {
		showToast(error);
	}

	@Override
	public void onRequestStart() {
	}

	@Override
	public void onRequestFinish() {
	}

	@Override
	public void onShown() {
	}

	@Override
	public void onHidden() {
	}
}
