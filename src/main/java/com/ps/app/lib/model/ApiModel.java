/*
 * A BaseModel typed with the ApiServer endpoints that takes its base URL from
 * OpenApp.getUrlWithServer() each time getBaseUrl is called.
 */
package com.ps.app.lib.model;

import android.content.Context;

import com.ps.app.lib.OpenApp;
import com.ps.app.main.lib.model.BaseModel;

public class ApiModel extends BaseModel<ApiServer> {
    public ApiModel(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return OpenApp.getUrlWithServer();
    }
}
