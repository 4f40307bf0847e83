package com.app.userconditionwidget;

import com.app.ui.BaseView;

/**
 * The partner conditions page.
 */
public interface UserConditionView extends BaseView {
	void finish();

	void onSaveSuccess(String message);
}
