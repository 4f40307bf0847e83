/*
 * Callbacks a host screen implements so the details widget can show report forms, open a chat,
 * show messages, close itself and supply its AdRecord.
 */
package com.app.details;

import com.app.model.form.AdRecord;
import com.app.model.form.ReportForm;
import com.app.ui.BaseView;

public interface DetailsActionView extends BaseView {
	public void showReportForm(ReportForm form);
	public void openChatPage(String uid);
	public void showSuccess(String msg);

	public void showError(String msg);

	public void finish();

	public AdRecord getParamForm();
}
