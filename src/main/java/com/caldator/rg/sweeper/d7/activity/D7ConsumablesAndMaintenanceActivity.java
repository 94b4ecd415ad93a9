/*
 * Shows four consumable rows (filter, side brush, main brush, sensor) built from four rate values
 * that TuyaHomeSdk caches for CheckDevice.DEVICE_ID. initData reads the rates with getDp, then
 * dataParse turns each rate into used time, remaining time, a usage percentage and formatted text
 * against a fixed budget constant. The resulting entities fill the list handed to the adapter, and
 * tapping a row opens the details page with that entity. Code-264 events that carry any of the
 * four rate keys rebuild the list in place on the main thread.
 */
package com.caldator.rg.sweeper.d7.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.adapter.D7ConsumablesAdapter;
import com.caldator.rg.sweeper.d7.bean.D7ConsumabEntity;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.view.Titlebar;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * D7机器耗材和维护
 */
public class D7ConsumablesAndMaintenanceActivity extends BaseActivity {

    //传感器预计使用时间
    public static final int BATTERY_EMPLOY_TIMER = 30;
    //滤网预计使用时间
    public static final int FILTER_EMPLOY_TIMER = 150;
    //主刷预计使用时间
    public static final int MAINBRUSH_EMPLOY_TIMER = 300;
    //边刷预计使用时间
    public static final int SIDEBRUSH_EMPLOY_TIMER = 200;

    private SwipeRecyclerView rc_consumab;
    private D7ConsumablesAdapter adapter;

    /**
     * Shared row list: initData fills it and passes it to the adapter, and changeData clears and
     * refills this same object rather than replacing the field, then only notifies the adapter.
     */
    private ArrayList<D7ConsumabEntity> consumabEntityList = new ArrayList<>();

    /**
     * dataParse reads each rate as a percentage left: 100 gives zero used time and the full budget
     * remaining, while 0 gives the whole budget used and a usage rate of 0.
     */
    private int filterRate;
    private int edgeBrushRate;
    private int mainBrushRate;
    private int sensorRate;

    @Override
    public int onBindLayout() {
        return R.layout.activity_d7_consumab_maintain;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Titlebar tb = findViewById(R.id.titlebar_consumab);
        tb.setLeftTitleClickListener(v -> {
            finish();
        });

        rc_consumab = findViewById(R.id.rc_consumab);
    }

    @Override
    public void initData() {
        // getDp must run before dataParse, which reads the rate fields; otherwise they keep their
        // default 0 and every row shows 0 remaining and 0%.
        getDp();
        rc_consumab.setLayoutManager(new LinearLayoutManager(this));
        consumabEntityList.addAll(dataParse());

        adapter=new D7ConsumablesAdapter(this,consumabEntityList);
        rc_consumab.setAdapter(adapter);
        // The tapped entity is handed to the details page, which reads it back from the intent
        // extra.
        adapter.setCallBack(consumabEntity -> {
            D7ConsumablesDetalsActivity.skip(this,consumabEntity);
        });

    }

    /**
     * Each of the keys 44, 45, 47 and 48 must hold an Integer in the cached map, since the cast
     * unboxes whatever get returns.
     */
    public void getDp(){
        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDps(CheckDevice.DEVICE_ID);
        sensorRate = (int) dps.get("44");
        filterRate = (int) dps.get("45");
        edgeBrushRate = (int) dps.get("47");
        mainBrushRate = (int) dps.get("48");
    }

    /**
     * Runs on the main thread, so the adapter refresh in changeData happens on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        switch (event.getCode()) {
            case 264:
                // Code 264 carries a map of keys; only the four rate keys trigger a rebuild, and
                // an event holding several of them rebuilds the list once per key.
                Map<? extends String, ? extends Object> data = (Map<? extends String, ? extends Object>) event.getData();
                if (data.containsKey("44")) {
                    sensorRate = (int) data.get("44");
                    // changeData calls getDp again, so the rebuild uses the four values then held
                    // by the SDK cache, which replace the one just taken from the event.
                    changeData();
                }
                if (data.containsKey("45")) {
                    filterRate = (int) data.get("45");
                    changeData();
                }
                if (data.containsKey("47")) {
                    edgeBrushRate = (int) data.get("47");
                    changeData();
                }
                if (data.containsKey("48")) {
                    mainBrushRate = (int) data.get("48");
                    changeData();
                }

                break;
        }
    }

    /**
     * Clearing before addAll keeps the list at four entries instead of appending a second set on
     * every update.
     */
    private void changeData(){
        getDp();
        consumabEntityList.clear();
        consumabEntityList.addAll(dataParse());
        adapter.notifyDataSetChanged();
    }


