package com.app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import java.io.File;

public class AppUtils {

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * Hands a downloaded package to the device's installer.
	 */
	public static void installApk(Context context, String path) {
		if (path == null) {
			return;
		}
		// The installer is given the file itself, which newer systems refuse unless the VM policy
		// allows it.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 75 seconds with units "秒" and "分" gives "1分15秒"; under a minute only the seconds.
	 */
	public static String formatTime(int seconds, String secondUnit, String minuteUnit) {
		if (seconds < 60) {
			return seconds + secondUnit;
		}
		return seconds / 60 + minuteUnit + seconds % 60 + secondUnit;
	}

	/**
	 * Bytes a second as B/s, KB/s or MB/s.
	 */
	public static String formatSpeed(long bytesPerSecond) {
		if (bytesPerSecond < 1024) {
			return bytesPerSecond + "B/s";
		}
		if (bytesPerSecond < 1024 * 1024) {
			return bytesPerSecond / 1024 + "KB/s";
		}
		return String.format("%.1fMB/s", bytesPerSecond / (1024f * 1024f));
	}

	public static Notification buildNotification(Context context, String title, String text) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(new NotificationChannel("download", title,
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, "download");
		} else {
			builder = new Notification.Builder(context);
		}
		return builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title)
				.setContentText(text).build();
	}
}
