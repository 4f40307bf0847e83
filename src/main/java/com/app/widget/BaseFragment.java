/*
 * Gives fragments a default BaseView so the widgets inside them can report to them. Network and
 * server outages show the net_unavailable string, failures and errors show their message as a
 * short toast, and the loading, progress and lifecycle hooks do nothing until a subclass overrides
 * them. onRequestStart, onRequestFinish and onRequestFail forward to startRequestData,
 * requestDataFinish and requestDataFail, so overriding those changes both paths.
 */
package com.app.widget;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.app.ui.BaseView;
import com.galbeto.tanyuenew.R;

import java.io.Serializable;

/**
 * Base of the main page's fragments: toasts, opening pages, and the request callbacks that the
 * widgets inside them call.
 */
public class BaseFragment extends Fragment implements BaseView {

	public BaseFragment() {
		super();
	}

	/**
	 * Opens a page; param, when it can be kept in an intent, is that page's getParam().
	 */
	public void goTo(Class<?> page, Object param) {
		Intent intent = new Intent(getActivity(), page);
		// A param that is not Serializable, including null, is dropped and the page opens without
		// the extra.
		if (param instanceof Serializable) {
			intent.putExtra("param", (Serializable) param);
		}
		startActivity(intent);
	}

	@Override
	public void showToast(String message) {
		// Toasts only while attached to an activity and only for a non-empty message, so a null
		// error reason from the server shows nothing.
		if (getActivity() != null && message != null && message.length() > 0) {
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}
	}

	public void showToast(int stringRes) {
		// getString needs the fragment to be attached, hence the check before the resource is
		// resolved.
		if (getActivity() != null) {
			showToast(getString(stringRes));
		}
	}

	public void startRequestData() {
	}

	public void netUnablePrompt() {
		showToast(R.string.net_unavailable);
	}

	public void requestDataCancel() {
	}

	public void requestDataFinish() {
	}

	/**
	 * Overriding this also changes onRequestFail, which forwards here.
	 */
	public void requestDataFail(String error) {
		showToast(error);
	}

	@Override
	public void onNetworkUnavailable() {
		netUnablePrompt();
	}

	@Override
	public void onServerUnavailable() {
		netUnablePrompt();
	}

	@Override
	public void onRequestFail(String error) {
		requestDataFail(error);
	}

	@Override
	public void onRequestStart() {
		startRequestData();
	}

	@Override
	public void onRequestFinish() {
		requestDataFinish();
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
	public void showError(String message) {
		showToast(message);
	}

	@Override
	public void finishLoading() {
	}

	@Override
	public void showNetUnavailable() {
		netUnablePrompt();
	}

	@Override
	public void showNetUnavailablePrompt() {
		netUnablePrompt();
	}

	@Override
	public void showRequestError(String message) {
		showToast(message);
	}

	@Override
	public void onRequestFinished() {
	}

	@Override
	public void onShown() {
	}

	@Override
	public void onHidden() {
	}
}
