package com.app.checkanswers;

import android.content.Context;
import android.util.AttributeSet;

import com.app.activity.base.BasePresenter;
import com.app.ui.BaseWidget;

public class YfcheckAnsswerWidget extends BaseWidget {

	public YfcheckAnsswerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}
}
