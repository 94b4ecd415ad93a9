/*
 * Lets the user view a robot map and draw, retype, rename and save restricted areas on it,
 * coordinating a map render view, a presenter and device data-point messages. Cloud config is
 * requested only once both the presenter's device init (intDevice) and the map view's init
 * callback have happened; whichever of the two arrives second starts it. Map data then arrives in
 * onSweeperMapData20002, and on the first map the existing areas are drawn or requested, with the
 * 21004 reply handled in onDpUpdate switching the screen into edit mode. Saving bundles a 21003
 * area list and a 21023 clean-id list into one 30000 publish, and the 30000 reply closes the
 * screen with RESULT_OK.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataBaseSendBean;
import com.ps.lib_lds_sweeper.a900.ui.AreaNameDialog;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.m7.util.Utils;
import com.ps.lib_lds_sweeper.v100.bean.V100SweeperHistoryBean;
import com.ps.lib_lds_sweeper.v100.model.V100SettingRestrictedAreaModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100SettingRestrictedAreaPresenter;
import com.ps.lib_lds_sweeper.v100.ui.AreaNameDialogV100;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.ps.lib_lds_sweeper.v100.view.V100SettingRestrictedAreaView;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several protected hooks can be overridden to change labels, layouts, editable area types, the
 * created area type and the save checks: getTypeName, getEditType, getCreateAreaType,
 * getAreaNameLayout, getEmptyTip, showAreaTip, isCheckSweep and isDrawChargeArea.
 */
public class V100SettingRestrictedAreaActivity extends BaseMvpActivity<V100SettingRestrictedAreaModel, V100SettingRestrictedAreaView, V100SettingRestrictedAreaPresenter> implements V100SettingRestrictedAreaView, View.OnClickListener {

    protected A900MapRenderView mMapView;
    protected Titlebar mTitle_bar;
    private View mRl_rename;
    private View mLl_charging_tip;
    private View mLl_created_arae;
    private View mLl_created_arae_room;
    protected View mLl_forbid_area_info;
    protected TextView mTv_type_all, mTv_type_mop, mArea_name;
    private TextView mTv_type;
    private TextView mTv_map_name;

    /**
     * Area currently selected in the map view, set by onChangeArea; it stays null until a
     * selection is made, and the type, rename and mode-UI code all read it.
     */
    protected ViewArae mViewArae;

    /**
     * Latest map received; while it is null, saving returns early and onDpUpdate ignores every
     * message.
     */
    private LdsMapTransferData mData20002;
    /**
     * Existing areas from the 21004 reply; on a first map, a non-empty list is drawn directly
     * instead of requesting 21004 again.
     */
    private List<AreaTransferData> mAreaValue;
    /**
     * Auto areas from the 21004 reply; on save they are sent back unchanged under "autoAreaValue",
     * and only when the list is non-empty.
     */
    private List<AreaTransferData> mAutoAreaValue;
    /**
     * Becomes true once the first 21004 reply is applied; it gates saving and area creation, and
     * later 21004 replies are ignored so they cannot overwrite the user's edits.
     */
    private boolean mIsEdit;
    /**
     * Set by intDevice; paired with mIsMapViewInitFinish so cloud config starts exactly when the
     * later of the two init events arrives.
     */
    private boolean mIsDeviceInitFinish;
    private boolean mIsMapViewInitFinish;
    /**
     * Loading indicator calls are skipped while the activity is not resumed.
     */
    private boolean mIsResume;
    /**
     * Set just before the save is published, so only a 30000 reply that follows a save closes the
     * screen.
     */
    private boolean mIsFinish;
    private Gson mGson = new Gson();

    /**
     * One field is shared by the empty-map tip, the name input dialogs and the rename dialog; each
     * show replaces the previous reference.
     */
    private CustomDialog mCustomDialog;
    private List<SweeperHistoryBean> mSweeperHistoryBeanList;

