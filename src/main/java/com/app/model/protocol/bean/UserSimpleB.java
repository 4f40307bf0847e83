/*
 * A user's summary as a match card or a visitor row shows it. OnlineWidget's rows use
 * small_avatar, nickname, age and province, and both a row click and its greet button use uid.
 */
package com.app.model.protocol.bean;

/**
 * A user as a match card or a visitor shows it.
 */
public class UserSimpleB {
	private String uid;
	private String nickname;
	/**
	 * Age is a string and is concatenated straight into the row text.
	 */
	private String age;
	private int total_albums;
	private String distance;
	private String province;
	private String small_avatar;
	private String big_avatar;

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAge() {
		return age;
	}

	public int getTotal_albums() {
		return total_albums;
	}

	public String getDistance() {
		return distance;
	}

	public String getProvince() {
		return province;
	}

	public String getSmall_avatar() {
		return small_avatar;
	}

	public String getBig_avatar() {
		return big_avatar;
	}
}
