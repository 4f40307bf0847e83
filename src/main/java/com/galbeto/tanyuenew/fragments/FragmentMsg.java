/*
 * Message tab with two panels, the chat list widget and the pair widget, which share one counter
 * line and are switched by two toggle buttons. Each toggle swaps the selected and unselected
 * backgrounds and text colors, shows one widget and hides the other, rewrites the counter text for
 * that panel and records the choice in chatSelected. setTitle, an interface callback, caches the
 * pair count, so switching back or calling refreshCurrentTab can redraw it without a reload. The
 * unread count, by contrast, is read fresh from the app controller each time.
 */
package com.galbeto.tanyuenew.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.message.MessageWidget;
import com.app.message.view.MessageView;
import com.app.pair.PairDisplay;
import com.app.pair.PairWidget;
import com.app.widget.BaseFragment;
import com.galbeto.tanyuenew.R;

/**
 * 消息列表
 */
public class FragmentMsg extends BaseFragment implements MessageView, PairDisplay {

    private MessageWidget messageWidget;
    private PairWidget pairWidget;
    private TextView matchCountText;
    private TextView toggleAllMatchButton;
    private TextView toggleChatButton;
    private int matchCount;
    /**
     * False makes refreshCurrentTab show the pair count. Only the toggle clicks here change it,
     * though the field is public.
     */
    public boolean chatSelected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = View.inflate(container.getContext(),
                R.layout.fragment_message, null);
        messageWidget = (MessageWidget) mView.findViewById(R.id.widget_message);
        messageWidget.setWidgetView(this);
        messageWidget.initWidget();
        pairWidget = (PairWidget) mView.findViewById(R.id.userPairWidget);
        pairWidget.setWidgetView(this);
        pairWidget.initWidget();
        matchCountText = (TextView) mView.findViewById(R.id.txt_match_count);
        toggleAllMatchButton = (TextView) mView.findViewById(R.id.btn_toggle_allmatch);
        toggleChatButton = (TextView) mView.findViewById(R.id.btn_toggle_chat);
        toggleAllMatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAllMatchButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_toggle_select));
                toggleChatButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_toggle_noselect));
                toggleAllMatchButton.setTextColor(Color.WHITE);
                toggleChatButton.setTextColor(0xFFFF82BA);
                messageWidget.setVisibility(View.GONE);
                pairWidget.setVisibility(View.VISIBLE);
                // Uses the cached matchCount rather than reloading, so the text shows the last
                // count the pair widget reported, or 0 if none has arrived yet.
                setTitle(matchCount);
                chatSelected = false;
            }
        });
        toggleChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAllMatchButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_toggle_noselect));
                toggleChatButton.setBackground(getResources().getDrawable(R.drawable.shape_btn_toggle_select));
                toggleAllMatchButton.setTextColor(0xFFFF82BA);
                toggleChatButton.setTextColor(Color.WHITE);
                messageWidget.setVisibility(View.VISIBLE);
                pairWidget.setVisibility(View.GONE);
                showUnreadCount();
                chatSelected = true;
            }
        });
        return mView;
    }

    public void refreshMessages() {
        messageWidget.loadMessages();
    }

    public void showUnreadCount() {
        // The count is reached through the message widget's presenter, so the widget must already
        // have been created and initialized in onCreateView.
        int count = messageWidget.getPresenter().getAppController().getUnreadCount();
        // A negative count from the controller is shown as 0; for example, -1 gives "0个聊天消息未读".
        if (count < 0) count = 0;
        matchCountText.setText(Integer.toString(count) + "个聊天消息未读");
    }

    @Override
    public void setTitle(int count) {
        matchCount = count;
        // Clamping keeps both the cached value and the text non-negative: setTitle(-2) stores 0
        // and shows "0个配对".
        if (matchCount < 0) matchCount = 0;
        matchCountText.setText(Integer.toString(matchCount) + "个配对");
    }

    public void refreshCurrentTab() {
        if (chatSelected) {
            showUnreadCount();
        } else {
            setTitle(matchCount);
        }
    }

    @Override
    public void startRequestData() {

    }

    @Override
    public void netUnablePrompt() {

    }

    @Override
    public void requestDataCancel() {

    }

    @Override
    public void requestDataFinish() {

    }

    @Override
    public void requestDataFail(String error) {
        showToast(error);
    }

    // 消息列表已经加载完毕
    @Override
    public void onNoMoreMessage() {
        showToast(R.string.message_last);
    }

    @Override
    public void onMessagesChanged() {
    }

    /**
     * The chat tab has no title bar, so there is no ignore-all button to show.
     */
    @Override
    public void showIgnoreButton() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, both the messages and the pairs are reloaded, so
        // returning to the tab shows fresh data.
        if (getUserVisibleHint()) {
            messageWidget.loadMessages();
            pairWidget.reload();
        }
    }

    public void refreshPairs() {
        pairWidget.reload();
    }

}
