package com.app.download;

/**
 * Told what a download is doing; called on the download's own thread.
 */
public interface DownloadListener {
	void onPrepare(DownloadTask task);

	void onProgress(DownloadTask task);

	void onPause(DownloadTask task);

	void onResume(DownloadTask task);

	void onCancel(DownloadTask task);

	void onComplete(DownloadTask task);

	void onError(DownloadTask task);
}
