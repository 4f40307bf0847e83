package com.app.model.protocol;

/**
 * Reply of an avatar upload: its review state and the stored picture's address.
 */
public class AvatarUploadResultP extends BaseProtocol {
	private int avatar_auth;
	private String big;

	public int getAvatar_auth() {
		return avatar_auth;
	}

	public String getBig() {
		return big;
	}
}
