/*
 * Extends the cookbook details screen with device checks before cooking. Each dps update refreshes
 * deviceIsOff from dp "1" and deviceIsPullOpen from dp "102". A start or pre-cook tap first
 * prompts about power, then about deviceIsPullOpen. Only then does it send the cooking command
 * over EventBus, after a pre-cook has picked a delay in the wheel popup. When dp "5" reports
 * appointment, cooking, warm or stop, this screen closes together with the smart and my cookbook
 * screens.
 */
package com.caldator.fryer.t21;

import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.R;
import com.caldator.fryer.activity.FryerMyCookbookActivity;
import com.caldator.fryer.activity.FryerMyCookbookDetailsActivity;
import com.caldator.fryer.activity.FryerSmartCookbookTopActivity;
import com.caldator.fryer.popup.T21WheelViewPopWindow;
import com.caldator.fryer.popup.T31NoClickPopWindow;
import com.caldator.fryer.utils.FryerConstant;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class T21MyCookbookDetailsActivity extends FryerMyCookbookDetailsActivity {

    /**
     * Delay picked in the wheel popup, sent as dp "6" only when above zero. It is not reset here,
     * so a later plain start in the same screen sends it too.
     */
    private int appointmentTime;
    private T21WheelViewPopWindow appointmentPop;

    /**
     * Set when the user confirms powering on, so that only the next on report shows the toast,
     * once.
     */
    private boolean isClickTurnOn;

    @Override
    protected void freshViewsWithDps(Map<String, Object> dps, boolean isInit) {
        if (dps.containsKey("1")) {
            deviceIsOff = !(boolean) dps.get("1");
            // Initial data neither hides the loading view nor shows the toast; only live updates
            // do.
            if (!deviceIsOff && !isInit) {
                hideTransLoadingView();
                if (isClickTurnOn) {
                    isClickTurnOn = false;
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_01_23));
                }
            }
        }
        if (dps.containsKey("102")) {
            deviceIsPullOpen = (boolean) dps.get("102");
        }
        if (dps.containsKey("5")) {
            String value = (String) dps.get("5");
            // On any of these four statuses the loading view is hidden and the two cookbook list
            // screens are finished before this one.
            if (FryerConstant.T31_STATUS_APPOINTMENT.equals(value)
                    || FryerConstant.T31_STATUS_COOKING.equals(value)
                    || FryerConstant.T31_STATUS_WARM.equals(value)
                    || FryerConstant.T31_STATUS_STOP.equals(value)) {
                hideTransLoadingView();
                ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(ActivityReplaceManager.get(FryerSmartCookbookTopActivity.class)));
                ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(ActivityReplaceManager.get(FryerMyCookbookActivity.class)));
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
     * Checks run in order: power first, then deviceIsPullOpen, then the command. With both flags
     * true, only the power prompt appears.
     */
    private void clickPreAndCooking(boolean isPre) {
        if (deviceIsOff) {
            T31NoClickPopWindow popWindow = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_34));
            popWindow.show(titlebar);
            popWindow.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                // Posts event 279 with {"1": true} and shows loading; freshViewsWithDps hides it
                // when dp "1" comes back true.
                @Override
                public void onSure() {
                    isClickTurnOn = true;
                    Map map = new LinkedHashMap(1);
                    map.put("1", true);
                    showTransLoadingView();
                    EventBus.getDefault().post(new BaseEvent<>(279, map));
                }
            });
        } else if (deviceIsPullOpen) {
            T31NoClickPopWindow popWindow = new T31NoClickPopWindow(this, getString(R.string.lib_fiyer_t0_a_00_18));
            popWindow.show(titlebar);
            popWindow.setPopClickListener(new T31NoClickPopWindow.OnPopClickListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onSure() {
                    // The flag is read again at confirmation time; while it is still set, only a
                    // toast is shown.
                    if (deviceIsPullOpen) {
                        ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_18));
                    } else {
                        Map map = new LinkedHashMap(1);
                        map.put("1", true);
                        showTransLoadingView();
                        EventBus.getDefault().post(new BaseEvent<>(275, map));
                    }
                }
            });
        } else {
            if (isPre) {
                preCookingClick();
            } else {
                cookingClick();
            }
        }
    }

    private void preCookingClick() {
        // The popup is created once and reused, but its listener is replaced on every show.
        if (appointmentPop == null) {
            appointmentPop = new T21WheelViewPopWindow(this, 0, false);
        }
        appointmentPop.show(titlebar);
        appointmentPop.setPopClickListener(new T21WheelViewPopWindow.OnPopClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSure(int hour, String title) {
                // An hour of 0 starts nothing and leaves appointmentTime unchanged.
                if (hour == 0) {
                    return;
                }
                appointmentTime = hour;
                cookingClick();
            }
        });
    }

    /**
     * The LinkedHashMap keeps insertion order. With appointmentTime 3 the keys are "3", "6", "7",
     * "103", "2"; with 0, "6" is left out. Loading stays shown until a status or power report
     * hides it.
     */
    private void cookingClick() {
        showTransLoadingView();
        Map map = new LinkedHashMap<String, Object>();
        map.put("3", "dbf1");
        if (appointmentTime > 0) {
            map.put("6", appointmentTime);
        }
        map.put("7", bookBean.getTime());
        map.put("103", bookBean.getTemperatureF());
        map.put("2", true);
        EventBus.getDefault().post(new BaseEvent<>(279, map));
    }
}
