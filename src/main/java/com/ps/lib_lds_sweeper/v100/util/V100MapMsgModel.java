/*
 * Minimal model for the V100 map presenter; it only hands the Android context to its base model.
 */
package com.ps.lib_lds_sweeper.v100.util;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;

public class V100MapMsgModel extends BaseLdsModel {

    public V100MapMsgModel(Context context) {
        super(context);
    }

}
