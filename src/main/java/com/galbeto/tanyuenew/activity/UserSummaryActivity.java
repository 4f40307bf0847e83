/*
 * Hosts the summary widget with itself as the widget's result view. When the widget asks for a
 * picture, the gallery opens with cropping and the string result goes back through the callback
 * the widget gave. Destroy is passed on to the widget.
 */
package com.galbeto.tanyuenew.activity;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.controller.ResultCallback;
import com.app.ui.BaseWidget;
import com.app.widget.ResultView;
import com.app.widget.UserSummaryWidget;
import com.galbeto.tanyuenew.R;

/**
 * The login user's summary.
 */
public class UserSummaryActivity extends CameraActivity implements ResultView {

    private UserSummaryWidget summaryWidget;

    @Override protected BaseWidget createWidget() {
        summaryWidget = (UserSummaryWidget) findViewById(R.id.widget_summary);
        summaryWidget.setWidgetView(this);
        return summaryWidget;
    }

    /**
     * The picture comes from the gallery, cropped.
     */
    @Override public void requestResult(ResultCallback<String> callBack) {
        openGallery(callBack, CropActivity.class);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        summaryWidget.onDestroy();
    }
}
