/*
 * Public-field holder grouping mcuinfo and wifiinfo UpgradeInfoBean values with an Activity
 * reference.
 */
package com.ps.lib_lds_sweeper.m7.bean;

import android.app.Activity;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

public class McuVersion {
    public UpgradeInfoBean mcuinfo;
    public UpgradeInfoBean wifiinfo;
    public Activity whoActivity;
}
