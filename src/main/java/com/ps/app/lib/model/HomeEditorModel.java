package com.ps.app.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Updates a home's name only.
 */
public class HomeEditorModel extends ApiModel {
    public HomeEditorModel(Context context) {
        super(context);
    }

    public void goEditor(long homeId, String name, IResultCallback callback) {
        // Coordinates are reset to 0,0 and the location to "CN" on every rename.
        TuyaHomeSdk.newHomeInstance(homeId).updateHome(name, 0, 0, "CN",callback);
    }
}
