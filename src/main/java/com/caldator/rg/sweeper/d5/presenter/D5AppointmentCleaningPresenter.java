/*
 * Lists the device's appointment timers and switches single timers on or off, reporting the
 * results to the view. getTimerList asks the model for the timers stored under the task name
 * "D7RgSweeper" on CheckDevice.DEVICE_ID. updateTimerStatus wraps one timer id in a list, shows
 * the loading view, and calls the model. Each callback checks that the view still exists before
 * using it.
 */
package com.caldator.rg.sweeper.d5.presenter;

import android.content.Context;

import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.d5.model.D5AppointmentCleaningModel;
import com.caldator.rg.sweeper.d5.view.D5AppointmentCleaningView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.Locale;

public class D5AppointmentCleaningPresenter extends BasePresenter<D5AppointmentCleaningModel, D5AppointmentCleaningView> {

    public D5AppointmentCleaningPresenter(Context context) {
        super(context);
    }

    @Override
    public D5AppointmentCleaningModel initModel() {
        return new D5AppointmentCleaningModel(mContext);
    }

    public void getTimerList() {
        // Does not show the loading view itself; on success it hides one that the caller may have
        // shown.
        mModel.getTimerList("D7RgSweeper", CheckDevice.DEVICE_ID, new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask result) {
                if (mView != null) {
                    mView.getTimerSuccess(result);
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView != null) {
                    String error = String.format(Locale.getDefault(), "%s(%d)", errorMessage, 10000);
                    // The view gets the raw error message here.
                    mView.getTimerFailed(errorMessage);
                }
            }
        });
    }

    /**
     * 修改TimerStatus状态
     * @param mEnum
     * @param timerId
     */
    public void updateTimerStatus(TimerUpdateEnum mEnum, String timerId) {
        // The model takes a list of ids, so the single id is wrapped in a one-element list.
        ArrayList<String> timerIdList = new ArrayList<>();
        timerIdList.add(timerId);
        mView.showTransLoadingView();
        mModel.updateTimerStatus(CheckDevice.DEVICE_ID, mEnum, timerIdList, new IResultCallback() {
            @Override
            public void onSuccess() {
               if (mView != null) {
                   // The enum and id are passed back with the result so the view can update the
                   // matching timer entry. They are passed back the same way on failure.
                   mView.updateTimerSuccess(mEnum, timerId);
                   mView.hideTransLoadingView();
               }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.updateTimerFailed(mEnum, timerId, errorMessage);
                    mView.hideTransLoadingView();
                }
            }
        });
    }
}
