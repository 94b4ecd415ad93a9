/*
 * Reaches the Tuya sweeper kit's file-download API for the device in CheckDevice.DEVICE_ID.
 * getFileList fetches the available files, and confirmDownload asks for one of them by id; each
 * answers through its ITuyaResultCallback.
 */
package com.ps.lib_lds_sweeper.a900.model;

import android.content.Context;

import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import java.util.ArrayList;

public class A900SettingVoiceModel extends BaseLdsModel {
    public A900SettingVoiceModel(Context context) {
        super(context);
    }


    /**
     * Each call asks the kit for a new download instance rather than keeping one, so a changed
     * DEVICE_ID takes effect on the next call.
     */
    public void getFileList(ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>> callback) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class)
                .newFileDownloadInstance(CheckDevice.DEVICE_ID)
                .getFileList(callback);
    }

    /**
     * The long id is passed to the kit unchanged, and the outcome arrives in the callback as an
     * Integer.
     */
    public void confirmDownload(long id, ITuyaResultCallback<Integer> callback) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class)
                .newFileDownloadInstance(CheckDevice.DEVICE_ID)
                .confirmDownload(id, callback);
    }

}
