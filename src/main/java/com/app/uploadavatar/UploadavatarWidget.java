/*
 * Uses no presenter and calls AppManager directly. Each button asks the host for a photo path,
 * passing one shared callback that starts the upload. The upload reply then drives the message,
 * the user reload, the broadcast and the page closing, in that order.
 */
package com.app.uploadavatar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppController;
import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseView;
import com.app.ui.BaseWidget;
import com.galbeto.tanyuenew.R;

/**
 * A photo from the camera (back or front) or the gallery, cropped by the host, is uploaded as
 * the login user's avatar. Once it waits for review, the user is loaded again, the other pages
 * hear of the new avatar and the page closes.
 */
public class UploadavatarWidget extends BaseWidget implements View.OnClickListener {

	private UploadavatarView view;
	private ImageView avatarImage;

	public UploadavatarWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BasePresenter getPresenter() {
		// Returning null makes initWidget and onDestroy skip their presenter steps.
		return null;
	}

	@Override
	public void setWidgetView(BaseView view) {
		this.view = (UploadavatarView) view;
	}

	@Override
	protected void initView() {
		setLayout(R.layout.upload_avatar_layout);
		avatarImage = (ImageView) findViewById(R.id.img_upload_avatar);
	}

	@Override
	protected void addListeners() {
		findViewById(R.id.btn_upload_camera).setOnClickListener(this);
		findViewById(R.id.btn_upload_front).setOnClickListener(this);
		findViewById(R.id.btn_upload_gallery).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ResultCallback<String> upload = new ResultCallback<String>() {
			@Override
			public void onResult(String path) {
				upload(path);
			}
		};
		if (v.getId() == R.id.btn_upload_camera) {
			view.onTakePhoto(upload);
		} else if (v.getId() == R.id.btn_upload_front) {
			view.onTakePhotoWithType(upload);
		} else {
			view.onPickPhoto(upload);
		}
	}

	private void upload(String path) {
		// The photo is shown locally before the upload starts, so the preview appears whatever the
		// reply.
		avatarImage.setImageURI(Uri.parse(path));
		view.showProgress();
		AppManager.getInstance().uploadAvatar(path, new ResultCallback<AvatarUploadResultP>() {
			@Override
			public void onResult(AvatarUploadResultP obj) {
				view.hideProgress();
				if (obj == null) {
					// A null reply is treated as no network, and nothing after it runs.
					view.showNetUnavailable();
					return;
				}
				// The server's message is passed on for every non-null reply, whether it succeeded
				// or not.
				view.onUploadMessage(obj.getError_reason());
				// Only an accepted upload now waiting for review (avatar_auth 1, AvatarWait)
				// continues; any other error or state leaves the page open.
				if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()
						&& obj.getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarWait.getValue()) {
					AppManager.getInstance().getUserDetail("", new ResultCallback<UserDetailP>() {
						@Override
						public void onResult(UserDetailP user) {
							// The cache is updated only for a good reply, but the broadcast and
							// finish run either way, so the page closes even when the reload
							// fails.
							if (user != null && user.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
								AppManager.getInstance().cacheUserDetail(user);
							}
							// Sent through the app's local broadcast manager using AppController's
							// avatar action.
							LocalBroadcastManager.getInstance(getContext()).sendBroadcast(
									new Intent(AppController.getInstance().getAvatarAction()));
							view.finish();
						}
					});
				}
			}
		}, null);
	}

	/**
	 * Leaves the page without uploading.
	 */
	public void skip() {
		view.finish();
	}
}
