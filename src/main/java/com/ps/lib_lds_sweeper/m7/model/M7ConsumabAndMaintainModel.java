/*
 * Only passes the context to TuyaDeviceModel and adds no behaviour of its own.
 */
package com.ps.lib_lds_sweeper.m7.model;

import android.content.Context;

import com.ps.app.main.lib.model.TuyaDeviceModel;

public class M7ConsumabAndMaintainModel extends TuyaDeviceModel {
    public M7ConsumabAndMaintainModel(Context context) {
        super(context);
    }
}
