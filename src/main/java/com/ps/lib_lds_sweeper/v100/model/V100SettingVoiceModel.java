/*
 * Lists the downloadable files for the device in CheckDevice.DEVICE_ID and confirms the download
 * of one of them. Each call goes through a new Tuya file-download instance.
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

public class V100SettingVoiceModel extends BaseLdsModel {
    public V100SettingVoiceModel(Context context) {
        super(context);
    }


    /**
     * Does the same listing as V100SettingModel.getFileList, and each call binds to the current
     * DEVICE_ID.
     */
    public void getFileList(ITuyaResultCallback<ArrayList<SweeperFileListInfoBean>> cb) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).newFileDownloadInstance(CheckDevice.DEVICE_ID).getFileList(cb);
    }

    /**
     * Asks the device to download file id; the Integer result is delivered on cb.
     */
    public void confirmDownload(long id, ITuyaResultCallback<Integer> cb) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).newFileDownloadInstance(CheckDevice.DEVICE_ID).confirmDownload(id, cb);
    }
}
