/*
 * Hosts new-user registration through RegisterWidget. Errors go to showNotice and messages to
 * toasts, and progress is shown while requests run. The right title-bar text and openLogin both
 * lead to LoginActivity, and the start process comes from AppStartProcess.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.model.StartProcess;
import com.app.register.RegisterViewCallbacks;
import com.app.register.RegisterWidget;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;
import com.galbeto.tanyuenew.process.AppStartProcess;

/**
 * 新注册
 */
public class RegisterActivity extends YFBaseActivity implements
        RegisterViewCallbacks {

    RegisterWidget registerWidget;

    @Override
    protected void prepare(Bundle savedInstanceState) {
        super.prepare(savedInstanceState);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        onNetworkUnavailable();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // Switching to login also finishes this page, so Back from login does not return here.
        setRightTextRes(R.string.reg_login, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goTo(LoginActivity.class, null);
                finish();
            }
        });
    }
    @Override
    protected BaseWidget createWidget() {
        registerWidget = (RegisterWidget) findViewById(R.id.widget_register);
        registerWidget.setWidgetView(this);
        registerWidget.initWidget();
        return registerWidget;
    }

    @Override
    public void showError(String error) {
        // Errors use showNotice and plain messages use a toast; both hide any progress left by a
        // request.
        showNotice(error);
        hideProgress();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
        hideProgress();
    }

    @Override
    public StartProcess getStartProcess() {
        // A new AppStartProcess is created on each call, so no state is shared between calls.
        return new AppStartProcess();
    }

    @Override
    public void openLogin() {
        // Unlike the title-bar login button, this keeps the registration page open beneath the
        // login page.
        goTo(LoginActivity.class, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:// 监听后退键:
                    // Back on key-down calls handleBack(true), finishes the page and reports the
                    // key as handled. Other keys, and non-down actions, go to super.
                    handleBack(true);
                    finish();
                    flag = true;
                    break;

                default:
                    flag = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onStartRequest() {
        super.onStartRequest();
        // The progress text is the phone-check-code string, and super runs first in both request
        // hooks.
        showProgress(R.string.string_user_get_phone_check_num, true);
    }

    @Override
    public void onFinishRequest() {
        super.onFinishRequest();
        hideProgress();
    }

}
