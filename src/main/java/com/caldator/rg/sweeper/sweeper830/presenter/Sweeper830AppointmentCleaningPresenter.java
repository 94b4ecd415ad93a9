/*
 * Loads and changes the appointment timers of the device in CheckDevice.DEVICE_ID and hands the
 * results to the view. Both loaders end in getTimerSuccess with a single TimerTask. One asks the
 * SDK for every timer task of the device and merges them; the other asks the model only for the
 * task named D7RgSweeper. updateTimerStatus applies one TimerUpdateEnum operation to a single
 * timer id. Every callback checks mView first because it can fire after the view has detached, and
 * errors reach the view as the SDK message plus "(10000)".
 */
package com.caldator.rg.sweeper.sweeper830.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.sweeper830.model.D5AppointmentCleaningModel;
import com.caldator.rg.sweeper.sweeper830.view.D5AppointmentCleaningView;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * d5预约清扫
 */
public class Sweeper830AppointmentCleaningPresenter extends BasePresenter<D5AppointmentCleaningModel, D5AppointmentCleaningView> {

    public Sweeper830AppointmentCleaningPresenter(Context context) {
        super(context);
    }

    @Override
    public D5AppointmentCleaningModel initModel() {
        return new D5AppointmentCleaningModel(mContext);
    }

    /**
     * Does not show the loading view itself; the caller shows it and both callbacks hide it.
     */
    public void getTimerListWithDeviceId() {
        LogUtils.d("getTimerListWithDeviceId = ");
        TuyaHomeSdk.getTimerInstance().getAllTimerList(CheckDevice.DEVICE_ID, TimerDeviceTypeEnum.DEVICE,
                new ITuyaDataCallback<List<TimerTask>>() {
                    @Override
                    public void onSuccess(List<TimerTask> timerTask) {
                        LogUtils.d("getTimerListWithDeviceId = " + timerTask.size() + "---" + JSON.toJSONString(timerTask));
                        if (mView != null) {
                            TimerTask allTimerTask = new TimerTask();
                            List<Timer> timers = new ArrayList<>();
                            // Flattens the timers of every returned task into one list, so tasks
                            // holding 2 and 3 timers give one TimerTask with 5 timers. An empty
                            // result gives an empty list rather than an error.
                            for (int i = 0; i < timerTask.size(); i++) {
                                TimerTask task = timerTask.get(i);
                                timers.addAll(task.getTimerList());
                            }
                            allTimerTask.setTimerList(timers);
                            mView.getTimerSuccess(allTimerTask);
                            mView.hideTransLoadingView();
                        }
                    }

                    // Errors are reported to the view and the loading view shown by the caller is
                    // hidden.
                    @Override
                    public void onError(String s, String s1) {
                        LogUtils.d("getTimerListWithDeviceId onError");
                        if (mView != null) {
                            // With %d the number is written in the digits of the default locale,
                            // while the message itself is used as given.
                            String errorString = String.format(Locale.getDefault(), "%s(%d)", s1, 10000);
                            mView.getTimerFailed(errorString);
                            mView.hideTransLoadingView();
                        }
                    }
                });
    }

    /**
     * 获取定时器列表
     */
    public void getTimerList() {
        // Only timers under the task name D7RgSweeper are returned, which is the name addTimer in
        // the add appointment presenter uses.
        mModel.getTimerList("D7RgSweeper", CheckDevice.DEVICE_ID, new ITuyaDataCallback<TimerTask>() {
            @Override
            public void onSuccess(TimerTask bean) {
                if (mView != null) {
                    LogUtils.d("getTimerList onSuccess size:" + bean.getTimerList().size());
                    mView.getTimerSuccess(bean);
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.d("getTimerList onError");
                if (mView != null) {
                    String errorString = String.format(Locale.getDefault(), "%s(%d)", error, 10000);
                    mView.getTimerFailed(errorString);
                }
            }
        });
    }

    /**
     * The SDK call takes a list of ids, so the single timerId is wrapped in a one-element list.
     * The view must be attached, since showTransLoadingView runs without a null check.
     */
    public void updateTimerStatus(TimerUpdateEnum timerUpdate, String timerId) {
        List<String> timerIdList = new ArrayList<>();
        timerIdList.add(timerId);
        mView.showTransLoadingView();
        mModel.updateTimerStatus(CheckDevice.DEVICE_ID, timerUpdate, timerIdList, new IResultCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("updateTimerStatus onSuccess");
                if (mView != null) {
                    mView.updateTimerSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.d("updateTimerStatus onError");
                if (mView != null) {
                    String errorString = error + "(" + 10000 + ")";
                    mView.updateTimerFailed(errorString);
                    mView.hideTransLoadingView();
                }
            }
        });
    }
}
