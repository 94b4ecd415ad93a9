/*
 * Extends the fryer "appointment started" screen with a share button, an offline banner, and a
 * T21-specific handler for device data-point updates. On T21 each known key in an update refreshes
 * one label or triggers navigation: power off closes the screen, and a "cooking" status opens the
 * cooking details screen. Cancelling posts a three-key command map through EventBus.
 */
package com.app.robot.vs.activity;

import android.text.TextUtils;
import android.view.View;

import com.app.robot.R;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.activity.FryerAppointmentStartActivity;
import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.utils.FryerUtils;
import com.caldator.fryer.utils.T21FoodListUtils;
import com.ps.app.lib.vs.activity.VsShareActivity;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PFryerAppointmentStartActivity extends FryerAppointmentStartActivity {

    private View offlineRel;

    @Override
    public void initView() {
        super.initView();

        findViewById(R.id.vs_share).setOnClickListener(view -> {

            if (ClickUtils.isFastClick()) return;
            VsShareActivity.skip(PFryerAppointmentStartActivity.this);
        });

        offlineRel = findViewById(R.id.offline_rel);

    }

    @Override
    protected void setModeTitle() {
        // An empty mode leaves the title unchanged. Key "3" below sets mode and then calls this
        // method.
        if (TextUtils.isEmpty(mode)) return;
        FryerFoodBean foodBean = VsUtils.isT21() ? VsUtils.getT21FoodBean(mode) : VsUtils.getFryerFoodBean(mode);
        iconTv1.setText(getString(VsUtils.isT21() ? T21FoodListUtils.getT21ModeName(mode) : FryerUtils.getFryerModeName(mode)));
        icon.setImageResource(foodBean.getSelectIcon());
    }

    @Override
    protected void freshViewsWithDps(Map<String, Object> dpsMap) {
        if (VsUtils.isT21()) {

            if (dpsMap.containsKey("1")) {
                // When key "1" is false, a toast is shown and the screen finishes. finish does not
                // return, so the remaining keys in the same map are still applied.
                if (!(boolean) dpsMap.get("1")) {

                    ToastUtils.getDefaultMaker().show(
                            getString(R.string.lib_fiyer_t0_a_00_39));
                    finish();
                }
            }

            if (dpsMap.containsKey("6")) {
                // The offset is turned into a date-time text by FryerUtils.getLastDateTime and
                // inserted into the format string.
                int offsetTime = (int) dpsMap.get("6");
                String surplusTime = String.format(getString(
                        R.string.lib_fiyer_t0_a_00_54),
                        FryerUtils.getLastDateTime(this, offsetTime));
                startDescribeTv2.setText(surplusTime);
            }

            if (dpsMap.containsKey("8")) {
                int remainCouponDays = (int) dpsMap.get("8");

                // The day count is formatted as a decimal string, so 7 becomes "7".
                String freshForever = String.format(getString(
                        R.string.lib_fiyer_t0_a_00_53), String.valueOf(remainCouponDays));
                startDescribeTv1.setText(freshForever);
            }

            if (dpsMap.containsKey("3")) {

                // A non-String value for key "3" throws ClassCastException, which shows an error
                // toast and closes the screen.
                try {
                    mode = (String) dpsMap.get("3");
                    setModeTitle();
                } catch (ClassCastException e) {
                    ToastUtils.getDefaultMaker().show(getString(R.string.app_g_01_07));
                    finish();
                }
            }

            if (dpsMap.containsKey("7")) {
                int pauseCookingTime = (int) dpsMap.get("7");

                iconTv3.setText(getCookingTime(pauseCookingTime));
            }

            if (dpsMap.containsKey("103")) {
                int pauseCookingTemperature = (int) dpsMap.get("103");

                iconTv2.setText(getTemperature(pauseCookingTemperature));
            }

            if (dpsMap.containsKey("5")) {
                // A status of "cooking" closes this screen and opens the cooking details screen in
                // its place.
                if (Objects.equals((String) dpsMap.get("5"), "cooking")) {
                    finish();
                    PFryerCookingDetailsActivity.skip(PFryerAppointmentStartActivity.this);
                }
            }

            if (dpsMap.containsKey("102")) {
                boolean isWorking = (boolean) dpsMap.get("102");
                appointmentBg.setVisibility(isWorking ? View.VISIBLE : View.GONE);
            }
        } else {
            super.freshViewsWithDps(dpsMap);
        }
    }

    @Override
    protected void stopAppointment() {
        if (VsUtils.isT21()) {
            // The three keys are posted with code 277 in insertion order: "104", "106", then "1",
            // all false.
            Map<String, Object> dpsMap = new LinkedHashMap<>(3);
            dpsMap.put("104", false);// 保温取消
            dpsMap.put("106", false);// 取消预约
            dpsMap.put("1", false);// 关机
            EventBus.getDefault().post(new BaseEvent<>(277, dpsMap));
        } else {
            super.stopAppointment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        super.eventBusParam(event);
        switch (event.getCode()) {
            case 4006:
                // For code 4006 the event data is the online flag, which hides or shows the
                // offline banner.
                boolean isOnLine = (boolean) event.getData();
                offlineRel.setVisibility(isOnLine ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
