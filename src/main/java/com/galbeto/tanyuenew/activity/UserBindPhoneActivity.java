/*
 * Binds a phone number through UserBindPhoneWidget. It shows a check-code progress indicator
 * during requests, a notice or toast for errors and results, and closes only after onBindSuccess.
 */
package com.galbeto.tanyuenew.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.base.BasePresenter;
import com.app.ui.BaseWidget;
import com.app.userwidget.bindphone.UserBindPhoneView;
import com.app.userwidget.bindphone.UserBindPhoneWidget;
import com.galbeto.tanyuenew.R;

public class UserBindPhoneActivity extends YFBaseActivity
        implements UserBindPhoneView {

    private UserBindPhoneWidget bindPhoneWidget;

    /**
     * Besides creating the widget, this sets the title and a back arrow that just finishes the
     * page.
     */
    @Override protected BaseWidget createWidget() {
        bindPhoneWidget = (UserBindPhoneWidget) findViewById(R.id.widget_user_bind_phone);
        bindPhoneWidget.setWidgetView(this);
        bindPhoneWidget.initWidget();
        setTitle(R.string.string_user_set_title_mobile);

        setLeftButton(R.drawable.back_arrow, new View.OnClickListener() {

            @Override public void onClick(View v) {
                finish();
            }
        });
        return bindPhoneWidget;
    }

    @Override public void onStartRequest() {
        super.onStartRequest();
        showProgress(R.string.string_user_get_phone_check_num, true);
    }

    @Override public void onFinishRequest() {
        super.onFinishRequest();
        hideProgress();
    }

    /**
     * The base handler runs first; the message is then shown as a notice.
     */
    @Override public void onRequestError(String message) {
        super.onRequestError(message);
        showNotice(message);
    }

    @Override protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The page stays open after either result toast; only onBindSuccess finishes it.
     */
    @Override public void onBindPhoneResult(boolean isSuccess) {
        if (isSuccess) {
            showToastRes(R.string.string_user_phone_success);
        } else {
            showToastRes(R.string.string_user_phone_error);
        }

    }

    @Override public void onNetworkError() {
        super.onNetworkError();
        showToastRes(R.string.string_user_net_error);

    }

    @Override public void onBindSuccess(String message) {
        showToast(message);
        finish();
    }


}
