/*
 * Model adding nothing of its own; everything is inherited from BaseLdsModel given a Context.
 */
package com.ps.lib_lds_sweeper.v100.model;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;

public class V100ConsumabAndMaintainModel extends BaseLdsModel {
    public V100ConsumabAndMaintainModel(Context context) {
        super(context);
    }
}
