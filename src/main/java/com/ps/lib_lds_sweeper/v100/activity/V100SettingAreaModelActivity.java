/*
 * Lets the user set per-area cleaning settings on the sweeper map and save them to the device. Map
 * frames arrive through the map-data listener, which is registered once the map view reports it is
 * ready. The first frame starts device init. The area list then comes back as a 21004 payload in
 * dp "127" through onDpUpdate and is drawn as editable areas. Saving sends the areas (21003) and a
 * clean order (21023) bundled in one 30000 publish, and the 30000 reply closes the screen; mIsEdit
 * and mIsFinish decide which replies are acted on.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.a900.view.MapDataChangeListener;
import com.ps.app.render.lib.bean.AreaActive;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.model.V100SettingAreaModelModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100SettingAreaModelPresenter;
import com.ps.lib_lds_sweeper.v100.ui.V100SettingAreaModelDialog;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.ps.lib_lds_sweeper.v100.view.V100SettingAreaModelView;
import com.suke.widget.SwitchButton;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模式选择
 */
public class V100SettingAreaModelActivity extends BaseMvpActivity<V100SettingAreaModelModel, V100SettingAreaModelView, V100SettingAreaModelPresenter> implements V100SettingAreaModelView, MapDataListener, View.OnClickListener, MapDataChangeListener, SwitchButton.OnCheckedChangeListener {
    protected A900MapRenderView mMapView;
    private Titlebar mTitle_bar;
    private View mRl_tip;

    /**
     * Latest map frame; stays null until the first 20002 arrives, and saving and dp handling do
     * nothing while it is null.
     */
    protected LdsMapTransferData mData20002;
    /**
     * Areas from the last 21004 reply; the clear action edits them in place and then rebuilds the
     * map view from them.
     */
    protected List<AreaTransferData> mValue;
    protected SwitchButton mAuto_area_show_switch_button;
    protected CustomDialog mCustomDialog;
    /**
     * Set when a save is sent, so that only a 30000 reply arriving after saving closes the screen.
     */
    private boolean mIsFinish;
    /**
     * True once a 21004 reply held at least one editable area; saving is allowed from then on and
     * later 21004 replies are ignored.
     */
    private boolean mIsEdit;
    private Gson mGson = new Gson();
    /**
     * Keeps the map listener from being registered twice if the view reports readiness more than
     * once.
     */
    private boolean mIsMapViewInitFinish;

    @Override
    public V100SettingAreaModelPresenter initPresenter() {
        return new V100SettingAreaModelPresenter(this);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_setting_area_model;
    }

    @Override
    public void initView() {
        mTitle_bar = findViewById(R.id.title_bar);
        mTitle_bar.setLeftTitleClickListener(view -> finish());
        mTitle_bar.setRightTitleClickListener(view -> {
            // A save tap is ignored until both a map frame and an editable area list have loaded.
            if (mData20002 == null) {
                return;
            }
            if (!mIsEdit) return;
            mIsFinish = true;

            // 去除多种选择样式
            List<AreaTransferData> value = mMapView.getAllArea();
            for (AreaTransferData areaTransferData : value) {
                areaTransferData.setSelectStuta(false);
            }
            // The clean order starts with -3, followed by the ids of the non-forbidden areas in
            // map-frame order; e.g. areas 5 (normal), 6 (forbid) and 7 give [-3, 5, 7].
            List<Integer> orders = new ArrayList<>();
            orders.add(-3);
            for (AreaTransferData area : mData20002.getArea()) {
                if (TextUtils.equals(area.getActive(), "forbid")) continue;
                orders.add(area.getId());
            }

            // Copied into an int[] for the payload.
            int[] order = new int[orders.size()];
            for (int i = 0; i < orders.size(); i++) {
                order[i] = orders.get(i);
            }
            List<Object> cmds = new ArrayList<>();
            Map<String, Object> dps21003 = new HashMap<>();
            dps21003.put("mapId", mData20002.getMapId());
            dps21003.put("value", value);
            // Both commands go as sub-commands of a single 30000 publish, whose reply finishes the
            // activity in onDpUpdate.
            cmds.add(mPresenter.createTyTransferDataBaseSendBean(21003, dps21003));
            Map<String, Object> dps21023 = new HashMap<>();
            dps21023.put("mapId", mData20002.getMapId());
            dps21023.put("cleanId", order);
            cmds.add(mPresenter.createTyTransferDataBaseSendBean(21023, dps21023));
            mIsFinish = true;
            Map<String, Object> dpsMap = new HashMap<>();
            dpsMap.put("cmds", cmds);
            dpsMap.put("mainCmds", new ArrayList<>());
            mPresenter.publishDps(30000, dpsMap, true);
        });
        mAuto_area_show_switch_button = findViewById(R.id.auto_area_show_switch_button);
        mAuto_area_show_switch_button.setOnCheckedChangeListener(this);
        mRl_tip = findViewById(R.id.rl_tip);
        findViewById(R.id.iv_tip).setOnClickListener(view -> mRl_tip.setVisibility(View.GONE));
        mMapView = findViewById(R.id.mapView);
        initMapView();
    }

