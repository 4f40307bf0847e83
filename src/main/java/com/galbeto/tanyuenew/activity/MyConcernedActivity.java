/*
 * Reuses MessageWidget in show-only mode to list the user's concerned entries. Data loads as soon
 * as the widget is created, no ignore button is ever shown, and both the back arrow and the Back
 * key just finish the page.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.message.MessageWidget;
import com.app.message.view.MessageView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * 我的关心模块
 * 
 */
public class MyConcernedActivity extends YFBaseActivity implements
                                                       MessageView {

    private MessageWidget messageWidget = null;

    @Override protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setTitle(R.string.my_concerned_title);
    }

    @Override protected BaseWidget createWidget() {
        messageWidget = (MessageWidget) findViewById(R.id.widget_message);
        // Show-only mode is set before the view is bound and the data loaded, so the widget starts
        // up in that mode.
        messageWidget.setShowOnlyMode(true);
        messageWidget.setMessageView(this);
        messageWidget.loadData();
        return messageWidget;
    }

    @Override public void onNoMoreMessage() {
        showToastRes(R.string.message_last);
    }

    @Override public void onMessagesChanged() {
    }

    @Override protected void setupTitleBar() {
        super.setupTitleBar();
        setRightClick(new View.OnClickListener() {

            @Override public void onClick(View v) {
                messageWidget.onRightButtonClick();
            }
        });
        setLeftClick(new View.OnClickListener() {

            @Override public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Left empty, so the batch-ignore button never appears on this page.
     */
    @Override public void showIgnoreButton() {
        // do nothing
    }

    /**
     * Back on key-down finishes and reports the key as handled. Other keys, and non-down actions,
     * go to super.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:// 监听后退键:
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
}
