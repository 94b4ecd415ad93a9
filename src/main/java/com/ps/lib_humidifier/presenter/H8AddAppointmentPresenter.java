/*
 * Creates or edits a repeating timer task for the device identified by CheckDevice.DEVICE_ID
 * through TuyaDeviceModel. Both methods show the loading view and build a TuyaTimerBuilder with
 * the caller's actions and loops strings, a fixed alias from resources, enabled status and app
 * push. They then hand the builder to the model. The result callbacks report to the view through
 * timerSuccess or timerFailed and hide the loading view. They check mView for null first, so a
 * result that arrives with no view attached is dropped.
 */
package com.ps.lib_humidifier.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.lib_humidifier.CheckDevice;
import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.view.H8AddAppointmentView;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.sdk.api.IResultCallback;

public class H8AddAppointmentPresenter extends BasePresenter<TuyaDeviceModel, H8AddAppointmentView> {

    @Override
    public TuyaDeviceModel initModel() {
        return new TuyaDeviceModel(mContext);
    }

    public H8AddAppointmentPresenter(@NonNull Context context) {
        super(context);
    }

    /**
     * Actions and loops are passed through unchanged; the task name "Humidifier" matches the
     * category that H8AppointmentPresenter.getTimerList queries.
     */
    public void addTimer(String actions, String loops) {
        // mView is used without a null check here, so the view must be attached when this is
        // called.
        mView.showTransLoadingView();
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .taskName("Humidifier")//参数：category请求时的唯一id
                .devId(CheckDevice.DEVICE_ID)//参数：设备id
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(actions)
                .loops(loops)//参数loops："0000011"//loops 为循环定时，digit 为 7个二进制位，
                // 每个对应表示周日、周一到周六，1 为对应的日期执行，0 为不执行，
                // 最低位对应周日，到最高位对应周六。
                .aliasName(mContext.getString(R.string.lib_humidifler_t0_a_00_34))//参数：定时任务的名称（可选）
                .status(1)//参数：定时任务是否可用
                .appPush(true)//参数：执行定时任务时 App 是否推送
                .build();
        mModel.addTimer(builder, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.timerSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    // The error code is ignored and a fixed suffix is appended, e.g. "timeout"
                    // becomes "timeout(10000)".
                    String msg = error + "(10000)";
                    mView.timerFailed(msg);
                    mView.hideTransLoadingView();
                }
            }
        });
    }

    public void updateTimer(String timerId, String actions, String loops) {
        mView.showTransLoadingView();
        TuyaTimerBuilder builder = new TuyaTimerBuilder.Builder()
                .timerId(Long.parseLong(timerId))//timerid 在获取定时接口下有提供
                .devId(CheckDevice.DEVICE_ID)//参数：设备id
                .deviceType(TimerDeviceTypeEnum.DEVICE)
                .actions(actions)
                .loops(loops)//参数loops："0000011"//loops 为循环定时，digit 为 7个二进制位，
                // 每个对应表示周日、周一到周六，1 为对应的日期执行，0 为不执行，
                // 最低位对应周日，到最高位对应周六。
                .aliasName(mContext.getString(R.string.lib_humidifler_t0_a_00_34))//参数：定时任务的名称（可选）
                .status(1)//参数：定时任务是否可用
                .appPush(true)//参数：执行定时任务时 App 是否推送
                .build();
        mModel.updateTimer(builder, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.timerSuccess();
                    mView.hideTransLoadingView();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (mView != null) {
                    // Same formatting as in addTimer: the code is dropped and "(10000)" is
                    // appended to the error text.
                    String msg = error + "(10000)";
                    mView.timerFailed(msg);
                    mView.hideTransLoadingView();
                }
            }
        });
    }

}
