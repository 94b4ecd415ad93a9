/*
 * Shows the current map with its automatically generated areas, including their names, modes,
 * fan/water settings and order. The screen offers order and mode settings, split, merge and rename
 * through one partition screen chosen by edit type, and a reset of the automatic areas. Map frames
 * come from the shared V100MapMsgUtil listener registered once the map view is ready and removed
 * in onDestroy. Each frame triggers a new request for the automatic area list (21004), with
 * loading shown only for the first frame. Replies arrive in data point "127". A 21004 reply caches
 * and applies the areas, while 30000 and the 21030 reset reply both trigger a new request for the
 * list.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.activity.WebActivity;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.a900.view.MapDataChangeListener;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.v100.bean.V100SweeperHistoryBean;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.model.V100AutoAreaManagerModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100AutoAreaManagerPresenter;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.ps.lib_lds_sweeper.v100.view.V100AutoAreaManagerView;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V100AutoAreaManagerActivity extends BaseMvpActivity<V100AutoAreaManagerModel, V100AutoAreaManagerView, V100AutoAreaManagerPresenter> implements View.OnClickListener, MapDataListener, V100AutoAreaManagerView {
    private A900MapRenderView mMapView;
    /**
     * Ensures the listener is registered with V100MapMsgUtil only once.
     */
    private boolean mIsMapViewInitFinish;
    private Gson mGson = new Gson();
    /**
     * Last map received. Its null state before the first frame decides whether loading is shown,
     * and it supplies the ids for the reset command.
     */
    private LdsMapTransferData mData20002;
    private TextView mTv_map_name;
    private View mLl_order;
    private View mLl_model;
    private View mLl_chaifen;
    private View mLl_hebing;
    private View mLl_rename;
    /**
     * Latest automatic area list. After any 21004 reply it is never null, because a missing list
     * is replaced by an empty one.
     */
    private List<AreaTransferData> mValue;
    private List<SweeperHistoryBean> mSweeperHistoryBeanList;
    /**
     * One dialog slot shared by the reset confirmation and both tips. The reset and no-area paths
     * dismiss any earlier dialog before replacing it.
     */
    private CustomDialog mCustomDialog;

    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_auto_area_manager;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        Titlebar title_bar = findViewById(R.id.title_bar);
        title_bar.setLeftTitleClickListener(v -> {
            finish();
        });
        // The right title button opens an H5 page at the given path, launched from whichever
        // activity is currently on top.
        title_bar.setRightTitleClickListener(view -> {
            WebActivity.skip(ActivityManager.getInstance().currentActivity(), "/h5/#/partitionManagement100v");
        });

        mMapView = findViewById(R.id.mapView);
        //分区模式
        mMapView.setShowAutoAreaModel(true);
        mMapView.setShowAutoAreaFanWater(true);
        //分区顺序
        mMapView.setShowAutoAreaOrder(true);
        //自动分区名称
        mMapView.setShowAutoAreaName(true);

        mMapView.setAddMapData(new MapDataChangeListener() {
            @Override
            public LdsMapTransferData setData20002() {
                return null;
            }

            @Override
            public void onViewInitFinish() {
                if (!mIsMapViewInitFinish) {
                    mIsMapViewInitFinish = true;
                    // Map frames reach onSweeperMapData20002 through this registration; onDestroy
                    // removes it.
                    V100MapMsgUtil.getInstance(V100AutoAreaManagerActivity.this).addMapDataListener(V100AutoAreaManagerActivity.this);
                }
            }

            @Override
            public void onPointLowerLimit() {

            }

            @Override
            public void onPointLimit() {

            }

            @Override
            public void onAreaStatu(boolean isEdit) {

            }

            @Override
            public void onChargingTip(boolean isShow) {

            }

            @Override
            public void onChangeArea(ViewArae regionBean) {

            }
        });

        mLl_order = findViewById(R.id.ll_order);
        mLl_model = findViewById(R.id.ll_model);
        mLl_chaifen = findViewById(R.id.ll_chaifen);
        mLl_hebing = findViewById(R.id.ll_hebing);
        mLl_rename = findViewById(R.id.ll_rename);

        mTv_map_name = findViewById(R.id.tv_map_name);
        // Shows a fresh bean's default file name until checkMapName finds a match.
        mTv_map_name.setText(new V100SweeperHistoryBean().getFileName());
    }

    @Override
    public void initData() {
        mLl_order.setOnClickListener(this);
        mLl_model.setOnClickListener(this);
        mLl_chaifen.setOnClickListener(this);
        mLl_hebing.setOnClickListener(this);
        mLl_rename.setOnClickListener(this);
        // The reset row is not kept in a field; it only needs a click listener.
        findViewById(R.id.ll_reset).setOnClickListener(this);

        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        mPresenter.getSweeperMultiMapHistoryData(new ITuyaResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory sweeperHistory) {
                mSweeperHistoryBeanList = sweeperHistory.getDatas();
                checkMapName();
                LogUtils.d("getSweeperMultiMapHistoryData onSuccess :");
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.d("getSweeperMultiMapHistoryData onError");
            }
        });
    }

    /**
     * Needs both the history list and a map, and is called from both arrival paths. The first
     * entry whose robot map id equals the map id sets the name; if none match, the text is
     * unchanged.
     */
    private void checkMapName() {
        if (mSweeperHistoryBeanList == null || mData20002 == null || mSweeperHistoryBeanList.isEmpty()) {
            return;
        }

        for (SweeperHistoryBean v1SweeperHistoryBean :
                mSweeperHistoryBeanList) {
            V100SweeperHistoryBean v100SweeperHistoryBean = V100SweeperHistoryBean.getV100SweeperHistoryBean(v1SweeperHistoryBean);
            if (v100SweeperHistoryBean.getMapIdForRobot() == mData20002.getMapId()) {
                mTv_map_name.setText(v100SweeperHistoryBean.getFileName());
                return;
            }
        }
    }

    @Override
    public V100AutoAreaManagerPresenter initPresenter() {
        return new V100AutoAreaManagerPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        V100MapMsgUtil.getInstance(this).removeMapDataListener(this);
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100AutoAreaManagerActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        final int id = view.getId();
        if (id == R.id.ll_order) {
            V100SettingAutoAreaOrderActivity.skip(this);
        } else if (id == R.id.ll_model) {
            V100SettingAutoAreaModelActivity.skip(this);
        } else if (id == R.id.ll_chaifen) {
            // Split, merge and rename all open the same screen, distinguished by the edit-type
            // constant passed in.
            V100PartitionManagerActivity.skip(this, V100PartitionManagerActivity.EDIT_TYPE_SPLIT);
        } else if (id == R.id.ll_hebing) {
            V100PartitionManagerActivity.skip(this, V100PartitionManagerActivity.EDIT_TYPE_MERGE);
        } else if (id == R.id.ll_reset) {
            // Reset is ignored until a map exists, because the command needs that map's ids.
            if (mData20002 == null) {
                return;
            }

            // Removes any dialog still shown before opening the confirmation.
            if (mCustomDialog != null) {
                mCustomDialog.doDismiss();
                mCustomDialog = null;
            }
            mCustomDialog = CustomDialog.show(this, R.layout.dialog_a900universal_tip, customDialog -> {
                TextView title = customDialog.findViewById(R.id.title);
                title.setText(R.string.lib_lds_sweeper_t4_a_04_19);
                View bt_cance = customDialog.findViewById(R.id.bt_cance);
                bt_cance.setOnClickListener(v -> {
                    mCustomDialog.doDismiss();
                });
                View bt_confirm = customDialog.findViewById(R.id.bt_confirm);
                // Publishes command 21030 with the current map's mapId and autoAreaId and the
                // operation "reset". For example, map 5 with autoAreaId 2 sends mapId 5,
                // autoAreaId 2, operate "reset". The 21030 reply in onDpUpdate ends loading and
                // requests the area list again.
                bt_confirm.setOnClickListener(v -> {
                    mCustomDialog.doDismiss();
                    showLoadingView();
                    Map<String, Object> values = new HashMap<>();
                    values.put("mapId", mData20002.getMapId());
                    values.put("autoAreaId", mData20002.getAutoAreaId());
                    values.put("operate", "reset");
                    mPresenter.publishDps(21030, values);
                });
            });
        } else if (id == R.id.ll_rename) {
            V100PartitionManagerActivity.skip(this, V100PartitionManagerActivity.EDIT_TYPE_RENAME);
        }
    }

    @Override
    public void showLoadingView() {
        // Loading goes through CommRawReceive, bound to the activity's mHandler; hideLoadingView
        // ends it with the same handler.
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 bean) {

    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData mapData) {
        // This is called before the map is cached, so the null check tells whether this is the
        // first frame. For the first frame the request shows loading; later frames refresh
        // silently.
        getAutoAreaData(mData20002 == null);
        mData20002 = mapData;

        mMapView.drawMap(mapData);

        // Reapplies the cached area modes after each redraw.
        if (mValue != null) {
            mMapView.setAutoAreaModel(mValue);
        }
        checkMapName();

        // An empty map shows one tip. A non-empty map whose view reports no automatic areas shows
        // another. Confirming either tip closes the screen.
        if (A900Utlis.mapIsEmpty(mapData)) {
            mCustomDialog = CustomDialog.show(this, R.layout.dialog_900a_tip1, customDialog -> {
                TextView tv_title = customDialog.findViewById(R.id.tv_title);
                tv_title.setText(R.string.lib_lds_sweeper_t3_a_02_74);
                View bt_sure = customDialog.findViewById(R.id.bt_sure);
                bt_sure.setOnClickListener(view -> {
                    mCustomDialog.doDismiss();
                    finish();
                });
            });
        } else if (mMapView.getAutoAreaCount() <= 0) {
            if (mCustomDialog != null) {
                mCustomDialog.doDismiss();
                mCustomDialog = null;
            }
            mCustomDialog = CustomDialog.show(this, R.layout.dialog_900a_tip1, customDialog -> {
                TextView tv_title = customDialog.findViewById(R.id.tv_title);
                tv_title.setText(R.string.lib_lds_sweeper_t4_a_01_27);
                View bt_sure = customDialog.findViewById(R.id.bt_sure);
                bt_sure.setOnClickListener(view -> {
                    mCustomDialog.doDismiss();
                    finish();
                });
            });
        }
    }

    /**
     * The flag is passed to getRAW21004 and decides whether loading is shown for this request.
     */
    private void getAutoAreaData(boolean isShowLoading) {
        mPresenter.getRAW21004(isShowLoading);
    }

    /**
     * Only key "127" is handled; entries the presenter cannot parse are skipped. A continue inside
     * the inner switch moves on to the next map entry and skips the remaining work for that
     * message.
     */
    @Override
    public void onDpUpdate(Map<String, Object> dps) {
        for (Map.Entry<String, Object> entry :
                dps.entrySet()) {
            switch (entry.getKey()) {
                case "127":
                    String dpStr = (String) entry.getValue();
                    TyTransferData tyTransferData = mPresenter.toTyTransferData(dpStr);
                    if (tyTransferData == null) {
                        continue;
                    }
                    int infoType = tyTransferData.getInfoType();

                    switch (infoType) {
                        case 21004:
                            hideLoadingView();
                            TyTransferDataR21004 tyTransferDataR21004 = mGson.fromJson(tyTransferData.getData().toString(), TyTransferDataR21004.class);
                            List<AreaTransferData> autoAreaValue = tyTransferDataR21004.getAutoAreaValue();
                            // A missing list becomes empty, so later map frames reapply an empty
                            // list rather than skipping the step.
                            if (autoAreaValue == null) {
                                autoAreaValue = new ArrayList<>();
                            }
                            mValue = autoAreaValue;
                            // With no map yet, the list is only cached; onSweeperMapData20002
                            // applies it when the first frame arrives.
                            if (mData20002 == null) {
                                continue;
                            }
                            mMapView.setAutoAreaValue(mValue);
                            mMapView.setAutoAreaModel(mValue);

                            break;
                        case 30000:
                            // A 30000 message triggers a silent request for the list even before
                            // any map has arrived.
                            getAutoAreaData(false);
                            break;
                        case 21030:
                            // The reset reply ends the loading started on confirm and then
                            // requests the updated area list.
                            hideLoadingView();
                            getAutoAreaData(false);
                            break;
                    }

                    break;
            }
        }
    }
}
