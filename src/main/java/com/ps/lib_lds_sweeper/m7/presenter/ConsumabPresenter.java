/*
 * Turns the device's raw consumable usage into four display entries: filter, side brush, main
 * brush and sensors, in that order. Usage arrives in seconds per part and is compared with a fixed
 * life in hours to get remaining hours, a percentage and localized explanation text. Each entry is
 * assembled through M7ConsumabEntity.Builder.
 */
package com.ps.lib_lds_sweeper.m7.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.bean.M7ConsumabEntity;
import com.ps.lib_lds_sweeper.m7.model.M7ConsumabAndMaintainModel;
import com.ps.lib_lds_sweeper.m7.view.ConsumabView;

import java.util.ArrayList;
import java.util.List;

public class ConsumabPresenter extends BasePresenter<M7ConsumabAndMaintainModel, ConsumabView> {
    /**
     * Rated life of each part in hours; the sensors entry uses BATTERY_EMPLOY_TIMER. Every entry's
     * percentage divides by one of these, so none may be zero.
     */
    public static final int FILTER_EMPLOY_TIMER = 150;
    public static final int BATTERY_EMPLOY_TIMER = 30;
    public static final int SIDEBRUSH_EMPLOY_TIMER = 200;
    public static final int MAINBRUSH_EMPLOY_TIMER = 300;

    public ConsumabPresenter(Context context) {
        super(context);
    }

    @Override
    public M7ConsumabAndMaintainModel initModel() {
        return new M7ConsumabAndMaintainModel(mContext);
    }

    public List<M7ConsumabEntity> dataParse(JSONObject jsonObject) {
        List<M7ConsumabEntity> datas = new ArrayList<>();

        // fastjson's getIntValue yields 0 for a missing key, so an absent part reads as unused
        // with its full life left.
        int sensors_s = jsonObject.getIntValue("sensors");
        int filter_s = jsonObject.getIntValue("filter");
        int mainBrush_s = jsonObject.getIntValue("mainBrush");
        int sideBrush_s = jsonObject.getIntValue("sideBrush");

        // The division runs in int before widening to double, so only whole hours are kept: 5400
        // seconds gives 1.0, not 1.5.
        double employ_sensors = sensors_s / 3600;
        double employ_filter = filter_s / 3600;
        double employ_mainBrush = mainBrush_s / 3600;
        double employ_sideBrush = sideBrush_s / 3600;


        double tmp_sensors = BATTERY_EMPLOY_TIMER - employ_sensors;
        double tmp_filter = FILTER_EMPLOY_TIMER - employ_filter;
        double tmp_sideBrush = SIDEBRUSH_EMPLOY_TIMER - employ_sideBrush;
        double tmp_mainBrush = MAINBRUSH_EMPLOY_TIMER - employ_mainBrush;

        // Use beyond the rated life is clamped to 0 remaining, and the cast drops any fraction.
        int remain_sensors = tmp_sensors < 0 ? 0 : (int) tmp_sensors;
        int remain_filter = tmp_filter < 0 ? 0 : (int) tmp_filter;
        int remain_sideBrush = tmp_sideBrush < 0 ? 0 : (int) tmp_sideBrush;
        int remain_mainBrush = tmp_mainBrush < 0 ? 0 : (int) tmp_mainBrush;

        // Each format string receives the remaining whole hours as its only argument.
        String remain_explain_sensors= String.format(mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_93),remain_sensors);
        String remain_explain_filter = String.format(mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_94),remain_filter);
        String remain_explain_sideBrush = String.format(mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_95),remain_sideBrush);
        String remain_explain_mainBrush = String.format(mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_96),remain_mainBrush);

        // The rate is remaining hours times 100 over rated life in integer arithmetic, so it is
        // the share left, not used: 180000 seconds of filter use gives 50 hours used, 100 left and
        // 100*100/150 = 66.
        datas.add(new M7ConsumabEntity.Builder()
                .setConsumabName(mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_45))
                .setConsumabType("filter")
                .setAllemployTimer(FILTER_EMPLOY_TIMER)
                .setEmployTimer(employ_filter)
                .setUsageRate((remain_filter * 100) / FILTER_EMPLOY_TIMER)
                .setConsumabResource(R.drawable.svg_m7_strainer)
                .setConsumabExplain(remain_explain_filter)
                .setContext(mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_97))
                .create());

        datas.add(new M7ConsumabEntity.Builder()
                .setConsumabName(mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_98))
                .setConsumabType("sideBrush")
                .setAllemployTimer(SIDEBRUSH_EMPLOY_TIMER)
                .setEmployTimer(employ_sideBrush)
                .setUsageRate((remain_sideBrush * 100) / SIDEBRUSH_EMPLOY_TIMER)
                .setConsumabResource(R.drawable.svg_m7_sidebrush)
                .setConsumabExplain(remain_explain_sideBrush)
                .setContext(mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_01_99))
                .create());

        datas.add(new M7ConsumabEntity.Builder()
                .setConsumabName(mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_02_00))
                .setConsumabType("mainBrush")
                .setAllemployTimer(MAINBRUSH_EMPLOY_TIMER)
                .setEmployTimer(employ_mainBrush)
                .setUsageRate((remain_mainBrush * 100) / MAINBRUSH_EMPLOY_TIMER)
                .setConsumabResource(R.drawable.svg_m7_brush)
                .setContext(mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_02_01))
                .setConsumabExplain(remain_explain_mainBrush)
                .create());

        // With a 30-hour life, 36000 seconds of sensor use gives 10 hours used, 20 left and a rate
        // of 66.
        datas.add(new M7ConsumabEntity.Builder()
                .setConsumabName(mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_02_02))
                .setConsumabType("sensors")
                .setAllemployTimer(BATTERY_EMPLOY_TIMER)
                .setEmployTimer(employ_sensors)
                .setUsageRate((remain_sensors * 100) / BATTERY_EMPLOY_TIMER)
                .setConsumabResource(R.drawable.svg_m7_sensor)
                .setConsumabExplain(remain_explain_sensors)
                .setContext(mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_02_03))
                .create());

        return datas;
    }
}
