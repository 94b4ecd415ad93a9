/*
 * Registers a mall service through the TuyaOptimusService annotation for IMall, reporting a fixed
 * identifier and version string, and does no work in init.
 */
package com.tuya.smart.bizbundle.mall;

import android.content.Context;

import com.tuya.smart.optimus.annotation.TuyaOptimusService;
import com.tuya.smart.optimus.sdk.AbstractOptimusManager;

@TuyaOptimusService(IMall.class)
public class MallSDK extends AbstractOptimusManager implements IMall {
    @Override
    public Object identifier() {
        return "38";
    }

    @Override
    public String version() {
        return "3.34.5-5";
    }

    @Override
    public void init(Context context) {

    }
}
