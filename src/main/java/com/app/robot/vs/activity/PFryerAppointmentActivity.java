/*
 * Extends the fryer appointment screen with a share button, an offline banner, and a separate path
 * for the T21 model. On T21 the minute choices become 0 to 60 in steps of 5, and a cooking time of
 * 60 is shown and sent as 59. Starting an appointment first checks static VsMainActivity state
 * flags and shows a popup for the first blocking condition. Only when none apply does it post two
 * EventBus command maps, half a second apart. The keep-warm duration arrives as an intent extra
 * from skip and is read in initView.
 */
package com.app.robot.vs.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.app.robot.R;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.activity.FryerAppointmentActivity;
import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.utils.FryerUtils;
import com.caldator.fryer.utils.T21FoodListUtils;
import com.ps.app.lib.vs.activity.VsMainActivity;
import com.ps.app.lib.vs.activity.VsShareActivity;
import com.ps.app.lib.vs.popup.VsKnowPopWindow;
import com.ps.app.lib.vs.popup.VsPopWindow;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PFryerAppointmentActivity extends FryerAppointmentActivity {

    private View offlineRel;
    private View shareView;
    /**
     * This is 0 when the extra is absent, and then no keep-warm entries are sent.
     */
    private int warmTime;

    @Override
    public void initView() {
        super.initView();

        shareView = findViewById(R.id.vs_share);
        shareView.setOnClickListener(view -> {

            if (ClickUtils.isFastClick()) return;
            VsShareActivity.skip(PFryerAppointmentActivity.this);
        });

        offlineRel = findViewById(R.id.offline_rel);
        Intent intent = getIntent();
        if (intent != null) {
            warmTime = intent.getIntExtra("warmTime", 0);
        }
        LogUtils.d("dpsMap = " + warmTime);
    }

    @Override
    public void initData() {
        super.initData();

        if (VsUtils.isT21()) {
            // Example: with a cookingTime of 45 the label is "45" plus the unit string, and with
            // 60 it is "59" plus the unit string.
            String cookingTimeStr = (cookingTime == 60 ? 59 : cookingTime) + getString(R.string.lib_fiyer_t0_a_00_24);
            iconTv3.setText(cookingTimeStr);
        }
    }

    @Override
    protected void startAppointment() {
        // On T21 the precondition checks run first, anchored on the share view, instead of the
        // parent's start logic.
        if (VsUtils.isT21()) {
            checkCooking(shareView);
        } else {
            super.startAppointment();
        }

    }

    @Override
    protected List<String> getMinData() {
        if (VsUtils.isT21()) {
            List<String> minData = new ArrayList<>();
            // The loop gives 13 entries: "0", "5", …, "60".
            for (int i = 0; i < 13; i++) {
                minData.add(String.valueOf(i * 5));
            }
            return minData;
        } else {
            return super.getMinData();
        }
    }

    @Override
    protected void setModeTitle() {
        // An empty mode leaves the title and icon unchanged. The food bean and mode name are
        // looked up in the T21 table or the fryer table, depending on the model.
        if (TextUtils.isEmpty(mode)) return;
        FryerFoodBean foodBean = VsUtils.isT21() ? VsUtils.getT21FoodBean(mode) : VsUtils.getFryerFoodBean(mode);
        iconTv1.setText(getString(VsUtils.isT21() ? T21FoodListUtils.getT21ModeName(mode) : FryerUtils.getFryerModeName(mode)));
        icon.setImageResource(foodBean.getSelectIcon());
    }


    @Override
    protected void freshViewsWithDps(Map<String, Object> dpsMap, boolean isFullStatus) {
        if (VsUtils.isT21()) {
            // On T21, only key "102" is handled here: true shows the appointment background and
            // false hides it. Other keys and isFullStatus are ignored.
            if (dpsMap.containsKey("102")) {
                boolean isWorking = (boolean) dpsMap.get("102");
                appointmentBg.setVisibility(isWorking ? View.VISIBLE : View.GONE);
            }
        } else {
            super.freshViewsWithDps(dpsMap, isFullStatus);
        }
    }

    private void checkCooking(View view) {
        // The flags are checked in priority order: offline, then isOpen, isTiming and isCooking,
        // then not turned on. The first match shows its popup and ends the method.
        if (!VsMainActivity.isOnline) {
            VsKnowPopWindow popWindow = new VsKnowPopWindow(this, getString(R.string.lib_vertical_social_a_08_16), getString(R.string.lib_vertical_social_a_08_17));
            popWindow.show(view);
        } else if (VsMainActivity.isOpen) {
            VsKnowPopWindow popWindow = new VsKnowPopWindow(this, getString(R.string.lib_vertical_social_a_08_18), getString(R.string.lib_vertical_social_a_08_17));
            popWindow.show(view);
        } else if (VsMainActivity.isTiming) {
            VsKnowPopWindow popWindow = new VsKnowPopWindow(this, getString(R.string.lib_vertical_social_a_08_20), getString(R.string.lib_vertical_social_a_08_17));
            popWindow.show(view);
        } else if (VsMainActivity.isCooking) {
            VsKnowPopWindow popWindow = new VsKnowPopWindow(this, getString(R.string.lib_vertical_social_a_08_19), getString(R.string.lib_vertical_social_a_08_17));
            popWindow.show(view);
        } else if (!VsMainActivity.isTurnOn) {
            VsPopWindow popWindow = new VsPopWindow(this, getString(R.string.lib_vertical_social_a_08_12), getString(R.string.lib_vertical_social_a_08_13), getString(R.string.lib_vertical_social_a_08_14));
            popWindow.setPopClickListener(new VsPopWindow.OnPopClickListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // The right button sets needToastTurnOn and posts code 275 with key "1" set to
                    // true.
                    VsMainActivity.needToastTurnOn = true;
                    Map<String, Object> turnOnMap = new LinkedHashMap<>(1);
                    turnOnMap.put("1", true);
                    EventBus.getDefault().post(new BaseEvent<>(275, turnOnMap));
                }
            });
            popWindow.show(view);
        } else {
            // Times above 60 are rejected with a toast; exactly 60 passes and is sent as 59.
            if (cookingTime > 60) {
                ToastUtils.getDefaultMaker().show(getString(R.string.app_f_00_75));
                return;
            }
            // Two maps are posted with code 279: first the mode, temperature and time, then the
            // appointment map. LinkedHashMap keeps the keys in insertion order.
            VsMainActivity.needSkipToPreDetails = true;
            Map<String, Object> turnOnMap = new LinkedHashMap<>();
            turnOnMap.put("3", mode);// 模式
            turnOnMap.put("103", temperature);// 温度
            turnOnMap.put("7", cookingTime == 60 ? 59 : cookingTime);// 时间
            EventBus.getDefault().post(new BaseEvent<>(279, turnOnMap));
            Map<String, Object> dpsMap = new LinkedHashMap<>();
            dpsMap.put("106", true);// 预约
            dpsMap.put("6", getTime());// 时间
            dpsMap.put("2", true);  // 启动
            // The keep-warm keys "104" and "105" are added only for a positive warmTime; for
            // example, 0 omits both.
            if (warmTime > 0) {
                dpsMap.put("104", true);// 保温
                dpsMap.put("105", warmTime);// 保温时间
            }
            LogUtils.d("dpsMap = " + JSON.toJSONString(dpsMap));
            // The second map is posted 500 ms after the first through the parent's handler, so the
            // two always go out in that order.
            mHandler.postDelayed(() -> {
                EventBus.getDefault().post(new BaseEvent<>(279, dpsMap));
            }, 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        super.eventBusParam(event);
        switch (event.getCode()) {
            case 4006:
                // For code 4006 the event data is the online flag: true hides the offline banner
                // and false shows it.
                boolean isOnLine = (boolean) event.getData();
                offlineRel.setVisibility(isOnLine ? View.GONE : View.VISIBLE);
                break;
        }
    }


    /**
     * Starts whichever activity class ActivityReplaceManager maps FryerAppointmentActivity to,
     * passing the cooking settings as extras. The warmTime extra is the one initView reads back.
     */
    public static void skip(Context context,
                            String mode,
                            int temperature,
                            int cookingTime,
                            boolean needPreAppointment,
                            boolean needAutoWarm,
                            int warmTime) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(FryerAppointmentActivity.class));
        intent.putExtra("device_mode_name", mode);
        intent.putExtra("device_mode_temperature", temperature);
        intent.putExtra("device_mode_time", cookingTime);
        intent.putExtra("device_is_pre", needPreAppointment);
        intent.putExtra("device_is_warm", needAutoWarm);
        intent.putExtra("warmTime", warmTime);
        context.startActivity(intent);
    }

}
