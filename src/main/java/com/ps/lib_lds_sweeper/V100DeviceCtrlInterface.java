/*
 * Adapts the sweeper controller to a device that reports its state through data points: 105 holds
 * the work mode, 157 a variant used by some modes, and 103 a boolean read while the robot heads to
 * charge. onDpUpdate merges incoming points into the inherited mRobotInfo map. It then derives a
 * coarse state with getDeviceState and a display text with getStateTip, and notifies the callback
 * only when either differs from the last values. Commands go the other way as JSON sent through
 * publishDps.
 */
package com.ps.lib_lds_sweeper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class V100DeviceCtrlInterface extends M7DeviceCtrlInterface {

    public V100DeviceCtrlInterface(String deviceId) {
        super(deviceId);
    }

    @Override
    public void globalCleaning() {
        // Sends a single data point, 101 set to true, which serialises as {"101":true}.
        Map<String, Object> params = new HashMap<>();
        params.put("101", true);
        publishDps(mGson.toJson(params));
    }

    /**
     * Collapses the mode in point 105 into three coarse states. The eight cleaning modes count as
     * working and pause counts as paused. Anything else, such as idle, chargring, tocharge or
     * fault, falls through to the default state.
     */
    @Override
    public String getDeviceState() {
        String value = mRobotInfo.get("105").toString();
        if (!TextUtils.isEmpty(value)) {
            switch (value) {
                case "selectroom":
                case "curpointing":
                case "pointing":
                case "mop":
                case "general":
                case "areaing":
                case "totaling":
                case "sweep":
                    return "work_type_working";
                case "pause":
                    return "work_type_pause";
            }
        }
        return "work_type_default";
    }

    @Override
    public String getStateTip() {
        // The label map is rebuilt from string resources on each call, so labels come from the
        // context's current resources. Each cleaning mode family has three labels, keyed by the
        // mode name plus the value of point 157.
        Map<String, String> statusMap = new HashMap<>();
        statusMap.put("fullcharge", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_18));
        statusMap.put("chargring", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_16));
        statusMap.put("dormant", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_71));
        statusMap.put("idle", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_01));
        statusMap.put("mop", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_24));
        statusMap.put("fault", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_70));
        statusMap.put("pause", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_22));
        statusMap.put("remotectl", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_72));

        statusMap.put("pointing1", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_37));
        statusMap.put("pointing2", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_81));
        statusMap.put("pointing3", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_82));

        statusMap.put("areaing1", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_35));
        statusMap.put("areaing2", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_83));
        statusMap.put("areaing3", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_84));

        statusMap.put("totaling1", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_20));
        statusMap.put("totaling2", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_85));
        statusMap.put("totaling3", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_86));
        statusMap.put("curpointing1", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_36));
        statusMap.put("curpointing2", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_87));
        statusMap.put("curpointing3", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_88));
        statusMap.put("selectroom1", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_69));
        statusMap.put("selectroom2", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_89));
        statusMap.put("selectroom3", mContext.getString(R.string.lib_lds_sweeper_t4_a_01_90));

        String statusValue = mRobotInfo.get("105").toString();
        // Point 157 only matters for the five mode families below. For example, 105 = "areaing"
        // with 157 = "2" looks up "areaing2".
        String dp_157 = mRobotInfo.get("157").toString();
        // unknown states are shown as their raw value
        String statusTip = statusValue;
        // Online is checked first, so an offline device shows the offline text whatever point 105
        // holds.
        if (mIsOnline) {
            switch (statusValue) {
                case "sweep":
                    // This is fixed text rather than a string resource, so unlike the other labels
                    // it does not follow the app language.
                    statusTip = "清扫";
                    break;
                case "remotectl":
                case "idle":
                case "mop":
                case "fault":
                case "pause":
                case "dormant":
                    statusTip = statusMap.get(statusValue);
                    break;
                case "chargring":
                case "fullcharge":
                    statusTip = statusMap.get(statusValue);
                    break;
                case "tocharge":
                    // Without point 103 the tip stays as the raw value "tocharge". With it, true
                    // and false pick between two different resource strings.
                    if (mRobotInfo.containsKey("103")) {
                        boolean chargeState = (Boolean) mRobotInfo.get("103");
                        statusTip = chargeState ? mContext.getString(R.string.lib_lds_sweeper_t4_a_01_14) : mContext.getString(R.string.lib_lds_sweeper_t4_a_01_15);
                    }
                    break;
                case "totaling":
                    statusTip = statusMap.get("totaling" + dp_157);
                    break;
                case "areaing":
                    statusTip = statusMap.get("areaing" + dp_157);
                    break;
                case "pointing":
                    statusTip = statusMap.get("pointing" + dp_157);
                    break;
                case "general":
                    statusTip = "大扫除";
                    break;
                case "curpointing":
                    statusTip = statusMap.get("curpointing" + dp_157);
                    break;
                case "selectroom":
                    statusTip = statusMap.get("selectroom" + dp_157);
                    break;
                default:
                    break;
            }
        } else {
            statusTip = mContext.getString(R.string.lib_lds_sweeper_t4_a_01_68);
        }
        return statusTip;
    }

    /**
     * A null map is ignored. New points overwrite older ones before state and tip are recomputed,
     * so both read the merged values. Both callbacks fire together, and only on a change. For
     * example, a 157 change from 1 to 2 during areaing alters only the tip, yet it still notifies,
     * with onStatusChanged reporting the current online flag.
     */
    @Override
    public void onDpUpdate(String devId, Map<String, Object> map) {
        if (map != null) {
            mRobotInfo.putAll(map);
            String status = getDeviceState();
            String statusTip = getStateTip();
            if (!TextUtils.equals(status, mCurrState) || !TextUtils.equals(statusTip, mCurrStateTip)) {
                mCurrState = status;
                mCurrStateTip = statusTip;
                if (mStateCallback != null) {
                    mStateCallback.onDeviceStateChange(mDeviceId, mCurrState, mCurrStateTip);
                    mStateCallback.onStatusChanged(devId, mIsOnline);
                }
            }
        }
    }
}