    @Override
    public V100SettingRestrictedAreaPresenter initPresenter() {
        return new V100SettingRestrictedAreaPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_setting_restricted_area;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        registerEventBus();
        mMapView = findViewById(R.id.mapView);
        mTitle_bar = findViewById(R.id.title_bar);
        mLl_charging_tip = findViewById(R.id.ll_charging_tip);
        mLl_created_arae = findViewById(R.id.ll_created_arae);
        mLl_created_arae_room = findViewById(R.id.ll_created_arae_room);
        mRl_rename = findViewById(R.id.rl_rename);
        mTv_type = findViewById(R.id.tv_5);

        View lLCreatedAreaLine = findViewById(R.id.ll_created_area_line);
        if (lLCreatedAreaLine != null) {
            lLCreatedAreaLine.setOnClickListener(this);
        }

        mArea_name = findViewById(R.id.area_name);

        mLl_forbid_area_info = findViewById(R.id.ll_forbid_area_info);

        mTv_type_all = findViewById(R.id.tv_type_all);
        mTv_type_mop = findViewById(R.id.tv_type_mop);

        // Map view callbacks report selection changes, point-count limits, the charging-area tip
        // and the view's own init completion.
        mMapView.setAddMapData(new MapDataChangeListener() {
            @Override
            public void onChangeArea(ViewArae viewArae) {
                mViewArae = viewArae;
                updateModeUi();
            }

            @Override
            public void onChargingTip(boolean chargingTip) {
                mLl_charging_tip.setVisibility(chargingTip ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPointLimit() {
                ToastUtils.showShort(R.string.lib_lds_sweeper_t4_a_02_24);
            }

            @Override
            public void onPointLowerLimit() {
                ToastUtils.showShort(R.string.lib_lds_sweeper_t4_a_02_25);
            }

            @Override
            public void onViewInitFinish() {
                // Starts cloud config only if device init already finished; the
                // !mIsMapViewInitFinish check keeps a repeated init callback from starting it a
                // second time.
                if (mIsDeviceInitFinish && !mIsMapViewInitFinish) {
                    showLoadingView();
                    mPresenter.initCloudConfig(CheckDevice.DEVICE_ID);
                }
                mIsMapViewInitFinish = true;
            }

            @Override
            public void onAreaStatu(boolean areaStatu) {

            }

            @Override
            public LdsMapTransferData setData20002() {
                // The map is pushed to the view through drawMap rather than pulled through this
                // callback.
                return null;
            }
        });

        mMapView.setDrawChargeArea(isDrawChargeArea());

        mTv_map_name = findViewById(R.id.tv_map_name);

        // A fresh bean supplies the initial map name shown before history arrives; checkMapName
        // later replaces it with the matching map's name.
        V100SweeperHistoryBean historyBean = new V100SweeperHistoryBean();
        mTv_map_name.setText(historyBean.getFileName());
    }

    /**
     * An area id of -1 hides the info panel and leaves the type buttons, name and label untouched;
     * otherwise the two type buttons mirror FORBID_ALL or FORBID_MOP, and any other active value
     * leaves their selection as it was.
     */
    protected void updateModeUi() {

        if (mViewArae != null) {
            if (mViewArae.getAreaId() != -1) {
                if (mViewArae.getActive() == AreaActive.FORBID_ALL) {
                    mTv_type_all.setSelected(true);
                    mTv_type_mop.setSelected(false);
                } else if (mViewArae.getActive() == AreaActive.FORBID_MOP) {
                    mTv_type_all.setSelected(false);
                    mTv_type_mop.setSelected(true);
                }

                mArea_name.setText(mViewArae.getRoomName());

                // Areas whose app model is "line" cannot be renamed and show a fixed type label;
                // every other area gets the rename row and the hook-supplied type label.
                if (TextUtils.equals(mViewArae.getAppModel(), "line")) {
                    mRl_rename.setVisibility(View.GONE);
                    mTv_type.setText(R.string.lib_lds_sweeper_t4_a_02_26);
                } else {
                    mRl_rename.setVisibility(View.VISIBLE);
                    mTv_type.setText(getTypeName());
                }
            }
            mLl_forbid_area_info.setVisibility(mViewArae.getAreaId() != -1 ? View.VISIBLE : View.GONE);
        } else {
            mLl_forbid_area_info.setVisibility(View.GONE);
        }
    }

    protected int getTypeName(){
        return R.string.lib_lds_sweeper_t4_a_02_18;
    }

    @Override
    public void initData() {
        mTitle_bar.setLeftTitleClickListener(v -> {
            // Leaving through the back title reports RESULT_CANCELED without sending anything.
            setResult(RESULT_CANCELED);
            finish();
        });

        mTitle_bar.setRightTitleClickListener(v -> {

            // Saving needs a loaded map and edit mode, and it is refused while sweeping (when
            // isCheckSweep allows that check) or while the charging tip is visible.
            if (mData20002 == null) {
                return;
            }

            if (!mIsEdit) {
                return;
            }

            if(isCheckSweep() && V100MapMsgUtil.getInstance(this).isSweep()){
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_80);
                return;
            }

            if (mLl_charging_tip.isShown()) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_02_21);
                return;
            }

            // Clears the selected flag on every area so the saved list carries no selection state.
            List<AreaTransferData> areas = mMapView.getAllArea();
            for (AreaTransferData area : areas) {
                area.setSelectStuta(false);
            }

            // Builds clean ids as -3 followed by the ids of all map areas whose active value is
            // not "forbid"; for example areas 1 ("forbid"), 2 and 5 give [-3, 2, 5].
            List<Integer> temp = new ArrayList<>();
            temp.add(-3);
            for (AreaTransferData area : mData20002.getArea()) {
                if (TextUtils.equals(area.getActive(), "forbid")) {
                    continue;
                }
                temp.add(area.getId());
            }
            // Unboxes into an int array for the 21023 payload.
            int[] cleanIds = new int[temp.size()];
            for (int i = 0; i < temp.size(); i++) {
                cleanIds[i] = temp.get(i);
            }

            List<TyTransferDataBaseSendBean> sendCmds = new ArrayList<>();

            Map<String, Object> valueMap1 = new HashMap<>();
            // The 21003 payload carries the map id and the full area list currently held by the
            // map view.
            valueMap1.put("mapId", mData20002.getMapId());
            valueMap1.put("value", areas);
            if (mAutoAreaValue != null && !mAutoAreaValue.isEmpty()) {
                valueMap1.put("autoAreaValue", mAutoAreaValue);
            }

            TyTransferDataBaseSendBean data21003 = mPresenter.createTyTransferDataBaseSendBean(21003, valueMap1);
            sendCmds.add(data21003);

            Map<String, Object> valueMap2 = new HashMap<>();
            valueMap2.put("mapId", mData20002.getMapId());
            valueMap2.put("cleanId", cleanIds);

            TyTransferDataBaseSendBean data21023 = mPresenter.createTyTransferDataBaseSendBean(21023, valueMap2);
            sendCmds.add(data21023);

            // Flag is set before publishing so a 30000 reply that arrives quickly still triggers
            // the close in onDpUpdate.
            mIsFinish = true;
            Map<String, Object> dpValue = new HashMap<>();
            dpValue.put("cmds", sendCmds);
            dpValue.put("mainCmds", new ArrayList<>());
            // Both commands travel together as the "cmds" of one 30000 publish, with an empty
            // "mainCmds" list.
            mPresenter.publishDps(30000, dpValue, true);
        });

