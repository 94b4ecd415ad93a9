/*
 * Lets the user pick the area unit for the current device. The choice is stored with SPStaticUtils
 * under "area_unit" followed by the device id. An empty string stands for the first option. The
 * second option stores a JSON object holding a conversion factor and a unit label. updateUi reads
 * the key back after every change, so the highlighted row always reflects what is stored.
 */
package com.ps.lib_lds_sweeper.v100.activity;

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

public class V100AreaUnitActivity extends BaseActivity implements View.OnClickListener {
    private Titlebar mTitle_bar;
    private View mRl_unit_type_1;
    private View mRl_unit_type_2;
    private Gson mGson = new Gson();

    @Override
    public int onBindLayout() {
        return R.layout.activity_area_unit_v100;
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

    /**
     * Any non-empty stored string selects the second row; a missing or empty value selects the
     * first.
     */
    private void updateUi() {
        String saveUnit = SPStaticUtils.getString("area_unit" + CheckDevice.DEVICE_ID);
        if (TextUtils.isEmpty(saveUnit)) {
            mRl_unit_type_1.setSelected(true);
            mRl_unit_type_2.setSelected(false);
        } else {
            mRl_unit_type_1.setSelected(false);
            mRl_unit_type_2.setSelected(true);
        }
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100AreaUnitActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.rl_unit_type_1) {
            // Stores an empty string rather than removing the key, so updateUi's emptiness check
            // selects the first row.
            SPStaticUtils.put("area_unit" + CheckDevice.DEVICE_ID, "");
            updateUi();
        } else if (id == R.id.rl_unit_type_2) {
            Map<String, String> map = new HashMap<>();
            // The factor is kept as a string next to the ft² label. 10.7639104 is the number of
            // square feet in one square metre, so 20 m² corresponds to about 215.3 ft².
            map.put("proportion", "10.7639104");
            map.put("unit_str", "ft²");
            // Gson turns the map into a JSON object holding both keys, which then becomes the
            // non-empty stored value.
            SPStaticUtils.put("area_unit" + CheckDevice.DEVICE_ID, mGson.toJson(map));
            updateUi();
        }
    }
}
