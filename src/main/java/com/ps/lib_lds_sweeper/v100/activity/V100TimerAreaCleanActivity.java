/*
 * Lets the user choose which map areas a timed clean covers, in one of two modes set by the "type"
 * extra: 1 picks from the map's custom areas, and any other value picks from the automatic areas.
 * initView prepares the map view and initData reads the extras, initialises the device and fetches
 * map history. Once both the map view and the device report ready, map monitoring starts. Each map
 * update is drawn and triggers a request for area data, whose reply arrives through onDpUpdate and
 * rebuilds the selectable areas. Leaving by the title bar or the back key calls save, which
 * returns the selected area tags as a JSON string.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialog.v2.CustomDialog;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.a900.view.MapDataChangeListener;
import com.ps.app.render.lib.bean.AreaActive;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.v100.bean.V100SweeperHistoryBean;
import com.ps.lib_lds_sweeper.v100.model.V100TimerAreaCleanModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100TimerAreaCleanPresenter;
import com.ps.lib_lds_sweeper.v100.view.V100TimerAreaCleanView;
import com.tuya.smart.android.sweeper.bean.SweeperHistory;
import com.tuya.smart.android.sweeper.bean.SweeperHistoryBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the view callbacks the presenter drives; the fields below carry state between those
 * callbacks, which may arrive in any order.
 */
public class V100TimerAreaCleanActivity extends BaseMvpActivity<V100TimerAreaCleanModel, V100TimerAreaCleanView, V100TimerAreaCleanPresenter> implements V100TimerAreaCleanView {
    /**
     * Non-null while a tip dialog is up; both tip methods return early when it is set, so at most
     * one tip shows at a time.
     */
    private CustomDialog mCustomDialog;

    private TextView mTv_map_name;
    private Titlebar mTitle_bar;

    private A900MapRenderView mMapView;

    /**
     * Latest map data, null until the first map arrives; area replies are ignored while it is
     * null, and checkMapName matches history entries against its map id.
     */
    private LdsMapTransferData mData20002;

    /**
     * These two flags form a handshake: whichever of map-view init and device init finishes second
     * starts map monitoring, so monitoring begins only once both are ready.
     */
    private boolean mIsMapViewInitFinish;
    private boolean mIsDeviceInitFinish;

    private boolean mIsResume = false;
    private int mType = 1;       // 1表示手动定时,其他表示自动定时
    /**
     * JSON list of preselected tags from the caller; it is applied on the first area reply and
     * then overwritten with an empty list, so later refreshes keep the on-screen selection instead
     * of reapplying the initial one.
     */
    private String mSelectAreasLlist;

    /**
     * Filled from the area reply in auto mode; save maps the selected auto area ids back to tags
     * through this list.
     */
    private List<AreaTransferData> mAutoAreaValue;       // 自动定时分区数组

    /**
     * Null until the history fetch succeeds; a failed fetch leaves it null, so the default map
     * name stays.
     */
    private List<SweeperHistoryBean> mSweeperHistoryBeanList;

    @Override
    public int onBindLayout() {
        return R.layout.activity_morearea_timer_v100;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        registerEventBus();

        mMapView = findViewById(R.id.mapView);
        mMapView.setAddMapData(new MapDataChangeListener() {
            @Override
            public void onChangeArea(ViewArae viewArae) {

            }

            @Override
            public void onAreaStatu(boolean b) {

            }

            @Override
            public void onPointLimit() {

            }

            @Override
            public void onPointLowerLimit() {

            }

            @Override
            public void onViewInitFinish() {
                // Starts monitoring only if the device finished first; the check on the map-view
                // flag keeps a repeated callback from starting it twice.
                if (mIsDeviceInitFinish && !mIsMapViewInitFinish) {
                    showLoadingView();
                    mPresenter.startMonitorMapData();
                }
                mIsMapViewInitFinish = true;
            }

            @Override
            public void onChargingTip(boolean i) {

            }

            @Override
            public LdsMapTransferData setData20002() {
                return null;
            }
        });

        mTitle_bar = findViewById(R.id.title_bar);


        View tv_tip = findViewById(R.id.tv_tip);
        if (tv_tip != null) {
            tv_tip.setVisibility(View.GONE);
        }

        mTv_map_name = findViewById(R.id.tv_map_name);

        // Shows a default bean's file name until checkMapName finds the history entry for the
        // current map.
        mTv_map_name.setText(new V100SweeperHistoryBean().getFileName());
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "type" extra falls back to 1, the manual mode.
            mType = intent.getIntExtra("type", 1);
            mSelectAreasLlist = intent.getStringExtra("selectAreas");
        }

