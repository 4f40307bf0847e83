/*
 * Counts down a splash screen, writing the remaining whole seconds onto the skip button on each
 * tick and calling the splash view's skip when time runs out.
 */
package com.app.widget;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒计时
 */
public class SkipCountdownTimer extends CountDownTimer{

	private Button skipButton;
	private SplashView callback;
	
	@Override
	public void onFinish() {
		callback.skip();
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 3999 ms remaining shows "跳过(3s)".
		skipButton.setText("跳过" + "(" + millisUntilFinished/1000 + "s" + ")" );
	}
	
	public SkipCountdownTimer(long millisInFuture, long countDownInterval, Button skipButton, SplashView callback) {
		super(millisInFuture, countDownInterval);
		this.skipButton = skipButton;
		this.callback = callback;
	}
}
