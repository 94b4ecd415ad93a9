/*
 * Lets the user set fan level, water pump and deep-clean mode for each auto-detected area on a
 * sweeper map, then saves those settings to the device. Once the map view reports it is ready, the
 * activity registers for map data. The first map received is drawn, and if it has auto areas the
 * device is initialised. That leads to a 21004 request whose reply, arriving as data point "127",
 * fills the area lists and puts the map into auto-area edit mode. Saving publishes a 30000 command
 * that wraps a 21003 and a 21023 sub-command, and the matching 30000 reply closes the screen.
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
import com.ps.app.render.lib.bean.AutoAreaBean;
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

public class V100SettingAutoAreaModelActivity extends BaseMvpActivity<V100SettingAreaModelModel, V100SettingAreaModelView, V100SettingAreaModelPresenter> implements V100SettingAreaModelView, MapDataListener, View.OnClickListener, MapDataChangeListener, SwitchButton.OnCheckedChangeListener {
    /**
     * Parses the 21004 payload string into TyTransferDataR21004.
     */
    private Gson mGson = new Gson();
    /**
     * The loading indicator is only posted or removed while the activity is resumed.
     */
    private boolean mIsResume;
    private View mRl_tip;
    private Titlebar mTitle_bar;
    /**
     * The first map received; it stays null until then, and while null both saving and data point
     * handling do nothing.
     */
    protected LdsMapTransferData mData20002;
    protected A900MapRenderView mMapView;
    /**
     * Auto-area list from the 21004 reply; it is edited in place by the map merge and by cleanTip,
     * then sent back as "autoAreaValue".
     */
    protected List<AreaTransferData> mValue;
    protected CustomDialog mCustomDialog;
    /**
     * Plain area list from the 21004 reply, sent back unchanged under "value" when saving.
     */
    private List<AreaTransferData> mAreavalue;
    protected SwitchButton mAuto_area_show_switch_button;
    /**
     * Marks that a save has been published, so the next 30000 reply finishes the activity.
     */
    private boolean mIsFinish;
    /**
     * Makes sure the map data listener is registered only once.
     */
    private boolean mIsMapViewInitFinish;
    /**
     * Set once auto areas are loaded; it enables saving and makes later 21004 replies be ignored
     * so they cannot overwrite unsaved edits.
     */
    private boolean mIsEdit;

    @Override
    public V100SettingAreaModelPresenter initPresenter() {
        return new V100SettingAreaModelPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_setting_area_model;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        mTitle_bar = findViewById(R.id.title_bar);
        mTitle_bar.setLeftTitleClickListener(v -> {
            finish();
        });
        mTitle_bar.setRightTitleClickListener(v -> {
            // Saving needs both the map and a non-empty auto-area list; until then the right title
            // does nothing.
            if (mData20002 == null) return;
            if (!mIsEdit) return;
            mIsFinish = true;
            for (AreaTransferData d : mMapView.getAllArea()) {
                d.setSelectStuta(false);
            }
            // The cleanId array starts with -3, followed by the id of every area on the map that
            // is not "forbid". For example, areas 1 normal, 2 forbid and 3 depth give [-3, 1, 3].
            List<Integer> integers = new ArrayList<>();
            integers.add(-3);
            for (AreaTransferData d : mData20002.getArea()) {
                if (TextUtils.equals(d.getActive(), "forbid")) continue;
                integers.add(d.getId());
            }
            int[] array = new int[integers.size()];
            for (int i = 0; i < integers.size(); i++) {
                array[i] = integers.get(i);
            }
            // Both sub-commands go out together in a single 30000 publish rather than as separate
            // messages.
            List<Object> baseSendBeans = new ArrayList<>();
            Map<String, Object> params = new HashMap<>();
            params.put("mapId", mData20002.getMapId());
            params.put("value", mAreavalue);
            //保存修改
            List<AutoAreaBean> autoAreaModel = mMapView.getAutoAreaModel();
            // Edits from the map view are copied back onto mValue by matching ids. DEPTH is
            // written as "depth" and any other state as "normal", except that an area reported as
            // "forbid" (which the map view shows as normal) keeps it.
            for (AutoAreaBean autoAreaBean : autoAreaModel) {
                for (AreaTransferData areaTransferData : mValue) {
                    if (autoAreaBean.mId == areaTransferData.getId()) {
                        areaTransferData.setFanLevel(autoAreaBean.getFanLevel());
                        areaTransferData.setWaterPump(autoAreaBean.getWaterPump());
                        areaTransferData.setCleanOrder(autoAreaBean.getCleanOrder());
                        if (autoAreaBean.getActive() == AreaActive.DEPTH) {
                            areaTransferData.setActive("depth");
                        } else if (!TextUtils.equals(areaTransferData.getActive(), "forbid")) {
                            areaTransferData.setActive("normal");
                        }
                        break;
                    }
                }
            }
            // mValue is put in only after the merge above, so it carries the user's edits.
            params.put("autoAreaValue", mValue);
            baseSendBeans.add(mPresenter.createTyTransferDataBaseSendBean(21003, params));
            params = new HashMap<>();
            params.put("mapId", mData20002.getMapId());
            params.put("cleanId", array);
            baseSendBeans.add(mPresenter.createTyTransferDataBaseSendBean(21023, params));

            mIsFinish = true;
            // Wrapper with the sub-command list under "cmds" and an empty "mainCmds"; the reply is
            // handled in onDpUpdate.
            Map<String, Object> kvOut = new HashMap<>();
            kvOut.put("cmds", baseSendBeans);
            kvOut.put("mainCmds", new ArrayList<>());
            mPresenter.publishDps(30000, kvOut, true);
        });
        mAuto_area_show_switch_button = findViewById(R.id.auto_area_show_switch_button);
        mAuto_area_show_switch_button.setOnCheckedChangeListener(this);
        mRl_tip = findViewById(R.id.rl_tip);
        findViewById(R.id.iv_tip).setOnClickListener(view -> {
            mRl_tip.setVisibility(View.GONE);
        });
        mMapView = findViewById(R.id.mapView);
        mMapView.setAddMapData(this);
        initMapView();
    }

    protected void initMapView() {
        // The switch state is read from a per-device preference key and defaults to true; the
        // order subclass uses a different key.
        mAuto_area_show_switch_button.setChecked(SPStaticUtils.getBoolean("auto_area_show_model" + CheckDevice.DEVICE_ID, true));
        // This screen shows fan and water overlays; the subclass overrides this method to show
        // clean order instead.
        mMapView.setShowAutoAreaModel(true);
        mMapView.setShowAutoAreaFanWater(true);
    }


    @Override
    public void initData() {
        findViewById(R.id.iv_clean).setOnClickListener(this);
    }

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
        V100MapMsgUtil.getInstance(this).removeMapDataListener(this);
    }

    @Override
    public void intDevice(DeviceBean mCurrentDevice) {
        showLoadingView();
        mPresenter.getRAW21004(true);
    }

    public static void skip(Context context) {
        // The target class goes through ActivityReplaceManager before the intent is built, so the
        // class that actually starts is the one it returns.
        Intent intent = new Intent(context, ActivityReplaceManager.get(V100SettingAutoAreaModelActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void showLoadingView() {
        // Posting and ending the indicator go through CommRawReceive on the UI thread, using the
        // base class handler.
        if (mIsResume)
            runOnUiThread(() -> CommRawReceive.startPost(this, mHandler));
    }

    @Override
    public void hideLoadingView() {
        if (mIsResume)
            runOnUiThread(() -> CommRawReceive.endPost(mHandler));
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 mapDataR21011) {

    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData mapData20002) {
        // Only the first map is handled; any later map pushes are ignored.
        if (mData20002 == null) {
            mMapView.drawMap(mapData20002);
            mData20002 = mapData20002;
            int autoAreaCount = mMapView.getAutoAreaCount();
            // With no auto areas there is nothing to edit, so a tip dialog is shown and its button
            // closes the screen; the device is never initialised. An earlier dialog is dismissed
            // first so two are not stacked.
            if (autoAreaCount <= 0) {
                if (mCustomDialog != null) {
                    mCustomDialog.doDismiss();
                    mCustomDialog = null;
                }
                mCustomDialog = CustomDialog.show(this, R.layout.dialog_900a_tip1, v -> {
                    TextView tv_title = v.findViewById(R.id.tv_title);
                    tv_title.setText(R.string.lib_lds_sweeper_t4_a_01_27);
                    v.findViewById(R.id.bt_sure).setOnClickListener(v1 -> {
                        mCustomDialog.doDismiss();
                        finish();
                    });
                });
                return;
            }
            mPresenter.initDevice(CheckDevice.DEVICE_ID);
        }
    }

    @Override
    public LdsMapTransferData setData20002() {
        return null;
    }

    protected void cleanTip() {
        // Does nothing when there are no auto areas. On confirm, every "autolayer" area that is
        // not "forbid" is reset to fan -1, water -1 and "normal", and the map is redrawn. These
        // changes stay local until the user saves.
        if (mValue != null && !mValue.isEmpty()) {
            mCustomDialog = CustomDialog.show(this, R.layout.dialog_a900universal_tip, v -> {
                TextView title = v.findViewById(R.id.title);
                title.setText(R.string.lib_lds_sweeper_t4_a_03_22);
                v.findViewById(R.id.bt_cance).setOnClickListener(v2 -> mCustomDialog.doDismiss());
                v.findViewById(R.id.bt_confirm).setOnClickListener(v2 -> {
                    mCustomDialog.doDismiss();
                    for (AreaTransferData areaTransferData : mValue) {
                        if (TextUtils.equals(areaTransferData.getActive(), "forbid")) {
                            continue;
                        }
                        if (TextUtils.equals(areaTransferData.getMode(), "autolayer")) {
                            areaTransferData.setFanLevel(-1);
                            areaTransferData.setWaterPump(-1);
                            areaTransferData.setActive("normal");
                        }
                    }
                    mMapView.setAutoAreaModel(mValue);
                    mMapView.setOperate(A900MapRenderView.TypeOperate.EDIT_MODEL_AUTO_AREA);
                });
            });
        }
    }

    @Override
    public void onChargingTip(boolean isTip) {

    }

    @Override
    public void onPointLimit() {

    }

    @Override
    public void onPointLowerLimit() {

    }

    @Override
    public void onChangeArea(ViewArae viewArae) {

    }

    @Override
    public void onAreaStatu(boolean isShowTip) {

    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dps) {
        // Updates are ignored until a map exists; only data point "127" is parsed, and any other
        // key passes through untouched.
        if (mData20002 == null) return;
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            switch (entry.getKey()) {
                case "127":
                    String data = (String) entry.getValue();
                    TyTransferData tuyaData = mPresenter.toTyTransferData(data);
                    if (tuyaData != null) {
                        switch (tuyaData.getInfoType()) {
                            case 30000:
                                // A 30000 reply closes the screen only when this screen has
                                // published a save.
                                if (mIsFinish) {
                                    hideLoadingView();
                                    finish();
                                }
                                break;
                            case 21004:
                                // After editing has started, any repeated 21004 reply is dropped.
                                if (mIsEdit) break;
                                hideLoadingView();
                                TyTransferDataR21004 dataR21004 = mGson.fromJson(tuyaData.getData().toString(), TyTransferDataR21004.class);
                                mAreavalue = dataR21004.getValue();
                                mValue = dataR21004.getAutoAreaValue();
                                // An empty or missing auto-area list leaves the screen out of edit
                                // mode, so the save button has no effect.
                                if (mValue != null && mValue.size() > 0) {
                                    mMapView.setAutoAreaModel(mValue);
                                    mMapView.setOperate(A900MapRenderView.TypeOperate.EDIT_MODEL_AUTO_AREA);
                                    mIsEdit = true;
                                    mTitle_bar.setRightTitleDrawable(R.drawable.svg_m7_save);
                                }
                                break;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored.
        if (ClickUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_clean:
                cleanTip();
                break;
        }
    }

    @Override
    public void onViewInitFinish() {
        // The map view may report readiness more than once; the listener is added only on the
        // first report and removed in onDestroy.
        if (mIsMapViewInitFinish) return;
        mIsMapViewInitFinish = true;
        V100MapMsgUtil.getInstance(this).addMapDataListener(this);
    }

    @Override
    public void onAutoAreaSelected(AutoAreaBean bean) {
        // The dialog gets the selected area and the map view so it can edit the area directly.
        // Dismissing it clears the map's selected ids and redraws.
        V100SettingAreaModelDialog v100SettingAreaModelDialog = new V100SettingAreaModelDialog(this, bean, mMapView);
        v100SettingAreaModelDialog.setOnDismissListener(dialogInterface -> {
            mMapView.getAutoAreaId().clear();
            mMapView.invalidate();
        });
        v100SettingAreaModelDialog.show();
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Stores the switch state under the per-device key that initMapView reads.
        SPStaticUtils.put("auto_area_show_model" + CheckDevice.DEVICE_ID, isChecked);
        view.setChecked(isChecked);
    }
}
