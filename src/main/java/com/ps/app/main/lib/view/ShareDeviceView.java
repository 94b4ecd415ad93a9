/*
 * Result callbacks: sharedSuccess receives the shared user's info, and sharedSuccessFailed
 * receives an error message string.
 */
package com.ps.app.main.lib.view;

import com.ps.app.main.lib.uiview.BaseView;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;

/**
 * Callbacks a presenter uses to report the result of sharing a device with another account.
 */
public interface ShareDeviceView extends BaseView {

    void sharedSuccess(SharedUserInfoBean result);

    void sharedSuccessFailed(String errorMsg);
}
