/*
 * Controls one sweeper robot over a message channel. Commands go out as numbered messages through
 * publishDps. Replies come back as the string value of DP "102", which onDpUpdate parses. From
 * reply type 20001 it caches mode, sub mode, clean mode and path type in fields and keeps every
 * received key in mRobotInfo. getDeviceState and getStateTip turn the cached fields into a work
 * type and a localized tip. These reach the registered DeviceStateCallback only when they differ
 * from mCurrState/mCurrStateTip, while checkState pushes them unconditionally whenever a callback
 * is set.
 */
package com.ps.lib_lds_sweeper;

import android.text.TextUtils;

import com.ps.app.main.lib.utils.DeviceCtrlManager;
import com.ps.app.main.lib.utils.DeviceStateCallback;
import com.ps.lib_lds_sweeper.a900.model.A900MapMsgUtilModel;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.a900.view.A900MapMsgUtilView;
import com.ps.lib_lds_sweeper.base.BaseLDSDeviceCtrl;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the controller and its own view. M7DeviceCtrlInterface extends it and replaces the
 * numbered messages with plain DP maps.
 */
public class A900DeviceCtrlInterface extends BaseLDSDeviceCtrl<A900MapMsgUtilModel, A900MapMsgUtilView> implements IDeviceListener, A900MapMsgUtilView {


    /**
     * Last "mode" from a 20001 reply. It selects the work type in getDeviceState and the outer
     * branch of getStateTip, and it is null until the first reply.
     */
    private String mMode;

    /**
     * Last "subMode". When it is empty while mode is "sweep", the tip falls back to the generic
     * sweep string.
     */
    private String mSubMode;

    /**
     * Last "cleanMode" truncated to int. The values 0 and 1 each have their own tip table, and
     * every other value shares a third table.
     */
    private int mCleanMode;

    /**
     * Read from key "PathType". It is only consulted when cleanMode is 1, where any non-zero value
     * replaces the sub-mode tip with one fixed string.
     */
    private int mPathType;

    /**
     * Accumulates every key received in 20001 replies. Later replies overwrite existing keys but
     * never remove any.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();

    public A900DeviceCtrlInterface(String devId) {
        super(devId);
        attach(this);
        initDevice(devId);
    }

    /**
     * Takes the online flag from the bean when one is given; a null bean keeps the current
     * mIsOnline.
     */
    @Override
    public void intDevice(DeviceBean deviceBean) {
        if (deviceBean != null) {
            mIsOnline = deviceBean.getIsOnline();
        }

        // The status request is sent only to an online device. Its answer arrives later in
        // onDpUpdate as infoType 20001, the same number requested here.
        if (mIsOnline) {
            // 请求初始化DP点数据
            publishDps(20001);

        }
    }

    /**
     * Sends a single batched message, 30000, whose "cmds" list holds two sub-commands in this
     * order: 21005 with the cleaning parameters, then 21024 setting the path type to 0. Each
     * sub-command is wrapped by createTyTransferDataBaseSendBean, and "mainCmds" is sent as an
     * empty list.
     */
    @Override
    public void globalCleaning() {
        List<Object> tyTransferDataBaseSendBeanList = new ArrayList<>();

        Map<String, Object> param1 = new HashMap<>();
        param1.put("mode", "reAppointClean");
        param1.put("cleanMode", "sweepMop");  // 扫拖模式
        param1.put("pathType", "normal");
        tyTransferDataBaseSendBeanList.add(createTyTransferDataBaseSendBean(21005, param1));

        Map<String, Object> param2 = new HashMap<>();
        param2.put("cmd", "setPathType");
        param2.put("value", 0);
        tyTransferDataBaseSendBeanList.add(createTyTransferDataBaseSendBean(21024, param2));

        Map<String, Object> resultParam = new HashMap<>();
        resultParam.put("cmds", tyTransferDataBaseSendBeanList);
        resultParam.put("mainCmds", new ArrayList<>());

        publishDps(30000, resultParam);
    }

