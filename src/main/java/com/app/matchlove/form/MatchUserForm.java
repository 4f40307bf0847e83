package com.app.matchlove.form;

import java.io.Serializable;

/**
 * Page parameter naming a matched user: the success page and the chat page read it.
 */
public class MatchUserForm implements Serializable {
	private String uid;
	private String avatar;
	private String nickname;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
