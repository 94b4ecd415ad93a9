/*
 * Declares success and failure callbacks for an edit. Failure carries a code and error.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface HomeEditorView extends BaseView {

    void editorSuccess();

    void editorFailed(String code, String error);
}
