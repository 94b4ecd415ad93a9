/*
 * Combines ApBindView's step-query methods with BindStep3View's token methods, using the same
 * signatures, for the Bluetooth page.
 */
package com.caldator.bind.view;

import com.caldator.bind.bean.SmartConfigBean;
import com.ps.app.main.lib.uiview.BaseView;

/**
 * 蓝牙配网页面：配网步骤的查询结果与配网 token
 */
public interface BlueBindView extends BaseView {

    void qureyConfigSuccess(SmartConfigBean configBean);

    void qureyConfigFail(String msg);

    void onTokenSuccess(String token);

    void onTokenFailure(String errorCode, String errorMsg);
}
