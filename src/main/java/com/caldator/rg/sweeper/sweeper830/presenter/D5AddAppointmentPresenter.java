/*
 * Sends one device timer to the cloud to create or edit an appointment. Each public method builds
 * a TuyaTimerBuilder for CheckDevice.DEVICE_ID, passes it to the model, and reports the outcome to
 * the view. The view must be attached when a method is called, because the loading view is shown
 * without a null check. The callbacks check mView again because they can arrive after the view has
 * gone. Success calls timerSuccess and failure calls timerFailed, and each then hides the loading
 * view.
 */
package com.caldator.rg.sweeper.sweeper830.presenter;

import android.content.Context;

import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.model.D5AddAppointmentModel;
import com.caldator.rg.sweeper.sweeper830.view.D5AddAppointmentView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * 添加预约
 */
public class D5AddAppointmentPresenter extends BasePresenter<D5AddAppointmentModel, D5AddAppointmentView> {


    public D5AddAppointmentPresenter(Context context) {
        super(context);
    }

    @Override
    public D5AddAppointmentModel initModel() {
        return new D5AddAppointmentModel(mContext);
    }

    /**
     * The loop argument is given to actions() and time to loops(), so callers must pass them in
     * that order. The timer is filed under the task name D7RgSweeper, the same name the
     * appointment list presenter queries in getTimerList.
     */
    public void addTimer(String loop, String time) {
        mView.showTransLoadingView();
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .taskName("D7RgSweeper")
                .devId(CheckDevice.DEVICE_ID)
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(loop)
                .loops(time)
                .aliasName(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_06))
                .status(1)
                .appPush(true)
                .build();
        mModel.addTimer(builder, new IResultCallback() {
            @Override
            public void onSuccess() {
                if(mView != null){
                    mView.timerSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String code, String error) {
                if(mView != null){
                    // The SDK error code is not used; the message gets a fixed suffix, so
                    // "timeout" becomes "timeout(10000)".
                    String errorString = error + "(" + 10000 + ")";
                    mView.timerFailed(errorString);
                    mView.hideTransLoadingView();
                }
            }
        });
    }

    public void updateTimer(String timerId, String loop, String time) {
        mView.showTransLoadingView();
        // Long.parseLong throws NumberFormatException for a null or non-numeric timerId, so no
        // request is sent in that case.
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .timerId(Long.parseLong(timerId))
                .devId(CheckDevice.DEVICE_ID)
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(loop)
                .loops(time)
                .aliasName(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_06))
                .status(1)
                .appPush(true)
                .build();
        mModel.updateTimer(builder, new IResultCallback() {
            @Override
            public void onSuccess() {
                if(mView != null){
                    mView.timerSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String code, String error) {
                if(mView != null){
                    String errorString = error + "(" + 10000 + ")";
                    mView.timerFailed(errorString);
                    mView.hideTransLoadingView();
                }
            }
        });
    }
}
