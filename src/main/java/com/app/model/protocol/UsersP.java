/*
 * One page of UserSimpleB candidates, with the page number and page count. OnlinePresenter takes
 * its list as the online users only when the error is 0 and the list is non-empty.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.UserSimpleB;

import java.util.List;

/**
 * One page of match candidates.
 */
public class UsersP extends BaseProtocol {
	private int current_page;
	private int total_pages;
	private List<UserSimpleB> list;

	public int getCurrent_page() {
		return current_page;
	}

	public int getTotal_pages() {
		return total_pages;
	}

	public List<UserSimpleB> getList() {
		return list;
	}
}
