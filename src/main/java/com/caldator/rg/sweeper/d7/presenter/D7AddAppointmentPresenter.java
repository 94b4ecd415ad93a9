/*
 * Builds a device timer from an action string and a loop string and passes it to the model, either
 * to create a new timer or to replace an existing one on the device in CheckDevice.DEVICE_ID. Both
 * paths show the loading view before the request. When the model answers, they tell the view
 * whether it worked and then hide the loading view. Each callback checks mView for null, so a
 * result that arrives after the view is gone is dropped.
 */
package com.caldator.rg.sweeper.d7.presenter;

import android.content.Context;

import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.model.D7AddAppointmentModel;
import com.caldator.rg.sweeper.d7.view.D7AddAppointmentView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class D7AddAppointmentPresenter extends BasePresenter<D7AddAppointmentModel, D7AddAppointmentView> {

    public D7AddAppointmentPresenter(Context context) {
        super(context);
    }

    @Override
    public D7AddAppointmentModel initModel() {
        return new D7AddAppointmentModel(mContext);
    }

    /**
     * 添加定时
     * @param actions
     * @param loops
     */
    public void addTimer(String actions, String loops) {
        mView.showTransLoadingView();
        // Every new timer gets status 1 and app push on, whatever the caller passes. The task name
        // is the same one D7AppointmentCleaningPresenter passes when it fetches the timer list.
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .taskName("D7RgSweeper")
                .devId(CheckDevice.DEVICE_ID)
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(actions)
                .loops(loops)
                .aliasName(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_06))
                .status(1)
                .appPush(true)
                .build();
        mModel.addTimer(builder, new IResultCallback() {
            @Override
            public void onSuccess() {
                if(null!=mView){
                    mView.timerSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String s, String s1) {
                if(null!=mView){
                    // Only the SDK's second argument, the message, is kept, and the fixed code
                    // 10000 is added in parentheses, so "timeout" becomes "timeout(10000)".
                    String error = s1+"("+10000+")";
                    mView.timerFailed(error);
                    mView.hideTransLoadingView();
                }
            }
        });
    }

    /**
     * Unlike addTimer, this builder carries the existing timer id and no task name. timerId must
     * parse as a long, and Long.parseLong throws NumberFormatException on null or non-numeric
     * text.
     */
    public void updateTimer(String timerId, String actions, String loops) {
        mView.showTransLoadingView();
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .timerId(Long.parseLong(timerId))
                .devId(CheckDevice.DEVICE_ID)
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(actions)
                .loops(loops)
                .aliasName(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_06))
                .status(1)
                .appPush(true)
                .build();
        mModel.updateTimer(builder, new IResultCallback() {
            @Override
            public void onSuccess() {
                if(null!=mView){
                    // Add and update report through the same timerSuccess and timerFailed calls,
                    // so the view cannot tell from the callback which one finished.
                    mView.timerSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String s, String s1) {
                if(null!=mView){
                    String errorMsg = s1+"("+10000+")";
                    mView.timerFailed(errorMsg);
                    mView.hideTransLoadingView();
                }
            }
        });
    }
}
