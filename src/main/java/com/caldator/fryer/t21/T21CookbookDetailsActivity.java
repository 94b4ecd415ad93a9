/*
 * Shows a recipe's details and turns the start and appointment actions into device commands.
 * initData raises the recipe's Fahrenheit temperature to at least 170 and fills the summary text.
 * freshViewsWithDps keeps the power and pull-open flags from device reports, and a live mode
 * report closes the recipe screens. Before sending a command, clickPreAndCooking checks those
 * flags. The appointment path stores the chosen seconds in appointmentTime and then builds the
 * same command map as the start path, which reads appointmentTime.
 */
package com.caldator.fryer.t21;

import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.R;
import com.caldator.fryer.activity.FryerCookbookDetailsActivity;
import com.caldator.fryer.activity.FryerMyCollectionActivity;
import com.caldator.fryer.activity.FryerSmartCookbookTopActivity;
import com.caldator.fryer.popup.T21WheelViewPopWindow;
import com.caldator.fryer.popup.T31NoClickPopWindow;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class T21CookbookDetailsActivity extends FryerCookbookDetailsActivity {


    /**
     * 您要打开空气炸锅的电源并启动新食谱吗？
     */
    private boolean isClickTurnOn;

    /**
     * 预约时间，0表示不预约
     */
    private int appointmentTime;

    /**
     * 预约时间弹窗
     */
    private T21WheelViewPopWindow appointmentPop;

    @Override
    public void initData() {
        super.initData();
        // Only the Fahrenheit value has a lower bound; for example, a recipe at 150 becomes 170,
        // and that value is both shown and sent as key 103. Celsius is left as it is.
        int temperatureF = bookBean.getTemperatureF();
        if (temperatureF < 170){
            bookBean.setTemperatureF(170);
        }
        // Runs after the clamp, so the Fahrenheit value shown matches the value the command will
        // carry.
        mixTv.setText(String.format(getString(R.string.lib_fiyer_t0_a_01_10),String.valueOf(bookBean.getCookTime()),
                String.valueOf(bookBean.getTemperatureC()),String.valueOf(bookBean.getTemperatureF())));
    }

    @Override
    protected void freshViewsWithDps(Map<String, Object> dpsMap, boolean outChche) {
        // Key 1 carries the power state. Cached values (outChche true) only update the flag, while
        // a live report also removes the loading view.
        if (dpsMap.containsKey("1")) {
            deviceIsOff = !((boolean) dpsMap.get("1"));
            if (!deviceIsOff && !outChche) {
                hideTransLoadingView();
                if (isClickTurnOn) {
                    isClickTurnOn = false;
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_01_23));
                }
            }
        }
        // The cast is unguarded here, so the value under key 102 must be a Boolean.
        if (dpsMap.containsKey("102")) {
            deviceIsPullOpen = (boolean) dpsMap.get("102");
        }
        if (dpsMap.containsKey("5") && !outChche) {
            String modeStr = (String) dpsMap.get("5");
            // A live report of any of these four modes means the device accepted a command, so
            // this screen and the cookbook list screens behind it are closed.
            if ("appointment".equals(modeStr)
                    || "cooking".equals(modeStr)
                    || "warm".equals(modeStr)
                    || "stop".equals(modeStr)) {
                hideTransLoadingView();
                // Each class passes through ActivityReplaceManager.get twice before it is closed.
                ActivityManager.getInstance()
                        .finishActivity(ActivityReplaceManager
                                .get(ActivityReplaceManager
                                        .get(FryerSmartCookbookTopActivity.class)));
                ActivityManager.getInstance()
                        .finishActivity(ActivityReplaceManager
                                .get(ActivityReplaceManager
                                        .get(FryerMyCollectionActivity.class)));
                finish();
            }
        }
    }

    @Override
    protected void preCooking() {
        clickPreAndCooking(true);
    }

    @Override
    protected void startCooking() {
        clickPreAndCooking(false);
    }

    /**
     * Description : 预约&开始
     */
    private void clickPreAndCooking(boolean isPreCooking) {
        // The order matters: a powered-off device is handled first, a pulled-open device second,
        // and a command is sent only when both flags are clear.
        if (deviceIsOff) {
            T31NoClickPopWindow popWindow = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_34));
            popWindow.show(mixTv);
            popWindow.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {
                @Override
                public void onCancel() {
                    //取消
                    finish();
                }

                @Override
                public void onSure() {
                    //重试
                    isClickTurnOn = true;
                    Map<String, Object> stringObjectMap = new LinkedHashMap<>(1);
                    stringObjectMap.put("1", true);
                    showTransLoadingView();
                    // Event 279 carries only key 1 set to true; the loading view stays until a
                    // live power report or a mode report clears it.
                    EventBus.getDefault().post(new BaseEvent(279, stringObjectMap));
                }
            });
        } else if (deviceIsPullOpen) {
            T31NoClickPopWindow popWindow = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_18));
            popWindow.show(mixTv);
            popWindow.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {
                @Override
                public void onCancel() {
                    //取消
                    finish();
                }

                @Override
                public void onSure() {
                    //重试
                    if (deviceIsPullOpen) {
                        ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_18));
                    } else {
                        Map<String, Object> stringObjectMap = new LinkedHashMap<>(1);
                        stringObjectMap.put("1", true);
                        showTransLoadingView();
                        // Unlike the power-on path, this one posts event code 275 with the same
                        // one-key map.
                        EventBus.getDefault().post(new BaseEvent(275, stringObjectMap));
                    }
                }
            });
        } else {
            if (isPreCooking) {
                preCookingClick();
            } else {
                cookingClick();
            }
        }
    }

    /**
     * Description : 预约
     */
    private void preCookingClick() {
        // The picker is created once and reused on later taps, but its listener is set again on
        // each show.
        if (appointmentPop == null) {
            appointmentPop = new T21WheelViewPopWindow(this, 0, false);
        }
        appointmentPop.show(mixTv);
        appointmentPop.setPopClickListener(new T21WheelViewPopWindow.OnPopClickListener() {

            @Override
            public void onSure(int totalSeconds, String timeDisplay) {
                // A zero total means no delay was picked, so nothing is sent and appointmentTime
                // keeps its earlier value.
                if (totalSeconds == 0) {
                    return;
                }
                appointmentTime = totalSeconds;
                cookingClick();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Description : 开始
     */
    private void cookingClick() {
        // The LinkedHashMap keeps the insertion order of the keys. For example, an 1800 s
        // appointment with 15 cook time and 180 F gives {3:"dfb11", 6:1800, 7:15, 103:180,
        // 2:true}, posted as event 279.
        showTransLoadingView();
        Map<String, Object> map = new LinkedHashMap<>();
        //mode
        map.put("3", "dfb11");
        //appointment_cook_time预约时间
        if (appointmentTime > 0) {
            map.put("6", appointmentTime);
        }
        //cook_time
        map.put("7", bookBean.getCookTime());
        //cook_temperature_f
        map.put("103", bookBean.getTemperatureF());

        map.put("2", true);
        EventBus.getDefault().post(new BaseEvent(279, map));
    }
}
