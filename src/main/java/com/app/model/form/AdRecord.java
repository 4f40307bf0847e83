package com.app.model.form;

import java.io.Serializable;

/**
 * Page parameter of the details page: which user to show.
 */
public class AdRecord implements Serializable {
	private String uid;
	private boolean read;
	private boolean likeOnly;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isLikeOnly() {
		return likeOnly;
	}
}
