/*
 * Shows the splash ad and counts down to an automatic skip. initData asks the presenter to load an
 * ad. showAd displays it and starts the countdown, while skipAfterDelay ends the splash after a
 * pause. The countdown end, the skip button, onPause, cancelAndSkip and skipAfterDelay all end in
 * skip, which forwards to the host given to setWidgetView.
 */
package com.app.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.activity.base.BasePresenter;
import com.app.activity.base.ImageLoader;
import com.app.model.protocol.bean.AdvBaseInfo;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.app.util.DebugLog;
import com.app.util.EventTracker;

import java.io.File;

/**
 * 启动页实现类 组件
 *
 */
public class SplashWidget extends BaseWidget implements SplashView {

	private SplashPresenter presenter;

	SplashPresenterView splashView;

	private ImageView adImage; // 广告图片画面

	private Button skipButton;
	private SkipCountdownTimer countDownTimer;
	private boolean finished = false;
	/**
	 * Created with the widget, so the delayed skip runs on the thread that built the widget.
	 */
	Handler handler = new Handler();

	public SplashWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initView() {
		setLayout(R.layout.widget_splash);

		adImage = (ImageView) findViewById(R.id.img_ad);
		skipButton = (Button) findViewById(R.id.btn_skip);
		logoLayout = findViewById(R.id.layout_logo);
	}

	@Override
	public void setWidgetView(BaseView iview) {
		// The host must implement SplashPresenterView and be set before any skip runs.
		splashView = (SplashPresenterView) iview;
	}

	@Override
	protected void initData() {
		presenter.loadAd();
	}

	@Override
	protected void addListeners() {

		skipButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Skips first, then stops the timer so onFinish cannot call skip again.
				skip();
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
			}
		});
	}

	@Override
	public BasePresenter getPresenter() {
		if (presenter == null) {
			// Created on first request; initData, the ad click and showAd all use this presenter.
			presenter = new SplashPresenter(this);
		}
		return presenter;
	}

	@Override
	public void skip() {
		splashView.skip();
	}
	View logoLayout;
	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void showError() {

	}

	@Override
	public void dismissDialog() {

	}

	@Override
	public void showToast(String msg) {

	}

	// 显示广告图片
	@Override
	public void showAd(final AdvBaseInfo baseInfo) {
		DebugLog.logDebug("splashAd",baseInfo.getImage_url());
		System.out.println(baseInfo.getImage_url());
		// 表示网络图片
		if (baseInfo.getImage_url().startsWith("http")
				|| baseInfo.getImage_url().startsWith("https")) // 网络图片
		{
			ImageLoader loader = new ImageLoader(-1);
			loader.displayImage(baseInfo.getImage_url(), adImage);
		} else // 本地文件
		{
			Uri uri = Uri.fromFile(new File(baseInfo.getImage_url()));
			adImage.setImageURI(uri);
		}

		adImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 广告点击上报
				presenter.reportAdClick(baseInfo);
				skipButton.setVisibility(View.GONE);
				countDownTimer.cancel();
			}
		});
		logoLayout.setVisibility(View.VISIBLE);
		// The duration is in seconds, plus one extra second. For example, 3 gives 4000 ms, so the
		// first tick reads 3s rather than 2s.
		countDownTimer = new SkipCountdownTimer(
				(baseInfo.getDuration() * 1000 + 1000), 1000, skipButton, this);
		skipButton.setVisibility(View.VISIBLE);
		countDownTimer.start();
		EventTracker.getInstance().onEvent("splash ad key","");
	}

	@Override
	public void skipAfterDelay() {
		// Ends the splash 1.5 seconds after the call.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				skip();
			}
		}, 1500);

	}
	@Override
	public void onPause()
	{
		super.onPause();
		// Leaving the screen ends the splash immediately, even if the countdown is still running.
		skip();
	}

	public void cancelAndSkip() {
		// Stops the countdown so its onFinish cannot trigger a second skip.
		if (countDownTimer != null)
			countDownTimer.cancel();
		skip();
	}
}
