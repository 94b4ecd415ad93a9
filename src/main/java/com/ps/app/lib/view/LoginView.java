/*
 * Declares login callbacks. tuYaLoginFailed is kept apart from loginFailed, and each receives only
 * a message.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface LoginView extends BaseView {

    void loginSuccess();

    void loginFailed(String message);

    void tuYaLoginFailed(String message);
}
