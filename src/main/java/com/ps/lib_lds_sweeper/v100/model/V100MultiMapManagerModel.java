/*
 * Thin wrapper over the Tuya sweeper SDK for saved maps. It can rename a stored map and fetch the
 * map history list, and results come back asynchronously through the SDK callbacks the caller
 * passes in.
 */
package com.ps.lib_lds_sweeper.v100.model;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;
import com.tuya.smart.android.sweeper.ITuyaSweeperNameUpdateCallback;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

public class V100MultiMapManagerModel extends BaseLdsModel {
    public V100MultiMapManagerModel(Context context) {
        super(context);
    }

    /**
     * Renames map entry id on device devId to name; success or failure is reported on cb.
     */
    public void sweeperFileNameUpdateWithDevId(String devId, long id, String name, ITuyaSweeperNameUpdateCallback cb) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance()
                .sweeperFileNameUpdateWithDevId(devId, id, name, cb);
    }


    /**
     * The result arrives on callback, and no later pages are requested here.
     */
    public void getSweeperMultiMapHistoryData(String devId, ITuyaResultCallback<SweeperHistory> callback) {

        // first page, at most 20 entries
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperInstance()
                .getSweeperMultiMapHistoryData(devId, 20, 0, callback);
    }


}
