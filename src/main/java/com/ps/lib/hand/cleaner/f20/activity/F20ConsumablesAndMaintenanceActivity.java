/*
 * Shows the device's consumables as a vertical list and opens a detail screen when one is tapped.
 * Data points reported through onDpUpdate are merged into mRobotInfo. When an update carries key
 * 10 or 12, the presenter's dataParse turns the whole merged map into fresh entities, and these
 * replace the list contents. initData asks the presenter to set up the device identified by
 * CheckDevice.DEVICE_ID.
 */
package com.ps.lib.hand.cleaner.f20.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib.hand.cleaner.CheckDevice;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.adapter.F20ConsumablesAdapter;
import com.ps.lib.hand.cleaner.f20.bean.F20ConsumabEntity;
import com.ps.lib.hand.cleaner.f20.model.F20VoiceSettingModel;
import com.ps.lib.hand.cleaner.f20.presenter.F20ConsumablesAndMaintenancePresenter;
import com.ps.lib.hand.cleaner.f20.view.F20VoiceSettingView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class F20ConsumablesAndMaintenanceActivity  extends BaseMvpActivity<F20VoiceSettingModel, F20VoiceSettingView, F20ConsumablesAndMaintenancePresenter> implements F20VoiceSettingView {
    RecyclerView rc_consumab;
    Titlebar titlebar_consumab;
    String sn;
    private F20ConsumablesAdapter adapter;
    /**
     * Handed to the adapter in initView; onDpUpdate refills this same list in place and notifies
     * the adapter instead of swapping in a new list.
     */
    private ArrayList<F20ConsumabEntity> consumabEntityList = new ArrayList<>();
    /**
     * Accumulates every data point received so far; later updates overwrite earlier values key by
     * key, and entries are never removed.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_consumab_maintain_f20;
    }

    @Override
    public void initView() {
        registerEventBus();
        sn = CheckDevice.DEVICE_ID;
        rc_consumab = findViewById(R.id.rc_consumab);
        titlebar_consumab = findViewById(R.id.titlebar_consumab);
        titlebar_consumab.setLeftTitleClickListener(v -> finish());
        rc_consumab.setLayoutManager(new LinearLayoutManager(this));
        adapter = new F20ConsumablesAdapter(this, consumabEntityList);
        rc_consumab.setAdapter(adapter);
        // Tapping an entry passes its entity to the detail screen, which reads it back from the
        // intent extra written by that screen's skip.
        adapter.setCallBack((entity) -> {
            F20ConsumablesDetailsActivity.skip(this, entity);
        });
    }
    @Override
    public F20ConsumablesAndMaintenancePresenter initPresenter() {
        return new F20ConsumablesAndMaintenancePresenter(this);
    }
    @Override
    public void initData() {
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(F20ConsumablesAndMaintenanceActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        mRobotInfo.putAll(dpStr);
        // Only updates containing key 10 or 12 trigger a rebuild, but dataParse gets the full
        // merged map, so an update holding only key 10 still sees the last known value of key 12.
        if (dpStr.containsKey("10") || dpStr.containsKey("12")){
            List<F20ConsumabEntity> m7ConsumableList = mPresenter.dataParse(mRobotInfo);
            consumabEntityList.clear();
            consumabEntityList.addAll(m7ConsumableList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void intDevice(DeviceBean bean) {

    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

}
