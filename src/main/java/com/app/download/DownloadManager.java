/*
 * Runs each download on its own thread and tries the task's addresses in list order. It stops at
 * the first one that fetch completes, then reports onComplete; if none succeeds it reports
 * onError. fetch resolves server-relative addresses, saves the body under the task's folder (or
 * the configured download folder) and updates the task's downloaded, total and speed fields after
 * every chunk.
 */
package com.app.download;

import com.app.model.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs downloads on their own threads. Each address of a task is tried in turn until one
 * answers; the file goes to the task's folder (the app's download folder when none is set).
 */
public class DownloadManager {

	private static DownloadManager instance;
	/**
	 * Tasks are added by download and stay listed until removeTask is called. Both methods are
	 * synchronized on this object.
	 */
	private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * Returns at once. Every listener call arrives on the new thread.
	 */
	public synchronized void download(final DownloadTask task, final DownloadListener listener) {
		tasks.add(task);
		new Thread() {
			@Override
			public void run() {
				listener.onPrepare(task);
				if (task.getSofts() != null) {
					for (String url : task.getSofts()) {
						if (fetch(task, url, listener)) {
							listener.onComplete(task);
							return;
						}
					}
				}
				// Reached when the address list is null or empty, or when every address failed.
				listener.onError(task);
			}
		}.start();
	}

	public synchronized void removeTask(DownloadTask task) {
		tasks.remove(task);
	}

	private boolean fetch(DownloadTask task, String address, DownloadListener listener) {
		try {
			// A leading "/" marks a path on the app's server. For example, "/f/a.apk" becomes
			// serverUrl followed by "/f/a.apk".
			if (address.startsWith("/")) {
				address = AppContext.getInstance().getConfig().serverUrl + address;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any status other than 200, redirects included, counts as a failure, and the next
			// address is tried.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false;
			}
			File dir = task.getDownloadDir() != null ? task.getDownloadDir()
					: AppContext.getInstance().getConfig().downloadDir;
			dir.mkdirs();
			// The file name is the text after the last "/". An address ending in "/" gives an
			// empty name, and the file is saved as "download".
			String name = address.substring(address.lastIndexOf('/') + 1);
			File file = new File(dir, name.length() == 0 ? "download" : name);
			// getContentLength returns -1 when the length is unknown. The minimum of 1 keeps total
			// positive.
			task.setTotal(Math.max(conn.getContentLength(), 1));
			task.setDownloaded(0);
			task.setSpeed(1);
			long start = System.currentTimeMillis();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[16384];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				task.setDownloaded(task.getDownloaded() + n);
				long millis = Math.max(System.currentTimeMillis() - start, 1);
				// Speed is bytes × 1000 / elapsed ms. For example, 32768 bytes after 500 ms gives
				// 65536 bytes a second. Elapsed time is at least 1 ms to avoid dividing by zero.
				task.setSpeed(Math.max(task.getDownloaded() * 1000 / millis, 1));
				listener.onProgress(task);
			}
			out.close();
			in.close();
			conn.disconnect();
			// Total becomes the real byte count, so a finished task shows downloaded equal to
			// total even when the length was unknown.
			task.setTotal(task.getDownloaded());
			task.setPath(file.getAbsolutePath());
			return true;
		} catch (Exception e) {
			// Any exception counts as a failure for this address only.
			return false;
		}
	}
}
