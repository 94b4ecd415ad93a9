/*
 * Shows one consumable's details and lets the user reset it. skip passes the entity under the
 * extra "M7ConsumabEntity" and starts this screen for a result with request code 1. initData gives
 * the presenter the device id and then fills the views from that entity. The replacement button
 * turns the entity's type into a reset command and publishes it as dp "115". When the presenter
 * reports that the cloud transport succeeded, the screen finishes.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.A900ConsumabEntity;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.v100.model.V100ConsumabAndMaintainModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100ConsumablesAndMaintenancePresenter;
import com.ps.lib_lds_sweeper.v100.view.V100ConsumablesAndMaintenanceView;

import java.util.HashMap;
import java.util.Map;

/**
 * 耗材和维护   详情页面
 */
public class V100ConsumablesDetailsActivity extends BaseMvpActivity<V100ConsumabAndMaintainModel, V100ConsumablesAndMaintenanceView, V100ConsumablesAndMaintenancePresenter> implements V100ConsumablesAndMaintenanceView {
    /**
     * This is read from the launching intent in serData. If the extra is missing, the cast gives
     * null and the first getter call throws a NullPointerException.
     */
    private A900ConsumabEntity consumabEntity;

    private ImageView img_consumabdetail;
    private TextView tv_name;
    private TextView tv_workHours;
    private TextView tv_usageRate;
    private TextView tv_consumabExplain;
    private Titlebar title;
    private TextView bt_replacement;

    @Override
    public int onBindLayout() {
        return R.layout.activity_consumabdetail_v100;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title_bar);
        // The title bar's back arrow closes this screen.
        title.setLeftTitleClickListener(id->finish());
        img_consumabdetail = (ImageView) findViewById(R.id.d7_consumables_icon);
        tv_name = (TextView) findViewById(R.id.d7_consumables_name);
        tv_workHours = (TextView) findViewById(R.id.d7_consumables_time);
        tv_usageRate = (TextView) findViewById(R.id.d7_consumables_percent);
        tv_consumabExplain = (TextView) findViewById(R.id.d7_consumables_explain);
        bt_replacement = (TextView) findViewById(R.id.bt_replacement);
    }

    @Override
    public void initData() {
        // The presenter gets the device id before the button handler below can publish any reset
        // command.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        serData();
    }
    private void serData() {
        // This key must match the one that skip puts into the intent.
        consumabEntity = (A900ConsumabEntity) getIntent().getSerializableExtra("M7ConsumabEntity");
        title.setTitle(consumabEntity.getConsumabName());
        tv_name.setText(consumabEntity.getConsumabName());
        img_consumabdetail.setImageResource(consumabEntity.getConsumabResource());
        tv_consumabExplain.setText(consumabEntity.getContext());
        // The usage rate gets a percent sign appended, so a rate of 80 is shown as "80%".
        tv_usageRate.setText(consumabEntity.getUsageRate()+"%");
        tv_workHours.setText(consumabEntity.getConsumabExplain());
        bt_replacement.setOnClickListener(v -> {
            // When ClickUtils reports a fast click, the tap is dropped, which keeps quick repeated
            // taps from publishing the reset more than once.
            if (ClickUtils.isFastClick()) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            // cmd stays empty for any type that the switch doesn't match, and then nothing is
            // published.
            String cmd = "";
            // For example, type "filter" becomes "resetfilter" and is sent as {"115":
            // "resetfilter"}. Because this is a switch on a String, a null type would throw a
            // NullPointerException.
            switch (consumabEntity.getConsumabType()) {
                case "sideBrush":
                    cmd = "resetsidebrush";
                    break;
                case "mainBrush":
                    cmd = "resetmainbrush";
                    break;
                case "filter":
                    cmd = "resetfilter";
                    break;
                case "sensors":
                    cmd = "resetsensors";
                    break;
            }
            if (!TextUtils.isEmpty(cmd)) {
                map.put("115", cmd);
                mPresenter.publishDps(map);
            }
        });
    }
    @Override
    public void onCloudTransportSuccess() {
        // Finishing without setResult means the caller's request code 1 comes back as
        // RESULT_CANCELED.
        finish();
    }
    public static void skip(Activity context, A900ConsumabEntity consumabEntity) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100ConsumablesDetailsActivity.class));
        intent.putExtra("M7ConsumabEntity", consumabEntity);
        // startActivityForResult needs an Activity, so this skip takes an Activity rather than a
        // plain Context.
        context.startActivityForResult(intent, 1);
    }

    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    @Override
    public V100ConsumablesAndMaintenancePresenter initPresenter() {
        return new V100ConsumablesAndMaintenancePresenter(this);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
