package com.ps.app.lib.model;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * Updates a home's name only.
 */
public class HomeEditorModel extends ApiModel {
    public HomeEditorModel(Context context) {
        super(context);
    }

    public void goEditor(long homeId, String name, IResultCallback callback) {
        // The cached coordinates and location are kept; 0,0 and "CN" are used only when no cached home exists.
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (home != null) {
            TuyaHomeSdk.newHomeInstance(homeId).updateHome(name, home.getLat(), home.getLon(), home.getGeoName(), callback);
        } else {
            TuyaHomeSdk.newHomeInstance(homeId).updateHome(name, 0, 0, "CN",callback);
        }
    }
}
