/*
 * A BaseModel subclass that only forwards the context and returns null as its base URL.
 */
package com.ps.app.lib.vs.model;

import android.content.Context;

import com.ps.app.main.lib.model.BaseModel;

public class BrowsingRecordsModel extends BaseModel {
    public BrowsingRecordsModel(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        return null;
    }
}
