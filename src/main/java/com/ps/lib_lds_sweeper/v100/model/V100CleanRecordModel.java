/*
 * Model with no behavior of its own; all of it comes from BaseLdsModel, built with a Context.
 */
package com.ps.lib_lds_sweeper.v100.model;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;

public class V100CleanRecordModel extends BaseLdsModel {
    public V100CleanRecordModel(Context context) {
        super(context);
    }
}
