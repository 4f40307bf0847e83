package com.galbeto.tanyuenew.activity;

import android.content.Intent;

import com.app.activity.YFBaseActivity;
import com.app.details.DetailsActionView;
import com.app.details.DetailsWidget;
import com.app.matchlove.form.MatchUserForm;
import com.app.model.form.AdRecord;
import com.app.model.form.ReportForm;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * Another user's details, given as an AdRecord page parameter.
 */
public class DetailsActivity extends YFBaseActivity implements DetailsActionView {

    private DetailsWidget detailsWidget;

    @Override protected BaseWidget createWidget() {
        detailsWidget = (DetailsWidget) findViewById(R.id.widget_details);
        detailsWidget.setWidgetView(this);
        return detailsWidget;
    }

    @Override public AdRecord getParamForm() {
        return (AdRecord) getParam();
    }

    /**
     * A report about a user is made in the chat with them.
     */
    @Override public void showReportForm(ReportForm form) {
        openChatPage(form.getUid());
    }

    @Override public void openChatPage(String uid) {
        MatchUserForm form = new MatchUserForm();
        form.setUid(uid);
        goTo(ChatActivity.class, form);
    }

    @Override public void showSuccess(String msg) {
        showToast(msg);
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
