/*
 * Abstract device controller that sends data points through the presenter's device object and
 * turns a single toggle action into clean, pause or resume. It holds the device id, a work-state
 * string, a tip and an online flag for subclasses. Publishing starts and stops loading through an
 * optional state callback. autoWork reads mCurrState, which nothing in this class changes after
 * construction, so any other value must come from subclasses.
 */
package com.ps.lib_lds_sweeper.base;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.utils.DeviceCtrlInterface;
import com.ps.app.main.lib.utils.DeviceStateCallback;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.base.view.BaseLdsView;
import com.tuya.smart.sdk.api.IResultCallback;

public abstract class BaseLDSDeviceCtrl<M extends BaseLdsModel, V extends BaseLdsView> extends BaseLdsPresenter<M, V> implements DeviceCtrlInterface {
    protected String mDeviceId;
    /**
     * Starts in the default state, so autoWork begins a global clean until the string changes; any
     * string outside the three cases makes autoWork do nothing.
     */
    protected String mCurrState = "work_type_default";
    protected String mCurrStateTip = "";
    protected boolean mIsOnline = false;

    /**
     * May be null: every use checks it first, and recycle resets it to null.
     */
    protected DeviceStateCallback mStateCallback;

    public BaseLDSDeviceCtrl(String mDeviceId) {
        super(BaseApplication.getInstance());
        this.mDeviceId = mDeviceId;
        Log.d("lsdlfsdf", "new  " + this.getClass().getSimpleName());
    }

    @Override
    public void publishDps(String dps) {
        // Loading starts only when both the device and the callback exist, but it stops on either
        // result whenever a callback is present. With no device, nothing is sent and nothing
        // fires.
        if (iTuyaDevice != null && mStateCallback != null) {
            mStateCallback.startLoading(mDeviceId);
        }
        if (iTuyaDevice != null) {
            iTuyaDevice.publishDps(dps, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if ( mStateCallback != null) {
                        mStateCallback.stopLoading(mDeviceId);
                    }
                    // A failure always shows a toast, whether or not a callback is set.
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_76);
                }

                @Override
                public void onSuccess() {
                    if ( mStateCallback != null) {
                        mStateCallback.stopLoading(mDeviceId);
                    }
                }
            });
        }

    }

    @Override
    public void autoWork() {
        // For example, in work_type_pause a call resumes cleaning; once the state reads
        // work_type_working, the next call pauses.
        switch (mCurrState) {
            case "work_type_default":
                globalCleaning();
                break;
            case "work_type_pause":
                continueCleaning();
                break;
            case "work_type_working":
                pauseCleaning();
                break;
        }
    }

    @Override
    public void recycle() {
        // Detaches first, then drops the state callback so that results of earlier publishes no
        // longer stop loading on it.
        detach();
        setDeviceStateCallback(null);
        Log.d("lsdlfsdf", "recycle  " + this.getClass().getSimpleName());
    }

    public abstract void globalCleaning(); //全局清扫

    public abstract void pauseCleaning();

    public abstract void continueCleaning();

}
