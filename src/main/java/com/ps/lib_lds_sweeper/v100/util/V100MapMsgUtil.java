/*
 * Connects to a sweeper over the Tuya sweeper kit's P2P channel and streams its map and
 * cleaning-path payloads to registered MapDataListener objects on the main thread. Each payload is
 * hex-decoded by V100Utlis, compared with the last one of its kind so identical repeats are
 * dropped, then parsed into a map or path bean. The same object also merges data-point updates
 * into a cached map, which isSweep reads and addMapDataListener replays to late listeners. It is
 * used as a singleton that is attached as its own view: call getInstance, then init with a device
 * id, and finally destroy, which clears listeners, pending handler tasks, the P2P session and the
 * singleton so the next getInstance builds a fresh instance. Failures while connecting and while
 * starting observation share one counter, and the third failure in total gives up and reports
 * failure to listeners.
 */
package com.ps.lib_lds_sweeper.v100.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.base.presenter.BaseLdsPresenter;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.tuya.smart.optimus.sdk.TuyaOptimusSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperKitSdk;
import com.tuya.smart.optimus.sweeper.api.ITuyaSweeperP2P;
import com.tuya.smart.sweepe.p2p.bean.SweeperP2PBean;
import com.tuya.smart.sweepe.p2p.callback.SweeperP2PCallback;
import com.tuya.smart.sweepe.p2p.callback.SweeperP2PDataCallback;
import com.tuya.smart.sweepe.p2p.manager.DownloadType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V100MapMsgUtil extends BaseLdsPresenter<V100MapMsgModel, V100MapMsgView> implements V100MapMsgView{

    /**
     * Everything that reaches listeners is posted here, so listener callbacks and delayed retries
     * run on the main thread; destroy drops whatever is still queued.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper());

    /**
     * Created lazily in connectDeviceByP2P and set back to null after error -9002 or destroyP2P,
     * so the next connect asks the SDK for a new session.
     */
    private ITuyaSweeperP2P mTuyaSweeperP2P;

    /**
     * Counts failures of both the connect step and the observe step together; retries continue
     * only while it is below 3.
     */
    private int mP2pRetryCount;


    /**
     * Retry paths check this before scheduling, so a failure that arrives after destroy has
     * cleared it schedules no retry.
     */
    private static V100MapMsgUtil sV100MapMsgUtil;


    /**
     * Listeners are called in the order they were added; addMapDataListener keeps one entry per
     * listener.
     */
    private List<MapDataListener> mMapDataListeners=new ArrayList<>();

    public V100MapMsgUtil(Context context) {
        super(context);
        // Registers this object as its own view, so view callbacks such as onDpUpdate and the
        // loading hooks land on the overrides below.
        attach(this);
    }

    /**
     * Double-checked creation: the context is used only when the first instance is built, and
     * later calls return that instance whatever context they pass.
     */
    public static V100MapMsgUtil getInstance(Context context){
        if(sV100MapMsgUtil==null){
            synchronized (V100MapMsgUtil.class){
                if(sV100MapMsgUtil==null){
                    sV100MapMsgUtil=new V100MapMsgUtil(context);
                }
            }
        }
        LogUtils.d("getInstance :"+sV100MapMsgUtil.hashCode());
        return sV100MapMsgUtil;
    }


    @Override
    public V100MapMsgModel initModel() {
        return new V100MapMsgModel(mContext);
    }


    /**
     * Latest parsed map and path; only the map is replayed to a newly added listener.
     */
    private LdsMapTransferData mData20002;
    private TyTransferDataR21011 mData21011;

    /**
     * Raw JSON of the last map and path payloads, used to skip identical refreshes. The map JSON
     * is stored before parsing, so an unparsable map that is resent is skipped; the path JSON is
     * stored only after a successful parse, so a failed path is parsed again if it arrives again.
     */
    private String mLastMapJson;
    private String mLastPathJson;


    /**
     * Runs the base device setup, then connects; the data callback only hands each packet to the
     * main-thread handler, so decoding, parsing and listener calls all happen there.
     */
    public void init(String deviceId) {
        initDevice(deviceId);
        connectDeviceByP2P(deviceId, new SweeperP2PDataCallback() {
            @Override
            public void receiveData(int i, SweeperP2PBean sweeperP2PBean) {
                if (sweeperP2PBean == null) return;
                LogUtils.d(sweeperP2PBean.getType()+","+sweeperP2PBean.getData());
                mHandler.post(()->{
                    // Type 0 is handled as map data and type 1 as path data; packets of any other
                    // type are ignored.
                    switch (sweeperP2PBean.getType()){
                        case 0:
                            TyTransferData tyTransferData = V100Utlis.transferData(sweeperP2PBean.getData());
                            if (tyTransferData != null) {
                                String trsp = tyTransferData.getData().toString();
                                if(TextUtils.equals(mLastMapJson,trsp)){
                                    LogUtils.d("过滤重复的刷新");
                                    // This break leaves the switch, which ends the posted task
                                    // without notifying anyone.
                                    break;
                                }
                                mLastMapJson=trsp;
                                try {
                                    // A parse exception is only logged, so listeners get nothing
                                    // for that payload while mData20002 keeps its previous value.
                                    mData20002 = JSON.parseObject(trsp, LdsMapTransferData.class);
                                    if(mData20002!=null){
                                        for (MapDataListener mapDataListener : mMapDataListeners) {
                                            mapDataListener.onSweeperMapData20002(mData20002);
                                        }
                                    }
                                }catch (Exception e){
                                    LogUtils.d("地图数据解析异常了:"+e.getMessage());
                                }
                            }
                            break;
                        case 1:
                            TyTransferData tyTransferData2 = V100Utlis.transferData(sweeperP2PBean.getData());
                            if (tyTransferData2 != null) {
                                String trsp = tyTransferData2.getData().toString();
                                if(TextUtils.equals(mLastPathJson,trsp)){
                                    LogUtils.d("过滤重复的刷新");
                                    break;
                                }
                                try {
                                    mData21011 = JSON.parseObject(trsp, TyTransferDataR21011.class);
                                    mLastPathJson=trsp;
                                    if(mData21011!=null){
                                        for (MapDataListener mapDataListener : mMapDataListeners) {
                                            mapDataListener.onSweeperMapData21011(mData21011);
                                        }
                                    }
                                }catch (Exception e){
                                    LogUtils.d("路径数据解析异常了:"+trsp);
                                    LogUtils.d("路径数据解析异常了:"+e.getMessage());
                                }
                            }
                            break;
                    }
                });
            }

            @Override
            public void onFailure(int i) {
                LogUtils.d("init connectDeviceByP2P onFailure i:"+i);
            }
        });

    }


    /**
     * Merged data-point cache: the first map received is kept by reference and later updates are
     * put into that same map, so newer values overwrite older ones key by key.
     */
    private Map<String,Object> mDpStr;


    /**
     * Reads the work status in data point 105: the listed idle, charging, pause, fault and dormant
     * values give false, and any other non-empty value gives true; for example "pause" gives false
     * and "sweep" gives true. A missing cache, a missing 105 or an empty value also gives false.
     */
    public boolean isSweep(){
        if(mDpStr!=null&&!mDpStr.isEmpty()){
            Object dp105 = mDpStr.get("105");
            String string = dp105 == null ? null : dp105.toString();
            if(!TextUtils.isEmpty(string)){
                switch (string){
                    case "tocharge":
                    case "fullcharge":
                    case "idle":
                    case "fault":
                    case "pause":
                    case "chargring":
                    case "dormant":
                        return false;
                    default:
                        return true;
                }
            }
        }
        return false;
    }




    /**
     * On failure, error -9002 destroys the session so that the retry 500 ms later builds a new
     * one; other errors retry on the same session. Success moves on to starting observation.
     */
    public void connectDeviceByP2P(String deviceId,SweeperP2PDataCallback callback){
        if(mTuyaSweeperP2P==null){
            mTuyaSweeperP2P = TuyaOptimusSdk.getManager(ITuyaSweeperKitSdk.class).getSweeperP2PInstance(deviceId);
        }
        mTuyaSweeperP2P.connectDeviceByP2P(new SweeperP2PCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("connectDeviceByP2P onSuccess");
                startObserverSweeperDataByP2P(callback);
            }

            @Override
            public void onFailure(int i) {
                LogUtils.d("connectDeviceByP2P onFailure i:"+i);
                if(i==-9002){
                    mTuyaSweeperP2P.onDestroyP2P();
                    mTuyaSweeperP2P=null;
                }
                mP2pRetryCount++;
                if(mP2pRetryCount<3){
                    LogUtils.d("开始延迟连接");
                    if(sV100MapMsgUtil!=null){
                        mHandler.postDelayed(()-> connectDeviceByP2P(deviceId,callback),500);
                    }
                }else {
                   connectDeviceByP2PFail();
                }
            }

        });
    }

    /**
     * Starts the still-image download stream with the data callback from init; success notifies
     * listeners, and failure retries after 200 ms on the same session. If the session is already
     * null, nothing happens and no listener is told.
     */
    private void startObserverSweeperDataByP2P(SweeperP2PDataCallback callback) {
        if(mTuyaSweeperP2P!=null){
            mTuyaSweeperP2P.startObserverSweeperDataByP2P(DownloadType.P2PDownloadTypeStill, new SweeperP2PCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.d("startObserverSweeperDataByP2P onSuccess");
                    connectDeviceByP2PSuccess();
                }

                @Override
                public void onFailure(int i) {
                    LogUtils.d("startObserverSweeperDataByP2P onFailure");
                    mP2pRetryCount++;
                    if(mP2pRetryCount<3){
                        if(sV100MapMsgUtil!=null){
                            mHandler.postDelayed(()->startObserverSweeperDataByP2P(callback),200);
                        }
                    }else {
                        connectDeviceByP2PFail();
                    }
                }
            },callback);
        }
    }


    @Override
    public void showTransLoadingView() {
        showLoadingView();
    }

    @Override
    public void onCloudTransportSuccess() {
        hideLoadingView();
    }

    /**
     * The transfer loading hooks route here: showTransLoadingView starts CommRawReceive posting on
     * the main handler, and onCloudTransportSuccess ends it through hideLoadingView.
     */
    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(mContext,mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }


    @Override
    public void onDpUpdate(String gwId, Map<String, Object> dps) {
        Log.d("ldskadfasdflsd", "onDpUpdate :" + JSON.toJSON(dps));
        if(mDpStr==null){
            mDpStr=dps;
        }else {
            mDpStr.putAll(dps);
        }
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            String key = entry.getKey();
            switch (key){
                case "123":
                case "127":
                    String str= (String) entry.getValue();
                    Log.d("ldskadfasdflsd", entry.getKey() + " :" + str);
                    if(!TextUtils.isEmpty(str)){
                        TyTransferData transData = A900Utlis.transferData(str);
                        if(transData!=null){
                            String trsp = transData.getData().toString();
                            Log.d("ldskadfasdflsd", "127 typeInfo:" +transData.getInfoType()+",data:"+ trsp);
                        }
                    }
                    break;
            }
        }

        // Listeners receive only this update's entries, not the merged cache; the merged cache is
        // what addMapDataListener replays.
        mHandler.post(()->{
            for (MapDataListener mapDataListener : mMapDataListeners) {
                mapDataListener.onDpUpdate(dps);
            }
        });
    }

    @Override
    public void connectDeviceByP2PFail() {
        destroyP2P();
        mHandler.post(()->{
            for (MapDataListener mapDataListener : mMapDataListeners) {
                mapDataListener.connectDeviceByP2PFail();
            }
        });
    }

    @Override
    public void connectDeviceByP2PSuccess() {
        mHandler.post(()->{
            for (MapDataListener mapDataListener : mMapDataListeners) {
                mapDataListener.connectDeviceByP2PSuccess();
            }
        });
    }

    /**
     * Stopping observation is asynchronous; the session is destroyed and cleared in whichever
     * callback arrives, whether it reports success or failure.
     */
    public void destroyP2P(){
        if(mTuyaSweeperP2P!=null){
            LogUtils.d("stopObserverSweeperDataByP2P");
            mTuyaSweeperP2P.stopObserverSweeperDataByP2P(new SweeperP2PCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.d("stopObserverSweeperDataByP2P onSuccess");
                    if(mTuyaSweeperP2P!=null){
                        mTuyaSweeperP2P.onDestroyP2P();
                        mTuyaSweeperP2P=null;
                    }
                }

                @Override
                public void onFailure(int i) {
                    LogUtils.d("stopObserverSweeperDataByP2P onFailure");
                    if(mTuyaSweeperP2P!=null){
                        mTuyaSweeperP2P.onDestroyP2P();
                        mTuyaSweeperP2P=null;
                    }
                }
            });
        }
    }


    /**
     * A new listener is immediately given the latest map and the merged data points on the
     * caller's thread, before any later main-thread posts reach it. The last path is not replayed.
     * Null and already-registered listeners are ignored.
     */
    public void addMapDataListener(MapDataListener mapDataListener){
        if(mapDataListener!=null){
            if(!mMapDataListeners.contains(mapDataListener)){
                mMapDataListeners.add(mapDataListener);
                if(mData20002!=null){
                    mapDataListener.onSweeperMapData20002(mData20002);
                }
                if(mDpStr!=null){
                    mapDataListener.onDpUpdate(mDpStr);
                }
            }
        }
    }

    public void removeMapDataListener(MapDataListener mapDataListener){
        if(mapDataListener!=null){
            mMapDataListeners.remove(mapDataListener);
        }
    }

    /**
     * Clears listeners and queued tasks before stopping P2P, so stop callbacks and pending retries
     * cannot reach old listeners, and clears the singleton so getInstance creates a new one.
     */
    public void destroy(){
        LogUtils.d("destory :"+hashCode());
        mMapDataListeners.clear();
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        destroyP2P();
        sV100MapMsgUtil =null;
        detach();
    }



}
