/*
 * One row of the pair or message list, either a user or an ad. User rows fill uid, nickname,
 * avatar, is_new, content and unread_num. Ad rows use image_url, action_type and url.
 */
package com.app.model.protocol.bean;

/**
 * A row of the pair or message list: a user, or an ad when messageType is ADV.
 */
public class MessageUserB {

	public enum MessageType {
		ADV
	}

	/**
	 * A row counts as an ad only when this is ADV; ADV is the enum's only value.
	 */
	public MessageType messageType;
	private String uid;
	private String nickname;
	private String avatar;
	private boolean is_new;
	private String content;
	private int unread_num;
	private String image_url;
	/**
	 * A string that can be compared with AdvBaseInfo.ADType.equal against browser, embed or down.
	 */
	private String action_type;
	private String url;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public boolean isIs_new() {
		return is_new;
	}

	public void setIs_new(boolean is_new) {
		this.is_new = is_new;
	}

	public String getContent() {
		return content;
	}

	public int getUnread_num() {
		return unread_num;
	}

	public void setUnread_num(int unread_num) {
		this.unread_num = unread_num;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getAction_type() {
		return action_type;
	}

	public String getUrl() {
		return url;
	}
}
