/*
 * Subclass of TuyaDeviceModel that only forwards the context to its parent and returns null from
 * getBaseUrl.
 */
package com.caldator.rg.sweeper.d7.model;

import android.content.Context;

import com.ps.app.main.lib.model.TuyaDeviceModel;

public class D7AddAppointmentModel extends TuyaDeviceModel {
    public D7AddAppointmentModel(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return null ;
    }
}
