/*
 * Collects a user's partner preferences through the setters into a separate UserDetailP, and
 * submit merges them into the user detail read from DataService when the presenter is built, then
 * saves it. The view shows progress around the save. It is closed and told of success only when
 * the answer carries no error; otherwise it shows the returned reason.
 */
package com.app.userconditionwidget;

import com.app.activity.base.BasePresenter;
import com.app.controller.AppManager;
import com.app.controller.DataService;
import com.app.controller.ResultCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseView;

public class UserConditionPresenter extends BasePresenter {

	private UserConditionView view;
	private DataService dataManager;
	private UserDetailP currentUser;
	/**
	 * Scratch holder for the chosen preferences. Fields never set stay null, and submit treats
	 * null as "keep the user's current value".
	 */
	private UserDetailP condition;

	public UserConditionPresenter(UserConditionView view) {
		this.view = view;
		dataManager = AppManager.getDataService();
		// Read once here; submit later edits and saves this same object.
		currentUser = dataManager.getUserDetail();

		condition = new UserDetailP();
	}

	public UserDetailP getCurrentUser() {
		return currentUser;
	}

	@Override
	public BaseView getView() {
		return view;
	}

	@Override
	public void init() {

	}

	public void setLocation(String re_province, String re_city) {
		condition.setRe_province(re_province);
		condition.setRe_city(re_city);
	}

	public void setEducation(String re_education) {
		condition.setRe_education(re_education);
	}

	public void setIncome(String re_income) {
		condition.setRe_income(re_income);
	}

	public void submit() {
		view.showProgress();
		// 非空判断
		if (condition.getRe_education() != null) {
			currentUser.setRe_education(condition.getRe_education());
		}

		if (condition.getRe_income() != null) {
			currentUser.setRe_income(condition.getRe_income());
		}

		// The max value gates the whole pair: min is copied with it even when null, and a min set
		// without a max is dropped. E.g. setMinAge("20") alone leaves the user's ages untouched.
		if (condition.getRe_max_age() != null) {
			currentUser.setRe_max_age(condition.getRe_max_age());
			currentUser.setRe_min_age(condition.getRe_min_age());
		}

		if (condition.getRe_max_height() != null) {
			currentUser.setRe_max_height(condition.getRe_max_height());
			currentUser.setRe_min_height(condition.getRe_min_height());
		}

		if (condition.getRe_province() != null) {
			currentUser.setRe_province(condition.getRe_province());
		}

		if (condition.getRe_city() != null) {
			currentUser.setRe_city(condition.getRe_city());
		}
		dataManager.saveUserDetail(currentUser,
				new ResultCallback<UserDetailP>() {
					@Override
					public void onResult(UserDetailP obj) {
						view.hideProgress();
						// hideProgress runs for every answer. The view is finished and the user
						// stored only when checkResult passes and the error code equals ErrorNone.
						if (checkResult(obj, false)) {
							if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
								view.finish();
								dataManager.setCurrentUser(currentUser);
								view.onSaveSuccess(obj.getError_reason());
							} else {
								view.showError(obj.getError_reason());
							}
						}
					}
				});
	}

	public void setMinAge(String minage) {
		condition.setRe_min_age(minage);
	}

	public void setMaxAge(String maxage) {
		condition.setRe_max_age(maxage);
	}

	public void setMaxHeight(String maxheight) {
		condition.setRe_max_height(maxheight);
	}

	public void setMinHeight(String minheight) {
		condition.setRe_min_height(minheight);
	}
}
