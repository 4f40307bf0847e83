package com.app.widget;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseView;

/**
 * The user summary: the login user's details from the server, and a new avatar.
 */
public class SummaryPresenter extends BasePresenter {

	private final UserSummaryView view;

	public SummaryPresenter(UserSummaryView view) {
		this.view = view;
	}

	@Override
	public BaseView getView() {
		return view;
	}

	public UserDetailP getUserDetail() {
		return AppManager.getInstance().getUserDetail();
	}

	/**
	 * Loads the login user again and shows them.
	 */
	public void fetchUser() {
		AppManager.getInstance().getUserDetail("", new ResultCallback<UserDetailP>() {
			@Override
			public void onResult(UserDetailP obj) {
				if (checkResult(obj, true)) {
					if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						AppManager.getInstance().cacheUserDetail(obj);
						view.showUserDetail(obj);
					} else {
						view.showToast(obj.getError_reason());
					}
				}
			}
		});
	}

	/**
	 * Asks the page for a picture, shows it, uploads it as the avatar and tells the other pages.
	 */
	public void onAvatarClick() {
		view.requestResult(new ResultCallback<String>() {
			@Override
			public void onResult(final String path) {
				view.showAvatar(path);
				AppManager.getInstance().uploadAvatar(path, new ResultCallback<AvatarUploadResultP>() {
					@Override
					public void onResult(AvatarUploadResultP obj) {
						if (checkResult(obj, true)) {
							view.showToast(obj.getError_reason());
							if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
								view.broadcastAvatarUrl(obj.getBig());
							}
						}
					}
				}, null);
			}
		});
	}
}
