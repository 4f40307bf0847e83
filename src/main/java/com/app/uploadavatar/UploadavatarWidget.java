package com.app.uploadavatar;

import android.content.Context;
import android.util.AttributeSet;

import com.app.activity.base.BasePresenter;
import com.app.ui.BaseWidget;

public class UploadavatarWidget extends BaseWidget {

	public UploadavatarWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	public void skip() {
	}
}
