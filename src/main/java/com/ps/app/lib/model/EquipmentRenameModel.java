/*
 * Renames the device identified by devId through a new Tuya device instance. Success or failure
 * comes back via IResultCallback.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

public class EquipmentRenameModel extends ApiModel {
    public EquipmentRenameModel(Context context) {
        super(context);
    }

    public void renameHome(String devId, String name, IResultCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(name, callback);
    }
}
