/*
 * Hosts the answer widget and reacts to its callbacks. createWidget binds the widget to this
 * activity as its view before initializing it, stepNext puts the current step number into the
 * title, and answerFinished hands over to the score screen.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yfanswer.YfAnswerView;
import com.app.yfanswer.YfAnswerWidget;
import com.galbeto.tanyuenew.R;

public class YfAnswerActivity extends YFBaseActivity implements YfAnswerView {

    private YfAnswerWidget answerWidget;

    @Override
    protected BaseWidget createWidget() {
        answerWidget = (YfAnswerWidget) findViewById(R.id.widget_yfanswer);
        answerWidget.setWidgetView(this);
        answerWidget.initWidget();
        return this.answerWidget;
    }


    @Override
    public void answerFinished() {
        // Finishing after the jump keeps the finished quiz off the back stack, so pressing Back on
        // the score screen does not return here.
        goTo(YfScoreActivity.class, null);
        finish();
    }

    @Override
    public void requestDataFail(String error) {
        super.requestDataFail(error);
        showToast(error);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public void requestDataCancel() {
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    @Override
    public void stepNext(String step) {
        setTitleText("回答问题" + step);

    }
}
