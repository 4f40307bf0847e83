/*
 * Loads one user's profile by uid through the data service and lets the details screen chat with,
 * block or report that user. The uid moves from the view's AdRecord form into the static
 * pendingUid, so it outlives any single presenter. startChat, blockUser and reportUser do nothing
 * until a successful load has stored userDetail. Each result callback is built once, on first use,
 * and reused for later requests. How the screen closes depends on whether a main activity existed
 * when the presenter was built.
 */
package com.app.details;

import android.text.TextUtils;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.controller.DataService;
import com.app.controller.ResultCallback;
import com.app.model.form.AdRecord;
import com.app.model.form.ReportForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseView;

public class DetailsPresenter extends BasePresenter {
	/**
	 * Set only by a detail response with ErrorNone; null until then.
	 */
	private UserDetailP userDetail = null;
	private DetailsView view = null;
	private DataService dataService = null;
	private ResultCallback<UserDetailP> detailCallback = null;
	private ResultCallback<GreetP> greetCallback = null;
	private ResultCallback<GeneralResultP> reportCallback = null;
	private ResultCallback<GeneralResultP> blockCallback = null;
	boolean canViewOnline;
	private boolean canViewContact;
	/**
	 * True when no main activity existed at construction, so exit opens the main page instead of
	 * just finishing.
	 */
	private boolean isSelfPage = false;

	public DetailsPresenter(DetailsView view) {
		this.view = view;
		dataService = AppManager.getDataService();
		loadUid();

		if (getAppController().getMainActivity() == null) {
			isSelfPage = true;
		}
	}

	public UserDetailP getUserDetail() {
		return userDetail;
	}

	@Override
	public void init() {

	}

	/**
	 * Only a non-empty uid overwrites pendingUid, so a form without one leaves the previous uid in
	 * place.
	 */
	private void loadUid() {
		AdRecord form = view.getParamForm();
		if (form != null && !TextUtils.isEmpty(form.getUid())) {
			pendingUid = form.getUid();
		}
	}

	/**
	 * Static, so shared by every presenter: a later screen whose form has an empty uid loads the
	 * last user again.
	 */
	public static String pendingUid = "";
	public static boolean likeOnly = false;

	/**
	 * Re-reads the form on each call; with a null form the previous static value is returned.
	 */
	public boolean isLikeOnly() {
		AdRecord form = view.getParamForm();
		if (form != null) {
			likeOnly = form.isLikeOnly();
		}
		return likeOnly;
	}

	/**
	 * Re-reads the uid first so a new form is picked up; while pendingUid is empty it does
	 * nothing, not even showLoading.
	 */
	public void loadUserDetail() {
		loadUid();
		if (!TextUtils.isEmpty(pendingUid)) {
			view.showLoading();
			initDetailCallback();
			dataService.getUserDetail(pendingUid, detailCallback);
		}
	}

	private void initDetailCallback() {
		if (detailCallback == null) {
			detailCallback = new ResultCallback<UserDetailP>() {
				@Override
				public void onResult(UserDetailP obj) {
					if (checkResult(obj, true)) { 
						if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
							canViewOnline = obj.isCan_view_online();
							canViewContact = obj.isCan_view_contact();
							userDetail = obj;
							view.showUserDetail(obj);
						} else {
							view.showRequestError(obj.getError_reason());
						}
					}
					// Runs after every response that reaches this callback, even when checkResult
					// returns false, so the loading state is ended either way.
					view.onRequestFinished();
				}
			};
		}
	}

	public void startChat() {
		if (userDetail != null && !TextUtils.isEmpty(userDetail.getUid())) {
			view.openChatPage(userDetail.getUid());
		}
	}

	public void blockUser() {
		if (userDetail != null && !TextUtils.isEmpty(userDetail.getUid())) {
			initBlockCallback();
			dataService.blockUser(userDetail.getUid(), blockCallback);
		}
	}

	/**
	 * index is the pager position, where 0 is the avatar. Like blockUser and startChat, it does
	 * nothing until userDetail is loaded; the albums are stored under the uid before the form is
	 * shown.
	 */
	public void reportUser(int index) {
		if (userDetail == null) {
			return;
		}
		notifyAlbumView();
		ReportForm form = new ReportForm();
		form.setIndex(0);
		form.setNickname(userDetail.getNickname());
		form.setUid(userDetail.getUid());
		// This replaces the 0 set above, so the form carries the pager position passed in.
		form.setIndex(index);
		view.showReportForm(form);

	}

	private void initBlockCallback() {
		if (blockCallback == null) {
			blockCallback = new ResultCallback<GeneralResultP>() {
				@Override
				public void onResult(GeneralResultP obj) {
					if (checkResult(obj, false)) {
						if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
							// On success the server's error_reason text is shown as the success
							// message.
							view.showSuccess(obj.getError_reason());
						} else {
							view.showError(obj.getError_reason());
						}
					}
				}
			};
		}
	}

	@Override
	public BaseView getView() { 
		return view;
	}

	private void notifyAlbumView() {
		if (userDetail != null) {
			getAppController().setAlbums(userDetail.getUid(), userDetail.getAlbums());
		}
	}

	public void exit() {
		if (isSelfPage) {
			getAppController().getNavigator().openMainPage();
		} else {
			view.finish();
		}
	}

}
