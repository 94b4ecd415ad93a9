/*
 * Adapts the fryer cooking-detail screen for T21 devices and leaves other devices to the parent's
 * behaviour. On T21, stop and pause send a keyed map as a code-277 BaseEvent on the default
 * EventBus. Incoming data-point maps go through freshViewsWithDps, which updates the title,
 * timers, temperature, pause state and heating indicators, handling one key at a time. The screen
 * also adds a share button and an offline overlay that code-4006 events toggle.
 */
package com.app.robot.vs.activity;

import android.view.View;

import com.app.robot.R;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.activity.FryerCookingDetailsActivity;
import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.utils.FryerUtils;
import com.caldator.fryer.utils.T21FoodListUtils;
import com.ps.app.lib.vs.activity.VsMainActivity;
import com.ps.app.lib.vs.activity.VsShareActivity;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PFryerCookingDetailsActivity extends FryerCookingDetailsActivity {

    /**
     * Overlay shown while the device is reported offline; it is looked up in initView, so it must
     * be assigned before any code-4006 event is handled.
     */
    private View offlineRel;

    @Override
    protected int initGifResource() {
        return R.drawable.lib_fryer_svg_gif_cooking;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.vs_share).setOnClickListener(v -> {
            // Fast repeat taps are dropped by ClickUtils before the share screen opens.
            if (ClickUtils.isFastClick()) {
                return;
            }
            VsShareActivity.skip(this);
        });
        // On T21 the second bottom label is replaced with a device-specific string after the
        // parent has set up the views.
        if (VsUtils.isT21()) {
            bottomTv2.setText(getString(R.string.lib_fiyer_t0_a_01_52));
        }
        offlineRel = findViewById(R.id.offline_rel);
    }

    @Override
    protected void stopCooking() {
        if (VsUtils.isT21()) {
            // The LinkedHashMap keeps insertion order, so keys "104", "106" and "1", all false, go
            // out in that order in a single code-277 event.
            Map<String, Object> params = new LinkedHashMap<>(3);
            params.put("104", false);
            params.put("106", false);
            params.put("1", false);
            EventBus.getDefault().post(new BaseEvent<>(277, params));
        } else {
            super.stopCooking();
        }
    }

    @Override
    protected void pauseCooking() {
        if (VsUtils.isT21()) {
            Map<String, Object> params = new HashMap<>(1);
            // Sends the current isPause under key "2", and freshViewsWithDps inverts key "2" into
            // isPause. For example, while running (isPause false) this sends "2"=false; if the
            // device reports "2"=false back, isPause becomes true.
            params.put("2", isPause);
            EventBus.getDefault().post(new BaseEvent<>(277, params));
        } else {
            super.pauseCooking();
        }
    }

    @Override
    protected void freshViewsWithDps(Map<String, Object> data) {
        // Each key is checked separately, so a map may carry any subset of them. Values are cast
        // straight to boolean, String or int, so each key must carry that type.
        if (VsUtils.isT21()) {
            hideTransLoadingView();
            // Key "1" false means cooking has ended: a toast is shown and the screen finishes, but
            // the remaining keys in the same map are still applied.
            if (data.containsKey("1") && !(boolean) data.get("1")) {
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_39));
                finish();
            }
            if (data.containsKey("2")) {
                // Key "2" is inverted: true means running. The label, icon and GIF follow the new
                // state, and runnable is posted to mHandler again so the timer display resumes.
                isPause = !(boolean) data.get("2");
                bottomTv3.setText(getString(isPause ? R.string.lib_fiyer_t0_a_00_36 : R.string.lib_fiyer_t0_a_00_37));
                bottomIv3.setImageResource(isPause ? R.drawable.svg_fryer_t31_details_suspend_cooking : R.drawable.svg_fryer_t31_details_goon_cooking);
                mHandler.post(runnable);
                if (gifDrawable != null) {
                    if (isPause) {
                        gifDrawable.stop();
                    } else {
                        gifDrawable.start();
                    }
                }
                surplusTime();
            }
            if (data.containsKey("3")) {
                deviceMode = (String) data.get("3");
                // The title is first set from FryerUtils' mode name, then overridden for "dbf1"
                // and "dfb11", or by the T21 food entry whose mode matches. If several entries
                // match, the last one wins; if none match, the FryerUtils name stays.
                fryerTitle.setText(getString(FryerUtils.getFryerModeName(deviceMode)));
                if ("dbf1".equals(deviceMode)) {
                    fryerTitle.setText(getString(R.string.lib_fiyer_t0_a_00_14));
                } else if ("dfb11".equals(deviceMode)) {
                    fryerTitle.setText(getString(R.string.lib_vertical_social_a_15_09));
                } else {
                    List<FryerFoodBean> list = T21FoodListUtils.getT21FoodList();
                    for (int i = 0; i < list.size(); i++) {
                        FryerFoodBean bean = list.get(i);
                        if (bean.getMode().equals(deviceMode)) {
                            fryerTitle.setText(getString(bean.getResourceName()));
                        }
                    }
                }
            }
            if (data.containsKey("5")) {
                String status = (String) data.get("5");
                // workingStatus is called with the new status before workStatus is overwritten, so
                // during that call workStatus still holds the previous value.
                workingStatus(status);
                workStatus = status;
                isWorking = true;
                surplusTime();
            }
            if (data.containsKey("7")) {
                // Key "7" is an int shown with a unit string; for example, 15 becomes "15 "
                // followed by the unit text.
                String time = (int) data.get("7") + " " + getString(R.string.lib_fiyer_t0_a_00_24);
                cookingTime.setText(time);
            }
            if (data.containsKey("8")) {
                // Key "8" is kept in stageTime for surplusTime and also formatted for the
                // remaining-time label.
                stageTime = (int) data.get("8");
                remainTime.setText(FryerUtils.getTimeRemaining(stageTime));//剩余时长
                surplusTime();
            }
            if (data.containsKey("103")) {
                // Key "103" is printed as received, with the Celsius or Fahrenheit unit picked by
                // VsMainActivity.isTemperatureC.
                String temper = data.get("103") + " " + getString(VsMainActivity.isTemperatureC ? R.string.lib_fiyer_t0_a_00_20 : R.string.lib_fiyer_t0_a_00_21);
                temperature.setText(temper);
            }
            if (data.containsKey("102")) {
                boolean isReady = (boolean) data.get("102");
                bg.setVisibility(isReady ? View.VISIBLE : View.GONE);
            }
            if (data.containsKey("104")) {
                isHeat = (boolean) data.get("104");
                // deviceMode must already be set, from key "3" earlier in this map or in a
                // previous one. The fourth progress step and line3 are shown when heating or in
                // "warm" mode, and hidden only when neither holds.
                if (isHeat && !deviceMode.equals("warm")) {
                    progressIv4.setVisibility(View.VISIBLE);
                    progressTv4.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.VISIBLE);
                } else if (deviceMode.equals("warm")) {
                    progressIv4.setVisibility(View.VISIBLE);
                    progressTv4.setVisibility(View.VISIBLE);
                    line3.setVisibility(View.VISIBLE);
                } else {
                    progressIv4.setVisibility(View.GONE);
                    progressTv4.setVisibility(View.GONE);
                    line3.setVisibility(View.GONE);
                }
            }
        } else {
            super.freshViewsWithDps(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        // The parent handles the event first. Code 4006 carries a boolean where true hides the
        // offline overlay and false shows it.
        super.eventBusParam(event);
        if (event.getCode() == 4006) {
            boolean state = (boolean) event.getData();
            offlineRel.setVisibility(state ? View.GONE : View.VISIBLE);
        }
    }
}
