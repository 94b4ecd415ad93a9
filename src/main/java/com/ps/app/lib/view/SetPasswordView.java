/*
 * Declares one shared success callback and separate message-only failures for registering and for
 * setting a password.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;

public interface SetPasswordView extends BaseView {

    void registerFailed(String message);

    void onSuccess();

    void setPasswordFailed(String message);
}
