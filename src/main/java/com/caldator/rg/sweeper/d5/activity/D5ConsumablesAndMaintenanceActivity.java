/*
 * Lists four consumables with their wear and opens a detail screen for the one tapped. initData
 * first reads the cached device data points through getDp into four rate fields. dataParse then
 * turns each rate into a remaining time and a formatted explanation, and builds the list the
 * adapter shows. Later data-point updates arrive on the main thread through eventBusParam, which
 * overwrites the matching rate and calls changeData to rebuild the list in place. The rate fields
 * are the state these paths share, and the adapter must exist before any update reaches
 * changeData.
 */
package com.caldator.rg.sweeper.d5.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.adapter.D5ConsumablesAdapter;
import com.caldator.rg.sweeper.d5.bean.D5ConsumabEntity;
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
 * @ClassName D5ConsumablesAndMaintenanceActivity
 * @descriptoin 耗材维护界面
 */
public class D5ConsumablesAndMaintenanceActivity extends BaseActivity {
    /**======使用总时长===========*/
    public static final int SIDEBRUSH_EMPLOY_TIMER = 200;
    /**======使用总时长===========*/
    public static final int MAINBRUSH_EMPLOY_TIMER = 300;
    /**======使用总时长===========*/
    public static final int FILTER_EMPLOY_TIMER = 150;
    /**======使用总时长===========*/
    public static final int BATTERY_EMPLOY_TIMER = 30;
    /**======耗材列表===========*/
    private SwipeRecyclerView rc_consumab;
    /**======数据===========*/
    private ArrayList<D5ConsumabEntity> consumabEntityList = new ArrayList();
    /**
     * Created in initData; changeData calls it directly, so it must already be set when an update
     * arrives.
     */
    private D5ConsumablesAdapter adapter;
    /**
     * Usage rates in percent as dataParse reads them: a rate r gives a time of total*(100-r)/100.
     * They stay 0 until getDp or an update event sets them.
     */
    private int mainBrushRate;
    private int edgeBrushRate;
    private int filterRate;
    private int sensorRate;

    @Override
    public int onBindLayout() {
        return R.layout.activity_d5_consumab_maintain;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        Titlebar title = findViewById(R.id.titlebar_consumab);
        ((ViewGroup.MarginLayoutParams)title.getLayoutParams()).topMargin = getStatusBarHeight();

        title.setLeftTitleClickListener(v -> finish());
        rc_consumab = findViewById(R.id.rc_consumab);
    }

    @Override
    public void initData() {
        // Order matters here: getDp fills the rates before dataParse reads them, and the list is
        // filled before the adapter is built on it.
        rc_consumab.setLayoutManager(new LinearLayoutManager(this));
        getDp();
        consumabEntityList.addAll(dataParse());
        adapter = new D5ConsumablesAdapter(this, consumabEntityList);
        rc_consumab.setAdapter(adapter);
        // Tapping an item opens the detail screen with that item's entity.
        adapter.setCallBack(entity -> D5ConsumablesDetalsActivity.skip(this, entity));
    }

