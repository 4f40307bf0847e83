/*
 * Hosts phone-number registration through MobileRegistWidget and shows its messages as toasts.
 * Both the title-bar back arrow and the Back key leave by opening RegisterActivity and finishing,
 * not by returning to the previous screen.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.moblieregist.MobileRegistView;
import com.app.moblieregist.MobileRegistWidget;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

public class MobileRegistActivity extends YFBaseActivity implements
                                                        MobileRegistView {


    private MobileRegistWidget registWidget;

    @Override public void onRegistMessage(String msg) {
        showToast(msg);
    }

    /**
     * Closes the page only on success; plain messages and request errors leave it open.
     */
    @Override public void onRegistSuccess(String msg) {
        showToast(msg);
        finish();
    }

    /**
     * The widget receives both the view callbacks and the activity itself through bindActivity.
     */
    @Override protected BaseWidget createWidget() {
        registWidget = (MobileRegistWidget) findViewById(R.id.widget_mobileregist);
        registWidget.setWidgetView(this);
        registWidget.bindActivity(this);
        return registWidget;
    }

    @Override public void onRequestError(String errorMessage) {
        showToast(errorMessage);
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setTitle(R.string.title_mobile_regist);
    }


    /**
     * Back on key-down opens RegisterActivity and finishes, reporting the key as handled. Other
     * keys, and non-down actions, go to super.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:// 监听后退键:
                    goTo(RegisterActivity.class, null);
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

    @Override protected void setupTitleBar() {
        super.setupTitleBar();

        // Same route as the Back key, so both ways out land on RegisterActivity.
        setLeftButton(R.drawable.back_arrow, new View.OnClickListener() {

            @Override public void onClick(View v) {
                goTo(RegisterActivity.class, null);
                finish();
            }
        });
    }

}
