/*
 * Adds nothing to TuyaDeviceModel beyond a constructor that passes the context to the parent.
 */
package com.caldator.rg.sweeper.d7.model;

import android.content.Context;

import com.ps.app.main.lib.model.TuyaDeviceModel;

public class D7ClearRecordModel extends TuyaDeviceModel {
    public D7ClearRecordModel(Context context) {
        super(context);
    }
}
