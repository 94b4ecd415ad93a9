/*
 * Runs a screen where the user draws, names and types restricted areas on a sweeper map and sends
 * them to the device. initData asks the presenter to set up the device. When map data reaches
 * onSweeperMapData20002, the map is drawn and, unless editing has begun, a 21004 request is
 * published. The event tagged 21004 turns the returned areas into editable shapes and sets
 * mIsEdit, which unlocks creating and saving. Saving packs the area list and a clean-id list into
 * one 30000 publish, and the matching 30000 event closes the screen with RESULT_OK. Protected
 * hooks let subclasses change the allowed types, layouts and tips.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.app.Activity;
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
import com.ps.lib_lds_sweeper.a900.model.A900SettingRestrictedAreaModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900SettingRestrictedAreaPresenter;
import com.ps.lib_lds_sweeper.a900.ui.AreaNameDialog;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.EventBusUtils;
import com.ps.lib_lds_sweeper.a900.view.A900SettingRestrictedAreaView;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.m7.util.Utils;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the MVP view that the presenter calls back and as the shared click listener for the
 * bottom buttons, the type toggles and the rename row.
 */
public class A900SettingRestrictedAreaActivity extends BaseMvpActivity<A900SettingRestrictedAreaModel, A900SettingRestrictedAreaView, A900SettingRestrictedAreaPresenter> implements A900SettingRestrictedAreaView, View.OnClickListener {

