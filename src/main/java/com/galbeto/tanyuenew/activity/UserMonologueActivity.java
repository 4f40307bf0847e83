/*
 * Hosts the monologue widget with itself as the widget's view; when the widget reports input it
 * rejects, a toast says the monologue is too short.
 */
package com.galbeto.tanyuenew.activity;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.userinfowidget.monologue.MonologueView;
import com.app.userinfowidget.monologue.UserMonologueWidget;
import com.galbeto.tanyuenew.R;

/**
 * Edits the login user's monologue.
 */
public class UserMonologueActivity extends YFBaseActivity implements MonologueView {

    @Override protected BaseWidget createWidget() {
        UserMonologueWidget monologueWidget = (UserMonologueWidget) findViewById(R.id.widget_monologue);
        monologueWidget.setWidgetView(this);
        return monologueWidget;
    }

    @Override public void showInvalidInput() {
        showToastRes(R.string.monologue_too_short);
    }
}
