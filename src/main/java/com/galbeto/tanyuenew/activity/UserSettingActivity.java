/*
 * A settings page with no widget and two rows: one opens the account page, the other the partner
 * conditions page. Neither click finishes this page, so going back from either page lands here
 * again.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * Settings: the account page and the partner conditions page.
 */
public class UserSettingActivity extends YFBaseActivity {

    @Override protected BaseWidget createWidget() {
        return null;
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        findViewById(R.id.ll_setting_account).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                goTo(UserAccountActivity.class, null);
            }
        });
        findViewById(R.id.ll_setting_condition).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                goTo(UserConditionActivity.class, null);
            }
        });
    }
}
