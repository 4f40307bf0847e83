/*
 * Declares a result view that shows user details and an avatar, and broadcasts avatar changes.
 */
package com.app.widget;

import com.app.model.protocol.UserDetailP;

public interface UserSummaryView extends ResultView{
	void showUserDetail(UserDetailP userDetail);
	void showAvatar(String avatarUrl);
	void broadcastAvatarUrl(String avatarUrl);
	

}
