/*
 * Device model that adds nothing to TuyaDeviceModel except a constructor passing the Context
 * straight through.
 */
package com.caldator.rg.sweeper.d5.model;

import android.content.Context;

import com.ps.app.main.lib.model.TuyaDeviceModel;

public class D5AddAppointmentModel extends TuyaDeviceModel {

    public D5AddAppointmentModel(Context context) {
        super(context);
    }

}
