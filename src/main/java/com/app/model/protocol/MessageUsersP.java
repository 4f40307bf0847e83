package com.app.model.protocol;

import com.app.model.protocol.bean.MessageUserB;

import java.util.List;

/**
 * One page of pairs or conversations.
 */
public class MessageUsersP extends BaseProtocol {
	private int current_page;
	private int total_pages;
	private int total_entries;
	private int per_page;
	/** The unread messages of all the user's conversations. */
	private int unread_num;
	private List<MessageUserB> list;

	public int getCurrent_page() {
		return current_page;
	}

	public int getTotal_pages() {
		return total_pages;
	}

	public int getTotal_entries() {
		return total_entries;
	}

	public int getPer_page() {
		return per_page;
	}

	public int getUnread_num() {
		return unread_num;
	}

	public List<MessageUserB> getList() {
		return list;
	}
}
