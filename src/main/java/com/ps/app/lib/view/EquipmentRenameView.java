/*
 * Declares success and failure callbacks for a rename. Failure carries a code and message.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface EquipmentRenameView extends BaseView {

    void renameSuccess();

    void renameFailed(String code, String message);
}
