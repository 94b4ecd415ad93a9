/*
 * Model with no endpoints of its own; it only builds the parent TuyaDeviceModel.
 */
package com.ps.lib.hand.cleaner.f20.model;

import android.content.Context;

import com.ps.app.main.lib.model.TuyaDeviceModel;

public class F20VoiceSettingModel extends TuyaDeviceModel {
    public F20VoiceSettingModel(Context context) {
        super(context);
    }
}
