/*
 * Adds no members; the constructor just forwards the Context to TuyaDeviceModel.
 */
package com.caldator.rg.sweeper.sweeper830.model;

import android.content.Context;

import com.ps.app.main.lib.model.TuyaDeviceModel;

public class D5ClearRecordModel extends TuyaDeviceModel {

    public D5ClearRecordModel(Context context) {
        super(context);
    }
}
