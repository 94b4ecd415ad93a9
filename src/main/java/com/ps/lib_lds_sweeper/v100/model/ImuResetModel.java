/*
 * Model with no behavior of its own; all of it comes from BaseLdsModel, built with a Context.
 */
package com.ps.lib_lds_sweeper.v100.model;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;

public class ImuResetModel extends BaseLdsModel {
    public ImuResetModel(Context context) {
        super(context);
    }
}
