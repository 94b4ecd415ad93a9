/*
 * Device model whose four methods forward straight to the sweeper instance from the SDK manager,
 * looking it up again on every call. The history fetch and the two deletes report through the
 * callback given; getCloudFileUrl returns its URL directly. No state is kept beyond what the
 * parent model holds.
 */
package com.ps.lib_lds_sweeper.base.model;

import android.content.Context;

import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.tuya.smart.android.sweeper.ITuyaDelHistoryCallback;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.util.List;

public class BaseLdsModel<T> extends TuyaDeviceModel<T> {

    public BaseLdsModel(Context context) {
        super(context);
    }
    /**
     * offset and limit pass through unchanged, so paging is decided entirely by the caller.
     */
    public void getSweeperHistoryData(String devId, int offset, int limit, ITuyaResultCallback<SweeperHistory> callback) {
        TuyaOptimusSdk
                .getManager(ITuyaSweeperKitSdk.class)
                .getSweeperInstance()
                .getSweeperHistoryData(devId, offset, limit, callback);
    }

    public String getCloudFileUrl(String devId, String url) {
        return TuyaOptimusSdk
                .getManager(ITuyaSweeperKitSdk.class)
                .getSweeperInstance().getCloudFileUrl(devId, url);
    }


    /**
     * Removes only the records named in indexes; deleteAllHistoryData below clears the device's
     * whole history instead.
     */
    public void deleteSweeperHistoryData(String devId, List<String> indexes, ITuyaDelHistoryCallback callback) {
        TuyaOptimusSdk
                .getManager(ITuyaSweeperKitSdk.class)
                .getSweeperInstance()
                .deleteSweeperHistoryData(devId, indexes, callback);
    }

    public void deleteAllHistoryData(String devId,  ITuyaDelHistoryCallback callback) {
        TuyaOptimusSdk
                .getManager(ITuyaSweeperKitSdk.class)
                .getSweeperInstance()
                .deleteAllHistoryData(devId, callback);
    }
}
