package com.app.activity.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.app.activity.base.BasePresenter;
import com.app.activity.views.NotifyView;

/**
 * The main page's presenter: while the page shows, it brings the unread counts up to date every
 * minute, and tells the page when it comes back without a network.
 */
public class NotifyPresenter extends BasePresenter {

	private static final long REFRESH_INTERVAL = 60 * 1000;

	private final NotifyView view;
	private Context context;
	private final Handler handler = new Handler();
	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			getAppController().refreshUnread();
			handler.postDelayed(this, REFRESH_INTERVAL);
		}
	};

	public NotifyPresenter(NotifyView view) {
		this.view = view;
	}

	public void init(Context context) {
		this.context = context;
	}

	public void onPause() {
		handler.removeCallbacks(refresh);
	}

	public void onResume() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			view.onNetworkUnavailable();
		}
		handler.removeCallbacks(refresh);
		handler.postDelayed(refresh, REFRESH_INTERVAL);
	}
}
