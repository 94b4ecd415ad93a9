/*
 * Declares callbacks for user info, image, password and account cancellation. Only user info and
 * cancellation have success methods. Every failure carries an int code and error.
 */
package com.ps.app.lib.view;

import com.ps.app.lib.bean.UserInfo;
import com.ps.app.main.lib.uiview.BaseView;

public interface PersonalDataView extends BaseView {

    void userSuccess(UserInfo bean);

    void userFailed(int code, String error);

    void imageFailed(int code, String error);

    void passwordFailed(int code, String error);

    void cancelAccountSuccess();

    void cancelAccountFailed(int code, String error);
}
