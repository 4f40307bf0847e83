/*
 * Declares the splash host's skip action, which is called once the splash should end.
 */
package com.app.widget;

import com.app.ui.BaseView;

/**
 * 启动图页面接口
 * 
 */
public interface SplashPresenterView extends BaseView {
	public void skip();
}
