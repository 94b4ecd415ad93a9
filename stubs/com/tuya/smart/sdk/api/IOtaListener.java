// Stand-in for the Tuya cloud SDK (not served): progress of a firmware upgrade.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.OTAErrorMessageBean;

public interface IOtaListener {
    void onSuccess(int otaType);

    void onFailure(int otaType, String code, String error);

    void onProgress(int otaType, int progress);

    void onTimeout(int otaType);

    default void onFailureWithText(int otaType, String code, OTAErrorMessageBean messageBean) {
    }

    default void onStatusChanged(int otaStatus, int otaType) {
    }
}
