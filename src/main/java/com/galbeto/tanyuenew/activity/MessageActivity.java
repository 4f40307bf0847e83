/*
 * Shows the user's message list through MessageWidget. The right title-bar button is passed to the
 * widget, and the widget can switch it to a batch-ignore button through showIgnoreButton.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.message.MessageWidget;
import com.app.message.view.MessageView;
import com.app.model.ActivityStack;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * 我的消息模块
 * 
 */
public class MessageActivity extends YFBaseActivity implements
                                               MessageView {

    private MessageWidget messageWidget = null;

    /**
     * Relies on createWidget having already assigned messageWidget. This activity is also
     * registered in ActivityStack before loading starts.
     */
    @Override protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setTitle(R.string.message_title);
        ActivityStack.getInstance().add(this);
        messageWidget.startLoad();
    }

    @Override protected BaseWidget createWidget() {
        messageWidget = (MessageWidget) findViewById(R.id.widget_message);
        messageWidget.setMessageView(this);
        return messageWidget;
    }

    @Override public void onNoMoreMessage() {
        showToastRes(R.string.message_last);
    }

    @Override public void onMessagesChanged() {
    }

    @Override protected void setupTitleBar() {
        super.setupTitleBar();
        // Until showIgnoreButton replaces it, a click on the right button is handled by the
        // widget.
        setRightClick(new View.OnClickListener() {

            @Override public void onClick(View v) {
                messageWidget.onRightButtonClick();
            }
        });

    }

    @Override public void showIgnoreButton() {
        // Replaces the right button with an ignore text whose click ignores every message at once.
        setRightTextRes(R.string.message_ignore, new View.OnClickListener() {

            @Override public void onClick(View v) {
                messageWidget.ignoreAll();// 批量忽略
            }
        });
    }
}
