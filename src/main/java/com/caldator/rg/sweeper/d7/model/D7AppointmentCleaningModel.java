/*
 * Subclass of TuyaDeviceModel that adds nothing; its constructor only forwards the context to the
 * parent.
 */
package com.caldator.rg.sweeper.d7.model;

import android.content.Context;

import com.ps.app.main.lib.model.TuyaDeviceModel;

public class D7AppointmentCleaningModel extends TuyaDeviceModel {
    public D7AppointmentCleaningModel(Context context) {
        super(context);
    }
}
