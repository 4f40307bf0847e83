/*
 * Score screen that acts as the view for the score widget and turns each of its callbacks into
 * navigation. Answering again, reviewing answers, chatting or reloading each start another
 * activity through goTo with no extra data. The widget is bound to this activity before
 * initWidget, so its callbacks have a target from the start.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yfscore.YfScoreView;
import com.app.yfscore.YfScoreWidget;
import com.galbeto.tanyuenew.R;

public class YfScoreActivity extends YFBaseActivity implements YfScoreView {

    private YfScoreWidget scoreWidget;

    @Override
    protected BaseWidget createWidget() {
        scoreWidget = (YfScoreWidget) findViewById(R.id.widget_yfscore);
        scoreWidget.setWidgetView(this);
        scoreWidget.initWidget();
        return this.scoreWidget;
    }

    @Override
    public void onScoreLoaded() {

    }

    @Override
    public void reloadScore() {
        // Reloading starts a new score screen on top of this one rather than refreshing the widget
        // in place.
        goTo(YfScoreActivity.class, null);
    }

    @Override
    public void toAnswer() {
        goTo(YfAnswerActivity.class, null);
    }

    @Override
    public void startChat() {
        // startChat and openChat both open the same chat screen with no data.
        goTo(ChatActivity.class, null);
    }

    @Override
    public void openChat() {
        goTo(ChatActivity.class, null);
    }

    @Override
    public void toCheckAnswer() {
        goTo(YfCheckAnswerActivity.class, null);
    }

    @Override
    public void requestDataFail(String error) {
        super.requestDataFail(error);
        showToast(error);
    }


    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setLeftButton(R.drawable.back_arrow,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YfScoreActivity.this.finish();
                    }
                });
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitleText("恋爱问答");
    }

}
