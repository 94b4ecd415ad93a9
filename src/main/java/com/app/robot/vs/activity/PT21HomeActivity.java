/*
 * T21 home screen that shows the T21 food list in a four-column grid. Tapping a food updates the
 * wheel and the appointment and warm controls, then sends the mode under key "3". The appointment
 * button opens PFryerAppointmentActivity with the current settings, and the warm button opens a
 * wheel picker that sets warmTimeCooking and isWarm. modeChanged maps each device mode to a screen
 * change or a data-point publish.
 */
package com.app.robot.vs.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.robot.R;
import com.app.robot.vs.adapter.PT21HomeFoodAdapter;
import com.caldator.fryer.activity.FryerAppointmentStartActivity;
import com.caldator.fryer.activity.FryerCookingDetailsActivity;
import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.popup.T21WheelViewPopWindow;
import com.caldator.fryer.t21.T21HomeActivity;
import com.caldator.fryer.t21.T21HomeFoodAdapter;
import com.caldator.fryer.utils.T21FoodListUtils;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class PT21HomeActivity extends T21HomeActivity {

    @Override
    protected void initAdapter() {
        // Entries are appended without clearing, so mFoodList must be empty on entry; the last T21
        // entry is left out of the grid.
        mFoodList.addAll(T21FoodListUtils.getT21FoodList());
        mFoodList.remove(mFoodList.size() - 1);
        adapter = new PT21HomeFoodAdapter(this, mFoodList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recycle.setLayoutManager(layoutManager);
        recycle.setAdapter(adapter);
        adapter.setClickListener(new T21HomeFoodAdapter.OnT21ItemClickListener() {
            @Override
            public void onItemClick(FryerFoodBean bean) {
                // Wheel and controls are updated for the tapped mode before the mode is sent to
                // the device.
                changeWheelView(bean);
                visibleAppointmentAndWarm(bean.getMode());
                sendOrder("3", bean.getMode());
            }

            @Override
            public void onMoreClick() {

            }
        });
    }

    @Override
    protected void appointmentClick(View v) {
        // The warm flag passed on is derived from warmTimeCooking > 0 rather than from isWarm.
        PFryerAppointmentActivity.skip(this, mode, cookingTemperature, cookingTime, false, warmTimeCooking > 0, warmTimeCooking);
    }

    @Override
    protected void visibleAppointmentAndWarm(String mode) {
        // Mode "dfb10" dims the appointment button to 0.3 alpha, disables it and hides warm; every
        // other mode restores both.
        if ("dfb10".equals(mode)) {
            t21_home_appointment.setAlpha(0.3f);
            t21_home_appointment.setEnabled(false);
            t21_home_heat.setVisibility(View.GONE);
        } else {
            t21_home_appointment.setAlpha(1.0f);
            t21_home_appointment.setEnabled(true);
            t21_home_heat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void warmClick(View v) {
        // The picker opens at the current warm time, and a new picker is created on each tap.
        warmPop = new T21WheelViewPopWindow(this, warmTimeCooking, true);
        warmPop.setPopClickListener(new T21WheelViewPopWindow.OnPopClickListener() {
            @Override
            public void onCancel() {
                // Cancel clears warm completely and resets the label to its default string.
                isWarm = false;
                warmTimeCooking = 0;
                adapter.setPreOrWarm(isPre, isWarm);
                t21_home_heat_tv.setText(getString(R.string.lib_fiyer_t0_a_01_47));
            }

            @Override
            public void onSure(int warmTime, String warmString) {
                // A choice of 0 is treated like cancel: 0 gives isWarm false with the default
                // label, while 30 gives isWarm true with warmString shown.
                isWarm = warmTime != 0;
                warmTimeCooking = isWarm ? warmTime : 0;
                t21_home_heat_tv.setText(isWarm ? warmString : getString(R.string.lib_fiyer_t0_a_01_47));
                adapter.setPreOrWarm(isPre, isWarm);
            }
        });
        warmPop.show(v);
    }

    @Override
    protected void modeChanged(String mode) {
        switch (mode) {
            case "off":
                // Modes not listed here are ignored.
                closeDeviceResetData();
                t21_power_off_mask.setVisibility(View.VISIBLE);
                t21_cooking_mask.setVisibility(View.GONE);
                break;
            case "appointment":
                // The appointment picker is closed, and the start screen opens only if the class
                // that ActivityReplaceManager returns for it is not already open.
                ActivityManager.getInstance().finishActivity(PFryerAppointmentActivity.class);
                if (!ActivityManager.getInstance().isOpenActivity(ActivityReplaceManager.get(FryerAppointmentStartActivity.class))) {
                    FryerAppointmentStartActivity.skip(this);
                }
                break;
            case "cooking":
            // Cooking, warm and stop all share the details screen and open it only when it is not
            // already showing.
            case "warm":
            case "stop":
                if (!ActivityManager.getInstance().isOpenActivity(ActivityReplaceManager.get(FryerCookingDetailsActivity.class))) {
                    FryerCookingDetailsActivity.skip(this);
                }
                break;
            case "end":
                // When cooking ends, keys "104" and "106" are switched off through the presenter
                // rather than the EventBus.
                Map<String, Object> dps = new LinkedHashMap<>(1);
                dps.put("104", false);
                dps.put("106", false);
                mPresenter.publishDps(dps);
                break;
        }
    }

    public static void skip(Context context) {
        context.startActivity(new Intent(context, PT21HomeActivity.class));
    }
}
