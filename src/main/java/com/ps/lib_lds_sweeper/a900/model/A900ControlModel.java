/*
 * Holds no logic of its own; the constructor simply passes the Context to BaseLdsModel.
 */
package com.ps.lib_lds_sweeper.a900.model;

import android.content.Context;

import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;

public class A900ControlModel extends BaseLdsModel {
    public A900ControlModel(Context context) {
        super(context);
    }
}
