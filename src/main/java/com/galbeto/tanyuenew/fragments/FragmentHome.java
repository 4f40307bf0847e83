/*
 * Home tab that hosts the match widget and shows its results. onCreateView subscribes to the
 * default EventBus and configures the widget, onResume resumes it, and a "YF_SOUYUAN" string event
 * restarts it. When the widget reports a match, showMatch copies the matched user's id, small
 * avatar and nickname into a form and opens the match-success screen with it.
 */
package com.galbeto.tanyuenew.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.matchlove.MatchLoveActionView;
import com.app.matchlove.MatchLoveWidget;
import com.app.matchlove.form.MatchSuccessForm;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.widget.BaseFragment;
import com.galbeto.tanyuenew.R;
import com.galbeto.tanyuenew.activity.MatchLoveSuccessActivity;

import de.greenrobot.event.EventBus;

/**
 * 首页
 */
public class FragmentHome extends BaseFragment implements MatchLoveActionView {
    private MatchLoveWidget matchLoveWidget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registration happens on every view creation and is paired with the unregister in
        // onDestroyView, so the fragment is subscribed only while its view exists.
        EventBus.getDefault().register(this);
        View mView = View.inflate(container.getContext(), R.layout.fragment_home, null);
        matchLoveWidget = (MatchLoveWidget) mView.findViewById(R.id.widget_yuanfen);
        matchLoveWidget.setWidgetView(this);
        // The flag is set before initWidget, so the widget starts with it already in place.
        matchLoveWidget.setOpenMatchGirl(true);
        matchLoveWidget.initWidget();

        return mView;
    }

    @Override
    public void startRequestData() {
    }

    @Override
    public void netUnablePrompt() {
        showToast("网络连接错误!");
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

    /**
     * EventBus delivers String events here on the main thread. Empty or null strings are skipped,
     * and only the exact value "YF_SOUYUAN" triggers a restart.
     */
    public void onEventMainThread(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("YF_SOUYUAN")) {
                matchLoveWidget.restart();
            }
        }
    }

    /**
     * Undoes what onCreateView set up: the bus subscription and the widget's like receiver.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        matchLoveWidget.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        matchLoveWidget.resume();
    }

    @Override
    public void setLeftTitle(String title) {

    }

    @Override
    public void showLikeResult(String message) {
        showToast(message);
    }

    @Override
    public void showMatch(UserSimpleB usb) {
        MatchSuccessForm p = new MatchSuccessForm();
        p.setUid(usb.getUid());
        p.setAvatar(usb.getSmall_avatar());
        p.setNickname(usb.getNickname());
        goTo(MatchLoveSuccessActivity.class, p);
    }


}
