/*
 * Reads the phone and code fields, sends two requests through the AppManager singleton, and
 * reports each outcome to the bound MobileRegistView. The code button shows a loading message and
 * passes the reply text on. The register button shows progress; on success it saves the user,
 * records the login, reloads config and starts the start process before telling the page. Both
 * replies pass through replied, which hides progress first. setWidgetView and bindActivity must
 * run before any click, since the listeners use both.
 */
package com.app.moblieregist;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppController;
import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * Phone registration: a code is sent to the phone, then the phone and the code register the
 * profile the register page began; the start process then goes on.
 */
public class MobileRegistWidget extends BaseWidget {

	private MobileRegistView view;
	private Activity activity;
	private EditText phoneEdit;
	private EditText codeEdit;

	public MobileRegistWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	@Override
	public void setWidgetView(BaseView view) {
		this.view = (MobileRegistView) view;
	}

	/**
	 * The page the widget is on.
	 */
	public void bindActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void initView() {
		setLayout(R.layout.widget_mobile_regist);
		phoneEdit = (EditText) findViewById(R.id.edit_mobile_regist_phone);
		codeEdit = (EditText) findViewById(R.id.edit_mobile_regist_code);
	}

	@Override
	protected void addListeners() {
		findViewById(R.id.btn_mobile_regist_code).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs bindActivity to have run, as the loading text comes from the activity's
				// resources.
				view.showLoading(activity.getString(R.string.string_user_get_phone_check_num));
				AppManager.getInstance().getPhoneCode(phone(), new ResultCallback<GeneralResultP>() {
					@Override
					public void onResult(GeneralResultP obj) {
						if (replied(obj)) {
							// On success the server's reason text is what the page shows as the
							// message.
							view.onRegistMessage(obj.getError_reason());
						}
					}
				});
			}
		});
		findViewById(R.id.btn_mobile_regist).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				view.showProgress();
				AppManager.getInstance().registerMobile(phone(), codeEdit.getText().toString().trim(),
						new ResultCallback<UserDetailP>() {
							@Override
							public void onResult(UserDetailP obj) {
								if (replied(obj)) {
									AppManager.getInstance().saveUser(obj, null);
									AppController.getInstance().onLogin();
									AppManager.getInstance().reloadConfig();
									AppController.getInstance().getStartProcess().start();
									view.onRegistSuccess(obj.getError_reason());
								}
							}
						});
			}
		});
	}

	/**
	 * Trimmed, so spaces around the number are not sent; both requests use it.
	 */
	private String phone() {
		return phoneEdit.getText().toString().trim();
	}

	/**
	 * Whether the server answered without an error; else the page shows why.
	 */
	private boolean replied(BaseProtocol obj) {
		// Runs before any check, so progress started by either button ends on a null reply and on
		// an error too.
		view.hideProgress();
		if (obj == null) {
			view.showNetUnavailable();
		} else if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
			view.onRequestError(obj.getError_reason());
		} else {
			return true;
		}
		return false;
	}
}
