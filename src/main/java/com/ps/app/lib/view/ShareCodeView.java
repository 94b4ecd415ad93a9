/*
 * Declares a single callback that hands the implementer a UserInfo.
 */
package com.ps.app.lib.view;

import com.ps.app.lib.bean.UserInfo;
import com.ps.app.main.lib.uiview.BaseView;

public interface ShareCodeView extends BaseView {

    void setUserInfo(UserInfo bean);
}
