/*
 * Drives the main V100 screen: it turns user actions into device commands and turns incoming map
 * and path data into view updates. Map data arrives two ways: as raw P2P packets in receiveData,
 * and as parsed objects through the MapDataListener callbacks. Both refresh the cached mData20002.
 * Several clean methods read the map id from that cache and put a 21023 area command before a
 * 21005 start command in one 30000 batch. Clean-mode strings come either from getStartCleanModel
 * or from fixed values, based on the view's mop, water and wind state.
 */
package com.ps.lib_lds_sweeper.v100.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.model.V100MainModel;
import com.ps.lib_lds_sweeper.v100.view.V100MainView;
import com.tuya.smart.sweepe.p2p.bean.SweeperP2PBean;
import com.tuya.smart.sweepe.p2p.callback.SweeperP2PDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V100MainPresenter extends BaseLdsPresenter<V100MainModel, V100MainView> implements SweeperP2PDataCallback, MapDataListener {

    /**
     * Latest map from receiveData or onSweeperMapData20002. It stays null until the first map
     * arrives. Its map id is what the area and point commands send.
     */
    private LdsMapTransferData mData20002;


    public V100MainPresenter(Context context) {
        super(context);
        // The raw port is the DP key under which continueCleaning, globalCleaning and mopCleaning
        // publish their encoded transfer payloads, read back with getRawPort().
        setRawPort("127");
    }

    @Override
    public V100MainModel initModel() {
        return new V100MainModel(mContext);
    }

    @Override
    public void initDevice(String devId) {
        super.initDevice(devId);
        // Map data can also arrive from the shared V100MapMsgUtil listener. Both that route and
        // receiveData update mData20002. detach removes this presenter from it again.
        startMonitorMapData();
        // The view is used here without a null check, so initDevice must be called while a view is
        // attached.
        mView.setDeviceName(CheckDevice.DEVICE_NAME);
    }

    public void publishRawDps(int type, Map<String, Object> params) {
        // Forwards to the three-argument publishDps with false as the last argument.
        publishDps(type, params, false);
    }

    @Override
    public void receiveData(int type, SweeperP2PBean data) {
        // The packet type is logged before dispatch; any type other than 0 or 1 is ignored.
        LogUtils.d(data.getType());
        switch (data.getType()) {
            // map data (20002)
            case 0:
                // Without a view the packet is dropped entirely, so the map cache is not refreshed
                // either.
                if (mView == null) return;
                // The packet body is unwrapped by A900Utlis.transferData, and its inner data is
                // turned back into a string before fastjson maps it to the bean.
                LdsMapTransferData ldsMapTransferData = JSON.parseObject(A900Utlis.transferData(data.getData()).
                        getData().toString(), LdsMapTransferData.class);
                // The cache is assigned before the null check, so a null parse result also
                // replaces the previous map.
                mData20002 = ldsMapTransferData;

                if (ldsMapTransferData != null) {

                    mView.onSweeperMapData20002(ldsMapTransferData);
                }
                break;
            // current path data (21011)
            case 1:
                if (mView == null) return;
                TyTransferDataR21011 mapData = JSON.parseObject(A900Utlis.transferData(data.getData()).
                        getData().toString(), TyTransferDataR21011.class);

                if (mapData != null) {
                    mView.onSweeperMapData21011(mapData);
                }
                break;
            default:
                break;
        }
    }

    public LdsMapTransferData getData20002(){
        return mData20002;
    }


    /**
     * False when no view is attached; otherwise the view decides, and mopInstalled below follows
     * the same rule.
     */
    public boolean isResume() {
        return mView != null && mView.isResume();
    }

    /**
     * Requests path data from startPos onward with mask fixed at 0. Example: startPos 0 publishes
     * command 21011 with {startPos: 0, mask: 0}.
     */
    public void getSweeperCurrentPath(int startPos) {
        Map<String, Object> map = new HashMap<>();
        map.put("startPos", startPos);
        map.put("mask", 0);
        publishDps(21011, map);
    }

    public boolean mopInstalled() {
        return mView != null && mView.mopInstalled();
    }

    /**
     * Chooses between resuming and starting a fresh reAppointClean. With a mop installed, a fresh
     * start is chosen when wind is closed and the mode is not mopOnly, when water is closed and
     * the mode is not sweepOnly, or when both are closed and the mode is not sweepMop. Without a
     * mop, any mode other than sweepOnly forces a fresh start. Example: mop installed, water
     * closed, wind open and mode sweepOnly leave dealTrans false, so only "102" false is sent.
     */
    public void continueCleaning(){
        Map<String,Object> cmds = new HashMap<>();
        Map<String,Object> dps = new HashMap<>();
        // All view state is read up front, so a view must be attached when this is called.
        String clearMode  = mView.getCleanMode();
        boolean isClose = mView.waterIsClose();
        boolean isClose2 = mView.windIsClose();
        boolean mopInstalled = mView.mopInstalled();
        boolean dealTrans = false;

        if (mopInstalled){
            if (isClose2 && !TextUtils.equals(clearMode, "mopOnly")) {
                dealTrans |= true;
            }
            if (isClose && !TextUtils.equals(clearMode, "sweepOnly")) {
                dealTrans |= true;
            }
            if (isClose && isClose2 && !TextUtils.equals(clearMode, "sweepMop")) {
                dealTrans |= true;
            }
        }else {
            if (!TextUtils.equals(clearMode,"sweepOnly")) {
                dealTrans |= true;
            }

            // Without a mop, a closed wind setting also sends "109" as "auto", whichever branch
            // follows.
            if (isClose2) {
                dps.put("109","auto");
            }
        }

        // A fresh start wraps a 21005 command, with the mode from getStartCleanModel, in a
        // transfer payload under the raw port. Otherwise "102" is set false, the opposite of the
        // value pauseCleaning sends.
        if (dealTrans){
            cmds.put("mode", "reAppointClean");
            cmds.put("cleanMode", getStartCleanModel());
            cmds.put("pathType", "normal");
            String data = A900Utlis.sendTransferData(createTyTransferDataBaseSendBean(21005, cmds));
            dps.put(getRawPort(), data);
        }else {
            dps.put("102", false);
        }

        publishDps(dps);
    }


    public void pauseCleaning() {
        Map<String, Object> dps = new HashMap<>();
        dps.put("102", true);
        // This call serializes the map to a JSON string itself and uses the String overload of
        // publishDps.
        this.publishDps(JSON.toJSONString(dps));
    }

    /**
     * Starts a whole-map clean. The 21023 command with cleanId {-3, -1} is added only when a map
     * is cached; without one, the batch holds just the 21005 start.
     */
    public void globalCleaning() {
        List<Object> putlist = new ArrayList<>();

        if (mData20002 != null) {
            Map<String, Object> cmds4 = new HashMap<>();
            cmds4.put("mapId", mData20002.getMapId());
            cmds4.put("cleanId", new int[]{-3, -1});
            putlist.add(createTyTransferDataBaseSendBean(21023, cmds4));
        }

        Map<String, Object> cmds3 = new HashMap<>();
        cmds3.put("mode", "reAppointClean");
        // sweepMop needs both a mop and a water value other than "dry"; otherwise the mode is
        // sweepOnly. Because of the short-circuit, getWater is only read when a mop is installed.
        String cleanMode = mopInstalled() && !TextUtils.equals(mView.getWater(), "dry") ? "sweepMop" : "sweepOnly";
        cmds3.put("cleanMode", cleanMode);
        putlist.add(createTyTransferDataBaseSendBean(21005, cmds3));

        Map<String, Object> map = new HashMap<>();
        map.put("cmds", putlist);
        // Every batch built in this class sends mainCmds as an empty list.
        map.put("mainCmds", new ArrayList<>());

        // The batch is encoded here, not through publishDps(int, Map), so that extra DPs can go
        // out in the same publish.
        String data = A900Utlis.sendTransferData(createTyTransferDataBaseSendBean(30000, map));

        Map<String, Object> dps = new HashMap<>();
        dps.put(getRawPort(), data);
        // A closed wind setting is switched to "auto" in the same publish.
        if (mView.windIsClose()) {
            dps.put("109","auto");
        }

        publishDps(dps);
    }


    /**
     * Does nothing unless a map is cached, even though the map id is not sent. The batch is a
     * 21022 mop command followed by a mopOnly 21005 start, published through publishDps(30000,
     * map).
     */
    public void globalMopCleaning() {
        if (mData20002 == null) return;

        List<Object> putlist = new ArrayList<>();

        Map<String, Object> cmds = new HashMap<>();
        cmds.put("cmd", "mop");
        putlist.add(createTyTransferDataBaseSendBean(21022, cmds));

        Map<String, Object> cmds3 = new HashMap<>();
        cmds3.put("mode", "reAppointClean");
        String cleanMode = "mopOnly";
        cmds3.put("cleanMode", cleanMode);
        putlist.add(createTyTransferDataBaseSendBean(21005, cmds3));

        Map<String, Object> map = new HashMap<>();
        map.put("cmds", putlist);
        map.put("mainCmds", new ArrayList<>());
        publishDps(30000, map);
    }


    /**
     * Sends a single 21020 command with ctrlCode 3001, with no batch wrapper.
     */
    public void curpointCleaning(){
        Map<String, Object> cmds = new HashMap<>();
        cmds.put("ctrlCode", 3001);
        publishDps(21020, cmds);
    }

    /**
     * Cleans the given segments: cleanId is fixed at {-3} and the ids go in segmentId. A cached
     * map is required, because the map id is read from mData20002 directly.
     */
    public void smartSmartAreaCleaning(List<Integer> ids){
        List<Object> putlist = new ArrayList<>();

        Map<String, Object> cmds = new HashMap<>();
        cmds.put("mapId", mData20002.getMapId());
        cmds.put("cleanId", new int[]{-3});
        cmds.put("segmentId", ids);
        putlist.add(createTyTransferDataBaseSendBean(21023, cmds));

        Map<String, Object> cmds3 = new HashMap<>();
        cmds3.put("mode", "reAppointClean");
        String cleanMode =  getStartCleanModel();
        cmds3.put("cleanMode", cleanMode);
        cmds3.put("pathType","normal");
        putlist.add(createTyTransferDataBaseSendBean(21005, cmds3));

        Map<String, Object> map = new HashMap<>();
        map.put("cmds", putlist);
        map.put("mainCmds", new ArrayList<>());
        publishDps(30000, map);
    }

    /**
     * Requires a cached map for the same reason as smartSmartAreaCleaning. The ids themselves are
     * sent as cleanId.
     */
    public void smartAreaCleaning(List<Integer> list){
        List<Object> putlist = new ArrayList<>();

        Map<String, Object> cmds = new HashMap<>();
        cmds.put("mapId", mData20002.getMapId());
        // The -3 is appended to the caller's own list, which is then sent as cleanId, so the
        // caller sees the extra element afterwards. Example: [5, 7] is sent as [5, 7, -3].
        list.add(-3);
        cmds.put("cleanId",list);
        putlist.add(createTyTransferDataBaseSendBean(21023, cmds));

        Map<String, Object> cmds3 = new HashMap<>();
        cmds3.put("mode", "reAppointClean");
        String cleanMode =  getStartCleanModel();
        cmds3.put("cleanMode", cleanMode);
        cmds3.put("pathType","normal");
        putlist.add(createTyTransferDataBaseSendBean(21005, cmds3));

        Map<String, Object> map = new HashMap<>();
        map.put("cmds", putlist);
        map.put("mainCmds", new ArrayList<>());
        publishDps(30000, map);
    }

    /**
     * Whole-map mop-only clean. As in globalCleaning, the 21023 command is left out when no map is
     * cached.
     */
    public void mopCleaning() {
        List<Object> putlist = new ArrayList<>();

        if (mData20002 != null) {
            Map<String, Object> cmds = new HashMap<>();
            cmds.put("mapId", mData20002.getMapId());
            cmds.put("cleanId", new int[]{-3, -1});
            putlist.add(createTyTransferDataBaseSendBean(21023, cmds));
        }

        Map<String, Object> cmds3 = new HashMap<>();
        cmds3.put("mode", "reAppointClean");
        String cleanMode = "mopOnly";
        cmds3.put("cleanMode", cleanMode);
        putlist.add(createTyTransferDataBaseSendBean(21005, cmds3));

        Map<String, Object> map = new HashMap<>();
        map.put("cmds", putlist);
        map.put("mainCmds", new ArrayList<>());

        String data = A900Utlis.sendTransferData(createTyTransferDataBaseSendBean(30000, map));

        Map<String, Object> dps = new HashMap<>();
        dps.put(getRawPort(), data);
        // "109" is always set to "mop" here. "110" is set to "mid" only when the view reports
        // water closed.
        dps.put("109","mop");

        if (mView.waterIsClose()) {
            dps.put("110","mid");
        }

        publishDps(dps);
    }

    /**
     * Cleans one drawn area, sent as a one-element extraAreas list with cleanId {-3}, and requires
     * a cached map. Its 21005 command has no pathType, unlike the segment and area variants.
     */
    public void pointCleaning(AreaTransferData data){
        List<Object> putlist = new ArrayList<>();

        Map<String, Object> cmds = new HashMap<>();
        cmds.put("mapId", mData20002.getMapId());
        cmds.put("cleanId", new int[]{-3});
        List<AreaTransferData> datas = new ArrayList<>();
        datas.add(data);
        cmds.put("extraAreas",datas);
        putlist.add(createTyTransferDataBaseSendBean(21023, cmds));

        Map<String, Object> cmds3 = new HashMap<>();
        cmds3.put("mode", "reAppointClean");
        String cleanMode =  getStartCleanModel();
        cmds3.put("cleanMode", cleanMode);
        putlist.add(createTyTransferDataBaseSendBean(21005, cmds3));

        Map<String, Object> map = new HashMap<>();
        map.put("cmds", putlist);
        map.put("mainCmds", new ArrayList<>());
        publishDps(30000, map);
    }


    /**
     * No mop gives sweepOnly. With a mop, wind "mop" gives mopOnly; otherwise water "dry" gives
     * sweepOnly, and anything else gives sweepMop. Wind is checked first, so wind "mop" with water
     * "dry" still gives mopOnly.
     */
    private String getStartCleanModel() {
        String cleanMode = "sweepOnly";

        if (mopInstalled()) {
            if (TextUtils.equals(mView.getWind(), "mop")) {
                cleanMode = "mopOnly";
            } else if (TextUtils.equals(mView.getWater(), "dry")) {
                cleanMode = "sweepOnly";
            } else {
                cleanMode = "sweepMop";
            }
        }

        return cleanMode;
    }


    @Override
    public void onSweeperMapData20002(LdsMapTransferData data) {
        // Caches the map even when no view is attached, unlike receiveData, which drops packets
        // when there is no view.
        mData20002 = data;
        if (mView != null) {
            mView.onSweeperMapData20002(data);
        }

    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 tyTransferDataR21011) {
        // Like the 20002 callback, this one checks for a null view.
        if (mView != null) {
            mView.onSweeperMapData21011(tyTransferDataR21011);
        }
    }

    @Override
    public void connectDeviceByP2PFail() {
        // P2P connection results are only passed to the view; nothing is retried or stored here.
        if (mView !=null){
            mView.connectDeviceByP2PFail();
        }

    }

    @Override
    public void connectDeviceByP2PSuccess() {
        if (mView !=null){
            mView.connectDeviceByP2PSuccess();
        }
    }

    @Override
    public void onFailure(int errorCode) {

    }
}
