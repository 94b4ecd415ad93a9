/*
 * An API model with no behaviour beyond its ApiModel base.
 */
package com.app.robot.model;

import android.content.Context;

import com.ps.app.lib.model.ApiModel;

public class AfterSaleServiceModel extends ApiModel {

    public AfterSaleServiceModel(Context context) {
        super(context);
    }
}
