package com.sz.matchlove.success;

import com.app.activity.base.BasePresenter;
import com.app.matchlove.form.MatchUserForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseView;

/**
 * The match success page: the logged-in user and the matched one, continue and send message.
 */
public class MatchLoveSuccessPresenter extends BasePresenter {
	private MatchLoveSuccessView view;

	public MatchLoveSuccessPresenter(MatchLoveSuccessView view) {
		this.view = view;
	}

	@Override
	public BaseView getView() {
		return view;
	}

	public UserDetailP getUser() {
		return getAppManager().getUserDetail();
	}

	public MatchUserForm getMatchUser() {
		return view.getMatchUserForm();
	}

	public void sendMessage() {
		view.openChat(getMatchUser());
	}

	public void continueLook() {
		view.closePage();
	}
}
