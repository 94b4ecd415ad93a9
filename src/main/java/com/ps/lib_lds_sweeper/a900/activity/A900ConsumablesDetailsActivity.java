/*
 * Shows one consumable passed in the intent and resets its usage on request. The reset button
 * parses the full usage JSON from the list page and sets this consumable's entry to 0. It then
 * publishes the whole map as dps 21016. When the 21016 reply arrives, the page sets RESULT_OK and
 * closes, and the list page reloads.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.A900ConsumabEntity;
import com.ps.lib_lds_sweeper.a900.model.A900ConsumabAndMaintainModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900ConsumablesAndMaintenancePresenter;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.EventBusUtils;
import com.ps.lib_lds_sweeper.a900.view.A900ConsumablesAndMaintenanceView;

import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class A900ConsumablesDetailsActivity extends BaseMvpActivity<A900ConsumabAndMaintainModel, A900ConsumablesAndMaintenanceView, A900ConsumablesAndMaintenancePresenter> implements A900ConsumablesAndMaintenanceView {
    private ImageView img_consumabdetail;
    private TextView tv_name;
    private TextView tv_workHours;
    private TextView tv_usageRate;
    private TextView tv_consumabExplain;
    private Titlebar title;
    private TextView bt_replacement;
    private A900ConsumabEntity consumabEntity;
    /**
     * Raw usage JSON for all consumables, as received by the list page.
     */
    private String dataStr;

    @Override
    public int onBindLayout() {
        return R.layout.activity_consumabdetail_a900;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title_bar);
        title.setLeftTitleClickListener(view -> finish());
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
        setData();
    }

    private void setData() {
        // Both extras are written by skip().
        dataStr = getIntent().getStringExtra("dataStr");
        Intent intent = getIntent();
        consumabEntity = (A900ConsumabEntity) intent.getSerializableExtra("M7ConsumabEntity");
        title.setTitle(consumabEntity.getConsumabName());
        tv_name.setText(consumabEntity.getConsumabName());
        img_consumabdetail.setImageResource(consumabEntity.getConsumabResource());
        tv_consumabExplain.setText(consumabEntity.getContext());
        // Usage is shown as a percentage, for example 80 becomes "80%".
        tv_usageRate.setText(consumabEntity.getUsageRate() + "%");
        tv_workHours.setText(consumabEntity.getConsumabExplain());
//        更换耗材
        bt_replacement.setOnClickListener(v -> {
            if (ClickUtils.isFastClick())
                return;
            // The JSON is parsed again on every tap, so only the matched key changes. Every other
            // value is sent back exactly as received.
            Map map = JSON.parseObject(dataStr, Map.class);
            Set<Map.Entry> entries = map.entrySet();
            for (Map.Entry entry : entries) {
                CharSequence key = (CharSequence) entry.getKey();
                // Entries are matched by consumable type. If no key matches, the map is sent
                // unchanged.
                if (TextUtils.equals(key, consumabEntity.getConsumabType())) {
                    // put on an existing key replaces only its value. The loop stops at the first
                    // match.
                    map.put(entry.getKey(), 0);
                    break;
                }
            }
            mPresenter.publishDps(21016, map, true);//重置耗材
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage event) {
        switch (event.getTag()) {
            case 21016: //更换耗材
                hideLoadingView();
                // RESULT_OK with request code 1 makes the list page run its query again.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    public static void skip(Activity activity, A900ConsumabEntity m7ConsumabEntity, String data) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(A900ConsumablesDetailsActivity.class));
        intent.putExtra("M7ConsumabEntity", m7ConsumabEntity);
        intent.putExtra("dataStr", data);
        // Request code 1 is what the list page checks in onActivityResult.
        activity.startActivityForResult(intent, 1);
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
    public A900ConsumablesAndMaintenancePresenter initPresenter() {
        return new A900ConsumablesAndMaintenancePresenter(this);
    }
}