    protected Titlebar mTitle_bar;
    protected A900MapRenderView mMapView;
    private CustomDialog mCustomDialog;
    /**
     * Becomes true only after the 21004 event has loaded existing areas. Until then save and the
     * area and room buttons do nothing, and each new map update repeats the 21004 request.
     */
    private boolean mIsEdit;
    /**
     * Last map received. Save reads its mapId and area list, and a null value makes save return
     * early.
     */
    private LdsMapTransferData mData20002;
    private View mLl_charging_tip;
    private View mLl_created_arae;
    private View mLl_created_arae_room;
    private View mLl_created_area_line;
    private View mRl_rename;
    protected TextView mArea_name;
    protected View mLl_forbid_area_info;
    private TextView mTv_type;
    protected TextView mTv_type_mop;
    protected TextView mTv_type_all;
    /**
     * Area the map view last reported as changed. An id of -1 means no area is chosen, and the
     * info panel is hidden.
     */
    protected ViewArae mViewArae;
    /**
     * Areas parsed from the 21004 event. It is never null after parsing, since a missing value
     * becomes an empty list.
     */
    private List<AreaTransferData> mAreaValue;
    private Gson mGson = new Gson();
    /**
     * Set just before the save publish, so a 30000 event closes the screen only after a save and
     * not on any other 30000 event.
     */
    private boolean mIsFinish;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_a900_setting_restricted_area;
    }


    @Override
    public void initView() {

        // Registers before the map callbacks and presenter calls, so that 21004 and 30000 events
        // posted later reach onEventMainThread.
        registerEventBus();
        mMapView = findViewById(R.id.mapView);
        mTitle_bar = findViewById(R.id.title_bar);
        mLl_charging_tip = findViewById(R.id.ll_charging_tip);
        mLl_created_arae = findViewById(R.id.ll_created_arae);
        mLl_created_arae_room = findViewById(R.id.ll_created_arae_room);
        mLl_created_area_line = findViewById(R.id.ll_created_area_line);
        mTv_type = findViewById(R.id.tv_5);
        // The line button may be absent from the layout, so its listener is set only when the view
        // is found. The room button gets the same check in initData.
        if (mLl_created_area_line != null) {
            mLl_created_area_line.setOnClickListener(this);
        }
        mArea_name = findViewById(R.id.area_name);
        mLl_forbid_area_info = findViewById(R.id.ll_forbid_area_info);
        mRl_rename = findViewById(R.id.rl_rename);
        mTv_type_all = findViewById(R.id.tv_type_all);
        mTv_type_mop = findViewById(R.id.tv_type_mop);

        // The map view reports selection changes, point count limits and charging tip visibility
        // through this listener. The selection callback keeps the chosen area and refreshes the
        // info panel.
        mMapView.setAddMapData(new MapDataChangeListener() {
            @Override
            public void onChangeArea(ViewArae mViewArae) {
                A900SettingRestrictedAreaActivity.this.mViewArae = mViewArae;
                updateModeUi();
            }

            @Override
            public void onPointLimit() {
                ToastUtils.showShort(R.string.lib_lds_sweeper_t3_a_01_06);
            }

            @Override
            public void onPointLowerLimit() {
                ToastUtils.showShort(R.string.lib_lds_sweeper_t3_a_01_08);
            }

            @Override
            public void onChargingTip(boolean isshow) {
                mLl_charging_tip.setVisibility(isshow ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAreaStatu(boolean isshow) {

            }

            @Override
            public LdsMapTransferData setData20002() {
                return null;
            }

        });

        // Hook; a subclass returning false stops the map from drawing the charge area.
        mMapView.setDrawChargeArea(isDrawChargeArea());

    }

    /**
     * Syncs the info panel with mViewArae. The two type toggles follow its active value, and any
     * other active value leaves both toggles as they were. The name label shows the area's room
     * name. Areas whose app model is "line" hide the rename row and show a fixed type label. A
     * null area or an id of -1 hides the panel.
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
                if(TextUtils.equals(mViewArae.getAppModel(), "line")){
                    mRl_rename.setVisibility(View.GONE);
                    mTv_type.setText(R.string.lib_lds_sweeper_t3_a_02_75);
                }else{
                    mRl_rename.setVisibility(View.VISIBLE);
                    mTv_type.setText(getTypeName());
                }
            }

            mLl_forbid_area_info.setVisibility(mViewArae.getAreaId() != -1 ? View.VISIBLE : View.GONE);
        } else {
            mLl_forbid_area_info.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for the type label shown for areas that are not lines.
     */
    protected int getTypeName() {
        return R.string.lib_lds_sweeper_t3_a_01_27;
    }


    @Override
    public void initData() {
        // Back closes without saving and reports RESULT_CANCELED to the caller.
        mTitle_bar.setLeftTitleClickListener(v -> {
            setResultCode(Activity.RESULT_CANCELED);
            finish();


        });

        // Save is ignored until map data exists and editing is unlocked. It is refused with a
        // toast while the charging tip is visible.
        mTitle_bar.setRightTitleClickListener(v -> {
            if (mData20002 == null) {
                return;
            }
            if (!mIsEdit) {
                return;
            }

            if (mLl_charging_tip.isShown()) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_95);
                return;
            }

            List<AreaTransferData> data = mMapView.getAllArea();
            // Clears selection flags so that no area is sent as selected.
            for (AreaTransferData allArea : data) {
                allArea.setSelectStuta(false);
            }
            // cleanId starts with -3, followed by each area id from the last map whose active is
            // not "forbid". For map areas with ids 1 (forbid), 2 and 5 it becomes [-3, 2, 5].
            List<Integer> oldId = new ArrayList<>();
            oldId.add(-3);
            for (AreaTransferData areaTransferData : mData20002.getArea()) {
                if (TextUtils.equals(areaTransferData.getActive(), "forbid")) {
                    continue;
                }
                oldId.add(areaTransferData.getId());
            }

            int[] cleanId = new int[oldId.size()];
            for (int i = 0; i < oldId.size(); i++) {
                cleanId[i] = oldId.get(i);
            }
            // Both commands are wrapped in one publish under "cmds", with an empty "mainCmds"
            // list, so the device gets the new area list and the clean ids together.
            List<Object> bean = new ArrayList<>();

            Map<String, Object> mMsmp21003 = new HashMap<>();
            mMsmp21003.put("mapId", mData20002.getMapId());
            mMsmp21003.put("value", data);
            bean.add(mPresenter.createTyTransferDataBaseSendBean(21003, mMsmp21003));

            Map<String, Object> mMapCleanAreaS = new HashMap<>();
            mMapCleanAreaS.put("mapId", mData20002.getMapId());
            mMapCleanAreaS.put("cleanId", cleanId);
            bean.add(mPresenter.createTyTransferDataBaseSendBean(21023, mMapCleanAreaS));

            // Set before publishing so that the 30000 event, however soon it arrives, finds it
            // true.
            mIsFinish = true;
            Map<String, Object> map = new HashMap<>();
            map.put("cmds", bean);
            map.put("mainCmds", new ArrayList<>());
            mPresenter.publishDps(30000, map,true);

        });


        mLl_created_arae.setOnClickListener(this);
        if (mLl_created_arae_room != null) {
            mLl_created_arae_room.setOnClickListener(this);
        }

        mTv_type_all.setOnClickListener(this);
        mTv_type_mop.setOnClickListener(this);
        mRl_rename.setOnClickListener(this);
        // Starts setup. The presenter answers through intDevice, which then asks for the cloud
        // config.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);

    }

    @Override
    public void intDevice(DeviceBean bean) {
        mPresenter.initCloudConfig(CheckDevice.DEVICE_ID);
    }

    @Override
    public A900SettingRestrictedAreaPresenter initPresenter() {
        return new A900SettingRestrictedAreaPresenter(this);
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData mData20002, boolean isSwith) {
        this.mData20002 = mData20002;
        mMapView.asyncDrawMap(mData20002);
        mMapView.setOperate(A900MapRenderView.TypeOperate.CUSTOMIZEAREA, getEditType());
        if (A900Utlis.mapIsEmpty(mData20002)) {
            mCustomDialog = CustomDialog.show(this, R.layout.dialog_900a_tip1, v1 -> {
                TextView tv_title = v1.findViewById(R.id.tv_title);
                tv_title.setText(R.string.lib_lds_sweeper_t3_a_02_74);
                View bt_sure = v1.findViewById(R.id.bt_sure);
                bt_sure.setOnClickListener(v2 -> {
                    mCustomDialog.doDismiss();
                    finish();

                });
            });
            return;
        }
        // Requests existing areas only before editing starts, so later map updates do not reload
        // them over the user's edits.
        if (!mIsEdit) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", CheckDevice.USER_ID);
            mPresenter.publishDps(21004, map,true);
        }

    }

    @Override
    public void showLoadingView() {
        // Loading is driven by CommRawReceive with the base class handler. hideLoadingView ends it
        // when the 21004 event or a post-save 30000 event arrives.
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage msg) {
        String value = (String) msg.getModle();
        switch (msg.getTag()) {
            case 21004:
                LogUtils.d("EventBusUtils = EVENT_RAW21004");
                hideLoadingView();
                // Only the first 21004 event after the map loads is applied. Once mIsEdit is set,
                // later events only hide the loading view.
                if (!mIsEdit) {
                    mTitle_bar.setRightTitleDrawable(R.drawable.svg_m7_save);
                    TyTransferDataR21004 mTyTransferDataR21004 = mGson.fromJson(value, TyTransferDataR21004.class);
                    mAreaValue = mTyTransferDataR21004.getValue();
                    if (mAreaValue == null) {
                        mAreaValue = new ArrayList<>();
                    }
                    for (AreaTransferData areaTransferData : mAreaValue) {
                        // Only wall areas with exactly four vertices are rewritten; all other
                        // areas pass through unchanged.
                        if(areaTransferData.isWall()){
                            List<Integer[]> vertexs = areaTransferData.getVertexs();
                            if(vertexs != null && vertexs.size() == 4){
                                // a wall keeps only its two end points, each one doubled
                                Integer[] integers = vertexs.get(0);
                                Integer[] integers2 = vertexs.get(1);
                                Integer[] digits1 = {integers[0],integers[1]};
                                Integer[] digits2 = {digits1[0],digits1[1]};
                                Integer[] digits3 = {integers2[0],integers2[1]};
                                Integer[] digits4 = {digits3[0],digits3[1]};
                                // Both end points are copied into new arrays before clear, since
                                // clear drops the originals. For vertices (1,2),(3,4),(5,6),(7,8)
                                // the list becomes (1,2),(1,2),(3,4),(3,4).
                                vertexs.clear();
                                vertexs.add(digits1);
                                vertexs.add(digits2);
                                vertexs.add(digits3);
                                vertexs.add(digits4);
                                // The tag marks the area as a line; for example, id 7 gets
                                // "7_line".
                                areaTransferData.setTag(areaTransferData.getId() + "_line");
                            }
                        }
                    }
                    // Hands the areas to the map, reapplies edit mode, and only then unlocks
                    // editing.
                    mMapView.createOldArea(mAreaValue);
                    mMapView.setOperate(A900MapRenderView.TypeOperate.CUSTOMIZEAREA, getEditType());
                    mIsEdit = true;
                }
                break;
            case 30000:
                LogUtils.d("EventBusUtils = EVENT_RAW30000");
                // Ignores 30000 events that did not come from a save.
                if(mIsFinish){
                    hideLoadingView();
                    setResultCode(Activity.RESULT_OK);
                    finish();
                }
                break;

        }
    }

    /**
     * Wraps setResult so subclasses can change the result returned to the caller. It receives
     * RESULT_CANCELED on back and RESULT_OK after a save.
     */
    protected void setResultCode(int resultCanceled){
        setResult(resultCanceled);
    }


    /**
     * Builds a new list on each call with the area types this screen edits. The list sets the
     * map's edit mode and also decides which areas count toward the ten-area limit.
     */
    protected List<AreaActive> getEditType() {
        List<AreaActive> mEditAreaType = new ArrayList<>();
        mEditAreaType.add(AreaActive.FORBID_ALL);
        mEditAreaType.add(AreaActive.FORBID_MOP);
        return mEditAreaType;
    }

    /**
     * Opens whichever activity class ActivityReplaceManager returns for this class.
     */
    public static void skip(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(A900SettingRestrictedAreaActivity.class)));
    }


    @Override
    public void onClick(View v) {
        // Drops taps that ClickUtils treats as too fast, so a double tap cannot open two dialogs
        // or add two areas.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.ll_created_arae) {
            if (mIsEdit) {
                // Counts existing areas whose type is in getEditType. With ten such areas a tip is
                // shown and nothing is created, so at most ten areas are allowed.
                int id = 0;
                List<ViewArae> araeList = mMapView.getAraeList();
                List<AreaActive> mEditAreaType = getEditType();
                for (ViewArae viewArae : araeList) {
                    if (mEditAreaType.contains(viewArae.getActive())) {
                        id++;
                    }
                }
                if (id >= 10) {
                    showAreaTip();
                    return;
                }

                AreaNameDialog mDialog = new AreaNameDialog(this);
                mDialog.setOnItemClickListener(cc -> {
                    List<String> list = mDialog.getList();
                    // The last entry of the name list opens a free-text dialog. Any other entry is
                    // used directly as the area name.
                    if (cc.equals(list.get(list.size() - 1))) {
                        mCustomDialog = CustomDialog.show(A900SettingRestrictedAreaActivity.this, getAreaNameLayout(), v1 -> {
                            EditText et_tagName = v1.findViewById(R.id.et_tagName);
                            View bt_cance = v1.findViewById(R.id.bt_cance);
                            View bt_confirm = v1.findViewById(R.id.bt_confirm);
                            bt_cance.setOnClickListener(v2 -> mCustomDialog.doDismiss());
                            bt_confirm.setOnClickListener(v3 -> {
                                // Empty input shows a tip and keeps the dialog open.
                                if (Utils.isViewEmpty(et_tagName)) {
                                    ToastUtils.showShort(getEmptyTip());
                                    return;
                                }
                                createdArea(Utils.strFromView(et_tagName));
                                mCustomDialog.doDismiss();
                            });

                        });

                    } else {
                        createdArea(cc);
                    }
                });
                mDialog.show();
            }

        } else if (viewId == R.id.ll_created_arae_room) {
            // Works like the area button, but the new area is created with the "room" model.
            if (mIsEdit) {
                int id = 0;
                List<ViewArae> araeList = mMapView.getAraeList();
                List<AreaActive> mEditAreaType = getEditType();
                for (ViewArae viewArae : araeList) {
                    if (mEditAreaType.contains(viewArae.getActive())) {
                        id++;
                    }
                }
                if (id >= 10) {
                    showAreaTip();
                    return;
                }

                AreaNameDialog mDialog = new AreaNameDialog(this);
                mDialog.setOnItemClickListener(cc -> {
                    List<String> list = mDialog.getList();
                    if (cc.equals(list.get(list.size() - 1))) {
                        mCustomDialog = CustomDialog.show(A900SettingRestrictedAreaActivity.this, getAreaNameLayout(), v1 -> {
                            EditText et_tagName = v1.findViewById(R.id.et_tagName);
                            View bt_cance = v1.findViewById(R.id.bt_cance);
                            View bt_confirm = v1.findViewById(R.id.bt_confirm);
                            bt_cance.setOnClickListener(v2 -> mCustomDialog.doDismiss());
                            bt_confirm.setOnClickListener(v3 -> {
                                if (Utils.isViewEmpty(et_tagName)) {
                                    ToastUtils.showShort(getEmptyTip());
                                    return;
                                }
                                createdAreaRoom(Utils.strFromView(et_tagName));
                                mCustomDialog.doDismiss();
                            });

                        });

                    } else {
                        createdAreaRoom(cc);
                    }
                });
                mDialog.show();

            }

        } else if (viewId == R.id.ll_created_area_line) {
            // Line areas share the ten-area count with the other types. They use "line" as both
            // name and model, and updateModeUi checks the model to hide renaming.
            int id = 0;
            List<ViewArae> araeList = mMapView.getAraeList();
            List<AreaActive> mEditAreaType = getEditType();
            for (ViewArae viewArae : araeList) {
                if (mEditAreaType.contains(viewArae.getActive())) {
                    id++;
                }
            }
            if (id >= 10) {
                showAreaTip();
                return;
            }
            mMapView.createNewArea("line",getCreateAreaType(), "line");

        } else if (viewId == R.id.tv_type_all) {
            // Tapping an already selected toggle does nothing. Otherwise the chosen area's type
            // changes, the map redraws and the toggles update.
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

        } else if (viewId == R.id.rl_rename) {
            // Renaming prefills the current name and rejects empty input. It changes only the
            // in-memory area, which reaches the device on the next save.
            mCustomDialog = CustomDialog.show(A900SettingRestrictedAreaActivity.this, getAreaNameLayout(), v1 -> {
                EditText et_tagName = v1.findViewById(R.id.et_tagName);
                et_tagName.setText(mViewArae.getRoomName());
                View bt_cance = v1.findViewById(R.id.bt_cance);
                View bt_confirm = v1.findViewById(R.id.bt_confirm);
                bt_cance.setOnClickListener(v2 -> mCustomDialog.doDismiss());
                bt_confirm.setOnClickListener(v3 -> {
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
     * Creates a plain area of getCreateAreaType, using the given text as its name.
     */
    protected void createdArea(String et_tagName) {
        Log.d("dljjfsd", "createdArea");
        mMapView.createNewArea(et_tagName, getCreateAreaType());
    }

    protected void createdAreaRoom(String et_tagName) {
        mMapView.createNewArea(et_tagName, getCreateAreaType(), "room");
    }

    /**
     * Shown when the ten-area limit blocks a new area.
     */
    protected void showAreaTip() {
        ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_01_04);
    }

    /**
     * Hook for the type given to newly created areas; FORBID_ALL here.
     */
    protected AreaActive getCreateAreaType() {
        return AreaActive.FORBID_ALL;
    }

    protected int getAreaNameLayout() {
        return R.layout.dialog_a900_input_tagname_1;
    }

    protected int getEmptyTip() {
        return R.string.lib_lds_sweeper_t3_a_00_34;
    }

    protected boolean isDrawChargeArea() {
        return true;
    }


}
