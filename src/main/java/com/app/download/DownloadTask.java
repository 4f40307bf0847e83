package com.app.download;

import java.io.File;
import java.util.List;

/**
 * One file to download: the addresses to try in turn, where it goes and how far it has come.
 */
public class DownloadTask {
	private String name;
	private List<String> softs;
	private File downloadDir;
	private boolean autoInstall;
	private boolean notify;
	private String path;
	private long downloaded;
	private long total;
	private long speed;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<String> getSofts() {
		return softs;
	}

	public void setSofts(List<String> softs) {
		this.softs = softs;
	}

	public File getDownloadDir() {
		return downloadDir;
	}

	public void setDownloadDir(File downloadDir) {
		this.downloadDir = downloadDir;
	}

	public boolean isAutoInstall() {
		return autoInstall;
	}

	public void setAutoInstall(boolean autoInstall) {
		this.autoInstall = autoInstall;
	}

	public boolean isNotify() {
		return notify;
	}

	public void setNotify(boolean notify) {
		this.notify = notify;
	}

	/**
	 * The downloaded file, once it is complete.
	 */
	public String getPath() {
		return path;
	}

	void setPath(String path) {
		this.path = path;
	}

	public long getDownloaded() {
		return downloaded;
	}

	void setDownloaded(long downloaded) {
		this.downloaded = downloaded;
	}

	public long getTotal() {
		return total;
	}

	void setTotal(long total) {
		this.total = total;
	}

	/**
	 * Bytes a second, at least 1.
	 */
	public long getSpeed() {
		return speed;
	}

	void setSpeed(long speed) {
		this.speed = speed;
	}
}
