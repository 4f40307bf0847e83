/*
 * Nickname screen contract: empty-name and invalid-birthday messages, and closing.
 */
package com.app.userinfowidget.nickname;

import com.app.ui.BaseView;

public interface NickNameView extends BaseView{
	public void showEmptyNickname();
	public void finish();
	public void showInvalidBirthday();
}
