/*
 * Hosts the profile widget and handles its requests: avatar picks open the gallery with cropping,
 * and messages become toasts. Leaving, by the title's left button or by the back key, only asks
 * the presenter to commit changes. The page closes only from showIntegrity, which the widget's
 * flow calls back.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.controller.ResultCallback;
import com.app.ui.BaseWidget;
import com.app.userinfowidget.UserInfoBaseView;
import com.app.userinfowidget.UserInfoPresenter;
import com.app.userinfowidget.UserInfoWidget;
import com.galbeto.tanyuenew.R;

/**
 * The login user's profile. Leaving the page saves what changed.
 */
public class UserInfoActivity extends CameraActivity implements UserInfoBaseView {

    private UserInfoWidget userInfoWidget;

    @Override protected BaseWidget createWidget() {
        userInfoWidget = (UserInfoWidget) findViewById(R.id.widget_user_info);
        userInfoWidget.setWidgetView(this);
        return userInfoWidget;
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setLeftClick(new View.OnClickListener() {
            @Override public void onClick(View v) {
                presenter().commitChanges();
            }
        });
        presenter().saveUserDetail();
    }

    private UserInfoPresenter presenter() {
        return (UserInfoPresenter) userInfoWidget.getPresenter();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter().commitChanges();
            // Returning true consumes the key, so the default back handling does not finish the
            // page; closing is left to the commit's callback.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The avatar comes from the gallery, cropped.
     */
    @Override public void showResult(ResultCallback<String> result) {
        openGallery(result, CropActivity.class);
    }

    @Override public void showMessage(String message) {
        showToast(message);
    }

    /**
     * The changes are saved: the page closes.
     */
    @Override public void showIntegrity(String message) {
        showToast(message);
        finish();
    }

    @Override public void onPause() {
        super.onPause();
        // Pause and destroy are passed on to the widget after the activity's own handling.
        userInfoWidget.onPause();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        userInfoWidget.onDestroy();
    }
}
