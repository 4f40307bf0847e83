/*
 * Gives every page one shared frame: onCreate binds the title bar views, runs the subclass hooks,
 * then creates the presenter and the widget. The presenter is kept in a field so onDestroy can
 * release it. The many view callbacks funnel into a toast or into one progress dialog field, which
 * holds at most one shown dialog at a time.
 */
package com.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppController;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

import java.io.Serializable;
import java.util.Locale;

/**
 * Base of the app's pages. A page does not set its own layout: this base loads the layout named
 * after the page ("activity_" and the class name without "Activity" in snake case, e.g.
 * activity_register for RegisterActivity), which holds the title bar and the page's widget.
 * The hooks run in this order: prepare, setupTitleBar, initTitleBar, onCreateContent,
 * createWidget (whose widget is then initialised once), afterCreate.
 */
public abstract class YFBaseActivity extends Activity implements BaseView {

	private ImageView leftButton;
	private TextView titleText;
	private Button rightButton;
	private ProgressDialog progressDialog;
	private BasePresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// prepare runs before the layout is set, so it can read extras or saved state before any
		// view exists.
		prepare(savedInstanceState);
		setContentView(getResources().getIdentifier(layoutName(), "layout", getPackageName()));
		// The page's layout must contain title_left, title_text and title_right, because the casts
		// and calls below use them without checks.
		leftButton = (ImageView) findViewById(R.id.title_left);
		titleText = (TextView) findViewById(R.id.title_text);
		rightButton = (Button) findViewById(R.id.title_right);
		// Starts with the activity's title; later setTitle calls reach the bar through
		// onTitleChanged.
		titleText.setText(getTitle());
		// By default the left button is shown and closes the page; a hook may replace this
		// listener.
		setLeftClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setupTitleBar();
		initTitleBar();
		onCreateContent(savedInstanceState);
		// The presenter's onCreate runs before the widget is created and initialised.
		presenter = createPresenter();
		if (presenter != null) {
			presenter.onCreate();
		}
		BaseWidget widget = createWidget();
		if (widget != null) {
			widget.initWidget();
		}
		afterCreate(savedInstanceState);
	}

	private String layoutName() {
		String name = getClass().getSimpleName().replaceAll("Activity$", "");
		// For UserInfoActivity the name becomes "UserInfo", then "User_Info", then
		// "activity_user_info"; Locale.US keeps the lowercasing the same whatever the device
		// language.
		return "activity_" + name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.US);
	}

	protected void prepare(Bundle savedInstanceState) {
	}

	protected void setupTitleBar() {
	}

	protected void initTitleBar() {
	}

	protected void onCreateContent(Bundle savedInstanceState) {
	}

	protected abstract BaseWidget createWidget();

	protected BasePresenter createPresenter() {
		return null;
	}

	protected void afterCreate(Bundle savedInstanceState) {
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		// titleText is null until onCreate has bound it, and a title set before then is applied by
		// onCreate itself.
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	public void setTitleText(String title) {
		// Goes through onTitleChanged, which updates the bar's text.
		setTitle(title);
	}

	public void setLeftButton(int drawableRes, View.OnClickListener listener) {
		leftButton.setImageResource(drawableRes);
		setLeftClick(listener);
	}

	public void setLeftClick(View.OnClickListener listener) {
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(listener);
	}

	public void setRightClick(View.OnClickListener listener) {
		// Does not change visibility, so the button shows only once setRightText or setRightButton
		// has been called.
		rightButton.setOnClickListener(listener);
	}

	public void setRightText(String text, View.OnClickListener listener) {
		rightButton.setText(text);
		rightButton.setVisibility(View.VISIBLE);
		setRightClick(listener);
	}

	public void setRightTextRes(int stringRes, View.OnClickListener listener) {
		setRightText(getString(stringRes), listener);
	}

	/**
	 * A picture button; its word is the string named like the picture (upload_skip: "跳过").
	 */
	public void setRightButton(int drawableRes, View.OnClickListener listener) {
		rightButton.setBackgroundResource(drawableRes);
		// getIdentifier returns 0 when no string shares the drawable's entry name, and the button
		// then gets empty text.
		int word = getResources().getIdentifier(getResources().getResourceEntryName(drawableRes),
				"string", getPackageName());
		rightButton.setText(word == 0 ? "" : getString(word));
		rightButton.setVisibility(View.VISIBLE);
		setRightClick(listener);
	}

	/**
	 * Opens a page; param, when it can be kept in an intent, is that page's getParam().
	 */
	public void goTo(Class<?> page, Object param) {
		Intent intent = new Intent(this, page);
		// A null or non-Serializable param is dropped, so the opened page's getParam returns null.
		if (param instanceof Serializable) {
			intent.putExtra("param", (Serializable) param);
		}
		startActivity(intent);
	}

	public Object getParam() {
		return getIntent().getSerializableExtra("param");
	}

	/**
	 * Leaves the page; with exitApp set every page of the app closes.
	 */
	public void handleBack(boolean exitApp) {
		if (exitApp) {
			// exitApp finishes every page held on the activity stack.
			AppController.getInstance().exitApp();
		} else {
			finish();
		}
	}

	public void openNetSetting() {
		startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

	public String getResString(int stringRes) {
		return getString(stringRes);
	}

	@Override
	public void showToast(String message) {
		// A null or empty message shows nothing.
		if (message != null && message.length() > 0) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}

	public void showToastRes(int stringRes) {
		showToast(getString(stringRes));
	}

	/**
	 * A message the user confirms with OK.
	 */
	public void showNotice(String message) {
		// No dialog is shown for a page that is already finishing.
		if (message != null && message.length() > 0 && !isFinishing()) {
			new AlertDialog.Builder(this).setMessage(message)
					.setPositiveButton(android.R.string.ok, null).show();
		}
	}

	public void showProgress(int stringRes, boolean cancelable) {
		showProgressDialog(getString(stringRes), cancelable);
	}

	private void showProgressDialog(String message, boolean cancelable) {
		if (isFinishing()) {
			return;
		}
		// Dismisses any earlier dialog first, so the one in progressDialog is the only one shown
		// and can still be dismissed later.
		hideProgress();
		progressDialog = ProgressDialog.show(this, null, message, true, cancelable);
	}

	@Override
	public void showProgress() {
		// The default wait dialog can be cancelled by the user.
		showProgressDialog(getString(R.string.app_wait), true);
	}

	@Override
	public void hideProgress() {
		// Safe to call repeatedly: after the first call the field is null and later calls do
		// nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public void showLoading() {
		showProgress();
	}

	@Override
	public void showLoading(String message) {
		showProgressDialog(message, true);
	}

	@Override
	public void hideLoading() {
		hideProgress();
	}

	@Override
	public void showContent() {
	}

	@Override
	public void showSuccess() {
	}

	/**
	 * Request failures end the wait dialog, then show the message as a toast; an empty message
	 * only ends the wait.
	 */
	@Override
	public void showError(String message) {
		hideProgress();
		showToast(message);
	}

	@Override
	public void finishLoading() {
		hideProgress();
	}

	@Override
	public void showNetUnavailable() {
		hideProgress();
		showToastRes(R.string.net_unavailable);
	}

	@Override
	public void showNetUnavailablePrompt() {
		showNetUnavailable();
	}

	@Override
	public void showRequestError(String message) {
		showError(message);
	}

	@Override
	public void onRequestFinished() {
		hideProgress();
	}

	/**
	 * Unlike showNetUnavailable, this only ends the wait and shows no toast.
	 */
	@Override
	public void onNetworkUnavailable() {
		hideProgress();
	}

	@Override
	public void onServerUnavailable() {
		showNetUnavailable();
	}

	@Override
	public void onRequestFail(String error) {
		showError(error);
	}

	@Override
	public void onRequestStart() {
	}

	@Override
	public void onRequestFinish() {
		hideProgress();
	}

	@Override
	public void onShown() {
	}

	@Override
	public void onHidden() {
	}

	public void onNetworkError() {
		hideProgress();
	}

	public void onStartRequest() {
	}

	public void onFinishRequest() {
	}

	public void onRequestError(String message) {
		hideProgress();
	}

	public void requestDataFail(String error) {
		hideProgress();
	}

	public void requestDataCancel() {
		hideProgress();
	}

	public void requestDataFinish() {
		hideProgress();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Dismisses any shown dialog before the page is torn down.
		hideProgress();
		super.onDestroy();
		// The presenter is told last, after the page itself has been destroyed.
		if (presenter != null) {
			presenter.onDestroy();
		}
	}
}
