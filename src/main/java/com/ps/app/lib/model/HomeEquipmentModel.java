/*
 * An ApiModel for the home-equipment screen, using the default server address.
 */
package com.ps.app.lib.model;

import android.content.Context;

public class HomeEquipmentModel extends ApiModel {
    public HomeEquipmentModel(Context context) {
        super(context);
    }

    public void getJoinHomeList() {
    }

}
