package com.app.model.bean;

/**
 * A saved login: the account, its password and the server session.
 */
public class LoginB {
	private String uid;
	private String password;
	private String sid;

	public LoginB(String uid, String password, String sid) {
		this.uid = uid;
		this.password = password;
		this.sid = sid;
	}

	public String getUid() {
		return uid;
	}

	public String getPassword() {
		return password;
	}

	public String getSid() {
		return sid;
	}
}
