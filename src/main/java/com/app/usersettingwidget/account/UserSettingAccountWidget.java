/*
 * Uses AppManager directly, with no presenter. The fetch lives in onResume rather than initData. A
 * good reply is cached before the two text views are filled.
 */
package com.app.usersettingwidget.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * The login user's account and the phone bound to it, loaded again each time the page shows;
 * the phone row opens the binding page.
 */
public class UserSettingAccountWidget extends BaseWidget {

	private UserSettingAccountView view;
	private TextView accountText;
	private TextView phoneText;

	public UserSettingAccountWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	@Override
	public void setWidgetView(BaseView view) {
		this.view = (UserSettingAccountView) view;
	}

	@Override
	protected void initView() {
		setLayout(R.layout.user_setting_account);
		accountText = (TextView) findViewById(R.id.txt_account_uid);
		phoneText = (TextView) findViewById(R.id.txt_account_phone);
	}

	@Override
	protected void addListeners() {
		findViewById(R.id.click_account_phone).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				view.openBindPhone();
			}
		});
	}

	@Override
	public void onResume() {
		// Runs on each resume. initWidget must have run first, because the reply writes to text
		// views that initView sets up.
		AppManager.getInstance().getUserDetail("", new ResultCallback<UserDetailP>() {
			@Override
			public void onResult(UserDetailP user) {
				// There are three outcomes: null means no network, a non-zero error shows the
				// server's reason, and only error 0 is cached and displayed.
				if (user == null) {
					view.showNetUnavailable();
				} else if (user.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
					view.onRequestError(user.getError_reason());
				} else {
					AppManager.getInstance().cacheUserDetail(user);
					accountText.setText(user.getUid());
					// A null or empty mobile shows the account_phone_none string instead.
					phoneText.setText(TextUtils.isEmpty(user.getMobile())
							? getResources().getString(R.string.account_phone_none) : user.getMobile());
				}
			}
		});
	}
}
