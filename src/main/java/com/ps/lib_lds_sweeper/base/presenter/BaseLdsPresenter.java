/*
 * Base presenter for the sweeper screens. It sends commands and passes incoming map data and DP
 * updates on to the attached view. To send, it wraps a DP id and a payload map in a send bean and
 * serializes it with A900Utlis. It then addresses the result to the raw port ("102" unless
 * changed) and hands the string to the inherited publishDps(String). Incoming map callbacks only
 * start after startMonitorMapData registers this presenter with the V100MapMsgUtil instance.
 * detach removes that registration before the parent detaches, and one shared Gson instance
 * decodes incoming JSON.
 */
package com.ps.lib_lds_sweeper.base.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.presenter.TuyaDevicePresenter;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataBaseSendBean;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.base.model.BaseLdsModel;
import com.ps.lib_lds_sweeper.base.view.BaseLdsView;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseLdsPresenter<M extends BaseLdsModel, V extends BaseLdsView>
        extends TuyaDevicePresenter<M, V>
        implements MapDataListener {

    protected Gson mGson = new Gson();
    /**
     * Port used to address every command built by publishDps(int, Map, boolean); setRawPort
     * affects only commands sent afterwards.
     */
    private String mRawPort = "102";
    /**
     * Stays null until startMonitorMapData runs; detach checks for null so a presenter that never
     * monitored skips the removal.
     */
    private V100MapMsgUtil mV100MapMsgUtil;

    public BaseLdsPresenter(Context context) {
        super(context);
    }

    public TyTransferDataBaseSendBean createTyTransferDataBaseSendBean(
            int dpId, Map<String, Object> data) {
        TyTransferDataBaseSendBean tyTransferDataBaseSendBean = new TyTransferDataBaseSendBean(dpId);
        tyTransferDataBaseSendBean.addData(data);
        return tyTransferDataBaseSendBean;
    }

    public void startMonitorMapData() {
        mV100MapMsgUtil = V100MapMsgUtil.getInstance(mContext);
        mV100MapMsgUtil.addMapDataListener(this);
    }

    @Override
    public void detach() {
        if (mV100MapMsgUtil != null) {
            mV100MapMsgUtil.removeMapDataListener(this);
        }
        super.detach();
    }

    public void setRawPort(String port) {
        this.mRawPort = port;
    }

    public String getRawPort() {
        return mRawPort;
    }

    /**
     * The shorter overloads all end in the four-argument form, so publishDps(21004) sends a bean
     * for id 21004 with null data and no loading view.
     */
    public void publishDps(int dpId) { publishDps(dpId, false); }
    public void publishDps(int dpId, boolean isShowLoading) { publishDps(dpId, (Map<String, Object>) null, isShowLoading); }
    public void publishDps(int dpId, Map<String, Object> data) {
        publishDps(dpId, data, false);
    }
    public void publishDps(int dpId, Map<String, Object> data, boolean isShowLoading) {
        // The loading view is shown only when asked for and a view is attached; without a view the
        // command is still sent.
        if (isShowLoading && mView != null) {
            mView.showLoadingView();
        }
        TyTransferDataBaseSendBean tyTransferDataBaseSend = createTyTransferDataBaseSendBean(dpId, data);
        String tyTransferData = A900Utlis.sendTransferData(tyTransferDataBaseSend);
        // The serialized bean is combined with the current raw port into the command string sent
        // through the parent's publishDps.
        publishDps(A900Utlis.getCommandStr(mRawPort, tyTransferData));
    }

    /**
     * Sends DP 21004 with the payload {"userId": CheckDevice.USER_ID}.
     */
    public void getRAW21004(boolean isShowLoading) {
        Map<String, Object> user_obj = new HashMap<>();
        user_obj.put("userId", CheckDevice.USER_ID);
        publishDps(21004, user_obj, isShowLoading);
    }

    /**
     * Returns an empty string instead of null when either the skip bean or its device bean is
     * missing.
     */
    public String getUuid() {
        SkipLibraryBean skipLibraryBean = DeviceOpenUtil.getSkipLibraryBean();
        if (skipLibraryBean != null && skipLibraryBean.deviceBean != null) {
            return skipLibraryBean.deviceBean.getUuid();
        }
        return "";
    }

    public TyTransferData toTyTransferData(String data) {
        return A900Utlis.transferData(data);
    }

    public Map<String, Object> tyTransferDataToMap(TyTransferData data) {
        // getData() must hold a JSON string for this cast; the string is then decoded into an
        // untyped Map by Gson.
        String data1 = (String) data.getData();
        return mGson.fromJson(data1, Map.class);
    }

    public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        return mGson.fromJson(json, classOfT);
    }

    public void getSweeperMultiMapHistoryData(ITuyaResultCallback<SweeperHistory> callback) {
        TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class)
                .getSweeperInstance()
                .getSweeperMultiMapHistoryData(CheckDevice.DEVICE_ID, 20, 0 , callback);
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData data) {
        // Map data that arrives while no view is attached is dropped, not queued.
        if (mView != null) {
            mView.onSweeperMapData20002(data);
        }
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 data) {
        if (mView != null) {
            mView.onSweeperMapData21011(data);
        }
    }

    @Override
    public void onDpUpdate(Map<String, Object> dpMap) {
        if (mView != null) {
            // Every update is tagged with CheckDevice.DEVICE_ID, not an id carried in dpMap.
            mView.onDpUpdate(CheckDevice.DEVICE_ID, dpMap);
        }
    }
}
