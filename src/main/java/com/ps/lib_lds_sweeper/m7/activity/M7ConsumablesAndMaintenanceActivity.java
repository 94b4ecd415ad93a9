/*
 * Lists the device's consumables: on start it sends a 21015 request through EventBus and waits for
 * a 21015 or 21016 reply, whose JSON the presenter turns into entities for the list. The raw reply
 * is kept so a tapped entry and the full JSON can be passed to the details screen. A timeout toast
 * appears only when the timeout event carries this screen's handler, and onDestroy unregisters
 * from EventBus and ends the pending request.
 */
package com.ps.lib_lds_sweeper.m7.activity;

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
import com.ps.lib_lds_sweeper.m7.adapter.M7ConsumablesAdapter;
import com.ps.lib_lds_sweeper.m7.bean.M7ConsumabEntity;
import com.ps.lib_lds_sweeper.m7.model.M7ConsumabAndMaintainModel;
import com.ps.lib_lds_sweeper.m7.presenter.ConsumabPresenter;
import com.ps.lib_lds_sweeper.m7.util.CommRawReceive;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.ps.lib_lds_sweeper.m7.view.ConsumabView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M7ConsumablesAndMaintenanceActivity extends BaseMvpActivity<M7ConsumabAndMaintainModel, ConsumabView, ConsumabPresenter> implements ConsumabView {
    SwipeRecyclerView rc_consumab;
    Titlebar titlebar_consumab;
    private M7ConsumablesAdapter adapter;
    private ArrayList<M7ConsumabEntity> consumabEntityList = new ArrayList<>();
    /**
     * Created in the constructor, so it is bound to the looper of the thread that constructs the
     * activity; it also identifies this screen's request in timeout events.
     */
    private Handler handler;
    String sn;
    /**
     * Raw JSON of the last 21015 or 21016 reply, or null before one arrives.
     */
    private String dataStr;//当前json字符串

    public M7ConsumablesAndMaintenanceActivity() {
        handler = new Handler();
    }

    @Override
    public void initView() {
        sn = CheckDevice.DEVICE_ID;
        rc_consumab = findViewById(R.id.rc_consumab);
        titlebar_consumab = findViewById(R.id.titlebar_consumab);

        titlebar_consumab.setLeftTitleClickListener(v -> finish());
        rc_consumab.setLayoutManager(new LinearLayoutManager(this));
        adapter = new M7ConsumablesAdapter(this, consumabEntityList);
        rc_consumab.setAdapter(adapter);

        adapter.setCallBack(
                entity -> {
                    // Entries exist only after a reply has set dataStr, so it is non-null whenever
                    // this runs.
                    M7ConsumablesDetailsActivity.skip(this, entity,dataStr);
                });
        // Paired with endPost in the reply branch of onEventMainThread and in onDestroy.
        CommRawReceive.startPost(this, handler);
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, M7Utlis.sendTransferData21015());
    }

    @Override
    public void initData() {
    }

    @Override
    public ConsumabPresenter initPresenter() {
        return new ConsumabPresenter(this);
    }

    @Override
    public void queryConsumabSucceed() {

    }

    @Override
    public void queryConsumabFailure() {
        ToastUtils.showShort(getString(R.string.lib_lds_sweeper_t0_a_01_92));
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so later replies no longer reach this screen, and ends the
        // request started in initView.
        super.onDestroy();
        EventBusUtils.unregister(this);
        CommRawReceive.endPost(handler);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_consumab_maintain_m7;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage mEventMessage) {
        switch (mEventMessage.getTag()) {

            case EventBusUtils.EVENT_RAW21015:
            // Both reply tags are handled the same way: the request is ended and the list is
            // rebuilt from the new JSON.
            case EventBusUtils.EVENT_RAW21016:
                CommRawReceive.endPost(handler);
                dataStr = (String) mEventMessage.getModle();
                Log.i(TAG,"查询耗材使用 >>>>>>>>>>> dataStr =  " +dataStr);
                JSONObject jsonObject = JSON.parseObject(dataStr);
                List<M7ConsumabEntity> m7Consumabs = mPresenter.dataParse(jsonObject);
                // The list is cleared and refilled rather than reassigned because it is the
                // instance handed to the adapter's constructor.
                consumabEntityList.clear();
                consumabEntityList.addAll(m7Consumabs);
                adapter.notifyDataSetChanged();
                break;
            case EventBusUtils.EVENT_RAWTIMEOUT:
                // Compares by reference so only this screen's own request shows a timeout toast.
                if ((Handler) mEventMessage.getModle() == handler) {
                    ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_70));
                }
                break;
        }
    }

    public static void skip(Activity activity) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(M7ConsumablesAndMaintenanceActivity.class));
        activity.startActivity(intent);
    }

}
