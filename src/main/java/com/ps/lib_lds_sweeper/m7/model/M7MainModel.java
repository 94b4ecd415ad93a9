/*
 * Only forwards the context to TuyaDeviceModel and adds no members of its own.
 */
package com.ps.lib_lds_sweeper.m7.model;

import android.content.Context;

import com.ps.app.main.lib.model.TuyaDeviceModel;

public class M7MainModel extends TuyaDeviceModel {

    public M7MainModel(Context context) {
        super(context);
    }
}
