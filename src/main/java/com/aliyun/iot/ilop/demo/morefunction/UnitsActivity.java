/*
 * Shows and saves the area unit as an int under SharePreferencesUtils.UNITS_TYPE. The radio group
 * is set from the stored value before its listener is attached, so the initial check writes
 * nothing back.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.SharePreferencesUtils;
import com.zalrerix.control.base.BaseActivity;

/**
 * Chooses the area units the SDK's screens show: square metres (0) or square feet (1).
 */
public class UnitsActivity extends BaseActivity {

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleResId(R.string.units_title);
        addContentLayout(R.layout.activity_units);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RadioGroup group = findViewById(R.id.units_rg);
        // A missing value reads as 0, so metric is the default; any stored value other than 0
        // shows imperial.
        group.check(SharePreferencesUtils.getInt(SharePreferencesUtils.UNITS_TYPE, 0) == 0 ? R.id.units_metric_rb : R.id.units_imperial_rb);
        group.setOnCheckedChangeListener((g, checkedId) ->
                SharePreferencesUtils.putInt(SharePreferencesUtils.UNITS_TYPE, checkedId == R.id.units_metric_rb ? 0 : 1));
    }
}
