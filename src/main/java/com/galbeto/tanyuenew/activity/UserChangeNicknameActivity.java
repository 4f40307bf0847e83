/*
 * Lets the user change their nickname through UserNickNameWidget. A NickNamePresenter is built
 * around that widget, and the title-bar save text submits the nickname. Request callbacks show a
 * saving indicator and toasts for errors and an empty nickname.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.userinfowidget.nickname.NickNamePresenter;
import com.app.userinfowidget.nickname.NickNameView;
import com.app.userinfowidget.nickname.UserNickNameWidget;
import com.galbeto.tanyuenew.R;

/**
 * 修改用户昵称页面
 */
public class UserChangeNicknameActivity extends YFBaseActivity
        implements NickNameView {

    private UserNickNameWidget nickNameWidget;

    private NickNamePresenter presenter;


    @Override protected void prepare(Bundle savedInstanceState) {
        super.prepare(savedInstanceState);
        // The title is set in prepare, ahead of the title-bar and widget set-up.
        setTitle(R.string.string_user_change_nick_name);
    }

    @Override protected void setupTitleBar() {
        super.setupTitleBar();
        setLeftButton(R.drawable.details_back, new View.OnClickListener() {

            @Override public void onClick(View v) {
                finish();
            }
        });

        // The save action goes through the widget's submitNickname.
        setRightText("保存", new View.OnClickListener() {

            @Override public void onClick(View v) {
                nickNameWidget.submitNickname();
            }
        });
    }

    @Override protected BaseWidget createWidget() {
        nickNameWidget = (UserNickNameWidget) findViewById(R.id.widget_user_nickname);

        nickNameWidget.setWidgetView(this);
        nickNameWidget.initWidget();
        // The presenter wraps the widget only after initWidget has run.
        presenter = new NickNamePresenter(nickNameWidget);
        return nickNameWidget;
    }

    @Override public void showInvalidBirthday() {
        // nothing
    }

    /**
     * Called when an empty nickname is submitted; a warning toast is shown.
     */
    @Override public void showEmptyNickname() {
        showToastRes(R.string.user_nickname_warn);
    }

    @Override public void onRequestError(String msg) {
        super.onRequestError(msg);
        showToast(msg);
    }

    @Override public void onNetworkError() {
        super.onNetworkError();
        showToastRes(R.string.string_user_net_error);
    }

    @Override public void onStartRequest() {
        super.onStartRequest();
        showProgress(R.string.string_user_saving, true);
    }

    @Override public void onFinishRequest() {
        super.onFinishRequest();
        hideProgress();
    }

    /**
     * Back finishes the page. The method returns false for every key, Back included, and does not
     * call super.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
