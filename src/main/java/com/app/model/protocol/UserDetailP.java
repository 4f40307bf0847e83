/*
 * Maps one profile reply on top of the base error fields, with field names matching the reply's
 * keys. The same class carries the login user's own data, such as sid, password, mobile and money,
 * and data for viewing another user, such as distance and the can_view flags. The account page
 * reads uid and mobile and caches the whole object. The avatar upload compares its review state
 * against AVATAR_AUTH.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

/**
 * A user's whole profile: the login user's own, or another user's on the details page.
 */
public class UserDetailP extends BaseProtocol {

	/**
	 * Avatar review states as int codes, compared through getValue because the reply stores
	 * avatar_auth as a plain int. For example, an upload reply with avatar_auth 1 matches
	 * AvatarWait, and only that state lets the upload page reload the user and close.
	 */
	public enum AVATAR_AUTH {
		AvatarNull(0), AvatarWait(1), AvatarFail(2);

		private final int value;

		AVATAR_AUTH(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private String sid;
	private String password;
	private String mobile;
	private String uid;
	private String nickname;
	/**
	 * Age arrives as a string, while sex is an int code.
	 */
	private String age;
	private int sex;
	private String birthday;
	private String distance;
	private String monologue;
	private String avatar;
	private String big_avatar;
	/**
	 * Written only through setAvatar_auth; the upload widget takes the review state from
	 * AvatarUploadResultP.
	 */
	private int avatar_auth;
	private boolean hasAvatar;
	private String province;
	private String city;
	private String personalities;
	private String interests;
	private String sex_point;
	private String dating_goal;
	private String occupation;
	/**
	 * Albums and visitors reuse the shared photo bean and the user summary bean.
	 */
	private List<AlbumPhotoB> albums;
	private List<UserSimpleB> visitors;
	private boolean can_view_online;
	private boolean can_view_contact;
	private boolean allow_mobile_show;
	private String auth;
	private String error_url;
	private int integrity;
	private int money;
	private boolean monthly;
	private boolean vip;
	/**
	 * A time kept as a long and written only through setLastEditNickNameTime.
	 */
	private long lastEditNickNameTime;
	/**
	 * Every re_ field is a string, including the age and height bounds, so any range comparison
	 * must parse them first.
	 */
	private String re_education;
	private String re_income;
	private String re_min_age;
	private String re_max_age;
	private String re_min_height;
	private String re_max_height;
	private String re_province;
	private String re_city;

	public String getSid() {
		return sid;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * The account page shows this value, or the account_phone_none string when it is null or
	 * empty.
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * Shown in the account text on the account settings page.
	 */
	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getDistance() {
		return distance;
	}

	public String getMonologue() {
		return monologue;
	}

	public void setMonologue(String monologue) {
		this.monologue = monologue;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBig_avatar() {
		return big_avatar;
	}

	public void setAvatar_auth(int avatar_auth) {
		this.avatar_auth = avatar_auth;
	}

	public boolean isHasAvatar() {
		return hasAvatar;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPersonalities() {
		return personalities;
	}

	public void setPersonalities(String personalities) {
		this.personalities = personalities;
	}

	public String getInterests() {
		return interests;
	}

	public void setInterests(String interests) {
		this.interests = interests;
	}

	public String getSex_point() {
		return sex_point;
	}

	public void setSex_point(String sex_point) {
		this.sex_point = sex_point;
	}

	public String getDating_goal() {
		return dating_goal;
	}

	public void setDating_goal(String dating_goal) {
		this.dating_goal = dating_goal;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public List<AlbumPhotoB> getAlbums() {
		return albums;
	}

	public List<UserSimpleB> getVisitors() {
		return visitors;
	}

	public boolean isCan_view_online() {
		return can_view_online;
	}

	public boolean isCan_view_contact() {
		return can_view_contact;
	}

	public void setAllow_mobile_show(boolean allow_mobile_show) {
		this.allow_mobile_show = allow_mobile_show;
	}

	public String getAuth() {
		return auth;
	}

	public String getError_url() {
		return error_url;
	}

	public int getIntegrity() {
		return integrity;
	}

	public int getMoney() {
		return money;
	}

	/**
	 * Named getMonthly rather than isMonthly, unlike the other boolean accessors here.
	 */
	public boolean getMonthly() {
		return monthly;
	}

	public boolean isVip() {
		return vip;
	}

	public void setLastEditNickNameTime(long lastEditNickNameTime) {
		this.lastEditNickNameTime = lastEditNickNameTime;
	}

	public String getRe_education() {
		return re_education;
	}

	public void setRe_education(String re_education) {
		this.re_education = re_education;
	}

	public String getRe_income() {
		return re_income;
	}

	public void setRe_income(String re_income) {
		this.re_income = re_income;
	}

	public String getRe_min_age() {
		return re_min_age;
	}

	public void setRe_min_age(String re_min_age) {
		this.re_min_age = re_min_age;
	}

	public String getRe_max_age() {
		return re_max_age;
	}

	public void setRe_max_age(String re_max_age) {
		this.re_max_age = re_max_age;
	}

	public String getRe_min_height() {
		return re_min_height;
	}

	public void setRe_min_height(String re_min_height) {
		this.re_min_height = re_min_height;
	}

	public String getRe_max_height() {
		return re_max_height;
	}

	public void setRe_max_height(String re_max_height) {
		this.re_max_height = re_max_height;
	}

	public String getRe_province() {
		return re_province;
	}

	public void setRe_province(String re_province) {
		this.re_province = re_province;
	}

	public String getRe_city() {
		return re_city;
	}

	public void setRe_city(String re_city) {
		this.re_city = re_city;
	}
}
