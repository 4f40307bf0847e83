package com.app.controller;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.app.download.DownloadListener;
import com.app.download.DownloadManager;
import com.app.download.DownloadTask;
import com.app.model.ActivityStack;
import com.app.model.AppContext;
import com.app.model.StartProcess;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.MessageUsersP;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.model.protocol.bean.MessageUserB;
import com.app.util.AppUtils;
import com.galbeto.tanyuenew.R;
import com.galbeto.tanyuenew.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's controller: the open pages, the navigator, the start process, the unread counter and
 * its broadcast, users cached for the chat page, and downloads shown as notifications.
 */
public class AppController {

	private static AppController instance;

	private Context context;
	private final Navigator navigator = new Navigator();
	private StartProcess startProcess;
	private int unreadCount = 0;
	private final Map<String, MessageUserB> users = new HashMap<String, MessageUserB>();
	private final Map<String, List<AlbumPhotoB>> albums = new HashMap<String, List<AlbumPhotoB>>();

	public static AppController getInstance() {
		if (instance == null) {
			instance = new AppController();
		}
		return instance;
	}

	/**
	 * Called by the application when it starts.
	 */
	public void init(Context context) {
		this.context = context.getApplicationContext();
		startProcess = null;
		unreadCount = 0;
		release();
	}

	public Context getContext() {
		return context;
	}

	/**
	 * The newest open page, or null when none is open.
	 */
	public Activity getActivity() {
		return ActivityStack.getInstance().top();
	}

	public Activity getMainActivity() {
		return ActivityStack.getInstance().find(MainActivity.class);
	}

	public Navigator getNavigator() {
		return navigator;
	}

	public void onLogin() {
		AppContext.getInstance().loggedIn = true;
	}

	public void setStartProcess(StartProcess startProcess) {
		this.startProcess = startProcess;
	}

	public StartProcess getStartProcess() {
		return startProcess;
	}

	/**
	 * The main page starts with no process: the registration steps are over, and the badge is
	 * brought up to date.
	 */
	public void start(StartProcess process) {
		setStartProcess(process);
		if (process != null) {
			process.start();
		} else {
			refreshUnread();
		}
	}

	/**
	 * Asks the server how many messages are unread and tells the main page, which then also asks
	 * for the new pairs.
	 */
	public void refreshUnread() {
		AppManager.getInstance().loadMessages(null, new ResultCallback<MessageUsersP>() {
			@Override
			public void onResult(MessageUsersP obj) {
				if (obj != null && obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					unreadCount = obj.getUnread_num();
				}
				sendMessageBroadcast();
			}
		});
	}

	public void exitApp() {
		ActivityStack.getInstance().finishAll();
	}

	public String getAvatarAction() {
		return context.getPackageName() + ".action.AVATAR";
	}

	public String getMessageAction() {
		return context.getPackageName() + ".action.MESSAGE";
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	/**
	 * Keeps the number of unread messages and tells the main page when it changes.
	 */
	public void setUnreadCount(int count) {
		if (count != unreadCount) {
			unreadCount = count;
			sendMessageBroadcast();
		}
	}

	private void sendMessageBroadcast() {
		Intent intent = new Intent(getMessageAction());
		intent.putExtra("readMessageCount", unreadCount);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Keeps a user so that the chat page can show them by uid.
	 */
	public void cacheUser(String uid, MessageUserB user) {
		users.put(uid, user);
	}

	public MessageUserB getCachedUser(String uid) {
		return users.get(uid);
	}

	public void setAlbums(String uid, List<AlbumPhotoB> photos) {
		albums.put(uid, photos == null ? new ArrayList<AlbumPhotoB>() : photos);
	}

	/**
	 * Forgets the cached users and albums.
	 */
	public void release() {
		users.clear();
		albums.clear();
	}

	/**
	 * Downloads a file from an ad into the download folder, shown as a notification.
	 */
	public void download(String url) {
		DownloadTask task = new DownloadTask();
		List<String> softs = new ArrayList<String>();
		softs.add(url);
		task.setSofts(softs);
		task.setName(url.substring(url.lastIndexOf('/') + 1));
		task.setNotify(true);
		task.setDownloadDir(AppContext.getInstance().getConfig().downloadDir);
		startDownload(task);
	}

	/**
	 * Runs the download with its progress in a notification; an app package set to install
	 * automatically is handed to the installer when it is done.
	 */
	public void startDownload(final DownloadTask task) {
		final NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final int id = task.hashCode();
		DownloadManager.getInstance().download(task, new DownloadListener() {
			@Override
			public void onPrepare(DownloadTask task) {
				notify(task, context.getString(R.string.download_start));
			}

			@Override
			public void onProgress(DownloadTask task) {
				if (task.isNotify() && task.getTotal() > 0) {
					notify(task, task.getDownloaded() * 100 / task.getTotal() + "%");
				}
			}

			@Override
			public void onPause(DownloadTask task) {
			}

			@Override
			public void onResume(DownloadTask task) {
			}

			@Override
			public void onCancel(DownloadTask task) {
				manager.cancel(id);
			}

			@Override
			public void onComplete(DownloadTask task) {
				notify(task, context.getString(R.string.download_done));
				DownloadManager.getInstance().removeTask(task);
				if (task.isAutoInstall()) {
					AppUtils.installApk(context, task.getPath());
				}
			}

			@Override
			public void onError(DownloadTask task) {
				notify(task, context.getString(R.string.download_fail));
				DownloadManager.getInstance().removeTask(task);
			}

			private void notify(DownloadTask task, String text) {
				if (task.isNotify()) {
					manager.notify(id, AppUtils.buildNotification(context, task.getName(), text));
				}
			}
		});
	}
}
