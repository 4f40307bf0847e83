package com.app.message;

import android.content.Context;
import android.util.AttributeSet;

import com.app.activity.base.BasePresenter;
import com.app.ui.BaseWidget;

public class MessageWidget extends BaseWidget {

	public MessageWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	public void setMessageView(com.app.message.view.MessageView view) {
	}

	public void setShowOnlyMode(boolean showOnly) {
	}

	public void startLoad() {
	}

	public void loadData() {
	}

	public void loadMessages() {
	}

	public void onRightButtonClick() {
	}

	public void ignoreAll() {
	}
}
