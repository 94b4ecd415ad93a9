/*
 * Lists the device's consumables and their wear, and reloads after one is reset. initData
 * initialises the device, and the intDevice callback then publishes dps 21015 to request usage.
 * The reply comes as an EventBus message tagged 21015. The presenter turns its JSON into entities,
 * which replace the list the adapter shows. Tapping an item opens the details page with that
 * entity and the raw reply. When that page returns RESULT_OK for request code 1, the query runs
 * again.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.adapter.A900ConsumablesAdapter;
import com.ps.lib_lds_sweeper.a900.bean.A900ConsumabEntity;
import com.ps.lib_lds_sweeper.a900.model.A900ConsumabAndMaintainModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900ConsumablesAndMaintenancePresenter;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.EventBusUtils;
import com.ps.lib_lds_sweeper.a900.view.A900ConsumablesAndMaintenanceView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class A900ConsumablesAndMaintenanceActivity extends BaseMvpActivity<A900ConsumabAndMaintainModel, A900ConsumablesAndMaintenanceView, A900ConsumablesAndMaintenancePresenter> implements A900ConsumablesAndMaintenanceView {
    Titlebar titlebar_consumab;
    RecyclerView rc_consumab;
    private A900ConsumablesAdapter adapter;
    String sn;
    /**
     * The adapter holds this same list instance, so it is only changed in place.
     */
    private ArrayList<A900ConsumabEntity> consumabEntityList = new ArrayList<>();

    @Override
    public void initView() {
        // The EventBus is registered before any request is sent, so the 21015 reply can be
        // received.
        registerEventBus();
        sn = CheckDevice.DEVICE_ID;
        rc_consumab = findViewById(R.id.rc_consumab);
        titlebar_consumab = findViewById(R.id.titlebar_consumab);
        titlebar_consumab.setLeftTitleClickListener(view -> finish());
        rc_consumab.setLayoutManager(new LinearLayoutManager(this));
        adapter = new A900ConsumablesAdapter(this, consumabEntityList);
        rc_consumab.setAdapter(adapter);
        // Forwards the last raw reply, which the details page edits and sends back. It is still
        // null if no reply has arrived yet.
        adapter.setCallBack(m7ConsumabEntity -> {
            A900ConsumablesDetailsActivity.skip(this, m7ConsumabEntity, dataStr);
        });
    }

    @Override
    public A900ConsumablesAndMaintenancePresenter initPresenter() {
        return new A900ConsumablesAndMaintenancePresenter(this);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_consumab_maintain_a900;
    }

    @Override
    public void initData() {
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
          // The usage query waits until the device is initialised.
          loadData();
    }

    private void loadData(){
        mPresenter.publishDps(21015, true);
    }

    public static void skip(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(A900ConsumablesAndMaintenanceActivity.class)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one used by A900ConsumablesDetailsActivity.skip.
        if (resultCode == RESULT_OK && requestCode == 1) {//消耗品页面回调后更新数据
            loadData();
        }
    }

    private String dataStr;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage event) {
        switch (event.getTag()) {
            case 21015://发布的dps
                hideLoadingView();
                // The raw reply is kept so it can be passed to the details page.
                dataStr = (String) event.getModle();
                Log.i(TAG, "查询耗材使用 >>>>>>>>>>> dataStr =  " + dataStr);
                JSONObject dataObj = JSON.parseObject(dataStr);
                List<A900ConsumabEntity> consumabEntities = mPresenter.dataParse(dataObj);
                // Clearing and refilling keeps the list instance the adapter was built with.
                consumabEntityList.clear();
                consumabEntityList.addAll(consumabEntities);
                adapter.notifyDataSetChanged();
                break;
        }
    }
    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

}
