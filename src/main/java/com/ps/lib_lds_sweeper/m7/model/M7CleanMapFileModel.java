/*
 * Passes the context to TuyaDeviceModel and adds nothing to the inherited device model.
 */
package com.ps.lib_lds_sweeper.m7.model;

import android.content.Context;

import com.ps.app.main.lib.model.TuyaDeviceModel;

public class M7CleanMapFileModel extends TuyaDeviceModel {
    public M7CleanMapFileModel(Context context) {
        super(context);
    }
}
