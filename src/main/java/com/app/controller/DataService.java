package com.app.controller;

import com.app.model.bean.LoginB;
import com.app.model.bean.RegisterB;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MessageUsersP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;

/**
 * The app's data: the login user kept on the device, and the requests to the server.
 */
public interface DataService {
	/**
	 * The login user, or null when nobody is logged in.
	 */
	UserDetailP getUserDetail();

	void setCurrentUser(UserDetailP user);

	/**
	 * Makes the user current and keeps it on the device.
	 */
	void cacheUserDetail(UserDetailP user);

	/**
	 * Writes the current user's local changes to the device.
	 */
	void commitChanges();

	/**
	 * Keeps the user and its login; with no login given, the user's own account and session.
	 */
	void saveUser(UserDetailP user, LoginB login);

	void reloadConfig();

	void logout();

	void register(RegisterB register, ResultCallback<UserDetailP> callback);

	/**
	 * A user's details; an empty uid asks for the login user's own.
	 */
	void getUserDetail(String uid, ResultCallback<UserDetailP> callback);

	void saveUserDetail(UserDetailP user, ResultCallback<UserDetailP> callback);

	void uploadAvatar(String path, ResultCallback<AvatarUploadResultP> callback,
			HttpProgress progress);

	void blockUser(String uid, ResultCallback<GeneralResultP> callback);

	void like(String uid, ResultCallback<GeneralResultP> callback);

	/**
	 * The page after previous, or the first page when previous is null or the last one.
	 */
	void getMatchUsers(UsersP previous, ResultCallback<UsersP> callback);

	/**
	 * The page after previous, or the first page when previous is null.
	 */
	void loadPairList(MessageUsersP previous, ResultCallback<MessageUsersP> callback);

	void deleteMessage(String uid, ResultCallback<GeneralResultP> callback);
}
