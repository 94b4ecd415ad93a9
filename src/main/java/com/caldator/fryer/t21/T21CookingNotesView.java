/*
 * Lets the presenter hand a page of records, or an error message, back to the cooking-notes
 * screen.
 */
package com.caldator.fryer.t21;

import com.ps.app.main.lib.uiview.BaseView;

public interface T21CookingNotesView extends BaseView {
    void getRecordSuccess(T21CookRecordsBean cookRecordsBean);
    void getRecordFailed(String msg);
}
