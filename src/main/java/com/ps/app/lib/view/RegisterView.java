/*
 * Reports whether sending a captcha succeeded. Failure gives only a message.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface RegisterView extends BaseView {

    void sendCaptchaSuccess();

    void sendCaptchaFailed(String message);
}
