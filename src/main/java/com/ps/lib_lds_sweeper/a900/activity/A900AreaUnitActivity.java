/*
 * Lets the user pick the area unit shown for the current device and keeps the choice in shared
 * preferences under "area_unit" plus the device id. An empty value means square metres. The other
 * option stores a JSON object holding a conversion factor and a unit label, which the clean record
 * screen reads to scale its total area. initView finds the two option rows and initData wires
 * their clicks, and updateUi runs only after both so the rows exist.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;

import java.util.HashMap;
import java.util.Map;

public class A900AreaUnitActivity extends BaseActivity implements View.OnClickListener {

    private Titlebar mTitle_bar;
    private View mRl_unit_type_1;
    private View mRl_unit_type_2;

    private Gson mGson = new Gson();

    @Override
    public int onBindLayout() {
        return R.layout.activity_area_unit;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        mTitle_bar = findViewById(R.id.title_bar);
        mRl_unit_type_1 = findViewById(R.id.rl_unit_type_1);
        mRl_unit_type_2 = findViewById(R.id.rl_unit_type_2);
    }

    @Override
    public void initData() {
        mTitle_bar.setLeftTitleClickListener(v -> finish());

        mRl_unit_type_1.setOnClickListener(this);
        mRl_unit_type_2.setOnClickListener(this);

        updateUi();
    }

    private void updateUi() {
        // Selection depends only on whether the stored string is empty. A missing key and the
        // empty string written by the first option both select square metres.
        if (TextUtils.isEmpty(SPStaticUtils.getString("area_unit".concat(CheckDevice.DEVICE_ID)))) {
            mRl_unit_type_1.setSelected(true);
            mRl_unit_type_2.setSelected(false);
        } else {
            mRl_unit_type_1.setSelected(false);
            mRl_unit_type_2.setSelected(true);
        }
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(A900AreaUnitActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_unit_type_1) {
            SPStaticUtils.put("area_unit".concat(CheckDevice.DEVICE_ID), "");
            updateUi();
        } else if (id == R.id.rl_unit_type_2) {
            Map<String, String> map = new HashMap<>();
            // The factor is stored as a string because the reader casts it to String before
            // Double.valueOf. 10.7639104 is the number of square feet in one square metre, so 20
            // m² shows as 215.
            map.put("proportion", String.valueOf(10.7639104));
            map.put("unit_str", "ft²");
            SPStaticUtils.put("area_unit".concat(CheckDevice.DEVICE_ID), mGson.toJson(map));
            updateUi();
        }
    }
}
