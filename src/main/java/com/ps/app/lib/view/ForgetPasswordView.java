/*
 * Reports whether getting a code succeeded. Failure gives only a message.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface ForgetPasswordView extends BaseView {

    void getCodeSuccess();

    void getCodeFailed(String message);
}
