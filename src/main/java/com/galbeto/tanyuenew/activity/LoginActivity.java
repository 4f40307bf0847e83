/*
 * Signs a user in from an account and password typed on the page, with the account field prefilled
 * from the saved login. The login button checks both fields locally, then hands them to the app
 * manager and waits for its callback. On success the returned user is stored, the app controller
 * is told, and the main page replaces the whole task. The register link swaps this page for the
 * register page.
 */
package com.galbeto.tanyuenew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.activity.YFBaseActivity;
import com.app.controller.AppController;
import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.model.bean.LoginB;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * Login with an account and its password; the saved account is filled in.
 */
public class LoginActivity extends YFBaseActivity {

    private EditText accountEdit;
    private EditText passwordEdit;

    @Override protected BaseWidget createWidget() {
        return null;
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        accountEdit = (EditText) findViewById(R.id.edit_login_account);
        passwordEdit = (EditText) findViewById(R.id.edit_login_password);
        // With no saved login, as on a first install, the account field stays empty.
        LoginB saved = AppManager.getInstance().getLogin();
        if (saved != null) {
            accountEdit.setText(saved.getUid());
        }
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.txt_login_register).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                goTo(RegisterActivity.class, null);
                finish();
            }
        });
    }

    private void login() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces counts as empty and never
        // reaches the server.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToastRes(R.string.login_empty);
            return;
        }
        showProgress(R.string.login_doing, false);
        AppManager.getInstance().login(account, password, new ResultCallback<UserDetailP>() {
            @Override public void onResult(UserDetailP obj) {
                hideProgress();
                // A null result means no response came back at all. A non-null result with any
                // error code other than ErrorNone carries the server's reason, which is shown as a
                // notice.
                if (obj == null) {
                    showNetUnavailable();
                } else if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
                    showNotice(obj.getError_reason());
                } else {
                    AppManager.getInstance().saveUser(obj, null);
                    AppController.getInstance().onLogin();
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // Clearing the task drops this page and anything under it, so back from the
                    // main page does not return to login.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
}
