/*
 * Declares callbacks for a nickname update. Failure carries an int code and error.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface SetNicknameView extends BaseView {

    void nickNameSuccess();

    void nickNameFailed(int code, String error);
}
