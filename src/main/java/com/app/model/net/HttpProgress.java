package com.app.model.net;

/**
 * Told how far an upload has gone.
 */
public interface HttpProgress {
	void onProgress(long sent, long total);
}
