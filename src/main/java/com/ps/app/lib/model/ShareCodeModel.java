/*
 * Adds nothing to ApiModel beyond a constructor that passes the context up.
 */
package com.ps.app.lib.model;

import android.content.Context;

public class ShareCodeModel extends ApiModel {
    public ShareCodeModel(Context context) {
        super(context);
    }
}
