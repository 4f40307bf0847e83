/*
 * Shows the answer-review widget with a fixed title and a back arrow that closes the screen.
 * createWidget looks the widget up in the layout and initializes it without registering any view
 * callback.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.checkanswers.YfcheckAnsswerWidget;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * 查看答案
 */
public class YfCheckAnswerActivity extends YFBaseActivity {

    private YfcheckAnsswerWidget checkAnswerWidget;

    @Override
    protected BaseWidget createWidget() {
        checkAnswerWidget = (YfcheckAnsswerWidget) findViewById(R.id.widget_yfcheckanswer);
        checkAnswerWidget.initWidget();
        return checkAnswerWidget;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitleText("查看答案");
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The left title button only finishes this activity, which returns to whichever screen
        // started it.
        setLeftButton(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YfCheckAnswerActivity.this.finish();
            }
        });
    }


}
