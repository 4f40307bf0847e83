/*
 * Adds avatar states (waiting, shown, failed) and ways to show the whole user detail, one item of
 * it by id, or the detail being edited.
 */
package com.app.userinfowidget;

import com.app.model.protocol.UserDetailP;

public interface UserInfoView extends UserInfoBaseView {
	public void showAvatarWaiting(String message);
	public void showAvatar(String avatar);
	public void showAvatarFail(String message);
	public void setCurrUserData(UserDetailP currUserData);
	public void showItem(int id,UserDetailP data);
	public void showUserDetail(UserDetailP myInfo);
	public void finish();
}
