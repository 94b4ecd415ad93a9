/*
 * View callbacks for loading the users a device is shared with and for removing a share, each with
 * a success and an error variant.
 */
package com.ps.app.main.lib.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.List;

public interface AdminShareView extends BaseView {

    void getShareUserSuccess(List<SharedUserInfoBean> beans);
    void getShareUserError(String code, String msg);
    void removeShareSuccess();
    void removeShareError(String msg);


}
