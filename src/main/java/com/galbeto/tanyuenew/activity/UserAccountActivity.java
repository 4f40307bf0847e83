/*
 * Shows the account settings through UserSettingAccountWidget, with a saving progress indicator
 * during requests. It opens UserBindPhoneActivity when the widget asks to bind a phone.
 */
package com.galbeto.tanyuenew.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.usersettingwidget.account.UserSettingAccountView;
import com.app.usersettingwidget.account.UserSettingAccountWidget;
import com.galbeto.tanyuenew.R;

public class UserAccountActivity extends YFBaseActivity implements
                                                        UserSettingAccountView {

    private UserSettingAccountWidget accountWidget;

    /**
     * Besides creating the widget, this sets the title and a back arrow that just finishes the
     * page.
     */
    @Override protected BaseWidget createWidget() {
        accountWidget = (UserSettingAccountWidget) findViewById(R.id.user_setting_account_widget);
        accountWidget.setWidgetView(this);
        accountWidget.initWidget();
        setTitle(R.string.string_user_set_title_account);

        setLeftButton(R.drawable.back_arrow, new View.OnClickListener() {

            @Override public void onClick(View v) {
                finish();
            }
        });
        return accountWidget;
    }

    @Override public void onRequestError(String message) {
        super.onRequestError(message);

    }

    @Override public void onFinishRequest() {
        super.onFinishRequest();
        hideProgress();
    }

    @Override public void onStartRequest() {
        super.onStartRequest();
        // Progress shows the saving text while a request runs and is hidden again in
        // onFinishRequest.
        showProgress(R.string.string_user_saving, true);
    }

    /**
     * The widget shows the account again, with a phone bound meanwhile.
     */
    @Override public void onResume() {
        super.onResume();
        accountWidget.onResume();
    }

    @Override public void openBindPhone() {
        // Opens the bind-phone page without finishing this one, so onResume runs again when the
        // user returns.
        goTo(UserBindPhoneActivity.class, null);
    }
}
