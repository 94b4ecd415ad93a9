/*
 * Shows one consumable passed in as a serialized F20ConsumabEntity and lets the user mark it as
 * replaced. The replace button maps the entity's type to a data point id and publishes that id set
 * to true through the presenter. The success callback onCloudTransportSuccess then closes the
 * screen. serData writes into views looked up in initView, so it relies on initView having run
 * first.
 */
package com.ps.lib.hand.cleaner.f20.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib.hand.cleaner.CheckDevice;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.bean.F20ConsumabEntity;
import com.ps.lib.hand.cleaner.f20.model.F20VoiceSettingModel;
import com.ps.lib.hand.cleaner.f20.presenter.F20ConsumablesAndMaintenancePresenter;
import com.ps.lib.hand.cleaner.f20.view.F20VoiceSettingView;

import java.util.HashMap;
import java.util.Map;

public class F20ConsumablesDetailsActivity extends BaseMvpActivity<F20VoiceSettingModel, F20VoiceSettingView, F20ConsumablesAndMaintenancePresenter> implements F20VoiceSettingView {
    private Titlebar title;
    private ImageView img_consumabdetail;
    private TextView tv_name;
    private TextView tv_workHours;
    private TextView tv_usageRate;
    private TextView tv_consumabExplain;
    private TextView bt_replacement;
    private F20ConsumabEntity consumabEntity;

    @Override
    public F20ConsumablesAndMaintenancePresenter initPresenter() {
        return new F20ConsumablesAndMaintenancePresenter(this);
    }
    @Override
    public int onBindLayout() {
        return R.layout.activity_consumabdetail_f20;
    }
    @Override
    public void initView() {
        title = (Titlebar) findViewById(R.id.title_bar);
        title.setLeftTitleClickListener(v -> finish());
        img_consumabdetail = findViewById(R.id.d7_consumables_icon);
        tv_name = findViewById(R.id.d7_consumables_name);
        tv_workHours = findViewById(R.id.d7_consumables_time);
        tv_usageRate = findViewById(R.id.d7_consumables_percent);
        tv_consumabExplain = findViewById(R.id.d7_consumables_explain);
        bt_replacement = findViewById(R.id.bt_replacement);
    }

    @Override
    public void initData() {
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        serData();
    }

    private void serData() {
        // The extra key must match the one skip writes; with any other key this returns null.
        consumabEntity = (F20ConsumabEntity) getIntent().getSerializableExtra("M7ConsumabEntity");
        title.setTitle(consumabEntity.getConsumabName());
        tv_name.setText(consumabEntity.getConsumabName());
        img_consumabdetail.setImageResource(consumabEntity.getConsumabResource());
        tv_consumabExplain.setText(consumabEntity.getContext());
        // The usage rate is shown with a percent sign appended, so 75 becomes "75%".
        tv_usageRate.setText(consumabEntity.getUsageRate() + "%");
        tv_workHours.setText(consumabEntity.getConsumabExplain());
        bt_replacement.setOnClickListener(v ->{
            // Ignores taps that ClickUtils judges too close to the previous one, so a quick double
            // tap does not publish twice.
            if (ClickUtils.isFastClick()) return;
            String consumabType = consumabEntity.getConsumabType();
            Map<String, Object> map = new HashMap<>();
            int dpId = -1;
            // Maps the consumable type to the data point to publish: mainBrush to 13, filter to
            // 11. Any other type leaves dpId at -1, and the tap then does nothing.
            switch (consumabType) {
                case "mainBrush":
                    dpId = 13;
                    break;
                case "filter":
                    dpId = 11;
                    break;
            }
            if (dpId == -1) {
                return;
            }
            // Data point ids are sent as string keys, so a mainBrush tap publishes {"13": true}.
            map.put(String.valueOf(dpId), true);
            mPresenter.publishDps(map);
        });
    }

    @Override
    public void onCloudTransportSuccess() {
        // Hides the loading view, then finishes, returning to the list screen that started this
        // one.
        hideTransLoadingView();
        finish();
    }

    public static void skip(Activity activity, F20ConsumabEntity entity) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(F20ConsumablesDetailsActivity.class));
        intent.putExtra("M7ConsumabEntity", entity);
        // Started for a result with request code 1.
        activity.startActivityForResult(intent, 1);
    }
    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
