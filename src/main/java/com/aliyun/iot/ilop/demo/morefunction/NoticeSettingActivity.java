/*
 * Shows and saves whether notices are on for the current device. The stored flag records notices
 * being off, so the switch always shows its inverse and writes the inverse back on every change.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.SharePreferencesUtils;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;

/**
 * Turns the device's notices on or off for this device.
 */
public class NoticeSettingActivity extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleResId(R.string.notice_setting_title);
        addContentLayout(R.layout.activity_notice_setting);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The key is per device: the device id followed by "notice_off", so a device "abc" is
        // stored under "abcnotice_off", and each robot keeps its own setting.
        String key = MyApplication.getMyApplication().getUserData().getDevId() + "notice_off";
        CompoundButton notice = findViewById(R.id.notice_switch);
        notice.setChecked(!SharePreferencesUtils.getBoolean(key));
        // The change is saved right away, with no confirm step; turning the switch on stores false
        // under the key.
        notice.setOnCheckedChangeListener((b, on) -> SharePreferencesUtils.putBoolean(key, !on));
    }
}
