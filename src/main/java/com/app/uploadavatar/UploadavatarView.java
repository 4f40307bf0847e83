/*
 * Host actions the avatar upload widget needs: three ways to get a photo path, showing upload
 * messages, and closing the page.
 */
package com.app.uploadavatar;

import com.app.controller.ResultCallback;
import com.app.ui.BaseView;

public interface UploadavatarView extends BaseView {
	void onTakePhoto(ResultCallback<String> listener);

	void onPickPhoto(ResultCallback<String> listener);

	void onTakePhotoWithType(ResultCallback<String> listener);

	void onUploadMessage(String message);

	void finish();
}
