/*
 * Shows the match-success page through MatchLoveSuccessWidget and answers its callbacks: closing
 * the page, supplying the match form it was opened with, and moving on to chat.
 */
package com.galbeto.tanyuenew.activity;

import com.app.activity.YFBaseActivity;
import com.app.matchlove.form.MatchUserForm;
import com.app.model.protocol.bean.MessageUserB;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;
import com.sz.matchlove.success.MatchLoveSuccessView;
import com.sz.matchlove.success.MatchLoveSuccessWidget;

/**
 * 匹配成功页面
*/
public class MatchLoveSuccessActivity extends YFBaseActivity implements
                                                            MatchLoveSuccessView {

    private MatchLoveSuccessWidget successWidget;

    /**
     * Binds this activity as the widget's view before initWidget, so the widget can call
     * getMatchUserForm and the other callbacks during set-up.
     */
    @Override protected BaseWidget createWidget() {
        successWidget = (MatchLoveSuccessWidget) findViewById(
            R.id.matchLoveSuccessWidget);
        successWidget.setWidgetView(this);
        successWidget.initWidget();
        return successWidget;
    }

    @Override public void closePage() {
        finish();
    }

    /**
     * Caches a MessageUserB built from the form's uid, avatar and nickname in the app controller,
     * keyed by uid, before opening ChatActivity with the same form. finish removes this page so
     * Back does not return to it.
     */
    @Override public void openChat(MatchUserForm matchUserForm) {
        // 跳转到聊天
        MessageUserB user = new MessageUserB();
        user.setUid(matchUserForm.getUid());
        user.setAvatar(matchUserForm.getAvatar());
        user.setNickname(matchUserForm.getNickname());
        successWidget.getPresenter().getAppController().cacheUser(
            user.getUid(), user);
        goTo(ChatActivity.class, matchUserForm);
        finish();
    }

    @Override public MatchUserForm getMatchUserForm() {
        // Casts the page's launch parameter; a parameter of any other type throws
        // ClassCastException here.
        return (MatchUserForm) getParam();
    }

}