        mLl_created_arae.setOnClickListener(this);
        if (mLl_created_arae_room != null) {
            mLl_created_arae_room.setOnClickListener(this);
        }
        mTv_type_all.setOnClickListener(this);
        mTv_type_mop.setOnClickListener(this);
        findViewById(R.id.rl_rename).setOnClickListener(this);

        // Device init completes through the intDevice callback, which takes part in the two-flag
        // cloud config start.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);

        // History loads in parallel with the map; checkMapName is called here and after each map
        // because either may arrive first.
        mPresenter.getSweeperMultiMapHistoryData(new ITuyaResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory sweeperHistory) {
                mSweeperHistoryBeanList = sweeperHistory.getDatas();
                checkMapName();
                LogUtils.d("getSweeperMultiMapHistoryData onSuccess :");
            }

            @Override
            public void onError(String s, String s1) {
                LogUtils.d("getSweeperMultiMapHistoryData onError");
            }
        });
    }

    /**
     * Needs both the history list and the map; the first history entry whose robot map id equals
     * the current map id sets the displayed name, and no match leaves the name unchanged.
     */
    private void checkMapName() {
        if (mSweeperHistoryBeanList == null || mData20002 == null) {
            return;
        }

        if (mSweeperHistoryBeanList.isEmpty()) {
            return;
        }

        for (SweeperHistoryBean item : mSweeperHistoryBeanList) {
            V100SweeperHistoryBean v100SweeperHistoryBean = V100SweeperHistoryBean.getV100SweeperHistoryBean(item);
            if (v100SweeperHistoryBean.getMapIdForRobot() == mData20002.getMapId()) {
                mTv_map_name.setText(v100SweeperHistoryBean.getFileName());
                return;
            }
        }
    }

    /**
     * Mirror of onViewInitFinish: starts cloud config only if the map view finished first, then
     * marks device init done.
     */
    @Override
    public void intDevice(DeviceBean deviceBean) {
        if (!mIsDeviceInitFinish && mIsMapViewInitFinish) {
            showLoadingView();
            mPresenter.initCloudConfig(CheckDevice.DEVICE_ID);
        }
        mIsDeviceInitFinish = true;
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
    public void onSweeperMapData20002(LdsMapTransferData data, boolean isFirst) {
        // The map is stored before the empty check, so onDpUpdate and the save guard treat an
        // empty map as loaded.
        mData20002 = data;

        // An empty map shows a single tip dialog whose confirm button closes the screen; the null
        // check keeps repeated empty maps from stacking dialogs.
        if (A900Utlis.mapIsEmpty(mData20002)) {
            if (mCustomDialog == null) {
                mCustomDialog = CustomDialog.show(this, R.layout.dialog_900a_tip1, v -> {
                    TextView tv_title = v.findViewById(R.id.tv_title);
                    tv_title.setText(R.string.lib_lds_sweeper_t3_a_02_74);

                    v.findViewById(R.id.bt_sure).setOnClickListener(view -> {
                        mCustomDialog.doDismiss();
                        finish();
                    });
                });
            }
            return;
        }

        // A non-empty map dismisses and clears the tip, so a later empty map can show it again.
        if (mCustomDialog != null && mCustomDialog.isDialogShown) {
            mCustomDialog.doDismiss();
            mCustomDialog = null;
        }

        mMapView.drawMap(mData20002);
        mMapView.setOperate(A900MapRenderView.TypeOperate.CUSTOMIZEAREA);

        // Areas are loaded only with the first map: cached areas are drawn and editing is enabled
        // for the getEditType types, otherwise 21004 is requested while loading is shown.
        if (isFirst) {
            if (mAreaValue != null && mAreaValue.size() > 0) {
                hideLoadingView();
                mMapView.createOldArea(mAreaValue);
                mMapView.setOperate(A900MapRenderView.TypeOperate.CUSTOMIZEAREA, getEditType());
            } else {
                showLoadingView();
                mPresenter.getRAW21004(true);
            }
        }

        // Retried here because history may already have arrived before this map.
        checkMapName();
    }

    @Override
    public void showLoadingView() {
        if (mIsResume) {
            // Posted through runOnUiThread so callers on any thread reach the UI thread, using the
            // base class handler.
            runOnUiThread(() -> {
                CommRawReceive.startPost(this, mHandler);
            });
        }
    }

    @Override
    public void hideLoadingView() {
        if (mIsResume) {
            runOnUiThread(() -> {
                CommRawReceive.endPost(mHandler);
            });
        }
    }

    @Override
    public void onDpUpdate(String dpStr, Map<String, Object> dps) {
        if (mData20002 == null) {
            return;
        }
        TyTransferData tyTransferData;

        // Only key "127" is handled; its string value is parsed into a transfer message and
        // dispatched on its info type, and a null parse result is ignored.
        for (Map.Entry<String, Object> entry : dps.entrySet()) {
            switch (entry.getKey()) {
                case "127":
                    tyTransferData = mPresenter.toTyTransferData((String) entry.getValue());
                    if (tyTransferData != null) {
                        switch (tyTransferData.getInfoType()) {
                            case 30000:
                                LogUtils.d("EventBusUtils = EVENT_RAW30000");
                                // A 30000 reply closes the screen with RESULT_OK only after this
                                // screen published a save.
                                if(mIsFinish){
                                    hideLoadingView();
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                break;
                            case 21004:
                                if (mIsEdit) {
                                    break;
                                }

                                hideLoadingView();
                                // The message data is re-serialised with toString and parsed by
                                // Gson into the 21004 reply type.
                                TyTransferDataR21004 data = mGson.fromJson(tyTransferData.getData().toString(), TyTransferDataR21004.class);
                                mAreaValue = data.getValue();
                                mAutoAreaValue = data.getAutoAreaValue();
                                // A null area list becomes empty so createOldArea gets a list; an
                                // empty list also means a later first map requests 21004 again.
                                if (mAreaValue == null) {
                                    mAreaValue = new ArrayList<>();
                                }

                                if (mData20002 != null) {
                                    mMapView.createOldArea(mAreaValue);
                                    mMapView.setOperate(A900MapRenderView.TypeOperate.CUSTOMIZEAREA, getEditType());
                                }

                                // Shows the save icon and enters edit mode, which enables saving
                                // and area creation and blocks further 21004 replies.
                                mTitle_bar.setRightTitleDrawable(R.drawable.svg_m7_save);
                                mIsEdit = true;
                                break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Both forbid types are editable by default; the same list decides which existing areas count
     * toward the 10-area limit in onClick.
     */
    protected List<AreaActive> getEditType() {
        List<AreaActive> types = new ArrayList<>();
        types.add(AreaActive.FORBID_ALL);
        types.add(AreaActive.FORBID_MOP);
        return types;
    }

    public static void skip(Context context) {
        // Refuses to open while the robot is sweeping; otherwise ActivityReplaceManager chooses
        // the activity class that is started.
        if(V100MapMsgUtil.getInstance(context).isSweep()){
            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_80);
            return;
        }
        context.startActivity(new Intent(context, ActivityReplaceManager.get(V100SettingRestrictedAreaActivity.class)));
    }

    protected void createdArea(String tageName) {
        Log.d("dljjfsd","createdArea");
        // Creates a plain area of the hook-supplied type with the given name.
        mMapView.createNewArea(tageName, getCreateAreaType());
    }

    protected void createdAreaRoom(String tageName) {
        Log.d("dljjfsd","createdAreaRoom");
        // Same as createdArea but tags the new area with the "room" model.
        mMapView.createNewArea(tageName, getCreateAreaType(), "room");
    }

    protected void showAreaTip(){
        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_02_23);
    }

    protected AreaActive getCreateAreaType() {
        return AreaActive.FORBID_ALL;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any dispatch.
        if (ClickUtils.isFastClick()) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.ll_created_arae) {
            if (mIsEdit) {
                List<ViewArae> ls = mMapView.getAraeList();
                List<AreaActive> stutas = getEditType();
                // Counts areas whose active type is in getEditType; 10 or more blocks creation, so
                // 9 FORBID_ALL plus 1 FORBID_MOP areas already show the tip.
                int size = 0;
                for(ViewArae viewArae : ls){
                    if(stutas.contains(viewArae.getActive())){
                        size++;
                    }
                }
                if(size >= 10){
                    showAreaTip();
                    return;
                }

                AreaNameDialog areaNameDialog = new AreaNameDialogV100(this);
                areaNameDialog.setOnItemClickListener(data -> {
                    // The last entry of the name list opens a free-text input, and an empty input
                    // shows the hook's empty tip; any other entry becomes the area name directly.
                    List<String> dataList = areaNameDialog.getList();
                    // 直接输入
                    if (data.equals(dataList.get(dataList.size() - 1))) {
                        mCustomDialog = CustomDialog.show(this, getAreaNameLayout(), dialogView -> {
                            EditText et_tagName = dialogView.findViewById(com.ps.lib_lds_sweeper.R.id.et_tagName);
                            dialogView.findViewById(com.ps.lib_lds_sweeper.R.id.bt_cance).setOnClickListener(v1 -> {
                                mCustomDialog.doDismiss();
                            });
                            dialogView.findViewById(com.ps.lib_lds_sweeper.R.id.bt_confirm).setOnClickListener(v2 -> {
                                if (Utils.isViewEmpty(et_tagName)) {
                                    ToastUtils.showShort(getEmptyTip());
                                    return;
                                }
                                createdArea(Utils.strFromView(et_tagName));
                                mCustomDialog.doDismiss();
                            });
                        });
                    } else {
                        createdArea(data);
                    }
                });
                areaNameDialog.show();
            }
        } else if (viewId == R.id.ll_created_arae_room) {
            if (mIsEdit) {
                // Same 10-area limit and naming flow as above, but the area is created as a room.
                List<ViewArae> ls = mMapView.getAraeList();
                List<AreaActive> stutas = getEditType();
                int size = 0;
                for(ViewArae viewArae : ls){
                    if(stutas.contains(viewArae.getActive())){
                        size++;
                    }
                }
                if(size >= 10){
                    showAreaTip();
                    return;
                }

                AreaNameDialog areaNameDialog = new AreaNameDialogV100(this);
                areaNameDialog.setOnItemClickListener(data -> {
                    List<String> dataList = areaNameDialog.getList();
                    // 直接输入
                    if (data.equals(dataList.get(dataList.size() - 1))) {
                        mCustomDialog = CustomDialog.show(this, getAreaNameLayout(), dialogView -> {
                            EditText et_tagName = dialogView.findViewById(com.ps.lib_lds_sweeper.R.id.et_tagName);
                            dialogView.findViewById(com.ps.lib_lds_sweeper.R.id.bt_cance).setOnClickListener(v1 -> {
                                mCustomDialog.doDismiss();
                            });
                            dialogView.findViewById(com.ps.lib_lds_sweeper.R.id.bt_confirm).setOnClickListener(v2 -> {
                                if (Utils.isViewEmpty(et_tagName)) {
                                    ToastUtils.showShort(getEmptyTip());
                                    return;
                                }
                                createdAreaRoom(Utils.strFromView(et_tagName));
                                mCustomDialog.doDismiss();
                            });
                        });
                    } else {
                        createdAreaRoom(data);
                    }
                });
                areaNameDialog.show();
            }
        }else if (viewId == R.id.ll_created_area_line) {
            if (mIsEdit) {
                List<ViewArae> ls = mMapView.getAraeList();
                List<AreaActive> stutas = getEditType();
                int size = 0;
                for(ViewArae viewArae : ls){
                    if(stutas.contains(viewArae.getActive())){
                        size++;
                    }
                }
                if(size >= 10){
                    showAreaTip();
                    return;
                }

                // Line areas are created with the fixed name "line" and the "line" model, which
                // updateModeUi uses to hide renaming.
                mMapView.createNewArea("line", getCreateAreaType(), "line");
            }
        } else if (viewId == R.id.tv_type_all) {
            // Only a change of type is applied; the map is redrawn and the buttons refreshed from
            // the updated area.
            if (!v.isSelected()) {
                mViewArae.setActive(AreaActive.FORBID_ALL);
                mMapView.invalidate();
                updateModeUi();
            }
        } else if (viewId == R.id.tv_type_mop) {
            if (!v.isSelected()) {
                mViewArae.setActive(AreaActive.FORBID_MOP);
                mMapView.invalidate();
                updateModeUi();
            }
        }  else if (viewId == R.id.rl_rename) {
            // The rename dialog is pre-filled with the current name; an empty entry is refused,
            // otherwise the area and the on-screen label are both updated.
            mCustomDialog = CustomDialog.show(this, getAreaNameLayout(), dialogView -> {
                EditText et_tagName = dialogView.findViewById(com.ps.lib_lds_sweeper.R.id.et_tagName);
                et_tagName.setText(mViewArae.getRoomName());
                dialogView.findViewById(com.ps.lib_lds_sweeper.R.id.bt_cance).setOnClickListener(v1 -> {
                    mCustomDialog.doDismiss();
                });
                dialogView.findViewById(com.ps.lib_lds_sweeper.R.id.bt_confirm).setOnClickListener(v2 -> {
                    if (Utils.isViewEmpty(et_tagName)) {
                        ToastUtils.showShort(getEmptyTip());
                        return;
                    }
                    mViewArae.setRoomName(Utils.strFromView(et_tagName));
                    mArea_name.setText(mViewArae.getRoomName());
                    mCustomDialog.doDismiss();
                });
            });
        }
    }

    /**
     * Layout used by every name input and rename dialog.
     */
    protected int getAreaNameLayout() {
        return R.layout.dialog_v100_input_tagname_1;
    }

    protected int getEmptyTip(){
        return R.string.lib_lds_sweeper_t4_a_02_14;
    }

    /**
     * Returning false lets saving proceed while the robot is sweeping.
     */
    protected boolean isCheckSweep(){
        return true;
    }

    /**
     * Passed to the map view in initView to decide whether the charging area is drawn.
     */
    protected boolean isDrawChargeArea(){
        return true;
    }
}
