/*
 * Hosts a DetailsWidget found in the layout and answers its requests: the AdRecord to show,
 * sending a report, opening a chat, and success toasts. The activity first runs its own
 * new-intent, resume and destroy handling, then passes the same event to the widget.
 */
package com.galbeto.tanyuenew.activity;

import android.content.Intent;

import com.app.activity.YFBaseActivity;
import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.details.DetailsActionView;
import com.app.details.DetailsWidget;
import com.app.matchlove.form.MatchUserForm;
import com.app.model.form.AdRecord;
import com.app.model.form.ReportForm;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * Another user's details, given as an AdRecord page parameter.
 */
public class DetailsActivity extends YFBaseActivity implements DetailsActionView {

    private DetailsWidget detailsWidget;

    @Override protected BaseWidget createWidget() {
        // detailsWidget is set only here, so the lifecycle forwards below depend on createWidget
        // having run.
        detailsWidget = (DetailsWidget) findViewById(R.id.widget_details);
        detailsWidget.setWidgetView(this);
        return detailsWidget;
    }

    @Override public AdRecord getParamForm() {
        return (AdRecord) getParam();
    }

    /**
     * Sends the report to the server and shows its answer.
     */
    @Override public void showReportForm(ReportForm form) {
        AppManager.getInstance().reportUser(form, new ResultCallback<GeneralResultP>() {
            @Override public void onResult(GeneralResultP obj) {
                if (obj == null) {
                    showNetUnavailable();
                } else {
                    // Any answer, success or failure, is shown as the server's reason; only a
                    // missing result shows the network prompt.
                    showToast(obj.getError_reason());
                }
            }
        });
    }

    @Override public void openChatPage(String uid) {
        // ChatActivity receives a form that holds only the uid, so it names the chat from
        // AppController's cached user when one exists.
        MatchUserForm form = new MatchUserForm();
        form.setUid(uid);
        goTo(ChatActivity.class, form);
    }

    @Override public void showSuccess(String msg) {
        showToast(msg);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is replaced before the widget sees it, so later getIntent calls return the
        // new one.
        setIntent(intent);
        detailsWidget.onNewIntent(intent);
    }

    @Override public void onResume() {
        super.onResume();
        detailsWidget.onResume();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        detailsWidget.onDestroy();
    }
}
