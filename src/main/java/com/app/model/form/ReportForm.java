package com.app.model.form;

import java.io.Serializable;

/**
 * What a report is about: a user and one of their photos (0 is the avatar).
 */
public class ReportForm implements Serializable {
	private int index;
	private String nickname;
	private String uid;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
