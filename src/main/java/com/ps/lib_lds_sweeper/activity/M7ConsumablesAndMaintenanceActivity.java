/*
 * Lists the robot's consumables with their usage and opens a detail screen for the one tapped. On
 * start it begins a reply wait and posts a 21015 query on event tag 1080. A tag 9010 or 9011 reply
 * ends the wait and keeps the raw JSON. The presenter then turns that JSON into entries, which
 * replace the adapter's list. The kept JSON is passed to the detail screen, which edits it and
 * sends it back.
 */
package com.ps.lib_lds_sweeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.adapter.M7ConsumablesAdapter;
import com.ps.lib_lds_sweeper.bean.M7ConsumabEntity;
import com.ps.lib_lds_sweeper.model.M7ConsumabAndMaintainModel;
import com.ps.lib_lds_sweeper.presenter.ConsumabPresenter;
import com.ps.lib_lds_sweeper.util.CommRawReceive;
import com.ps.lib_lds_sweeper.util.EventBusUtils;
import com.ps.lib_lds_sweeper.util.M7Utlis;
import com.ps.lib_lds_sweeper.view.ConsumabView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 耗材与保养
 */
public class M7ConsumablesAndMaintenanceActivity extends BaseMvpActivity<M7ConsumabAndMaintainModel, ConsumabView, ConsumabPresenter> implements ConsumabView {

    SwipeRecyclerView rc_consumab;
    Titlebar titlebar_consumab;
    String sn;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private ArrayList<M7ConsumabEntity> consumabEntityList = new ArrayList<>();
    private M7ConsumablesAdapter adapter;
    private Handler handler = new Handler();
    /**
     * Raw JSON of the last consumable reply, handed to the detail screen so it can send the full
     * set of values back.
     */
    private String dataStr;


    public static void skip(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(M7ConsumablesAndMaintenanceActivity.class)));
    }


    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_consumab_maintain_m7;
    }

    @Override
    public void initView() {
        sn = CheckDevice.DEVICE_ID;
        rc_consumab = findViewById(R.id.rc_consumab);
        titlebar_consumab = findViewById(R.id.titlebar_consumab);
        titlebar_consumab.setLeftTitleClickListener(view -> {
            finish();
        });
        rc_consumab.setLayoutManager(new LinearLayoutManager(this));
        adapter = new M7ConsumablesAdapter(M7ConsumablesAndMaintenanceActivity.this, consumabEntityList);
        rc_consumab.setAdapter(adapter);
        // The callback reads dataStr when the item is tapped, so it passes the latest reply rather
        // than the value held at setup.
        adapter.setCallBack(consumabEntity -> M7ConsumablesDetailsActivity.skip(M7ConsumablesAndMaintenanceActivity.this, consumabEntity, dataStr));

        // Starts the reply wait, which a 9010 or 9011 reply or onDestroy ends, and then posts the
        // query.
        CommRawReceive.startPost(this, handler);
        EventBusUtils.sendEventMsg(1080, M7Utlis.sendTransferData21015());

    }

    @Override
    public void initData() {

    }

    @Override
    public ConsumabPresenter initPresenter() {
        return new ConsumabPresenter(M7ConsumablesAndMaintenanceActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops replies from reaching this screen after it closes, and endPost ends
        // any wait still running.
        EventBusUtils.unregister(this);
        CommRawReceive.endPost(handler);
    }

    @Override
    public void queryConsumabSucceed() {
    }

    @Override
    public void queryConsumabFailure() {
        ToastUtils.showShort(getString(R.string.pc_lds_query_consumab_failure));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage eventMessage) {
        switch (eventMessage.getTag()) {
            case 9010:
            case 9011:
                CommRawReceive.endPost(handler);
                dataStr = (String) eventMessage.getModle();
                Log.i(TAG, "查询耗材使用" + " >>>>>>>>>>> " + "dataStr =  " + dataStr);
                JSONObject object = JSON.parseObject(dataStr);
                ConsumabPresenter consumabPresenter = mPresenter;
                // The presenter parses the whole reply object into display entries; this screen
                // only copies the result into the shared list.
                List<M7ConsumabEntity> m7ConsumabEntities = consumabPresenter.dataParse(object);
                consumabEntityList.clear();
                consumabEntityList.addAll(m7ConsumabEntities);
                adapter.notifyDataSetChanged();
                break;
            case 9999:
                // The timeout event carries the handler whose wait ran out, so only this screen's
                // own wait triggers the toast and waits started by other screens are ignored.
                if ((Handler) eventMessage.getModle() == handler) {
                    ToastUtils.showShort(getResources().getString(R.string.pc_lds_waiting_too_long));
                }
                break;
        }

    }


}
