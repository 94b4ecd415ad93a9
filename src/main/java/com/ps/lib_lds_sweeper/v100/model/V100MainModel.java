/*
 * Model with no behavior of its own; V100SettingRestrictedAreaModel extends it, and everything
 * else comes from BaseLdsModel.
 */
package com.ps.lib_lds_sweeper.v100.model;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;

public class V100MainModel extends BaseLdsModel {
    public V100MainModel(Context context) {
        super(context);
    }
}
