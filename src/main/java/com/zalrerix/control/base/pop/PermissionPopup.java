/*
 * Centered popup that only inflates the pop_permission layout, adding no views, listeners or state
 * of its own.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.CenterPopupView;

/**
 * @description 权限提示
 */
public class PermissionPopup extends CenterPopupView {

    public PermissionPopup(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_permission;
    }
}