        // The title bar's back action returns the selection through save instead of just closing.
        mTitle_bar.setLeftTitleClickListener(v -> {
            // 返回保存数据
            save();
        });

        mPresenter.initDevice(CheckDevice.DEVICE_ID);

        // Auto mode turns on the auto-area overlays, including names; manual mode turns on the
        // per-area fan/water, order and mode overlays.
        if (mType != 1) {
            // 如果是自动定时
            mTitle_bar.setTitle(getString(R.string.lib_lds_sweeper_t4_a_07_39));
            mMapView.setShowAutoAreaFanWater(true);
            mMapView.setShowAutoAreaOrder(true);
            mMapView.setShowAutoAreaModel(true);
            mMapView.setShowAutoAreaName(true);
        } else {
            mTitle_bar.setTitle(getString(R.string.lib_lds_sweeper_t4_a_07_38));
            mMapView.setShowAreaFanWater(true);
            mMapView.setShowAreaOrder(true);
            mMapView.setShowAreaModel(true);
        }

        // The history fetch runs alongside map monitoring, so checkMapName is called both here and
        // after each map update; the name is set by whichever of the two finishes last.
        mPresenter.getSweeperMultiMapHistoryData(new ITuyaResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory result) {
                mSweeperHistoryBeanList = result.getDatas();

                checkMapName();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Needs both the history list and the map data. The first entry whose robot map id equals the
     * current map id wins; for example, with map id 3 and entries with ids 1, 3, 3, the first
     * entry with id 3 supplies the name.
     */
    private void checkMapName() {
        if (mSweeperHistoryBeanList != null && mData20002 != null) {
            if (!mSweeperHistoryBeanList.isEmpty()) {
                for (SweeperHistoryBean sweeperHistoryBean : mSweeperHistoryBeanList) {
                    V100SweeperHistoryBean v100SweeperHistoryBean = V100SweeperHistoryBean.getV100SweeperHistoryBean(sweeperHistoryBean);
                    if (v100SweeperHistoryBean.getMapIdForRobot() == mData20002.getMapId()) {
                        mTv_map_name.setText(v100SweeperHistoryBean.getFileName());
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // Mirror of the map-view handshake: starts monitoring only if the map view finished first,
        // and only once.
        if (!mIsDeviceInitFinish && mIsMapViewInitFinish) {
            showLoadingView();
            mPresenter.startMonitorMapData();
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
    public V100TimerAreaCleanPresenter initPresenter() {
        return new V100TimerAreaCleanPresenter(this);
    }

    @Override
    public void showLoadingView() {
        // The loading indicator is shown only while resumed; calls made while paused are dropped.
        if (mIsResume) {
            runOnUiThread(() -> {
                CommRawReceive.startPost(this, mHandler);
            });
        }
    }

    @Override
    public void hideLoadingView() {
        // Hiding is also skipped while paused.
        if (mIsResume) {
            runOnUiThread(() -> CommRawReceive.endPost(mHandler));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 手机返回按钮返回
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // save sets the result and calls finish before the default back handling runs.
            save();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * In manual mode this collects tags of selected areas in the map's list order. In auto mode it
     * walks the selected auto ids and adds the tag of every stored entry with the same id. For
     * example, ids [5, 2] with entries (2,"b") and (5,"e") give ["e","b"]. An empty selection
     * returns "[]".
     */
    private void save() {
        List<String> tags = new ArrayList<>();

        Intent intent = new Intent();
        if (mType != 1) {
            // 如果是自动定时，返回所选自动分区的标签

            for (Integer autoAreaId : mMapView.getAutoAreaId()) {
                for (AreaTransferData autoAreaValue : mAutoAreaValue) {
                    if (autoAreaValue.getId() == autoAreaId) {
                        tags.add(autoAreaValue.getTag());
                    }
                }
            }
        } else {
            for (ViewArae viewArae : mMapView.getAraeList()) {
                if (viewArae.isSelectedState()) {
                    tags.add(viewArae.getTag());
                }
            }
        }

        intent.putExtra("selectAreasList", JSON.toJSONString(tags));

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The mode value doubles as the request code, so the caller's onActivityResult can tell manual
     * from auto results by requestCode.
     */
    public static void skip(Activity activity, String selectAreas, int type) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(V100TimerAreaCleanActivity.class));
        intent.putExtra("selectAreas", selectAreas);
        intent.putExtra("type", type);
        // The result comes back through save as a JSON tag list under "selectAreasList".
        activity.startActivityForResult(intent, type);
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData data20002, boolean b) {
        mData20002 = data20002;
        if (b) {
            hideLoadingView();
        }

        // The map is drawn on every update, whether or not the loading indicator is hidden first.
        mMapView.drawMap(data20002);

        // In auto mode, a map with no auto areas shows the exit tip without requesting area data.
        // Otherwise area data is requested and the map name is checked again against the new map
        // id.
        if (mType != 1 && mMapView.getAutoAreaCount() == 0) {
            showAutoAreaEmptyTip();
        } else {
            mPresenter.getRAW21004(true);
            checkMapName();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the area settings screen re-requests area data on both OK and cancel, as
        // long as a map has been loaded.
        if (resultCode == RESULT_OK) {
            if (requestCode == V100SettingAreaActivity.getRequestCode() && mData20002 != null) {
                mPresenter.getRAW21004(true);
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == V100SettingAreaActivity.getRequestCode() && mData20002 != null) {
                mPresenter.getRAW21004(true);
            }
        }
    }

    @Override
    public boolean isResume() {
        return mIsResume;
    }

    @Override
    public void onDpUpdate(String s, Map<String, Object> map) {
        // Only the entry keyed "127" is handled. It is parsed into transfer data, and only info
        // type 21004 is processed further.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String s1 = entry.getKey();
            switch (s1) {
                case "127":
                    TyTransferData tyTransferData = mPresenter.toTyTransferData((String) entry.getValue());
                    if (tyTransferData != null) {
                        if (tyTransferData.getInfoType() == 21004) {
                            if (mData20002 == null) {
                                // This return leaves the whole method, so any remaining entries
                                // are skipped until map data has arrived.
                                return;
                            }

                            // Parsed on every reply; after the first reply it holds an empty list,
                            // so only the first reply preselects by tag.
                            List<String> selectAreasList = mPresenter.fromJson(mSelectAreasLlist, ArrayList.class);

                            hideLoadingView();
                            TyTransferDataR21004 ty21004 = mPresenter.fromJson((String) tyTransferData.getData(), TyTransferDataR21004.class);
                            if (mType == 1) {
                                // 手动定时处理 - 清扫分区模式
                                boolean isSdeg = true;

                                List<AreaTransferData> values = ty21004.getValue();

                                if (values == null) {
                                    values = new ArrayList<>();
                                }

                                if (values.isEmpty()) {
                                    showAreaEmptyTip();
                                } else {
                                    // 所有区域都禁止清扫的时候,弹窗提示
                                    for (AreaTransferData value : values) {
                                        if (!TextUtils.equals(value.getActive(), "forbid")) {
                                            isSdeg = false;
                                            break;
                                        }
                                    }

                                    if (isSdeg) {
                                        showAreaEmptyTip();
                                    } else {
                                        // The old areas are copied before createOldArea replaces
                                        // them, so each area's previous selection can be restored
                                        // by id.
                                        List<ViewArae> oldAreaList = new ArrayList<>(mMapView.getAraeList());

                                        mMapView.createOldArea(values);

                                        mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA);

                                        List<ViewArae> areae = mMapView.getAraeList();
                                        for (ViewArae viewArae : areae) {
                                            // Only areas that are not forbidden for mopping or for
                                            // all cleaning become editable.
                                            if (viewArae.getActive() != AreaActive.FORBID_MOP && viewArae.getActive() != AreaActive.FORBID_ALL) {
                                                viewArae.setEditAble(true);
                                            }
                                            // Preselection by tag comes first, and a matching old
                                            // area then overrides it. For example, if tag "a" is
                                            // in the initial list but the old area with the same
                                            // id was unselected, the area ends up unselected.
                                            if (selectAreasList.contains(viewArae.getTag())) {
                                                viewArae.setSelectedState(true);
                                            }

                                            // Clearing the stored tags here does not affect this
                                            // loop, because it already works on the parsed copy.
                                            mSelectAreasLlist = JSON.toJSONString(new ArrayList<>());

                                            for (ViewArae area : oldAreaList) {
                                                if (area.getAreaId() == viewArae.getAreaId()) {
                                                    viewArae.setSelectedState(area.isSelectedState());
                                                    break;
                                                }
                                            }
                                        }

                                        mMapView.invalidate();
                                    }
                                }
                            } else {
                                // The currently selected auto ids are copied before the update and
                                // added back afterwards, so the user's choices survive a refresh.
                                List<Integer> autoAreaId = new ArrayList<>(mMapView.getAutoAreaId());

                                mMapView.setOperate(A900MapRenderView.TypeOperate.SELECTAREA);

                                // A missing auto list is treated as empty and triggers the exit
                                // tip below.
                                mAutoAreaValue = ty21004.getAutoAreaValue();

                                if (mAutoAreaValue == null) {
                                    mAutoAreaValue = new ArrayList<>();
                                }

                                if (mData20002 != null) {
                                    mMapView.setAutoAreaValue(mAutoAreaValue);
                                    mMapView.setAutoAreaModel(mAutoAreaValue);
                                }

                                if (mAutoAreaValue.isEmpty()) {
                                    showAutoAreaEmptyTip();
                                } else {
                                    // Auto areas are preselected by matching tag. The stored tags
                                    // are then cleared so later replies only restore the saved
                                    // ids.
                                    for (int i = 0; i < mAutoAreaValue.size(); i++) {
                                        AreaTransferData autoAreaValue = mAutoAreaValue.get(i);
                                        if (selectAreasList.contains(autoAreaValue.getTag()))
                                            mMapView.addAutoAreaId(autoAreaValue.getId());
                                    }

                                    mSelectAreasLlist = JSON.toJSONString(new ArrayList<>());

                                    for (int id : autoAreaId) {
                                        mMapView.addAutoAreaId(id);
                                    }

                                    mMapView.invalidate();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shown only while resumed and when no dialog is up. Cancel finishes the activity. Confirm
     * clears the field, so the tip can show again, and opens area settings; onActivityResult then
     * re-requests area data.
     */
    private void showAreaEmptyTip() {
        if (!isResume()) {
            return;
        }

        if (mCustomDialog != null) {
            return;
        }
        mCustomDialog = CustomDialog.show(this, R.layout.dialog_a900universal_tip, v -> {
            TextView t4a0131Title = v.findViewById(R.id.title);
            t4a0131Title.setText(R.string.lib_lds_sweeper_t4_a_01_31);
            View btCance = v.findViewById(R.id.bt_cance);
            btCance.setOnClickListener(v1 -> {
                mCustomDialog.doDismiss();
                finish();
            });

            View btConfirm = v.findViewById(R.id.bt_confirm);
            btConfirm.setOnClickListener(v1 -> {
                mCustomDialog.doDismiss();
                mCustomDialog = null;
                V100SettingAreaActivity.skip(this);
            });
        });
    }

    /**
     * 自动定时分区无数据提示
     */
    private void showAutoAreaEmptyTip() {
        // Unlike the manual tip, this one has no resume check. Its only button finishes the
        // activity, so the field is never cleared here.
        if (mCustomDialog != null) {
            return;
        }

        mCustomDialog = CustomDialog.show(this, R.layout.dialog_900a_tip1, v -> {
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(R.string.lib_lds_sweeper_t4_a_01_27);

            View ok = v.findViewById(R.id.bt_sure);
            ok.setOnClickListener(v1 -> {
                mCustomDialog.doDismiss();
                finish();
            });

        });
    }
}
