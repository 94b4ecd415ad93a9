/*
 * Wraps the Tuya sweeper kit's sweeper instance for cleaning-history records: paged fetch, cloud
 * file URL lookup, and deletion of chosen records or all records for one device. Each call fetches
 * the manager afresh and passes its arguments through unchanged.
 */
package com.ps.lib_lds_sweeper.m7.model;

import android.content.Context;

import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.tuya.smart.android.sweeper.ITuyaDelHistoryCallback;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.util.List;

public class M7CleanRecordModel extends TuyaDeviceModel {
    public M7CleanRecordModel(Context context) {
        super(context);
    }

    /**
     * pageIndex and number go unchanged to the SDK's paging, and the result comes back only
     * through the callback.
     */
    public void getSweeperHistoryData(String devId, int pageIndex, int number, ITuyaResultCallback<SweeperHistory> callback) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class)
                .getSweeperInstance().getSweeperHistoryData(devId, pageIndex, number, callback);
    }

    /**
     * Unlike the other methods, this one returns its result directly instead of through a
     * callback.
     */
    public String getCloudFileUrl(String devId, String filePath) {
        return TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance()
                .getCloudFileUrl(devId, filePath);

    }

    /**
     * Removes only the listed history ids for devId; the outcome is reported through callBack.
     */
    public void deleteSweeperHistoryData(String devId, List<String> historyIds, ITuyaDelHistoryCallback callBack) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().deleteSweeperHistoryData(devId, historyIds, callBack);
    }

    /**
     * Needs no ids: every history record of devId is deleted in a single SDK call.
     */
    public void deleteAllHistoryData(String devId, ITuyaDelHistoryCallback callBack) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance().deleteAllHistoryData(devId, callBack);
    }
}
