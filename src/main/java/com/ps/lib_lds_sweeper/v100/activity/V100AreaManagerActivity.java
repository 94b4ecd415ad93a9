/*
 * Shows the current map with the manually drawn areas overlaid, including each area's cleaning
 * mode, order and fan/water settings, and opens the screens for setting area order, setting area
 * mode or creating areas. When the map view finishes initialising, the presenter starts map
 * monitoring. Map frames arrive in onSweeperMapData20002, and area lists arrive as 21004 messages
 * inside data point "127" in onDpUpdate. Either can come first, so both are cached and areas are
 * drawn only once a map exists. The map name comes from matching the map id against a separately
 * fetched multi-map history, so checkMapName runs on both arrival paths.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseMvpActivity;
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
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.v100.bean.V100SweeperHistoryBean;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.model.V100SettingAreaModelModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100SettingAreaModelPresenter;
import com.ps.lib_lds_sweeper.v100.view.V100SettingAreaModelView;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Map;

public class V100AreaManagerActivity extends BaseMvpActivity<V100SettingAreaModelModel, V100SettingAreaModelView, V100SettingAreaModelPresenter> implements View.OnClickListener, MapDataListener, V100SettingAreaModelView {
    private A900MapRenderView mMapView;
    /**
     * Set on the first onViewInitFinish so that monitoring is started only once, however often the
     * view reports it is ready.
     */
    private boolean mIsMapViewInitFinish;
    private Gson mGson = new Gson();
    /**
     * Last map received; null until the first one arrives, and area drawing, 30000 handling and
     * name lookup all wait on it.
     */
    private LdsMapTransferData mData20002;
    private TextView mTv_map_name;
    private View mLl_order;
    private View mLl_model;
    private View mLl_create;
    /**
     * Latest area list from a 21004 message, kept so onSweeperMapData20002 can apply it to a map
     * that arrives afterwards.
     */
    private List<AreaTransferData> mValue;
    /**
     * History list from the multi-map query; stays null if that call fails.
     */
    private List<SweeperHistoryBean> mSweeperHistoryBeanList;
    /**
     * Held so that a second empty-map tip is not shown while one is still on screen.
     */
    private CustomDialog mCustomDialog;

    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_area_manager;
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

        mMapView = findViewById(R.id.mapView);
        mMapView.setShowAreaModel(true);
        mMapView.setShowAreaOrder(true);
        mMapView.setShowAreaFanWater(true);
        // Only onViewInitFinish acts on this screen; the other callbacks are left empty.
        mMapView.setAddMapData(new MapDataChangeListener() {
            @Override
            public LdsMapTransferData setData20002() {
                return null;
            }

            @Override
            public void onViewInitFinish() {
                if (!mIsMapViewInitFinish) {
                    mIsMapViewInitFinish = true;
                    mPresenter.startMonitorMapData();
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
        mLl_create = findViewById(R.id.ll_create);

        mTv_map_name = findViewById(R.id.tv_map_name);
        // Shows a fresh bean's default file name until checkMapName finds the real one.
        mTv_map_name.setText(new V100SweeperHistoryBean().getFileName());
    }

    @Override
    public void initData() {
        mLl_order.setOnClickListener(this);
        mLl_model.setOnClickListener(this);
        mLl_create.setOnClickListener(this);
        // After the device is set up, intDevice requests the area list with the loading flag set.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        // On error the failure is only logged, so the default map name stays in place.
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

    @Override
    public void intDevice(DeviceBean deviceBean) {
        mPresenter.getRAW21004(true);
    }

    @Override
    public V100SettingAreaModelPresenter initPresenter() {
        return new V100SettingAreaModelPresenter(this);
    }

    /**
     * Returns silently until both the history list and a map are present. Because it is called
     * from both arrival paths, whichever comes second fills in the name. The first entry whose
     * robot map id equals the map's id wins. For example, with entries for ids 3 and 5 and current
     * map id 5, the second entry's file name is shown. If nothing matches, the text is left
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

    /**
     * The activity class to launch is looked up through ActivityReplaceManager rather than naming
     * this class directly.
     */
    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100AreaManagerActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Drops taps that come too soon after the previous one, so a target screen is not opened
        // twice.
        if (ClickUtils.isFastClick()) {
            return;
        }

        final int id = view.getId();
        if (id == R.id.ll_order) {
            V100SettingAreaOrderActivity.skip(this);
        } else if (id == R.id.ll_model) {
            V100SettingAreaModelActivity.skip(this);
        } else if (id == R.id.ll_create) {
            V100SettingAreaActivity.skip(this);
        }
    }

    /**
     * Both loading hooks are empty here, so the hideLoadingView call in the 21004 branch has no
     * visible effect.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 bean) {

    }


    /**
     * Caches and draws each map, then reapplies any cached area list on top of it and retries the
     * name lookup.
     */
    @Override
    public void onSweeperMapData20002(LdsMapTransferData mapData) {
        mData20002 = mapData;
        mMapView.drawMap(mapData);
        if (mValue != null) {
            mMapView.createOldArea(mValue);
        }
        checkMapName();

        if (A900Utlis.mapIsEmpty(mapData)) {
            // Skips showing the tip when one is already visible, so successive empty maps do not
            // stack dialogs. Confirming closes the dialog and the screen.
            if (mCustomDialog == null || !mCustomDialog.isDialogShown) {
                mCustomDialog = CustomDialog.show(this, R.layout.dialog_900a_tip1, customDialog -> {
                    TextView tv_title = customDialog.findViewById(R.id.tv_title);
                    tv_title.setText(R.string.lib_lds_sweeper_t3_a_02_74);
                    View bt_sure = customDialog.findViewById(R.id.bt_sure);
                    bt_sure.setOnClickListener(view -> {
                        mCustomDialog.doDismiss();
                        finish();
                    });
                });
            }
        }

    }

    /**
     * Only key "127" is handled. Its value is cast to String and parsed by the presenter, and
     * unparseable entries are skipped. A continue inside the inner switch moves on to the next map
     * entry, so it skips the drawing step, not just the case.
     */
    @Override
    public void onDpUpdate(String devId, Map<String, Object> dps) {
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
                            List<AreaTransferData> value = tyTransferDataR21004.getValue();
                            mValue = value;
                            // With no map yet, the list is only cached; onSweeperMapData20002
                            // draws it later.
                            if (mData20002 == null) {
                                continue;
                            }

                            mMapView.createOldArea(value);
                            break;
                        case 30000:
                            if (mData20002 == null) {
                                continue;
                            }
                            // A 30000 message re-requests the area list without the loading flag,
                            // and only once a map exists.
                            mPresenter.getRAW21004(false);
                            break;
                    }

                    break;
            }
        }
    }
}