    /**
     * Always returns four entities in the order filter, side brush, main brush, sensor; used time
     * comes from integer division, and the usage rate is remaining over budget times 100,
     * truncated to int.
     */
    public List<D7ConsumabEntity> dataParse(){
        List<D7ConsumabEntity> list=new ArrayList<>();

        //滤网已使用时间
        int filterRemainingUseTime = (100 - filterRate) * FILTER_EMPLOY_TIMER / 100;
        //边刷已使用时间
        int edgeBrushRemainingUse = (100 - edgeBrushRate) * SIDEBRUSH_EMPLOY_TIMER / 100;
        //主刷已使用时间
        int mainBrushRemainingUse = (100 - mainBrushRate) * MAINBRUSH_EMPLOY_TIMER / 100;
        //传感器已使用时间
        int sensorRemainingUse = (100 - sensorRate) * BATTERY_EMPLOY_TIMER / 100;

        // The remaining time is the hour budget minus the used time above. With sensorRate 40
        // this gives 30-18 = 12.
        int sensorRemainTimer=BATTERY_EMPLOY_TIMER-sensorRemainingUse;
        // Integer division floors the used time, so the remaining time rounds up; filter rate 33
        // gives used 67*150/100 = 100, remaining 50 and a usage rate of (int)(50/150*100) = 33.
        int filterRemainTimer=FILTER_EMPLOY_TIMER-filterRemainingUseTime;
        int sideBrushRemainTimer=SIDEBRUSH_EMPLOY_TIMER-edgeBrushRemainingUse;
        int mainBrushRemainTimer=MAINBRUSH_EMPLOY_TIMER-mainBrushRemainingUse;
        // All four rows share one format template, each receiving its remaining time as a String
        // argument.
        String sensorExplain = String.format(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_92), String.valueOf(sensorRemainTimer));
        String filterExplain = String.format(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_92), String.valueOf(filterRemainTimer));
        String sideBrushExpalin = String.format(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_92), String.valueOf(sideBrushRemainTimer));
        String mainBrushExplain = String.format(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_92), String.valueOf(mainBrushRemainTimer));

        //滤网
        D7ConsumabEntity filterEntity=new D7ConsumabEntity.Builder()
                .setConsumabName(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_96))
                .setConsumabType("filter")
                .setAllemployTimer(FILTER_EMPLOY_TIMER)
                .setEmployTimer(filterRemainingUseTime)
                .setUsageRate((int)(filterRemainTimer*1.0f/FILTER_EMPLOY_TIMER*100))
                .setConsumabResource(R.drawable.svg_d7_consumables_strainer)
                .setConsumabExplain(filterExplain)
                .setContext(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_97))
                .create();
        // The shown usage rate is filterRemainTimer as a share of 150. For example, rate 40 gives
        // 60/150*100, which is 40.
        list.add(filterEntity);

        //边刷
        D7ConsumabEntity edgeBrushEntity=new D7ConsumabEntity.Builder()
                .setConsumabName(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_98))
                .setConsumabType("sideBrush")
                .setAllemployTimer(SIDEBRUSH_EMPLOY_TIMER)
                .setEmployTimer(edgeBrushRemainingUse)
                .setUsageRate((int) (sideBrushRemainTimer*1.0f/SIDEBRUSH_EMPLOY_TIMER*100))
                .setConsumabResource(R.drawable.svg_d7_consumables_side_brush)
                .setConsumabExplain(sideBrushExpalin)
                .setContext(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_99))
                .create();
        // Each entity stores the used time as its employ time and the remaining share as its usage
        // rate; side brush rate 50 gives used 100, remaining 100 and a rate of 50.
        list.add(edgeBrushEntity);

        //主刷
        D7ConsumabEntity mainBrushEntity=new D7ConsumabEntity.Builder()
                .setConsumabName(getResources().getString(R.string.lib_rg_sweeper_t0_a_01_00))
                .setConsumabType("mainBrush")
                .setAllemployTimer(MAINBRUSH_EMPLOY_TIMER)
                .setEmployTimer(mainBrushRemainingUse)
                .setUsageRate((int) (mainBrushRemainTimer*1.0f/MAINBRUSH_EMPLOY_TIMER*100))
                .setConsumabResource(R.drawable.svg_d7_consumables_brush)
                .setContext(getResources().getString(R.string.lib_rg_sweeper_t0_a_01_01))
                .setConsumabExplain(mainBrushExplain)
                .create();
        list.add(mainBrushEntity);

        //传感器
        D7ConsumabEntity sensorEntity=new D7ConsumabEntity.Builder()
                .setConsumabName(getResources().getString(R.string.lib_rg_sweeper_t0_a_01_02))
                .setConsumabType("sensors")
                .setAllemployTimer(BATTERY_EMPLOY_TIMER)
                .setEmployTimer(sensorRemainingUse)
                .setUsageRate((int) (sensorRemainTimer*1.0f/BATTERY_EMPLOY_TIMER*100))
                .setConsumabResource(R.drawable.svg_d7_consumables_sensor)
                .setConsumabExplain(sensorExplain)
                .setContext(getResources().getString(R.string.lib_rg_sweeper_t0_a_01_03))
                .create();
        // With the small 30 budget the shown rate can differ from the input: sensor rate 1 gives
        // used 99*30/100 = 29, remaining 1 and a usage rate of (int)(1/30*100) = 3.
        list.add(sensorEntity);

        return list;
    }

    /**
     * Opens this page with no extras; all of its data comes from the SDK cache in initData.
     */
    public static void skip(Activity activity){
        Intent intent=new Intent(activity,D7ConsumablesAndMaintenanceActivity.class);
        activity.startActivity(intent);
    }

}
