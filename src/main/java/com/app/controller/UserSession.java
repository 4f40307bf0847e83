/*
 * Carries out the login user's account actions. pickAlbum chains three steps: the gallery pick
 * (with CropActivity passed to openGallery), an upload to "/user/album", and on success an update
 * of the stored user followed by a refresh of the profile widget. The purchase methods start
 * payments through AppManager's pay manager.
 */
package com.app.controller;

import android.app.Activity;
import android.widget.Toast;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.app.userinfowidget.UserInfoView;
import com.galbeto.tanyuenew.R;

/**
 * What the login user does with their account: album photos and purchases.
 */
public class UserSession {

	/**
	 * Picks a photo from the gallery and adds it to the user's album on the server; the profile
	 * page then shows it.
	 */
	public void pickAlbum() {
		// Only a CameraActivity can open the gallery. On any other page, or with no activity, the
		// call does nothing.
		final Activity activity = AppController.getInstance().getActivity();
		if (!(activity instanceof CameraActivity)) {
			return;
		}
		((CameraActivity) activity).openGallery(new ResultCallback<String>() {
			@Override
			public void onResult(String path) {
				AppManager.getInstance().upload("/user/album", path, AvatarUploadResultP.class,
						new ResultCallback<AvatarUploadResultP>() {
							@Override
							public void onResult(AvatarUploadResultP obj) {
								// A null reply means the upload failed, so no message is shown.
								if (obj == null) {
									return;
								}
								// The server's reason text is shown whether the upload succeeded
								// or failed.
								Toast.makeText(activity, obj.getError_reason(), Toast.LENGTH_SHORT).show();
								if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
									UserDetailP user = AppManager.getInstance().getUserDetail();
									// The album entry takes the uploaded image's big address as
									// its small one. The change exists only in memory until
									// commitChanges writes it to the device.
									AlbumPhotoB photo = new AlbumPhotoB();
									photo.setSmall(obj.getBig());
									user.getAlbums().add(photo);
									AppManager.getInstance().commitChanges();
									((UserInfoView) activity.findViewById(R.id.widget_user_info)).showUserDetail(user);
								}
							}
						}, null);
			}
		}, CropActivity.class);
	}

	public void buyDiamonds() {
		AppManager.getInstance().getPayManager().buyDiamonds();
	}

	/**
	 * Starts the monthly purchase.
	 */
	public void buyWrite() {
		AppManager.getInstance().getPayManager().buyMonthly();
	}
}
