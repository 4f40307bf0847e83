/*
 * Callbacks a registration view gives its presenter and widget, beyond those of BaseView.
 */
package com.app.register;

import com.app.model.StartProcess;
import com.app.ui.BaseView;

public interface RegisterViewCallbacks extends BaseView {
	void showError(String msg);
    void showMessage(String msg);
    void openLogin();
    StartProcess getStartProcess();
}
