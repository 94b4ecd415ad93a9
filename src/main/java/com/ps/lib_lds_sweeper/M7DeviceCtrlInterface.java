/*
 * Controls robots by plain DP maps serialized to JSON, reusing the parent controller's callback
 * and lifecycle handling. State comes from DPs 104 (clean mode), 145 (sweep mode) and 105
 * (status), which are cached as strings. getDeviceState derives the work type from the status.
 * M7Utlis.dp5WorkStatus builds the tip from all three DPs. onDpUpdate notifies the callback only
 * when the derived strings change, in the same way as the parent.
 */
package com.ps.lib_lds_sweeper;

import android.text.TextUtils;

import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class M7DeviceCtrlInterface extends A900DeviceCtrlInterface {

    /**
     * These fields are separate from the parent's private mode fields, which stay unset in this
     * class.
     */
    private String mStatus;
    private String mCleanMode;
    private String mSweepMode;

    public M7DeviceCtrlInterface(String devId) {
        super(devId);
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // Unlike the parent, the initial state comes from the bean's own DPs, fed through
        // onDpUpdate, rather than from a request to the device. A null bean changes nothing.
        if (deviceBean != null) {
            mIsOnline = deviceBean.getIsOnline();
            onDpUpdate(mDeviceId, deviceBean.getDps());
        }
    }

    /**
     * Writes DP 104 with "total" as a single JSON object.
     */
    @Override
    public void globalCleaning() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("104", "total");
        publishDps(mGson.toJson(dps));
    }

    /**
     * Pause and continue both write DP 102: false resumes and true pauses.
     */
    @Override
    public void continueCleaning() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("102", false);
        publishDps(mGson.toJson(dps));
    }

    @Override
    public void pauseCleaning() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("102", true);
        publishDps(mGson.toJson(dps));
    }

    @Override
    public String getDeviceState() {
        // Here "sweep" and "mop" both count as working; any other status, or none, gives the
        // default type.
        String tmpWorkType = "work_type_default";
        if (!TextUtils.isEmpty(mStatus)) {
            switch (mStatus) {
                case "sweep":
                case "mop":
                    tmpWorkType = "work_type_working";
                    break;
                case "pause":
                    tmpWorkType = "work_type_pause";
                    break;
            }
        }
        return tmpWorkType;
    }

    // 102 isPause
    // 104 cleanMode
    // 145 sweepMode
    // 105 status
    @Override
    public String getStateTip() {
        // When offline, the tip is a fixed string and the cached DPs are ignored.
        return mIsOnline ? M7Utlis.dp5WorkStatus(mContext, mStatus, mCleanMode, mSweepMode) :
                mContext.getString(R.string.lib_lds_sweeper_t0_a_00_03);
    }

    /**
     * The three DP values are cast to String, so a value of another type throws
     * ClassCastException. All other keys, including 102, are ignored.
     */
    @Override
    public void onDpUpdate(String devId, Map<String, Object> map) {
        boolean isChanged = false;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            switch (entry.getKey()) {
                case "104":
                    this.mCleanMode = (String) entry.getValue();
                    isChanged = true;
                    break;
                case "145":
                    this.mSweepMode = (String) entry.getValue();
                    isChanged = true;
                    break;
                case "105":
                    this.mStatus = (String) entry.getValue();
                    isChanged = true;
                    break;
            }
        }

        if (isChanged) {
            // 信息改变了，判断是否需要回调
            String tmpWorkType = getDeviceState();
            String tmpStateTip = getStateTip();

            // 判断更新的内容是否有变化，有则更新，无则跳过
            boolean hasChanged = !TextUtils.equals(tmpWorkType, mCurrState)
                    || !TextUtils.equals(tmpStateTip, mCurrStateTip);

            if (hasChanged) {
                mCurrState = tmpWorkType;
                mCurrStateTip = tmpStateTip;
                if (mStateCallback != null) {
                    mStateCallback.onDeviceStateChange(mDeviceId, mCurrState, mCurrStateTip);
                    mStateCallback.onStatusChanged(devId, mIsOnline);
                }
            }
        }
    }

    /**
     * Unlike the parent, a return to online requests nothing, because state comes only from DP
     * reports. The cached tip is not recomputed here.
     */
    @Override
    public void onStatusChanged(String devId, boolean online) {
        mIsOnline = online;
        if (mStateCallback != null) {
            mStateCallback.onStatusChanged(devId, mIsOnline);
        }
    }

}
