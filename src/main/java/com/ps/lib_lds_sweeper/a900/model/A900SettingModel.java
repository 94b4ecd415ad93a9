/*
 * Adds one call to BaseLdsModel: getFileList asks the Tuya sweeper kit for a file-download
 * instance tied to CheckDevice.DEVICE_ID and requests its file list, with the outcome going to the
 * given callback.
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

public class A900SettingModel extends BaseLdsModel {
    public A900SettingModel(Context context) {
        super(context);
    }

    /**
     * A new download instance is requested on every call, using whatever DEVICE_ID holds at that
     * moment.
     */
    public void getFileList(ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>> callback) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class)
                .newFileDownloadInstance(CheckDevice.DEVICE_ID)
                .getFileList(callback);
    }
}
