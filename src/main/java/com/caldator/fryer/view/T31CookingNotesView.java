/*
 * Result callbacks for loading cooking records: the CookRecordsBean on success, or a failure
 * message.
 */
package com.caldator.fryer.view;

import com.caldator.fryer.bean.CookRecordsBean;
import com.ps.app.main.lib.uiview.BaseView;

public interface T31CookingNotesView extends BaseView {
    void getRecordSuccess(CookRecordsBean bean);
    void getRecordFailed(String msg);
}
