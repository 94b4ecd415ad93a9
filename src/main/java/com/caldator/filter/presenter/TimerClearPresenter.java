/*
 * Drives the timer list screen: it removes timers, switches timers on or off, and fetches the
 * timer task for the current device, all through TimerClearModel. Removal and status changes show
 * the loading view before the model call. Their callbacks report success or failure to the view
 * and then hide that overlay. Fetching shows no overlay and only delivers the TimerTask or the
 * error text. The callbacks skip all view calls when mView is null.
 */
package com.caldator.filter.presenter;

import android.content.Context;

import com.caldator.filter.CheckDevice;
import com.caldator.filter.model.TimerClearModel;
import com.caldator.filter.view.TimerClearView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.sdk.api.IGetTimerWithTaskCallback;
import com.tuya.smart.sdk.api.IResultStatusCallback;
import com.tuya.smart.sdk.bean.TimerTask;

public class TimerClearPresenter extends BasePresenter<TimerClearModel, TimerClearView> {

    public TimerClearPresenter(Context context) {
        super(context);
    }

    @Override
    public TimerClearModel initModel() {
        return new TimerClearModel(mContext);
    }

    public void removeTimerWithTask(String devId, String timerName, String timerId){

        mView.showTransLoadingView();

        // The error code is ignored, and only the message is handed to removeTimerFailed.
        mModel.removeTimerWithTask(devId, timerName, timerId, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.removeTimerSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.removeTimerFailed(error);
                    mView.hideTransLoadingView();
                }
            }
        });
    }


    /**
     * The arguments go to the model in the order given, with the boolean status as the state to
     * apply to timerId.
     */
    public void updateTimerStatusWithTask(String on, String timerId, String timerName, boolean status){

        mView.showTransLoadingView();

        mModel.updateTimerStatusWithTask(on, timerId, timerName, status, new IResultStatusCallback() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.updateTimerStatusSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.updateTimerStatusFailed(error);
                    mView.hideTransLoadingView();
                }
            }
        });
    }

    public void getTimerWithTask() {
        // The task name "A8TIMER" is fixed, and the device comes from the static
        // CheckDevice.DEVICE_ID, so this fetch takes no arguments. CheckDevice.DEVICE_ID must be
        // set before the call.
        mModel.getTimerWithTask("A8TIMER", CheckDevice.DEVICE_ID, new IGetTimerWithTaskCallback() {
            @Override
            public void onSuccess(TimerTask task) {
                if (mView != null) {
                    mView.getTimerSuccess(task);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    mView.getTimerFailed(error);
                }
            }
        });
    }
}
