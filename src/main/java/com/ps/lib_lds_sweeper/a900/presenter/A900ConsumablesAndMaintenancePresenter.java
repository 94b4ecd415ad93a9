/*
 * Turns consumable usage from a device JSON object into display rows. Usage arrives in seconds for
 * four parts: sensors, filter, mainBrush and sideBrush. dataParse converts each to hours and
 * subtracts it from the part's rated life in the constants below. The remaining hours are clamped
 * at zero and truncated to whole hours. The result fills one A900ConsumabEntity per part, with
 * localized text from the context's resources.
 */
package com.ps.lib_lds_sweeper.a900.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.A900ConsumabEntity;
import com.ps.lib_lds_sweeper.a900.model.A900ConsumabAndMaintainModel;
import com.ps.lib_lds_sweeper.a900.view.A900ConsumablesAndMaintenanceView;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;

import java.util.ArrayList;
import java.util.List;

public class A900ConsumablesAndMaintenancePresenter extends BaseLdsPresenter<A900ConsumabAndMaintainModel, A900ConsumablesAndMaintenanceView> {
    public A900ConsumablesAndMaintenancePresenter(Context context) {
        super(context);
    }

    @Override
    public A900ConsumabAndMaintainModel initModel() {
        return new A900ConsumabAndMaintainModel(mContext);
    }

    //sensors（中扫）30小时
    //filter（滤网）150小时
    //mainBrush（主刷）300小时
    //sideBrush（边刷）200小时
    public final static int BATTERY_EMPLOY_TIMER = 30;
    /**
     * Rated lifetimes in hours. BATTERY_EMPLOY_TIMER is the one used for the sensors part.
     */
    public final static int FILTER_EMPLOY_TIMER = 150;
    public final static int SIDEBRUSH_EMPLOY_TIMER = 200;
    public final static int MAINBRUSH_EMPLOY_TIMER = 300;

    /**
     * 耗材寿命    总   寿命比例算法
     */
    public List<A900ConsumabEntity> dataParse(JSONObject jsonData) {
        // Builds a new list on every call, in the order filter, sideBrush, mainBrush, sensors. A
        // key missing from the JSON reads as 0 through getIntValue, giving a full rated life.
        ArrayList<A900ConsumabEntity> mConsumptionList = new ArrayList<>();
        int sensors = jsonData.getIntValue("sensors");
        int filter = jsonData.getIntValue("filter");
        int mainBrush = jsonData.getIntValue("mainBrush");
        int sideBrush = jsonData.getIntValue("sideBrush");

        // Seconds become hours by float division. For example, 5400 s gives 1.5 h. These unclamped
        // hours are what each entity stores as its employ time.
        double sensorsHour = (float) sensors / 3600f;
        double filterHour = filter / 3600f;
        double mainBrushHour = mainBrush / 3600f;
        double sideBrushHour = sideBrush / 3600f;

        // Remaining hours equal rated life minus used hours. For example, a filter with 1.5 h used
        // has 150 - 1.5 = 148.5 h left.
        double electricQuantityHour = BATTERY_EMPLOY_TIMER - sensorsHour;
        double filterHour2 = FILTER_EMPLOY_TIMER - filterHour;
        double sideBrushHour2 = SIDEBRUSH_EMPLOY_TIMER - sideBrushHour;
        double mainBrushHour2 = MAINBRUSH_EMPLOY_TIMER - mainBrushHour;

        int sensorsSurplusTime;
        int filterSurplusTime;
        int mainBrushSurplusTime;
        int sideBrushSurplusTime;
        // A part used past its rating goes negative and is clamped to 0. Otherwise the cast
        // truncates toward zero, so 148.5 becomes 148.
        if (electricQuantityHour < 0) {
            sensorsSurplusTime = 0;
        } else {
            sensorsSurplusTime = (int) (electricQuantityHour);
        }
        if (filterHour2 < 0) {
            filterSurplusTime = 0;
        } else {
            filterSurplusTime = (int) (filterHour2);
        }
        if (sideBrushHour2 < 0) {
            sideBrushSurplusTime = 0;
        } else {
            sideBrushSurplusTime = (int) (sideBrushHour2);
        }
        if (mainBrushHour2 < 0) {
            mainBrushSurplusTime = 0;
        } else {
            mainBrushSurplusTime = (int) (mainBrushHour2);
        }


        // All four parts share one format resource, filled with the whole remaining hours as an
        // int.
        String sensorsSurplusTimeStr = String.format(mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_43), sensorsSurplusTime);
        String filterSurplusTimeStr = String.format(mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_43), filterSurplusTime);
        String mainBrushSurplusTimeStr = String.format(mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_43), mainBrushSurplusTime);
        String sideBrushSurplusTimeStr = String.format(mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_43), sideBrushSurplusTime);

        /** filter（滤网）*/
        mConsumptionList.add(new A900ConsumabEntity.Builder()
                .setConsumabName(mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_47))
                .setConsumabType("filter")
                .setAllemployTimer(FILTER_EMPLOY_TIMER)
                .setEmployTimer(filterHour)
                .setUsageRate((int) (100 * filterSurplusTime * 1.0 / FILTER_EMPLOY_TIMER))
                .setConsumabResource(R.drawable.svg_m7_strainer)
                .setConsumabExplain(filterSurplusTimeStr)
                .setContext(mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_48))
                .create());
        /** sideBrush（边刷）*/
        mConsumptionList.add(new A900ConsumabEntity.Builder()
                .setConsumabName(mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_49))
                .setConsumabType("sideBrush")
                .setAllemployTimer(SIDEBRUSH_EMPLOY_TIMER)
                .setEmployTimer(sideBrushHour)
                .setUsageRate((int) (100 * sideBrushSurplusTime * 1.0 / SIDEBRUSH_EMPLOY_TIMER))
                .setConsumabResource(R.drawable.svg_m7_sidebrush)
                .setConsumabExplain(sideBrushSurplusTimeStr)
                .setContext(mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_50))
                .create());
        /** mainBrush（主刷）*/
        mConsumptionList.add(new A900ConsumabEntity.Builder()
                .setConsumabName(mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_51))
                .setConsumabType("mainBrush")
                .setAllemployTimer(MAINBRUSH_EMPLOY_TIMER)
                .setEmployTimer(mainBrushHour)
                .setUsageRate((int) (100 * mainBrushSurplusTime * 1.0 / MAINBRUSH_EMPLOY_TIMER))
                .setConsumabResource(R.drawable.svg_m7_brush)
                .setConsumabExplain(mainBrushSurplusTimeStr)
                .setContext(mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_52))
                .create());
        /** sensors（中扫）*/
        mConsumptionList.add(new A900ConsumabEntity.Builder()
                .setConsumabName(mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_53))
                .setConsumabType("sensors")
                .setAllemployTimer(BATTERY_EMPLOY_TIMER)
                .setEmployTimer(sensorsHour)
                .setUsageRate((int) (100 * sensorsSurplusTime * 1.0 / BATTERY_EMPLOY_TIMER))
                .setConsumabResource(R.drawable.svg_m7_sensor)
                .setConsumabExplain(sensorsSurplusTimeStr)
                .setContext(mContext.getResources().getString(R.string.lib_lds_sweeper_t3_a_00_54))
                .create());
        // Each usage rate is the remaining share of life, 100 * remaining / rated, truncated. For
        // example, a filter with 148 of 150 h left gives 98, and a clamped part gives 0.
        return mConsumptionList;
    }


}
