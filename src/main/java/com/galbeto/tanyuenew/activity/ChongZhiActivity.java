/*
 * Wires each recharge button to the pay manager with its amount. The page builds no widget.
 */
package com.galbeto.tanyuenew.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.controller.AppManager;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * Recharge: each amount goes to the billing service, which answers unpaid and says so.
 */
public class ChongZhiActivity extends YFBaseActivity {

    @Override protected BaseWidget createWidget() {
        return null;
    }

    @Override protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        int[] buttons = { R.id.btn_recharge_30, R.id.btn_recharge_100 };
        // The two arrays are paired by index, so btn_recharge_30 charges 30 and btn_recharge_100
        // charges 100. Both arrays must keep the same length and order.
        final int[] amounts = { 30, 100 };
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a final local so that each listener keeps its own amount.
            final int amount = amounts[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    AppManager.getInstance().getPayManager().recharge(amount);
                }
            });
        }
    }
}
