/*
 * Settings model that lists the files available for download on the device whose id is held in
 * CheckDevice.DEVICE_ID, through the Tuya sweeper kit.
 */
package com.ps.lib_lds_sweeper.v100.model;

import android.content.Context;

import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;
import com.tuya.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import java.util.ArrayList;

public class V100SettingModel extends BaseLdsModel {

    public V100SettingModel(Context context) {
        super(context);
    }


    /**
     * Each call builds a new download instance bound to the value DEVICE_ID holds at that moment,
     * and the list arrives on cb.
     */
    public void getFileList(ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>> cb) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).newFileDownloadInstance(CheckDevice.DEVICE_ID).getFileList(cb);
    }
}
