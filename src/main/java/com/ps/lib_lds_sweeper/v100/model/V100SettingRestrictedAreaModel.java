/*
 * Adds nothing of its own and inherits from V100MainModel rather than directly from BaseLdsModel.
 */
package com.ps.lib_lds_sweeper.v100.model;

import android.content.Context;

public class V100SettingRestrictedAreaModel extends V100MainModel {
    public V100SettingRestrictedAreaModel(Context context) {
        super(context);
    }
}
