/*
 * Shows the robot's consumables as a list and opens a detail screen when an item is tapped. After
 * initData registers this activity with the map-message util, each dp update is merged into
 * mRobotInfo. When an update carries key "119", "120", "121" or "147", the presenter parses the
 * whole merged map into entities and the list is redrawn. onDestroy removes the registration that
 * initData added. The loading view starts and ends a CommRawReceive post on mHandler.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.adapter.A900ConsumablesAdapter;
import com.ps.lib_lds_sweeper.a900.bean.A900ConsumabEntity;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.model.V100ConsumabAndMaintainModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100ConsumablesAndMaintenancePresenter;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.ps.lib_lds_sweeper.v100.view.V100ConsumablesAndMaintenanceView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 耗材和维护
 */
public class V100ConsumablesAndMaintenanceActivity extends BaseMvpActivity<V100ConsumabAndMaintainModel, V100ConsumablesAndMaintenanceView, V100ConsumablesAndMaintenancePresenter> implements V100ConsumablesAndMaintenanceView,
        MapDataListener {
    private A900ConsumablesAdapter adapter;
    /**
     * The same list instance is given to the adapter in initView and is then refilled in place,
     * never replaced.
     */
    private ArrayList<A900ConsumabEntity> consumabEntityList = new ArrayList<>();
    String sn;
    /**
     * Holds every dp key received so far, and a later value overwrites an earlier one for the same
     * key, so parsing sees the latest full state rather than one update's delta.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();

    RecyclerView rc_consumab;
    Titlebar titlebar_consumab;


    @Override
    public void initView() {
        registerEventBus();
        sn = CheckDevice.DEVICE_ID;

        rc_consumab=findViewById(R.id.rc_consumab);

        //顶部导航栏
        titlebar_consumab=findViewById(R.id.titlebar_consumab);
        // The title bar's back arrow closes this screen.
        titlebar_consumab.setLeftTitleClickListener(id->finish());

        rc_consumab.setLayoutManager(new LinearLayoutManager(this));

        adapter = new A900ConsumablesAdapter(this, consumabEntityList);
        rc_consumab.setAdapter(adapter);

        // A tapped row opens the detail screen for that row's entity; the detail screen is started
        // for a result.
        adapter.setCallBack(new A900ConsumablesAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(A900ConsumabEntity consumabEntity) {
                V100ConsumablesDetailsActivity.skip(V100ConsumablesAndMaintenanceActivity.this, consumabEntity);
            }
        });
    }

    @Override
    public V100ConsumablesAndMaintenancePresenter initPresenter() {
        return new V100ConsumablesAndMaintenancePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_consumab_maintain_a900;
    }

    @Override
    public void initData() {
        // This registration is undone in onDestroy.
        V100MapMsgUtil.getInstance(this).addMapDataListener(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        V100MapMsgUtil.getInstance(this).removeMapDataListener(this);

    }
    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
    @Override
    public void intDevice(DeviceBean device) {
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100ConsumablesAndMaintenanceActivity.class));
        context.startActivity(intent);
    }
    @Override
    public void showLoadingView() {
        // Loading is shown by starting a CommRawReceive post on mHandler, and hideLoadingView ends
        // that same post.
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    @Override
    public void onDpUpdate(Map<String, Object> dpStr) {
        // The update is merged before the key check, so keys that don't trigger a reparse are
        // still kept for the next parse.
        mRobotInfo.putAll(dpStr);
        // For example, an update of {"120": value} triggers a reparse, while an update holding
        // only {"105": value} is stored but leaves the list as it is.
        if (dpStr.containsKey("119") || dpStr.containsKey("120") || dpStr.containsKey("121")|| dpStr.containsKey("147")) {
            // The parse uses the whole merged map, so consumables not named in this update keep
            // their last known values.
            List<A900ConsumabEntity> datas = mPresenter.dataParse(mRobotInfo);
            // Clearing and then adding replaces all rows, and notifyDataSetChanged redraws every
            // row because positions may have shifted.
            consumabEntityList.clear();
            consumabEntityList.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Map frame callbacks are left empty; this screen reacts only to dp updates.
     */
    @Override
    public void onSweeperMapData20002(LdsMapTransferData data) {

    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 data) {

    }
}
