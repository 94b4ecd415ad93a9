/*
 * Shows the robot's saved maps in a pull-to-refresh list and sends map commands to the device:
 * load, delete, rename, auto-save and mode switch. initData asks the presenter for the device.
 * intDevice then starts live map monitoring and fetches the map history. onMultiMapData builds the
 * list rows, marks the row matching the live map, moves it to the front and adds an empty
 * placeholder row at index 0. Live map pushes arrive in onSweeperMapData20002 and device replies
 * in onDpUpdate, which closes the loading view and triggers a refresh to reload the list.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.ps.app.main.lib.activity.WebActivity;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.app.render.lib.bean.TyTransferData20004;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.v100.adapter.V100MultiMapAdapter;
import com.ps.lib_lds_sweeper.v100.adapter.V100MultiMapInterface;
import com.ps.lib_lds_sweeper.v100.bean.MultiMapListBean;
import com.ps.lib_lds_sweeper.v100.bean.V100SweeperHistoryBean;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.interfaces.MultiMapListCallBack;
import com.ps.lib_lds_sweeper.v100.model.V100MultiMapManagerModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100MultiMapManagerPresenter;
import com.ps.lib_lds_sweeper.v100.view.V100MultiMapManagerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.android.sweeper.ITuyaSweeperNameUpdateCallback;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class V100MultiMapManagerActivity extends BaseMvpActivity<V100MultiMapManagerModel, V100MultiMapManagerView, V100MultiMapManagerPresenter>
        implements V100MultiMapManagerView, MultiMapListCallBack, V100MultiMapInterface, MapDataListener {

    /**
     * Starts with no data; rows are supplied only by onMultiMapData.
     */
    private V100MultiMapAdapter mMultiMapAdapter;
    private RecyclerView mRv;
    /**
     * Last history list from the cloud, kept so the rows can be rebuilt when the first live map
     * arrives after the fetch.
     */
    private List<SweeperHistoryBean> mDatas;
    private RefreshLayout refreshLayout;

    @Override
    public V100MultiMapManagerPresenter initPresenter() {
        return new V100MultiMapManagerPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_multi_map_manager_v100;
    }

    @Override
    public void initView() {
        Titlebar titlebar = findViewById(R.id.title_bar);
        titlebar.setLeftTitleClickListener((v) -> finish());
        // The right title opens a web page on top of whatever activity is current at click time.
        titlebar.setRightTitleClickListener((v) -> WebActivity.skip(ActivityManager.getInstance().currentActivity(), "/h5/#/moreMaps100v"));

        refreshLayout = findViewById(R.id.refreshLayout);
        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mMultiMapAdapter = new V100MultiMapAdapter(this, null);
        mMultiMapAdapter.setMultiMapInterface(this);
        mRv.setAdapter(mMultiMapAdapter);

        // Only pull-down refresh is used; each pull refetches the whole history list through
        // getMultiMapData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> getMultiMapData());
    }

    @Override
    public void initData() {
        // The device result comes back through intDevice, which starts the rest of the loading
        // sequence.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }


    @Override
    public void intDevice(DeviceBean device) {
        // Monitoring is started before the fetch, so a live map that arrives first is already
        // stored when the rows are built.
        mPresenter.startMonitorMapData();
        getMultiMapData();
    }

    /**
     * Latest live map pushed by the device; null until the first push. The first push rebuilds the
     * rows; later pushes only patch the marked row.
     */
    private LdsMapTransferData mData20002;
    private void onMultiMapData(List<SweeperHistoryBean> datas) {
        List<MultiMapListBean> multiMapingBeans = new ArrayList<>();
        for (SweeperHistoryBean data : datas) {
            MultiMapListBean mapListBean = new MultiMapListBean();
            mapListBean.mSweeperHistoryBean = V100SweeperHistoryBean.getV100SweeperHistoryBean(data);
            // Only a file value with exactly two comma-separated parts is changed, keeping the
            // second part; e.g. "a,b" becomes "b", while a value with no comma or with three parts
            // stays as it is.
            String[] parts = data.getFile().split(",");
            if (parts.length == 2) {
                mapListBean.mSweeperHistoryBean.setFile(parts[1]);
            }
            multiMapingBeans.add(mapListBean);
        }

        // 处理当前使用地图
        if (!A900Utlis.mapIsEmpty(mData20002)) {
            int currentMapId = mData20002.getMapId();

            //判断哪一个使用的地图
            for (MultiMapListBean MapListBean : multiMapingBeans) {
                // A row is the current map when its robot-side map id equals the live mapId; e.g.
                // live mapId 3 marks every row whose getMapIdForRobot returns 3.
                MapListBean.mIsUsed = MapListBean.getMapIdForRobot() == currentMapId;
                if (MapListBean.mIsUsed) {
                    // Copies the live map's fields into a separate 20004 object stored on the row,
                    // which the adapter can use to draw the current map.
                    TyTransferData20004 tyTransferData20004 = new TyTransferData20004();
                    tyTransferData20004.setMapId(mData20002.getMapId());
                    tyTransferData20004.setWidth(mData20002.getWidth());
                    tyTransferData20004.setHeight(mData20002.getHeight());
                    tyTransferData20004.setChargeHandlePos(mData20002.getChargeHandlePos());
                    tyTransferData20004.setPathId(mData20002.getPathId());
                    tyTransferData20004.setResolution(mData20002.getResolution());
                    tyTransferData20004.setX_min(mData20002.getX_min());
                    tyTransferData20004.setY_min(mData20002.getY_min());
                    tyTransferData20004.setLz4_len(mData20002.getLz4_len());
                    tyTransferData20004.setMap(mData20002.getMap());
                    tyTransferData20004.setBase64_len(mData20002.getBase64_len());
                    tyTransferData20004.setChargeHandleState(mData20002.getChargeHandleState());
                    tyTransferData20004.setChargeHandlePhi(mData20002.getChargeHandlePhi());
                    tyTransferData20004.setArea(mData20002.getArea());
                    tyTransferData20004.setHowtoStart(mData20002.getHowtoStart());
                    tyTransferData20004.setCtrlType(mData20002.getCtrlType());
                    tyTransferData20004.setAutoAreaId(mData20002.getAutoAreaId());
                    tyTransferData20004.setAllowForbidArea(mData20002.isAllowForbidArea());

                    MapListBean.mTyTransferData20004 = tyTransferData20004;
                }
            }

            //将当前显示地图的移到第一个
            for (int i = 0; i < multiMapingBeans.size(); i++){
                MultiMapListBean MapListBean = multiMapingBeans.get(i);
                if (MapListBean.mIsUsed){
                    multiMapingBeans.remove(i);
                    multiMapingBeans.add(0, MapListBean);
                }
            }

        }

        //在首位添加一个空的占位地图
        MultiMapListBean mMultiMapListBean = new MultiMapListBean();
        mMultiMapListBean.mSweeperHistoryBean = new V100SweeperHistoryBean();
        multiMapingBeans.add(0, mMultiMapListBean);

        mMultiMapAdapter.setData(multiMapingBeans);
        mMultiMapAdapter.notifyDataSetChanged();

    }

    /**
     * ActivityReplaceManager.get decides which activity class is actually started in place of this
     * one.
     */
    public static void skip(Context context){
        context.startActivity(new Intent(context, ActivityReplaceManager.get(V100MultiMapManagerActivity.class)));
    }

    @Override
    public void showLoadingView() {
        // The loading view is tied to mHandler through CommRawReceive, and hideLoadingView must
        // end it on the same handler.
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void showLoadingView(String flag) {

    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    @Override
    public void downMap(long mapId) {
        Map<String, Object> dps = new HashMap<>();
        Map<String, Object> extra = new HashMap<>();
        extra.put("type", "server");
        extra.put("mapId", mapId);
        dps.put("operate", "setMap");
        dps.put("extra", extra);
        mPresenter.publishDps(21031, dps, true);
    }

    @Override
    public void switchModel(boolean map) {
        showLoadingView();
        Map<String, Object> dps = new HashMap<>();
        dps.put("144", map);
        mPresenter.publishDps(dps);
    }

    @Override
    public void rename(int position, String name) {

    }

    @Override
    public void showTransLoadingView() {
        showLoadingView();
    }

    @Override
    public void onCloudTransportSuccess() {
        hideLoadingView();
    }

    @Override
    public void setUploadMap(boolean isAutoUploadMap) {
        Map<String, Object> dps = new HashMap<>();
        dps.put("146", isAutoUploadMap);
        mPresenter.publishDps(dps);
    }

    @Override
    public void setMapName(long mapId, String name) {
        // Any name-update callback refreshes the list, whatever its boolean; failures are ignored
        // and leave the list unchanged.
        mPresenter.setMapName(mapId, name, new ITuyaSweeperNameUpdateCallback() {
            @Override
            public void onNameUpdate(boolean b) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    @Override
    public void deleteMap(long mapId, boolean isDeleteCurrentMap) {
        List cmds = new ArrayList<>();

        Map<String, Object> mapCmd = new HashMap<>();
        Map<String, Object> extra = new HashMap<>();
        extra.put("type", "server");
        extra.put("mapId", mapId);
        mapCmd.put("operate", "delete");
        mapCmd.put("extra", extra);
        cmds.add(mPresenter.createTyTransferDataBaseSendBean(21031, mapCmd));

        if (isDeleteCurrentMap){
            Map<String, Object> mapCurCmd = new HashMap<>();
            mapCurCmd.put("cmd", "delCurMap");
            mapCurCmd.put("value", 0);
            cmds.add(mPresenter.createTyTransferDataBaseSendBean(21024, mapCurCmd));
        }

        Map<String, Object> dps = new HashMap<>();
        dps.put("cmds", cmds);
        dps.put("mainCmds", new ArrayList<>());

        mPresenter.publishDps(30000, dps, true);

    }


    /**
     * Both callbacks finish the refresh, so the pull spinner stops whether the fetch succeeds or
     * fails.
     */
    private void getMultiMapData() {
        mPresenter.getSweeperMultiMapHistoryData(new ITuyaResultCallback<SweeperHistory>() {

            @Override
            public void onSuccess(SweeperHistory sweeperHistory) {
                refreshLayout.finishRefresh();
                // Replaces the stored list so that a later first live map push rebuilds from this
                // data.
                mDatas = sweeperHistory.getDatas();
                LogUtils.d("getSweeperMultiMapHistoryData size:" + mDatas.size());

                Gson gson = new Gson();
                // Logs the whole history list as JSON before the rows are built.
                String json = gson.toJson(mDatas);
                Log.d("getSweeperMultiMa", "json:" + json);

                onMultiMapData(mDatas);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                refreshLayout.finishRefresh();
                LogUtils.d("getSweeperMultiMapHistoryData onError");
            }
        });
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData ty) {
        // First push: store it, and rebuild only if the history is already loaded; otherwise the
        // next fetch picks it up.
        if (mData20002 == null){
            mData20002 = ty;

            //刷新
            if (mDatas != null && !mDatas.isEmpty()){
                onMultiMapData(mDatas);
            }
        }else{
            //更新数据
            mData20002 = ty;

            if (mMultiMapAdapter != null && mMultiMapAdapter.mData != null) {
                for (MultiMapListBean bean : mMultiMapAdapter.mData) {
                    if (bean.mIsUsed){
                        // mTyTransferData20004 is set in onMultiMapData for every row marked used,
                        // so used rows have it here.
                        bean.mTyTransferData20004.setMapId(mData20002.getMapId());
                        bean.mTyTransferData20004.setWidth(mData20002.getWidth());
                        bean.mTyTransferData20004.setHeight(mData20002.getHeight());
                        bean.mTyTransferData20004.setChargeHandlePos(mData20002.getChargeHandlePos());
                        bean.mTyTransferData20004.setPathId(mData20002.getPathId());
                        bean.mTyTransferData20004.setResolution(mData20002.getResolution());
                        bean.mTyTransferData20004.setX_min(mData20002.getX_min());
                        bean.mTyTransferData20004.setY_min(mData20002.getY_min());
                        bean.mTyTransferData20004.setLz4_len(mData20002.getLz4_len());
                        bean.mTyTransferData20004.setMap(mData20002.getMap());
                        bean.mTyTransferData20004.setBase64_len(mData20002.getBase64_len());
                        bean.mTyTransferData20004.setChargeHandleState(mData20002.getChargeHandleState());
                        bean.mTyTransferData20004.setChargeHandlePhi(mData20002.getChargeHandlePhi());
                        bean.mTyTransferData20004.setArea(mData20002.getArea());
                        bean.mTyTransferData20004.setHowtoStart(mData20002.getHowtoStart());
                        bean.mTyTransferData20004.setCtrlType(mData20002.getCtrlType());
                        bean.mTyTransferData20004.setAutoAreaId(mData20002.getAutoAreaId());
                        bean.mTyTransferData20004.setAllowForbidArea(mData20002.isAllowForbidArea());
                    }
                }
                mMultiMapAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 ty) {
    }

    @Override
    public void onDpUpdate(Map<String, Object> dps) {
        // A single update may carry several dps; each key is handled on its own, and unknown keys
        // are ignored.
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            switch (entry.getKey()) {
                case "144":
                    hideLoadingView();
                    break;
                case "146": // 自动保存地图
                    // The cast assumes dp 146 is reported as a Boolean.
                    mMultiMapAdapter.setIsAutoUploadMap((Boolean) entry.getValue());
                    mMultiMapAdapter.notifyDataSetChanged();
                    break;
                case "127":
                    // Dp 127 carries a transfer payload parsed by A900Utlis.transferData; a null
                    // result means nothing is done.
                    TyTransferData transferData = A900Utlis.transferData(entry.getValue().toString());
                    if (transferData != null) {
                        switch (transferData.getInfoType()){
                            case 21031:
                                hideLoadingView();
                                refreshLayout.autoRefresh();
                                break;

                            // A 30000 reply wraps a "cmds" array. Each element's infoType is read,
                            // and a 21031 element hides loading and refreshes the list. A
                            // JSONException stops the loop and is only printed.
                            case 30000:
                                hideLoadingView();
                                try {
                                    JSONObject dataJsonObj =  new JSONObject(transferData.getData().toString());
                                    String cmdsStr = dataJsonObj.getString("cmds");
                                    JSONArray cmdsJsonArray = JSONArray.parseArray(cmdsStr);
                                    for (int i = 0; i < cmdsJsonArray.size(); i++) {
                                        String dataJson = cmdsJsonArray.get(i).toString();
                                        TyTransferData tmpData20001 = new TyTransferData<>();
                                        JSONObject jsonObject = new JSONObject(dataJson);
                                        int infoType = jsonObject.getInt("infoType");
                                        tmpData20001.setData(jsonObject.getString("data"));
                                        tmpData20001.setInfoType(infoType);

                                        switch (tmpData20001.getInfoType()) {
                                            case 21031:
                                                hideLoadingView();
                                                refreshLayout.autoRefresh();
                                                break;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void autoSaveMap(boolean isAutoSaveMap) {

    }

    @Override
    public int onBindToolbarLayout() {
        // Returns 0 for the toolbar layout.
        return 0;
    }


}
