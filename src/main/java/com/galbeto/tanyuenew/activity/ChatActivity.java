/*
 * Works in one of two modes, chosen by the page parameter. With a form, createWidget returns no
 * widget and afterCreate builds the chat by hand: the title, an adapter of "name：text" lines, the
 * send button, and the history loaded for the form's uid. Without one, the chat layout is hidden
 * and a MessageWidget that reports to this activity is returned instead. Both chat requests check
 * their results through succeeded, which shows the network prompt when there is no result and the
 * server's reason when there is an error.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.app.activity.YFBaseActivity;
import com.app.controller.AppController;
import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.matchlove.form.MatchUserForm;
import com.app.message.MessageWidget;
import com.app.message.view.MessageView;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MessageUsersP;
import com.app.model.protocol.bean.MessageUserB;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * The chat with the user of the MatchUserForm page parameter (named as the form or the user
 * cached with AppController.cacheUser names them) and a box to send to them. Reading it marks
 * their messages read, and the unread count is asked again. With no user, the conversation list.
 */
public class ChatActivity extends YFBaseActivity implements MessageView {

    private MatchUserForm form;
    private ArrayAdapter<String> adapter;
    private EditText editText;

    @Override protected BaseWidget createWidget() {
        // form is set here and read in afterCreate and send, so createWidget must run first. A
        // parameter that is neither null nor a MatchUserForm throws ClassCastException.
        form = (MatchUserForm) getParam();
        if (form != null) {
            return null;
        }
        findViewById(R.id.layout_chat).setVisibility(View.GONE);
        MessageWidget messageWidget = (MessageWidget) findViewById(R.id.widget_message);
        messageWidget.setVisibility(View.VISIBLE);
        messageWidget.setMessageView(this);
        return messageWidget;
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        if (form == null) {
            return;
        }
        MessageUserB cached = AppController.getInstance().getCachedUser(form.getUid());
        // A nickname cached in AppController takes precedence over the form's; a null name leaves
        // the title unchanged.
        String name = cached != null ? cached.getNickname() : form.getNickname();
        if (name != null) {
            setTitleText(name);
        }
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.list_chat)).setAdapter(adapter);
        editText = (EditText) findViewById(R.id.edit_chat);
        findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                send();
            }
        });
        AppManager.getInstance().loadChat(form.getUid(), new ResultCallback<MessageUsersP>() {
            @Override public void onResult(MessageUsersP obj) {
                // Each loaded message becomes one line, with nickname and content joined by a
                // full-width colon. The unread count is refreshed only after a successful load.
                if (succeeded(obj)) {
                    for (MessageUserB message : obj.getList()) {
                        adapter.add(message.getNickname() + "：" + message.getContent());
                    }
                    AppController.getInstance().refreshUnread();
                }
            }
        });
    }

    private void send() {
        final String text = editText.getText().toString().trim();
        // Blank or whitespace-only input sends nothing.
        if (text.length() == 0) {
            return;
        }
        AppManager.getInstance().sendMessage(form.getUid(), text, new ResultCallback<GeneralResultP>() {
            @Override public void onResult(GeneralResultP obj) {
                if (succeeded(obj)) {
                    // The line is added with the login user's nickname only after the server
                    // accepts the message, and the box is cleared only then, so a failed send
                    // keeps the text for another try.
                    adapter.add(AppManager.getInstance().getUserDetail().getNickname() + "：" + text);
                    editText.setText("");
                }
            }
        });
    }

    /**
     * Whether the request succeeded; if not, the user is told why.
     */
    private boolean succeeded(BaseProtocol obj) {
        if (obj == null) {
            showNetUnavailable();
        } else if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
            showToast(obj.getError_reason());
        }
        // Repeats the test from the branches above; a null result short-circuits to false before
        // getError is reached.
        return obj != null && obj.getError() == BaseProtocol.Error.ErrorNone.getValue();
    }

    @Override public void onNoMoreMessage() {
        showToastRes(R.string.message_last);
    }

    @Override public void showIgnoreButton() {
    }

    @Override public void onMessagesChanged() {
    }
}
