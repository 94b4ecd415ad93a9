/*
 * Has the same shape as CreateHomeView: success delivers a HomeBean, and failure gives a string
 * code and error.
 */
package com.ps.app.lib.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.home.sdk.bean.HomeBean;

public interface HomeEquipmentView extends BaseView {

    void createSuccess(HomeBean bean);

    void createFailed(String code, String error);
}
