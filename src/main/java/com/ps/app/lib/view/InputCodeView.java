/*
 * Declares success and failure callbacks for verifying a captcha and for sending one. Failures
 * carry only a message.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface InputCodeView extends BaseView {

    void verifyCaptchaSuccess();

    void verifyCaptchaFailed(String message);

    void sendCaptchaSuccess();

    void sendCaptchaFailed(String message);
}
