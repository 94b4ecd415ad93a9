/*
 * Inherits every VsModel request unchanged and adds only a context-forwarding constructor.
 */
package com.ps.app.lib.vs.model;

import android.content.Context;

public class VsHomeLeftModel extends VsModel {
    public VsHomeLeftModel(Context context) {
        super(context);
    }
}
