/*
 * Holds one photo's small address, readable and writable.
 */
package com.app.model.protocol.bean;

/**
 * One album photo.
 */
public class AlbumPhotoB {
	private String small;

	public String getSmall() {
		return small;
	}

	public void setSmall(String small) {
		this.small = small;
	}
}
