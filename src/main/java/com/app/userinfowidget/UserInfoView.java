package com.app.userinfowidget;

import com.app.model.protocol.UserDetailP;

/**
 * View for the profile editing screen. finish is also declared in UserInfoBaseView.
 */
public interface UserInfoView extends UserInfoBaseView {
	public void showAvatarWaiting(String arg0);
	public void showAvatar(String avatar);
	public void showAvatarFail(String arg0);
	public void setCurrUserData(UserDetailP currUserData);
	public void showItem(int index,UserDetailP data);
	public void showUserDetail(UserDetailP myInfo);
	public void finish();
}
