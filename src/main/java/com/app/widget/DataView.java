/*
 * Declares the callbacks a view implements to show ad records or status messages, and to refresh.
 */
package com.app.widget;

import com.app.model.form.AdRecord;

public interface DataView {
    public void showRecord(AdRecord adRecord);
    public  void showMessage(String status);
    public  void showRecordList(AdRecord adRecord);
    public void refresh();
}
