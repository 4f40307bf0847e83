/*
 * Declares a view that can ask its host for a string result through a callback and can finish
 * itself.
 */
package com.app.widget;

import com.app.controller.ResultCallback;
import com.app.ui.BaseView;

public interface ResultView extends  BaseView{
	void requestResult(ResultCallback<String> callBack);

	void finish();
}
