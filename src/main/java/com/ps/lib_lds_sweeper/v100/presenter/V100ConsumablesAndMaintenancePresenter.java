/*
 * Turns the robot's consumable work-time data points into display entries. dataParse reads seconds
 * from keys "119", "120", "121" and "147" and converts them to hours. It subtracts those hours
 * from the fixed lifetimes, clamping at zero, and builds four A900ConsumabEntity items in the
 * order filter, side brush, main brush, sensors, each with its remaining hours as formatted text
 * and its remaining percentage. The constructor sets the raw port to "127".
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;

import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.A900ConsumabEntity;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.model.V100ConsumabAndMaintainModel;
import com.ps.lib_lds_sweeper.v100.view.V100ConsumablesAndMaintenanceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V100ConsumablesAndMaintenancePresenter extends BaseLdsPresenter<V100ConsumabAndMaintainModel, V100ConsumablesAndMaintenanceView>{

    /**
     * Lifetimes in hours, compared with work seconds divided by 3600. BATTERY_EMPLOY_TIMER is the
     * one used for the sensor entry.
     */
    public static final int BATTERY_EMPLOY_TIMER = 30;  //传感器总寿命
    public static final int FILTER_EMPLOY_TIMER = 150;  //滤网总寿命
    public static final int SIDEBRUSH_EMPLOY_TIMER = 200;  //边刷总寿命
    public static final int MAINBRUSH_EMPLOY_TIMER = 300;  //主刷总寿命

    public V100ConsumablesAndMaintenancePresenter(Context context) {
        super(context);
        setRawPort("127");
    }

    @Override
    public V100ConsumabAndMaintainModel initModel() {
        return new V100ConsumabAndMaintainModel(mContext);
    }


    /**
     * Keys missing from the map leave their work time at 0, so that consumable shows its full
     * lifetime and 100 percent.
     */
    public List<A900ConsumabEntity> dataParse(Map<String, Object> map){
        List<A900ConsumabEntity> mLists = new ArrayList<>();
        int side_brush_work_time = 0;
        int roll_brush_work_time = 0;
        int strainer_work_time = 0;
        int sensor_work_time = 0;

        for (Map.Entry<String, Object> str : map.entrySet()) {
            String key = str.getKey();
            switch (key) {
                case "119":
                    // The cast needs each value to be an Integer. Any other boxed type throws
                    // ClassCastException.
                    side_brush_work_time = (int) str.getValue();
                    break;
                case "120":
                    roll_brush_work_time = (int) str.getValue();
                    break;
                case "121":
                    strainer_work_time = (int) str.getValue();
                    break;
                case "147":
                    sensor_work_time = (int) str.getValue();
                    break;
            }
        }
        // Float division keeps fractions of an hour: 5400 seconds gives 1.5 hours.
        double mainBrushLife = roll_brush_work_time / 3600f;
        double sensorLife = sensor_work_time / 3600f;
        double sideBrushLife = side_brush_work_time / 3600f;
        double strainerTimeLife = strainer_work_time / 3600f;

        double sensorRemainingLife = V100ConsumablesAndMaintenancePresenter.BATTERY_EMPLOY_TIMER - sensorLife;
        // Negative remaining life is clamped to 0, and positive values are truncated. For example,
        // 126000 sensor seconds is 35 hours, 30 minus 35 is -5, and the result is 0.
        int sensorRemainingLifeInt = sensorRemainingLife < 0 ? 0 : (int)sensorRemainingLife;

        double strainerTimeRemainingLife = V100ConsumablesAndMaintenancePresenter.FILTER_EMPLOY_TIMER - strainerTimeLife;
        int strainerTimeRemainingLifeInt = strainerTimeRemainingLife < 0 ? 0 : (int)strainerTimeRemainingLife;

        double sideBrushRemainingLife = V100ConsumablesAndMaintenancePresenter.SIDEBRUSH_EMPLOY_TIMER -sideBrushLife;
        int sideBrushRemainingLifeInt = sideBrushRemainingLife < 0 ? 0 : (int)sideBrushRemainingLife;

        double mainBrushRemainingLife = V100ConsumablesAndMaintenancePresenter.MAINBRUSH_EMPLOY_TIMER - mainBrushLife;
        int mainBrushRemainingLifeInt = mainBrushRemainingLife < 0 ? 0 : (int)mainBrushRemainingLife;

        // All four strings use the same resource with the remaining whole hours filled in.
        String sensorRemainingLifeStr = String.format(mContext.getResources().getString( R.string.lib_lds_sweeper_t4_a_14_03), String.valueOf(sensorRemainingLifeInt));
        String strainerTimeRemainingLifeStr = String.format(mContext.getResources().getString( R.string.lib_lds_sweeper_t4_a_14_03), String.valueOf(strainerTimeRemainingLifeInt));
        String sideBrushRemainingLifeStr = String.format(mContext.getResources().getString( R.string.lib_lds_sweeper_t4_a_14_03), String.valueOf(sideBrushRemainingLifeInt));
        String mainBrushRemainingLifeStr = String.format(mContext.getResources().getString( R.string.lib_lds_sweeper_t4_a_14_03), String.valueOf(mainBrushRemainingLifeInt));

        // The usage rate is the remaining share of life as a truncated percent. For example, 90000
        // strainer seconds is 25 hours, 150 minus 25 leaves 125, and 125 * 100 / 150 gives 83.
        mLists.add(new A900ConsumabEntity.Builder()
                .setConsumabName(mContext.getResources().getString( R.string.lib_lds_sweeper_t4_a_14_02))
                .setConsumabType("filter")
                .setAllemployTimer(FILTER_EMPLOY_TIMER)
                .setEmployTimer(strainerTimeLife)
                .setUsageRate((int)((strainerTimeRemainingLifeInt*100.0) / FILTER_EMPLOY_TIMER))
                .setConsumabResource(R.drawable.svg_m7_strainer)
                .setConsumabExplain(strainerTimeRemainingLifeStr)
                .setContext(mContext.getResources().getString( R.string.lib_lds_sweeper_t4_a_14_10)).create());

        mLists.add(new A900ConsumabEntity.Builder()
                .setConsumabName(mContext.getResources().getString( R.string.lib_lds_sweeper_t4_a_14_04))
                .setConsumabType("sideBrush")
                .setAllemployTimer(SIDEBRUSH_EMPLOY_TIMER)
                .setEmployTimer(sideBrushLife)
                .setUsageRate((int)((sideBrushRemainingLifeInt*100.0) / SIDEBRUSH_EMPLOY_TIMER))
                .setConsumabResource(R.drawable.svg_m7_sidebrush)
                .setConsumabExplain(sideBrushRemainingLifeStr)
                .setContext(mContext.getResources().getString( R.string.lib_lds_sweeper_t4_a_14_11)).create());

        // A main brush at 360000 seconds has used 100 hours, leaves 200 of 300, and has a rate of
        // 66.
        mLists.add(new A900ConsumabEntity.Builder().setConsumabName(mContext.getResources().getString( R.string.lib_lds_sweeper_t4_a_14_06))
                .setConsumabType("mainBrush")
                .setAllemployTimer(MAINBRUSH_EMPLOY_TIMER)
                .setEmployTimer(mainBrushLife)
                .setUsageRate((int)((mainBrushRemainingLifeInt*100.0) / MAINBRUSH_EMPLOY_TIMER))
                .setConsumabResource(R.drawable.svg_m7_brush)
                .setContext(mContext.getResources().getString( R.string.lib_lds_sweeper_t4_a_14_12))
                .setConsumabExplain(mainBrushRemainingLifeStr)
                .create());

        mLists.add(new A900ConsumabEntity.Builder().setConsumabName(mContext.getResources().getString( R.string.lib_lds_sweeper_t4_a_14_08))
                .setConsumabType("sensors")
                .setAllemployTimer(BATTERY_EMPLOY_TIMER)
                .setEmployTimer(sensorLife)
                .setUsageRate((int)((sensorRemainingLifeInt*100.0) / BATTERY_EMPLOY_TIMER))
                .setConsumabResource(R.drawable.svg_m7_sensor)
                .setConsumabExplain(sensorRemainingLifeStr)
                .setContext(mContext.getResources().getString( R.string.lib_lds_sweeper_t4_a_14_13)).create());

        // The list always holds exactly four entries, in the order the view receives them.
        return mLists;
    }
}
