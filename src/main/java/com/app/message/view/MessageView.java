package com.app.message.view;

/**
 * The page or fragment that shows the message list.
 */
public interface MessageView {
	/**
	 * The last page of conversations is already shown.
	 */
	void onNoMoreMessage();

	/**
	 * There are unread conversations that can be ignored at once.
	 */
	void showIgnoreButton();

	void onMessagesChanged();
}