    /**
     * Continue and pause both use message 21017 and differ only in the "cmd" value.
     */
    @Override
    public void continueCleaning() {
        Map<String, Object> param1 = new HashMap<>();
        param1.put("cmd", "continue");
        publishDps(21017, param1);
    }

    @Override
    public void pauseCleaning() {
        Map<String, Object> param1 = new HashMap<>();
        param1.put("cmd", "pause");
        publishDps(21017, param1);
    }

    /**
     * Maps mode to a work type: "sweep" gives working and "pause" gives pause. A null or empty
     * mode, or any other mode such as "charge" or "idle", gives the default type.
     */
    public String getDeviceState() {
        String tmpWorkType = "work_type_default";
        if (!TextUtils.isEmpty(mMode)) {
            switch (mMode) {
                case "sweep":
                    tmpWorkType = "work_type_working";
                    break;
                case "pause":
                    tmpWorkType = "work_type_pause";
                    break;
            }
        }
        return tmpWorkType;
    }

    /**
     * Resolves the tip as a nested lookup: online flag first, then mode, then, for "sweep", clean
     * mode, path type and sub mode. Example: mode "sweep", subMode "area", cleanMode 1 and
     * pathType 0 give t3_a_01_69. The same values with pathType 2 give t3_a_01_72 whatever the sub
     * mode. A sub mode missing from the chosen table leaves the empty string.
     */
    public String getStateTip() {
        String value = "";
        if (mIsOnline && !TextUtils.isEmpty(mMode)) {
            switch (mMode) {
                case "sweep":
                    // A "sweep" with no sub mode uses the same string as the "total" and "smart"
                    // entries for cleanMode 0.
                    if (TextUtils.isEmpty(mSubMode)) {
                        value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_62);
                    } else {
                        switch (mCleanMode) {
                            case 0:
                                switch (mSubMode) {
                                    case "smartArea":
                                        value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_63);
                                        break;
                                    case "area":
                                        value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_64);
                                        break;
                                    case "point":
                                        value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_65);
                                        break;
                                    case "total":
                                    case "smart":
                                        value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_62);
                                        break;
                                    case "curpoint":
                                        value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_66);
                                        break;
                                }
                                break;
                            case 1:
                                if (mPathType == 0) {
                                    switch (mSubMode) {
                                        case "smartArea":
                                            value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_68);
                                            break;
                                        case "area":
                                            value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_69);
                                            break;
                                        case "point":
                                            value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_70);
                                            break;
                                        case "total":
                                        case "smart":
                                            value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_67);
                                            break;
                                        case "curpoint":
                                            value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_66);
                                            break;
                                    }
                                } else {
                                    value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_72);
                                }
                                break;

                            // Every clean mode other than 0 and 1 falls into this table.
                            default:
                                switch (mSubMode) {
                                    case "smart":
                                    case "total":
                                        value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_73);
                                        break;
                                    case "smartArea":
                                        value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_74);
                                        break;
                                    case "area":
                                        value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_75);
                                        break;
                                    case "point":
                                        value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_76);
                                        break;
                                    case "curpoint":
                                        value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_66);
                                        break;
                                }
                        }
                    }
                    break;
                case "charge":
                    //充电中
                    value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_50);
                    break;
                case "fullcharge":
                    //充电完成
                    value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_59);
                    break;
                case "rfctrl":
                    value = mContext.getString(R.string.lib_lds_sweeper_t3_a_02_39);
                    break;
                case "shutdown":
                    value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_52);
                    break;
                case "fault":
                    value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_54);
                    break;
                case "pause":
                    value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_55);
                    break;
                case "dormant":
                    value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_58);

                    break;
                case "findchargerpause":
                    value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_57);

                    break;
                case "backcharge":
                    value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_53);

                    break;
                // Any unrecognized mode shares the idle tip, so the result is never empty once a
                // mode is known.
                case "idle":
                default:
                    value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_51);
                    break;
            }
        } else {
            // A device that is offline, or online with no mode received yet, shows the same tip as
            // mode "shutdown".
            value = mContext.getString(R.string.lib_lds_sweeper_t3_a_01_52);
        }

        return value;
    }

    /**
     * Pushes the current state at once, so a caller that registers late gets a value without
     * waiting for the next device report.
     */
    @Override
    public void setDeviceStateCallback(DeviceStateCallback deviceStateCallback) {
        this.mStateCallback = deviceStateCallback;
        if (mStateCallback != null) checkState();
    }


    /**
     * 查询当前状态并回调
     */
    protected void checkState() {
        // Caches the computed state before calling back, so the change check in onDpUpdate
        // compares against what the callback last received.
        if (mStateCallback != null) {
            mCurrState = getDeviceState();
            mCurrStateTip = getStateTip();
            mStateCallback.onDeviceStateChange(mDeviceId, mCurrState, mCurrStateTip);
            mStateCallback.onStatusChanged(devId, mIsOnline);
        }
    }

    /**
     * Only DP "102" is handled. Its string value is parsed by toTyTransferData, a null result is
     * skipped, and only infoType 20001 is processed.
     */
    @Override
    public void onDpUpdate(String devId, Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            switch (entry.getKey()) {
                case "102":
                    // 透传数据
                    TyTransferData tyTransferData = toTyTransferData((String) entry.getValue());
                    if (tyTransferData != null) {
                        switch (tyTransferData.getInfoType()) {
                            case 20001:
                                //获取到的DP点数据
                                Object dataObj = tyTransferData.getData();
                                String logStr = dataObj.toString();
                                if (!TextUtils.isEmpty(logStr)) {

                                    // The casts below expect numbers in this untyped map to be
                                    // Double; for example, 1.0 becomes 1 through intValue. A value
                                    // of any other type under "cleanMode" or "PathType" throws
                                    // ClassCastException.
                                    Map<String, Object> tmpObj = mGson.fromJson(logStr, Map.class);

                                    mRobotInfo.putAll(tmpObj);

                                    // This flag only records that a state key was present, not
                                    // that its value changed. The real comparison is made on the
                                    // derived strings below.
                                    boolean isChanged = false;
                                    for (Map.Entry<String, Object> tts : tmpObj.entrySet()) {
                                        switch (tts.getKey()) {
                                            case "mode":
                                                mMode = tts.getValue().toString();
                                                isChanged = true;
                                                break;
                                            case "subMode":
                                                mSubMode = tts.getValue().toString();
                                                isChanged = true;
                                                break;
                                            case "cleanMode":
                                                mCleanMode = ((Double) tts.getValue()).intValue();
                                                isChanged = true;
                                                break;
                                            case "PathType":
                                                mPathType = ((Double) tts.getValue()).intValue();
                                                isChanged = true;
                                                break;
                                        }
                                    }

                                    if (isChanged) {
                                        String tmpWorkType = getDeviceState();
                                        String tmpStateTip = getStateTip();

                                        // 判断更新的内容是否有变化，有则更新，无则跳过
                                        boolean hasChanged = !TextUtils.equals(tmpWorkType, mCurrState)
                                                || !TextUtils.equals(tmpStateTip, mCurrStateTip);

                                        // The callback fires only when the work type or tip text
                                        // differ, so repeated identical reports produce no
                                        // callback.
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
                                break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    /**
     * Releases this controller and removes it from DeviceCtrlManager under mDeviceId; it should
     * not be used after this.
     */
    @Override
    public void onRemoved(String devId) {
        recycle();
        DeviceCtrlManager.getInstance().removeDevice(mDeviceId);
    }

    /**
     * Requests fresh status only on an offline-to-online transition, which is why the check comes
     * before mIsOnline is overwritten. The cached tip is not recomputed here, so it keeps its old
     * text until the next 20001 reply or checkState.
     */
    @Override
    public void onStatusChanged(String devId, boolean online) {
        if (!mIsOnline && online) {
            // 设备从离线变为在线时重新请求DP点数据
            publishDps(20001);
        }
        mIsOnline = online;
        if (mStateCallback != null) {
            mStateCallback.onStatusChanged(devId, mIsOnline);
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    /**
     * Supplies the base class with its model, built from the current context.
     */
    @Override
    public A900MapMsgUtilModel initModel() {
        return new A900MapMsgUtilModel(mContext);
    }
}
