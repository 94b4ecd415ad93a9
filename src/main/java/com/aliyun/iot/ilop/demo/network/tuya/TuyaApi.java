/*
 * Passes a home list query straight to the Tuya SDK home manager; results arrive only through the
 * supplied callback.
 */
package com.aliyun.iot.ilop.demo.network.tuya;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

public class TuyaApi {

    public static void queryHomeList(ITuyaGetHomeListCallback iTuyaGetHomeListCallback) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(iTuyaGetHomeListCallback);
    }
}
