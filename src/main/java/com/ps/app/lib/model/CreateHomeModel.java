/*
 * Creates a Tuya home from a name, coordinates, a place name and a list of initial room names.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;

public class CreateHomeModel extends ApiModel {
    public CreateHomeModel(Context context) {
        super(context);
    }

    public void createHome(String homeName, double latitude, double longitude, String geoName, List<String> rooms, ITuyaHomeResultCallback callback) {
        // All arguments go unchanged to the SDK home manager, and the outcome arrives
        // asynchronously on callback.
        TuyaHomeSdk.getHomeManagerInstance().createHome(homeName, latitude, longitude, geoName, rooms, callback);
    }
}