    protected void initMapView() {
        // The switch state is stored per device id; the order subclass uses its own key in place
        // of this one.
        mAuto_area_show_switch_button.setChecked(SPStaticUtils.getBoolean("area_show_model" + CheckDevice.DEVICE_ID, true));
        mMapView.setShowAreaModel(true);
        mMapView.setShowAreaFanWater(true);
        mMapView.setAddMapData(this);
    }

    @Override
    public void initData() {
        findViewById(R.id.iv_clean).setOnClickListener(this);
    }

    /**
     * 设置可以编辑的区域类型
     */
    protected List<AreaActive> getEditType() {
        // Also used after loading to decide whether any editable area exists.
        List<AreaActive> activities = new ArrayList<>();
        activities.add(AreaActive.NORMAL);
        activities.add(AreaActive.DEPTH);
        return activities;
    }

    /**
     * Tracks foreground state, so the loading overlay and the empty dialog appear only while the
     * screen is visible.
     */
    private boolean mIsResume;

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from map data so that frames stop reaching a destroyed activity.
        V100MapMsgUtil.getInstance(this).removeMapDataListener(this);
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // Shows loading and requests the area list; the 21004 reply is handled in onDpUpdate.
        showLoadingView();
        mPresenter.getRAW21004(true);
    }

    public static void skip(Context context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100SettingAreaModelActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void showLoadingView() {
        // The loading post runs on the UI thread and is skipped while the screen is paused.
        if (mIsResume) runOnUiThread(() -> CommRawReceive.startPost(this, mHandler));
    }

    @Override
    public void hideLoadingView() {
        if (mIsResume) runOnUiThread(() -> CommRawReceive.endPost(mHandler));
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 tyTransferDataR21011) {

    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData data) {
        mMapView.drawMap(data);
        // Only the first frame starts device init; later frames just redraw and replace
        // mData20002.
        if (mData20002 == null) {
            mPresenter.initDevice(CheckDevice.DEVICE_ID);
        }
        mData20002 = data;
    }

    @Override
    public LdsMapTransferData setData20002() {
        return null;
    }

    protected void cleanTip() {
        // Nothing to reset before any areas have loaded.
        if (mValue == null || mValue.isEmpty()) return;
        mCustomDialog = CustomDialog.show(this, R.layout.dialog_a900universal_tip, v -> {
            TextView tv = v.findViewById(R.id.title);
            tv.setText(R.string.lib_lds_sweeper_t4_a_03_22);
            v.findViewById(R.id.bt_cance).setOnClickListener(v1 -> dismissTipDialog());
            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                dismissTipDialog();
                // Resets each non-forbidden area to fan level -1, water pump -1 and type normal,
                // then redraws so the cleared values show.
                for (AreaTransferData data : mValue) {
                    if (TextUtils.equals(data.getActive(), "forbid")) continue;
                    data.setFanLevel(-1);
                    data.setWaterPump(-1);
                    data.setActive("normal");
                }
                mMapView.createOldArea(mValue);
                mMapView.setOperate(A900MapRenderView.TypeOperate.EDIT_MODEL_AREA, getEditType());
            });
        });
    }

    @Override
    public void onAreaStatu(boolean isOwn) {

    }

    @Override
    public void onChargingTip(boolean isFinish) {

    }

    @Override
    public void onPointLimit() {

    }

    @Override
    public void onPointLowerLimit() {

    }

    @Override
    public void onDpUpdate(String dataStr, Map<String, Object> dps) {
        // Dp updates that arrive before the first map frame are ignored.
        if (mData20002 == null) return;
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case "127":
                    TyTransferData transferData = mPresenter.toTyTransferData((String) entry.getValue());
                    if (transferData == null) continue;
                    switch (transferData.getInfoType()) {
                        case 30000:
                            // A 30000 reply closes the screen only after this screen has sent its
                            // own save.
                            if (!mIsFinish) continue;
                            hideLoadingView();
                            finish();
                            break;
                        case 21004:
                            // Once editing has started, a new 21004 would replace mValue and
                            // redraw over unsaved edits, so it is skipped.
                            if (mIsEdit) continue;
                            hideLoadingView();
                            TyTransferDataR21004 tyTransferDataR_20A_21 = mGson.fromJson(transferData.getData().toString(), TyTransferDataR21004.class);
                            mValue = tyTransferDataR_20A_21.getValue();
                            // A reply without a value is treated as an empty list, so it still
                            // reaches the editable-area check below.
                            if(mValue == null){
                                mValue = new ArrayList<>();
                            }
                            mMapView.createOldArea(mValue);
                            mMapView.setOperate(A900MapRenderView.TypeOperate.EDIT_MODEL_AREA, getEditType());
                            mTitle_bar.setRightTitleDrawable(R.drawable.svg_m7_save);
                            boolean hasEdit = false;
                            List<ViewArae> araeList = mMapView.getAraeList();
                            List<AreaActive> areaActives = getEditType();
                            // hasEdit ends true if any drawn area's type is in getEditType; e.g.
                            // one normal area among forbidden ones is enough. With none, the empty
                            // dialog offers area setup or leaving.
                            for (ViewArae viewArae : araeList) {
                                hasEdit = areaActives.contains(viewArae.getActive());
                                if (hasEdit) {
                                    break;
                                }
                            }
                            if (hasEdit) {
                                mIsEdit = true;
                                dismissTipDialog();
                            } else {
                                showEmptyDialog();
                            }
                            break;
                    }
                    break;
            }
        }
    }

    protected void showEmptyDialog() {
        // At most one dialog is shown at a time, and none while the screen is paused.
        if (mCustomDialog != null) return;
        if (!mIsResume) return;
        dismissTipDialog();
        mCustomDialog = CustomDialog.show(this, R.layout.dialog_a900universal_tip, v -> {
            TextView tv = v.findViewById(R.id.title);
            tv.setText(R.string.lib_lds_sweeper_t4_a_01_31);
            v.findViewById(R.id.bt_cance).setOnClickListener(v1 -> {
                dismissTipDialog();
                finish();
            });
            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                dismissTipDialog();
                V100SettingAreaActivity.skip(this);
            });
        });
    }

    protected void dismissTipDialog() {
        // The field is reset to null so that showEmptyDialog's guard lets a later dialog open.
        if(mCustomDialog != null) {
            mCustomDialog.doDismiss();
            mCustomDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from area setup reloads the area list, but only if a map frame has already
        // arrived.
        if (requestCode == V100SettingAreaActivity.getRequestCode() && mData20002 != null) {
            mPresenter.getRAW21004(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped.
        if (ClickUtils.isFastClick()) return;
        if (view.getId() == R.id.iv_clean) {
            cleanTip();
        }
    }

    @Override
    public void onChangeArea(ViewArae area) {
        // Marks the tapped area as selected and redraws, then opens the per-area dialog with the
        // map view so it can apply the changes.
        area.setOperate(A900MapRenderView.TypeOperate.EDIT_MODEL_AREA);
        area.setSelectedState(true);
        mMapView.invalidate();
        new V100SettingAreaModelDialog(this, area, mMapView).show();
    }

    @Override
    public void onViewInitFinish() {
        // Registration happens here rather than in initView, so that frames arrive only after the
        // map view is ready to draw them.
        if (!mIsMapViewInitFinish) {
            mIsMapViewInitFinish = true;
            V100MapMsgUtil.getInstance(this).addMapDataListener(this);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Saves the switch state under the per-device key that initMapView reads.
        SPStaticUtils.put("area_show_model" + CheckDevice.DEVICE_ID, isChecked);
        view.setChecked(isChecked);
    }
}
