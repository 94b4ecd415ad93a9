/*
 * Model adding nothing of its own; everything is inherited from BaseLdsModel given a Context.
 */
package com.ps.lib_lds_sweeper.v100.model;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;

public class V100AutoAreaManagerModel extends BaseLdsModel {
    public V100AutoAreaManagerModel(Context context) {
        super(context);
    }
}
