/*
 * Loads the device's timer list and switches single timers, passing each result to the view. Both
 * requests go through the model with the device id from CheckDevice.DEVICE_ID, and each callback
 * checks mView for null before using it. getTimerList never shows the loading view itself, but it
 * hides it on success.
 */
package com.caldator.rg.sweeper.d7.presenter;

import android.content.Context;

import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.d7.model.D7AppointmentCleaningModel;
import com.caldator.rg.sweeper.d7.view.D7AppointmentCleaningView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class D7AppointmentCleaningPresenter extends BasePresenter<D7AppointmentCleaningModel, D7AppointmentCleaningView> {

    public D7AppointmentCleaningPresenter(Context context) {
        super(context);
    }

    @Override
    public D7AppointmentCleaningModel initModel() {
        return new D7AppointmentCleaningModel(mContext);
    }

    /**
     * 定时列表获取
     */
    public void getTimerList() {
        // The task name matches the one D7AddAppointmentPresenter gives new timers, so timers
        // added there are the ones requested here.
        mModel.getTimerList("D7RgSweeper", CheckDevice.DEVICE_ID, new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask timerTask) {
                if(null!=mView){
                    mView.getTimerSuccess(timerTask);
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String s, String s1) {
                if(null!=mView){
                    // This gives the same "message(10000)" text as the other presenters, built
                    // with String.format in the default locale.
                    String errorMsg = String.format(Locale.getDefault(), "%s(%d)", s1, 10000);
                    mView.getTimerFailed(errorMsg);
                }
            }
        });
    }

    /**
     * 更新定时状态
     * @param mEnum
     * @param timerId
     */
    public void updateTimerStatus(TimerUpdateEnum mEnum, String timerId) {
        // The model takes a list of ids, so the single id is wrapped in a one-element list.
        List<String> timerIds = new ArrayList<>();
        timerIds.add(timerId);
        mView.showTransLoadingView();
        mModel.updateTimerStatus(CheckDevice.DEVICE_ID, mEnum, timerIds, new IResultCallback() {
            @Override
            public void onSuccess() {
                if(null!=mView){
                    // mEnum and timerId are passed back to the view so it knows which timer to
                    // update and what change to apply.
                    mView.updateTimerSuccess(mEnum, timerId);
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String s, String s1) {
                if(null!=mView){
                    String error = s1+"("+10000+")";
                    mView.updateTimerFailed(mEnum, timerId, error);
                    mView.hideTransLoadingView();
                }
            }
        });
    }
}
