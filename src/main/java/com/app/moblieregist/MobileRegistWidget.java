package com.app.moblieregist;

import android.content.Context;
import android.util.AttributeSet;

import com.app.activity.base.BasePresenter;
import com.app.ui.BaseWidget;

public class MobileRegistWidget extends BaseWidget {

	public MobileRegistWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	public void bindActivity(android.app.Activity activity) {
	}
}
