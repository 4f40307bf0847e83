/*
 * Sends a verification code to the typed phone number or binds that number with the typed code,
 * depending on which of two buttons is tapped, and reports each step to the UserBindPhoneView set
 * through setWidgetView. Both buttons share one click handler, which builds a fresh callback on
 * every click. onStartRequest is called before the request and onFinishRequest is called first on
 * its result, so the host can pair them.
 */
package com.app.userwidget.bindphone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * Binds a phone to the login user: a code is sent to the phone, then the phone and the code go to
 * the server.
 */
public class UserBindPhoneWidget extends BaseWidget implements View.OnClickListener {

	/**
	 * Host given by setWidgetView; it must be set before any click, since onClick and its callback
	 * call it without a check.
	 */
	private UserBindPhoneView view;
	private EditText phoneEdit;
	private EditText codeEdit;

	public UserBindPhoneWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	@Override
	public void setWidgetView(BaseView view) {
		this.view = (UserBindPhoneView) view;
	}

	@Override
	protected void initView() {
		setLayout(R.layout.user_bind_phone);
		phoneEdit = (EditText) findViewById(R.id.edit_bind_phone);
		codeEdit = (EditText) findViewById(R.id.edit_bind_code);
	}

	@Override
	protected void addListeners() {
		findViewById(R.id.btn_bind_code).setOnClickListener(this);
		findViewById(R.id.btn_bind_phone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click that is not the code button is treated as a bind. The flag is final so the
		// callback knows which request it answers.
		final boolean askCode = v.getId() == R.id.btn_bind_code;
		String mobile = phoneEdit.getText().toString().trim();
		ResultCallback<GeneralResultP> callback = new ResultCallback<GeneralResultP>() {
			@Override
			public void onResult(GeneralResultP obj) {
				view.onFinishRequest();
				if (obj == null) {
					view.onNetworkError();
					return;
				}
				// A code request always reports onBindPhoneResult first, then either the error or
				// a toast of the server's message; a bind only gets onRequestError or
				// onBindSuccess.
				boolean ok = obj.getError() == BaseProtocol.Error.ErrorNone.getValue();
				if (askCode) {
					view.onBindPhoneResult(ok);
				}
				if (!ok) {
					view.onRequestError(obj.getError_reason());
				} else if (askCode) {
					view.showToast(obj.getError_reason());
				} else {
					view.onBindSuccess(obj.getError_reason());
				}
			}
		};
		view.onStartRequest();
		if (askCode) {
			AppManager.getInstance().getPhoneCode(mobile, callback);
		} else {
			// Only the bind sends the code field, trimmed like the phone; empty fields are sent
			// without a check.
			AppManager.getInstance().bindPhone(mobile, codeEdit.getText().toString().trim(), callback);
		}
	}
}
