/*
 * Declares success/failure pairs for version, message and user info requests, plus download
 * progress, a saved path or an error, and two bind notifications that take no arguments. Codes are
 * ints except in messageFailed.
 */
package com.ps.app.lib.view;

import com.ps.app.lib.bean.UserInfo;
import com.ps.app.lib.bean.VersionBean;
import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.home.sdk.bean.MessageHasNew;

public interface MyFragView extends BaseView {

    void versionSuccess(VersionBean bean);

    void versionFailed(int code, String error);

    void messageSuccess(MessageHasNew bean);

    void messageFailed(String code, String error);

    void userSuccess(UserInfo userInfo);

    void userFailed(int code, String error);

    void downloadSuccess(String path);

    void downloadProgress(int progress);

    void downloadFailed(String error);

    void googleBind();

    void alexaBind();
}