    public void getDp() {
        // Reads the last known data points for the device id held in CheckDevice. When nothing is
        // cached the rates keep their default of 0, so dataParse reports each part at its full
        // total time.
        Map<String, Object> model = TuyaHomeSdk.getDataInstance().getDps(CheckDevice.DEVICE_ID);
        if (model != null) {
            // Keys 44, 45, 47 and 48 feed the sensor, filter, side-brush and main-brush rates, and
            // each cast unboxes its value as an Integer.
            sensorRate = (int)model.get("44");
            filterRate = (int)model.get("45");
            edgeBrushRate = (int)model.get("47");
            mainBrushRate = (int)model.get("48");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        // Only code 264 is handled, and its data is cast to a data-point map. Each key present
        // updates its rate and rebuilds the whole list, so an event carrying two of these keys
        // rebuilds it twice.
        if(event.getCode() == 264) {
                Map<String, Object> mDps = (Map<String, Object>) event.getData();
                if (mDps.containsKey("44")) {
                    sensorRate = (int) mDps.get("44");
                    changeData();
                }
                if (mDps.containsKey("45")) {
                    filterRate = (int) mDps.get("45");
                    changeData();
                }
            if (mDps.containsKey("47")) {
                edgeBrushRate = (int) mDps.get("47");
                changeData();
            }
            if (mDps.containsKey("48")) {
                mainBrushRate = (int) mDps.get("48");
                changeData();
            }

        }

    }

    /**
     * Clears and refills the same list object the adapter was built on, so notifyDataSetChanged is
     * enough to redraw it without making a new adapter.
     */
    private void changeData() {
        consumabEntityList.clear();
        consumabEntityList.addAll(dataParse());
        adapter.notifyDataSetChanged();
    }


    public List<D5ConsumabEntity> dataParse() {
        List<D5ConsumabEntity> data = new ArrayList<>();
        // The multiplication comes before the integer division so small rates still count. For
        // example, filterRate 40 gives 150*60/100 = 90, and sensorRate 33 gives 30*67/100 =
        // 2010/100 = 20, with the fraction truncated.
        int sensorTime = BATTERY_EMPLOY_TIMER * (100 - sensorRate)/100;
        int filterTime = FILTER_EMPLOY_TIMER * (100 - filterRate)/100;
        int edgeBrushTime = SIDEBRUSH_EMPLOY_TIMER * (100 - edgeBrushRate)/100;
        int mainBrushTime = MAINBRUSH_EMPLOY_TIMER * (100 - mainBrushRate)/100;
        // Every part uses the same format string, and its argument is the total minus the time
        // above. For example, sensorRate 33 gives 30-20 = 10.
        String sensorExpain = String.format(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_92), String.valueOf(BATTERY_EMPLOY_TIMER-sensorTime));
        String filterExpain = String.format(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_92), String.valueOf(FILTER_EMPLOY_TIMER-filterTime));
        String sideBrushExpain = String.format(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_92), String.valueOf(SIDEBRUSH_EMPLOY_TIMER-edgeBrushTime));
        String mainBrushExpain = String.format(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_92), String.valueOf(MAINBRUSH_EMPLOY_TIMER-mainBrushTime));
        // Entries are added in the order filter, side brush, main brush, sensors, and that is the
        // order the adapter receives. The type strings set here are the ones the detail screen
        // compares to choose its reset key.
        data.add(new D5ConsumabEntity.Builder()
                .setConsumabName(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_96))
                .setConsumabType("filter")
                .setAllemployTimer(FILTER_EMPLOY_TIMER)
                .setEmployTimer(filterTime)
                .setUsageRate(filterRate)
                .setConsumabResource(R.drawable.svg_d7_consumables_strainer)
                .setConsumabExplain(filterExpain)
                .setContext(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_97))
                .create());

        data.add(new D5ConsumabEntity.Builder()
                .setConsumabName(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_98))
                .setConsumabType("sideBrush")
                .setAllemployTimer(SIDEBRUSH_EMPLOY_TIMER)
                .setEmployTimer(edgeBrushTime)
                .setUsageRate(edgeBrushRate)
                .setConsumabResource(R.drawable.svg_d7_consumables_side_brush)
                .setConsumabExplain(sideBrushExpain)
                .setContext(getResources().getString(R.string.lib_rg_sweeper_t0_a_00_99))
                .create());
        data.add(new D5ConsumabEntity.Builder()
                .setConsumabName(getResources().getString(R.string.lib_rg_sweeper_t0_a_01_00))
                .setConsumabType("mainBrush")
                .setAllemployTimer(MAINBRUSH_EMPLOY_TIMER)
                .setEmployTimer(mainBrushTime)
                .setUsageRate(mainBrushRate)
                .setConsumabResource(R.drawable.svg_d7_consumables_brush)
                .setContext(getResources().getString(R.string.lib_rg_sweeper_t0_a_01_01))
                .setConsumabExplain(mainBrushExpain)
                .create());

        data.add(new D5ConsumabEntity.Builder()
                .setConsumabName(getResources().getString(R.string.lib_rg_sweeper_t0_a_01_02))
                .setConsumabType("sensors")
                .setAllemployTimer(BATTERY_EMPLOY_TIMER)
                .setEmployTimer(sensorTime)
                .setUsageRate(sensorRate)
                .setConsumabResource(R.drawable.svg_d7_consumables_sensor)
                .setConsumabExplain(sensorExpain)
                .setContext(getResources().getString(R.string.lib_rg_sweeper_t0_a_01_03))
                .create());
        return data;
    }

    /**
     * Opens the screen with no extras; all its data comes from the device cache and from later
     * update events.
     */
    public static void skip(Activity activity) {
        activity.startActivity(new Intent(activity, D5ConsumablesAndMaintenanceActivity.class));
    }
}
