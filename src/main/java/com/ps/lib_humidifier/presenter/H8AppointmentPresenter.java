/*
 * Reads and changes the timer tasks of device CheckDevice.DEVICE_ID through TuyaDeviceModel and
 * reports results to H8AppointmentView. getTimerList fetches the tasks under the "Humidifier"
 * category and passes the TimerTask result to the view. updateTimerStatus applies an update enum
 * to one timer id. Each callback checks mView for null before reporting and hiding the loading
 * view.
 */
package com.ps.lib_humidifier.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.ps.app.main.lib.presenter.BasePresenter;
import com.ps.lib_humidifier.CheckDevice;
import com.ps.lib_humidifier.view.H8AppointmentView;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.TimerTask;

import java.util.ArrayList;
import java.util.Locale;

public class H8AppointmentPresenter extends BasePresenter<TuyaDeviceModel, H8AppointmentView> {

    @Override
    public TuyaDeviceModel initModel() {
        return new TuyaDeviceModel(mContext);
    }

    public H8AppointmentPresenter(@NonNull Context context) {
        super(context);
    }

    /**
     * Unlike updateTimerStatus, this does not show the loading view itself, yet both callbacks
     * hide it, so a caller that wants a spinner shows it before calling.
     */
    public void getTimerList() {
        mModel.getTimerList("Humidifier"//参数：category请求时的唯一id
                , CheckDevice.DEVICE_ID//参数：设备的ID
                , new ITuyaDataCallback<TimerTask>() {

                    @Override
                    public void onSuccess(TimerTask result) {
                        if (mView != null) {
                            mView.getTimerSuccess(result);
                            mView.hideTransLoadingView();
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (mView != null) {
                            // On error the loading view is hidden; the message carries the
                            // same "(10000)" suffix as the other error paths.
                            String msg = String.format(Locale.getDefault(), "%s(%d)", error, 10000);
                            mView.getTimerFailed(msg);
                            mView.hideTransLoadingView();
                        }
                    }
                });
    }

    /**
     * The parameters are final so the callbacks can hand them back to the view, which lets it tell
     * which timer and which operation the result belongs to.
     */
    public void updateTimerStatus(final TimerUpdateEnum updateEnum, final String timerId) {
        ArrayList<String> ids = new ArrayList<>();
        // The model takes a list of ids; this wraps the single id, so each call changes exactly
        // one timer.
        ids.add(timerId);
        // Shown after the list is built and before the request; mView must be non-null here.
        mView.showTransLoadingView();
        mModel.updateTimerStatus(CheckDevice.DEVICE_ID,
                updateEnum,//参数：操作的枚举类型
                ids,//参数：ids集合
                new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (mView != null) {
                            mView.updateTimerSuccess(updateEnum, timerId);
                            mView.hideTransLoadingView();
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (mView != null) {
                            // Fixed suffix regardless of the error code, e.g. "network error"
                            // becomes "network error(10000)".
                            String msg = error + "(10000)";
                            mView.updateTimerFailed(updateEnum, timerId, msg);
                            mView.hideTransLoadingView();
                        }
                    }
                });
    }
}
