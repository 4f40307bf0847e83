/*
 * Stand-in for the billing service (recharge, VIP, diamonds, monthly letters). The real service
 * can't be had here: every purchase answers unpaid, tells the user so, and changes nothing.
 */
package com.app.controller;

import android.content.Context;
import android.widget.Toast;

import com.galbeto.tanyuenew.R;

public class PayManager {

	/**
	 * Reports the purchase as not paid; returns false.
	 */
	private boolean purchase() {
		Context context = AppController.getInstance().getActivity();
		if (context == null) {
			context = AppController.getInstance().getContext();
		}
		Toast.makeText(context, R.string.pay_unpaid, Toast.LENGTH_SHORT).show();
		return false;
	}

	public boolean openVipPurchase() {
		return purchase();
	}

	public boolean buyDiamonds() {
		return purchase();
	}

	public boolean buyMonthly() {
		return purchase();
	}

	public boolean recharge(int amount) {
		return purchase();
	}
}
