/*
 * Creates and edits device timers for appointments through the model, for the device in
 * CheckDevice.DEVICE_ID. Both methods show the loading view, build a TuyaTimerBuilder with status
 * 1 and app push on, and pass it to the model with a callback. That callback reports success or
 * the error message to the view, then hides the loading view. The view is checked for null inside
 * the callbacks because they run after the request returns.
 */
package com.caldator.rg.sweeper.d5.presenter;

import android.content.Context;

import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.model.D5AddAppointmentModel;
import com.caldator.rg.sweeper.d5.view.D5AddAppointmentView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class D5AddAppointmentPresenter extends BasePresenter<D5AddAppointmentModel, D5AddAppointmentView> {

    public D5AddAppointmentPresenter(Context context) {
        super(context);
    }

    @Override
    public D5AddAppointmentModel initModel() {
        // The model gets the same context that the presenter was built with.
        return new D5AddAppointmentModel(mContext);
    }

    /**
     * time goes to the builder's actions and loops to its loops, both unchanged; the timer is
     * stored under the task name "D7RgSweeper", the same name D5AppointmentCleaningPresenter uses
     * to list timers.
     */
    public void addTimer(String time, String loops) {
        mView.showTransLoadingView();
        TuyaTimerBuilder tuyaTimerBuilder = new TuyaTimerBuilder.Builder()
                .taskName("D7RgSweeper")
                .devId(CheckDevice.DEVICE_ID)
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(time)
                .loops(loops)
                .aliasName(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_06))
                .status(1)   //新建定时器默认开启
                .appPush(true)
                .build();
        mModel.addTimer(tuyaTimerBuilder, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.timerSuccess();
                    // The loading view is hidden after the view is told of success, and also on
                    // error below, so it never stays on once the model answers.
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.timerFailed(errorMessage);
                    mView.hideTransLoadingView();
                }
            }
        });
    }

    /**
     * timerId must be a decimal string, since Long.parseLong throws on anything else. Apart from
     * the id replacing the task name, the builder matches addTimer, and status 1 turns the timer
     * on again even if it was off.
     */
    public void updateTimer(String timerId, String actions, String loops) {
        mView.showTransLoadingView();
        TuyaTimerBuilder tuyaTimerBuilder = new TuyaTimerBuilder.Builder()
                .timerId(Long.parseLong(timerId))
                .devId(CheckDevice.DEVICE_ID)
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(actions)//--预约时间
                .loops(loops)//预约循环
                .aliasName(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_06))//--定时器别名
                .status(1)   //定时器开启
                .appPush(true)
                .build();
        // Shares the same success and failure handling as addTimer, so the view cannot tell a
        // create from an update.
        mModel.updateTimer(tuyaTimerBuilder, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.timerSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.timerFailed(errorMessage);
                    mView.hideTransLoadingView();
                }
            }
        });
    }
}
