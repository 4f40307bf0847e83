/*
 * Implemented by the page that hosts the match success widget: it supplies the matched user,
 * closes itself and opens a chat.
 */
package com.sz.matchlove.success;

import com.app.matchlove.form.MatchUserForm;
import com.app.ui.BaseView;

public interface MatchLoveSuccessView extends BaseView {
	void closePage();

	void openChat(MatchUserForm matchUserForm);

	MatchUserForm getMatchUserForm();
}
