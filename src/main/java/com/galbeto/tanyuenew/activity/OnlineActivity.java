/*
 * Lists online users through OnlineWidget and turns its callbacks into toasts, navigation and a
 * network-error panel. Data and network callbacks hide the progress indicator first.
 */
package com.galbeto.tanyuenew.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.app.activity.YFBaseActivity;
import com.app.model.form.AdRecord;
import com.app.onlinewidget.OnlineView;
import com.app.onlinewidget.OnlineWidget;
import com.app.ui.BaseWidget;
import com.app.util.DebugLog;
import com.galbeto.tanyuenew.R;

/**
 * 在线用户
 */
public class OnlineActivity extends YFBaseActivity implements OnlineView {

    OnlineWidget onlineWidget;

    @Override public void getDataFail(final String error) {
        hideProgress();
        // An empty error text falls back to the generic data-failure string; otherwise the server
        // text is shown as is.
        if (error.length() == 0) {
            showToastRes(R.string.app_data_fail);
        } else {
            showToast(error);
        }
    }

    @Override public void getDataSuccess() {
        hideProgress();
    }

    @Override public void greetSuccess(String message) {
        showToast(TextUtils.isEmpty(message) ?
            getResString(R.string.app_great_success_default) : message);
    }

    @Override public void greetFail(String message) {
        showToast(TextUtils.isEmpty(message) ?
            getResString(R.string.app_great_fail) : message);
    }

    /**
     * Example: with an empty message, the toast is the default success text followed by the
     * first-greeting suffix; with "Hi", it is "Hi" plus that suffix.
     */
    @Override public void greetSuccessFirst(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getResString(R.string.app_great_success_default);
        }
        message = message + getResString(R.string.app_great_success_first);
        showToast(message);
    }

    /**
     * The uid is wrapped in an AdRecord because that is the parameter DetailsActivity is opened
     * with.
     */
    @Override public void openDetails(String uid) {
        DebugLog.log("visite", uid);
        AdRecord ad = new AdRecord();
        ad.setUid(uid);
        goTo(DetailsActivity.class, ad);
    }

    /**
     * Shows the network_error panel and relabels its button to open the network settings.
     */
    @Override public void onNetworkUnavailable() {
        hideProgress();
        final View v = findViewById(R.id.network_error);
        v.setVisibility(View.VISIBLE);

        final Button btnNetError = (Button) v
            .findViewById(R.id.btn_network_error);
        btnNetError.setText(R.string.net_unable_open_netsetting_onpage);
        // After opening settings the error panel hides.
        btnNetError.
            setOnClickListener(new View.OnClickListener() {

                @Override public void onClick(View button) {
                    openNetSetting();
                    v.setVisibility(View.GONE);
                }
            });
    }



    @Override protected BaseWidget createWidget() {
        // The title is set here, so it is in place before the widget is initialised.
        setTitleText(getString(R.string.tab_online));
        onlineWidget = (OnlineWidget) findViewById(R.id.widget_online);
        onlineWidget.setWidgetView(this);
        onlineWidget.initWidget();
        return onlineWidget;
    }


    @Override protected void setupTitleBar() {
        super.setupTitleBar();
        setLeftClick(new View.OnClickListener() {

            @Override public void onClick(View v) {
                finish();
            }
        });
    }


}
