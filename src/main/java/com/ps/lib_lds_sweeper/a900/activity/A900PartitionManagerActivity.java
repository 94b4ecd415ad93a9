/*
 * Shows the robot's map with its automatically detected areas and lets the user split, merge,
 * reset or rename those areas. Device init (intDevice) and map view init (onViewInitFinish) can
 * finish in either order, and getData runs only once both are done. Map payloads arrive through
 * onSweeperMapData20002, and the raw 21004 area JSON arrives through the EventBus handler. Button
 * taps publish commands through the presenter: 21030 for split, merge and reset, and a 30000 batch
 * for saving renamed areas. Replies come back to onEventMainThread and use the mIsCommit flags to
 * tell whether this screen sent the command.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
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
import com.ps.app.render.lib.bean.AutoAreaBean;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.model.A900PartitionManagerModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900PartitionManagerPresenter;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.EventBusUtils;
import com.ps.lib_lds_sweeper.a900.view.A900PartitionManagerView;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.m7.util.Utils;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MVP view for the presenter, as the click listener for every toolbar button, and as
 * the map view's MapDataChangeListener.
 */
public class A900PartitionManagerActivity extends BaseMvpActivity<A900PartitionManagerModel,
        A900PartitionManagerView,
        A900PartitionManagerPresenter>
        implements A900PartitionManagerView, View.OnClickListener, MapDataChangeListener {
    private A900MapRenderView mMapView;
    private View mLl_map_edit, mTv_edit_tip;
    private ViewFlipper mView_flipper;
    /**
     * Latest map payload accepted for display; it stays null until the first map arrives, and
     * every command path that needs a map id returns early while it is null.
     */
    private LdsMapTransferData mData20002;
    /**
     * The single dialog slot; each new dialog replaces it, and the reset and empty-map paths
     * dismiss the previous one first.
     */
    private CustomDialog mCustomDialog;
    /**
     * Set after this screen sends a split or merge, so that only those requests show a failure
     * toast when the 21030 reply carries code -2 or -3.
     */
    private boolean mIsCommit;
    /**
     * Set after the 30000 rename batch is sent; a 30000 event ends rename mode only while this is
     * true.
     */
    private boolean mIsCommit30000;
    /**
     * Raw map string, used to drop a map identical to the previous one, and raw JSON of the last
     * 21004 reply, which is the source for each rename session's working copy.
     */
    private String mLastMapData, mLastAreaData;
    /**
     * The edit list is reused: it is cleared and refilled each time rename mode opens.
     * mAutoAreaValue holds the areas from the latest 21004 reply that was parsed outside rename
     * mode.
     */
    private List<AreaTransferData> mAutoAreaValueEdit = new ArrayList<>(), mAutoAreaValue;
    /**
     * Becomes true only when a rename actually changes a name; switchDisplayedChild(0) resets it,
     * and the save button is refused while it is false.
     */
    private boolean mAutoAreaIsChange;
    /**
     * The "value" list from 21004; it is sent back in the 21003 sub-command after every entry's
     * selection flag is cleared.
     */
    private List<AreaTransferData> mAreaValue;
    /**
     * Readiness flags; whichever of intDevice or onViewInitFinish sets its flag second triggers
     * getData, so the data request happens exactly once.
     */
    private boolean mTyIsInit = false, mMapViewIsInit = false;
    private Titlebar mTitle_bar;

    @Override
    public int onBindLayout() {
        return R.layout.activity_a900_partition_manager;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        mMapView = findViewById(R.id.mapView);
        mMapView.setShowAutoAreaName(true);

        mTitle_bar = findViewById(R.id.title_bar);
        mLl_map_edit = findViewById(R.id.ll_map_edit);
        mView_flipper = findViewById(R.id.view_flipper);
        // Stays hidden until either area data (21004) or a map containing auto areas arrives.
        mView_flipper.setVisibility(View.GONE);
        mTv_edit_tip = findViewById(R.id.tv_edit_tip);
    }

    @Override
    public void initData() {
        mTitle_bar.setLeftTitleClickListener(view -> finish());
        mTitle_bar.setRightTitleClickListener(view -> {
            WebActivity.skip(ActivityManager.getInstance().currentActivity(), "/h5/#/partitionManagement900a");
        });
        // The result comes back through intDevice.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        mLl_map_edit.setOnClickListener(this);
        findViewById(R.id.ll_split).setOnClickListener(this);
        findViewById(R.id.ll_merge).setOnClickListener(this);
        findViewById(R.id.ll_split_back).setOnClickListener(this);
        findViewById(R.id.ll_merge_back).setOnClickListener(this);
        findViewById(R.id.ll_sure_split).setOnClickListener(this);
        findViewById(R.id.ll_sure_merge).setOnClickListener(this);
        findViewById(R.id.ll_reset).setOnClickListener(this);
        findViewById(R.id.ll_edit_back).setOnClickListener(this);
        findViewById(R.id.ll_sure_edit).setOnClickListener(this);

        // Registers this activity so the map view can call onViewInitFinish and
        // onAutoAreaSelected.
        mMapView.setAddMapData(this);
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // The guard keeps repeated device callbacks from requesting the data again.
        if (!mTyIsInit) {
            mTyIsInit = true;
            if (mMapViewIsInit) {
                getData();
            }
        }
    }

    private void getData() {
        // The loading view is hidden by hideLoadingView in the event handler, on a 21004 or 21030
        // event or on a 30000 event while a rename commit is pending.
        showLoadingView();
        mPresenter.initCloudConfig(CheckDevice.DEVICE_ID);
    }

    @Override
    public A900PartitionManagerPresenter initPresenter() {
        return new A900PartitionManagerPresenter(this);
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData transferData, boolean allUpdate) {
        // Once a map has been accepted, any later map is ignored while the map view shows no auto
        // areas, which leaves the "no areas" dialog in charge of the screen.
        if (mData20002 != null) {
            if (mMapView.getAutoAreaCount() <= 0) {
                return;
            }
        }
        if (TextUtils.equals(mLastMapData, transferData.getMap())) {
            return;
        }
        // The string is stored before the rename-mode check, so a map received during renaming is
        // dropped, and an identical copy sent afterwards is dropped as well.
        mLastMapData = transferData.getMap();

        if (mMapView.getOperate() == A900MapRenderView.TypeOperate.EDITAUTOAREA) {
            return;
        }
        mData20002 = transferData;
        // Snapshots the current selection and touch points before redrawing, so the selection can
        // be rebuilt against the new map.
        List<Integer> autoAreaId = new ArrayList<>(mMapView.getAutoAreaId());
        List points = new ArrayList<>(mMapView.getTouchPoints());

        mMapView.setOperate(mMapView.getOperate());
        // With allUpdate set, area data is requested again and the map is drawn at once; otherwise drawing
        // happens asynchronously. In that case getAutoAreaModel below may still reflect the older
        // map.
        if (allUpdate) {
            mPresenter.getRAW21004(false);
            mMapView.drawMap(transferData);
        } else {
            mMapView.asyncDrawMap(transferData);
        }

        // keep only the previously selected areas that still exist in the new map
        List<Integer> goodAutoAreaIds = new ArrayList<>();
        for (AutoAreaBean autoAreaBean : mMapView.getAutoAreaModel()) {
            for (int i : autoAreaId) {
                if (autoAreaBean.mId == i) {
                    goodAutoAreaIds.add(i);
                    break;
                }
            }
        }
        if (!goodAutoAreaIds.isEmpty()) {
            mMapView.getTouchPoints().addAll(points);
            Log.d("ljdlfsdlf", "touchPoints:" + points.size());
        }
        mMapView.getAutoAreaId().clear();
        Log.d("ljdlfsdlf", "size1:" + mMapView.getAutoAreaId());
        mMapView.getAutoAreaId().addAll(goodAutoAreaIds);
        Log.d("ljdlfsdlf", "size:" + goodAutoAreaIds.size());
        mMapView.invalidate();
        // A map with no auto areas opens a dialog whose only button closes this screen, and the
        // toolbar is hidden.
        if (mMapView.getAutoAreaCount() <= 0) {
            if (mCustomDialog != null) {
                mCustomDialog.doDismiss();
                mCustomDialog = null;
            }
            mCustomDialog = CustomDialog.show(this, R.layout.dialog_900a_tip1, v -> {
                TextView tv_title = v.findViewById(R.id.tv_title);
                tv_title.setText(R.string.lib_lds_sweeper_t3_a_00_97);
                v.findViewById(R.id.bt_sure).setOnClickListener(v1 -> {
                    mCustomDialog.doDismiss();
                    finish();
                });
            });
            mView_flipper.setVisibility(View.GONE);
        } else {
            mView_flipper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAreaStatu(boolean b) {

    }

    @Override
    public void onChargingTip(boolean b) {

    }

    @Override
    public void onPointLowerLimit() {

    }

    @Override
    public void onPointLimit() {

    }

    @Override
    public void showLoadingView(String msg) {
        // Both loading overloads delegate to CommRawReceive with the activity's handler, which the
        // hide call uses to end the same post.
        CommRawReceive.startPost(this, mHandler, msg);
    }

    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    @Override
    public void onChangeArea(ViewArae arae) {

    }

    public static void skip(Context context) {
        // Starts whatever class ActivityReplaceManager.get returns for this activity.
        context.startActivity(new Intent(context, ActivityReplaceManager.get(A900PartitionManagerActivity.class)));
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils judges too fast are ignored entirely.
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        // Leaving split or merge mode discards the area selection and returns to view-only mode on
        // toolbar child 0.
        if (id == R.id.ll_split_back || id == R.id.ll_merge_back) {
            mMapView.clearAera();
            switchDisplayedChild(0);
            mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
        } else if (id == R.id.ll_edit_back) {
            switchDisplayedChild(0);
            // Leaving rename mode puts back the list from the last parsed 21004 reply and redraws,
            // so unsaved renames disappear from the map.
            mMapView.setAutoAreaValue(mAutoAreaValue);
            mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
            mMapView.drawMap(mData20002);
        } else if (id == R.id.ll_sure_edit) {
            if (mData20002 == null) return;
            if (!mAutoAreaIsChange) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_02_68);
                return;
            }
            // This changes the shared mAreaValue list in place before it is sent.
            for (AreaTransferData areaTransferData : mAreaValue) {
                areaTransferData.setSelectStuta(false);
            }
            // Example: areas with ids 1, 2 (active "forbid") and 4 give cleaningArea [-3,1,4]; -3
            // always comes first and forbidden areas are skipped.
            List<Integer> cleanId = new ArrayList<>();
            cleanId.add(-3);
            for (AreaTransferData x : mData20002.getArea()) {
                if (TextUtils.equals(x.getActive(), "forbid")) continue;
                int areaId = x.getId();
                cleanId.add(areaId);
            }
            int[] cleaningArea = new int[cleanId.size()];
            for (int i = 0; i < cleanId.size(); i++) {
                cleaningArea[i] = cleanId.get(i);
            }

            // Two sub-commands, 21003 carrying area values and renamed auto areas and 21023
            // carrying the clean id list, go out together under "cmds" with an empty "mainCmds" as
            // one 30000 publish.
            List<Object> list = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("mapId", mData20002.getMapId());
            map.put("value", mAreaValue);
            map.put("autoAreaValue", mAutoAreaValueEdit);
            list.add(mPresenter.createTyTransferDataBaseSendBean(21003, map));

            map = new HashMap<>();
            map.put("mapId", mData20002.getMapId());
            map.put("cleanId", cleaningArea);
            list.add(mPresenter.createTyTransferDataBaseSendBean(21023, map));

            HashMap<String, Object> dps = new HashMap<>();
            dps.put("cmds", list);
            dps.put("mainCmds", new ArrayList<>());
            mPresenter.publishDps(30000, dps, true);
            // The 30000 event handler checks this flag to return to view mode and request 21004
            // again.
            mIsCommit30000 = true;
        } else if (id == R.id.ll_map_edit) {
            // Editing works on a fresh copy parsed from the last raw 21004 payload, so renames do
            // not touch mAutoAreaValue until they are committed. mLastAreaData must already have
            // arrived; until then the tap does nothing.
            if (mLastAreaData == null) return;
            switchDisplayedChild(3);
            TyTransferDataR21004 tyTransferDataR21004 = mPresenter.fromJson(mLastAreaData, TyTransferDataR21004.class);
            mAutoAreaValueEdit.clear();
            if (tyTransferDataR21004 != null && tyTransferDataR21004.getAutoAreaValue() != null) {
                mAutoAreaValueEdit.addAll(tyTransferDataR21004.getAutoAreaValue());
            }
            mMapView.setAutoAreaValue(mAutoAreaValueEdit);
            mMapView.setOperate(A900MapRenderView.TypeOperate.EDITAUTOAREA);
            mMapView.drawMap(mData20002);
        } else if (id == R.id.ll_split) {
            // Split and merge modes open only once a map is known, because their confirm buttons
            // read its map id.
            if (mData20002 != null) {
                switchDisplayedChild(1);
                mMapView.setOperate(A900MapRenderView.TypeOperate.SPLIT);
            }
        } else if (id == R.id.ll_sure_split) {
            // A split needs a selected area and split points drawn on the map, and it is refused
            // once the map has 15 or more auto areas.
            List<Integer> splitOrMergeAreaId = mMapView.getSplitOrMergeAreaId();
            if (splitOrMergeAreaId.size() == 0) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_96);
                return;
            }
            List worldMapSplitPoints = mMapView.getWorldMapSplitPoints();
            if (worldMapSplitPoints.isEmpty()) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_96);
                return;
            }
            if (mMapView.getAutoAreaCount() >= 15) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_99);
                return;
            }
            Map<String, Object> map = new HashMap<>();
            // Only the first selected area id is sent, as "pixel", together with the first two
            // world split points as p1 and p2.
            map.put("pixel", splitOrMergeAreaId.get(0));
            map.put("p1", worldMapSplitPoints.get(0));
            map.put("p2", worldMapSplitPoints.get(1));
            Map<String, Object> map2 = new HashMap<>();
            map2.put("mapId", mData20002.getMapId());
            map2.put("autoAreaId", mData20002.getAutoAreaId());
            map2.put("operate", "split");
            map2.put("extra", map);
            mPresenter.publishDps(21030, map2, true);
            // Clears the drawn split data and sets mIsCommit, so a -2 or -3 reply shows its toast.
            mMapView.clearData();
            mIsCommit = true;
        } else if (id == R.id.ll_merge) {
            if (mData20002 != null) {
                switchDisplayedChild(2);
                mMapView.setOperate(A900MapRenderView.TypeOperate.MERGE);
            }
        } else if (id == R.id.ll_sure_merge) {
            List<Integer> splitOrMergeAreaId = mMapView.getSplitOrMergeAreaId();
            // A merge needs exactly two selected areas; fewer or more both show the same toast.
            if (splitOrMergeAreaId.size() < 2) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_01_00);
                return;
            }

            if (splitOrMergeAreaId.size() != 2) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_01_00);
                return;
            }

            // The ids are copied into an array, ordered with the comparator, then keyed in array
            // order as pixel1 and pixel2.
            Integer[] sortedIds = new Integer[splitOrMergeAreaId.size()];
            for (int index = 0; index < splitOrMergeAreaId.size(); index++) {
                sortedIds[index] = splitOrMergeAreaId.get(index);
            }
            Arrays.sort(sortedIds, (integer, t1) -> integer > t1 ? 0 : -1);

            Map<String, Object> map = new HashMap<>();
            for (int index = 0; index < sortedIds.length; index++) {
                map.put("pixel" + (index + 1), sortedIds[index]);
            }
            Map<String, Object> map2 = new HashMap<>();
            map2.put("mapId", mData20002.getMapId());
            map2.put("autoAreaId", mData20002.getAutoAreaId());
            map2.put("operate", "merge");
            map2.put("extra", map);
            mPresenter.publishDps(21030, map2, true);
            mMapView.clearAera();
            mIsCommit = true;
        } else if (id == R.id.ll_reset) {
            if (mCustomDialog != null) {
                mCustomDialog.doDismiss();
                mCustomDialog = null;
            }
            // Reset goes through a confirmation dialog. Confirm sends 21030 with operate "reset"
            // and no extra, using the overload without the flag, and does not set mIsCommit, so a
            // -2 or -3 reply shows no toast.
            mCustomDialog = CustomDialog.show(this, R.layout.dialog_a900universal_tip, dialogView -> {
                TextView title = dialogView.findViewById(R.id.title);
                title.setText(R.string.lib_lds_sweeper_t3_a_00_98);
                dialogView.findViewById(R.id.bt_cance).setOnClickListener(v12 -> {
                    mCustomDialog.doDismiss();
                });
                dialogView.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                    mCustomDialog.doDismiss();
                    if (mData20002 == null) return;
                    showLoadingView(getString(R.string.lib_lds_sweeper_t3_a_00_76));
                    Map<String, Object> map12 = new HashMap<>();
                    map12.put("mapId", mData20002.getMapId());
                    map12.put("autoAreaId", mData20002.getAutoAreaId());
                    map12.put("operate", "reset");
                    mPresenter.publishDps(21030, map12);
                });
            });
        }
    }

    /**
     * Child 0 is the main bar, which shows the edit button and clears the rename-change flag; 1 is
     * split, 2 is merge and 3 is rename, which also shows the edit tip. Every non-zero child hides
     * the edit button.
     */
    protected void switchDisplayedChild(int i) {
        mView_flipper.setDisplayedChild(i);
        if (i == 0) {
            mAutoAreaIsChange = false;
            mLl_map_edit.setVisibility(View.VISIBLE);
        } else {
            mLl_map_edit.setVisibility(View.GONE);
        }

        if (i == 3) {
            mTv_edit_tip.setVisibility(View.VISIBLE);
        } else {
            mTv_edit_tip.setVisibility(View.GONE);
        }
    }


    /**
     * Runs on the main thread; the event model is cast to String for every tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage event) {
        int tag = event.getTag();
        String modle = (String) event.getModle();
        Log.d("sdfsdfefew", modle);
        switch (tag) {
            case 21004:
                hideLoadingView();
                // The raw JSON is always stored, but it is parsed and applied only outside rename
                // mode, so a reply during renaming does not replace the working copy on screen.
                mLastAreaData = modle;
                mView_flipper.setVisibility(View.VISIBLE);
                if (mMapView.getOperate() != A900MapRenderView.TypeOperate.EDITAUTOAREA) {
                    if (mView_flipper.getDisplayedChild() == 0) mLl_map_edit.setVisibility(View.VISIBLE);
                    TyTransferDataR21004 tyTransferDataR21004 = mPresenter.fromJson(modle, TyTransferDataR21004.class);
                    mAutoAreaValue = tyTransferDataR21004.getAutoAreaValue();
                    mAreaValue = tyTransferDataR21004.getValue();
                    // Missing lists become empty lists, so later loops and the 21003 payload never
                    // see null.
                    if (mAutoAreaValue == null) mAutoAreaValue = new ArrayList<>();
                    if (mAreaValue == null) mAreaValue = new ArrayList<>();
                    mMapView.setAutoAreaValue(mAutoAreaValue);

                    if (mData20002 != null) {
                        mMapView.drawMap(mData20002);
                    }
                }
                break;
            case 21030:
                hideLoadingView();
                Map map = JSON.parseObject(modle, Map.class);
                if (map != null && map.containsKey("code")) {
                    // fastjson's Map gives the code as an Integer. Code 0 clears mIsCommit, codes
                    // -2 and -3 clear it and toast only if it was set, and any other code leaves
                    // it unchanged.
                    int code = (Integer) map.get("code");
                    switch (code) {
                        case 0:
                            mIsCommit = false;
                            Log.d("lksdjlfsdf", "拆分成功");
                            break;
                        case -2:
                            if (mIsCommit) {
                                mIsCommit = false;
                                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_63);
                            }
                            break;
                        case -3:
                            if (mIsCommit) {
                                mIsCommit = false;
                                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_01_00);
                            }
                            break;
                    }
                }
                break;
            case 30000:
                // Acts only on a batch this screen committed: returns to view mode and requests
                // 21004 again with true.
                if (mIsCommit30000) {
                    mIsCommit30000 = false;
                    hideLoadingView();
                    mMapView.setOperate(A900MapRenderView.TypeOperate.ONLYSHOW);
                    switchDisplayedChild(0);
                    mPresenter.getRAW21004(true);
                }
                break;

        }
    }

    /**
     * Protected hooks that supply the rename dialog's layout and the toast shown for an empty
     * name; a subclass can override them.
     */
    protected int getAreaNameLayout() {
        return R.layout.dialog_a900_input_tagname_2;
    }

    protected int getEmptyTip() {
        return R.string.lib_lds_sweeper_t3_a_00_34;
    }

    public void cleanMapSelectedState() {
        // Clears the map's selected auto-area ids and repaints, used after the rename dialog
        // closes.
        mMapView.getAutoAreaId().clear();
        mMapView.invalidate();
    }

    @Override
    public LdsMapTransferData setData20002() {
        return null;
    }

    @Override
    public void onViewInitFinish() {
        // The map-view side of the readiness handshake; intDevice is the device side.
        if (!mMapViewIsInit) {
            mMapViewIsInit = true;
            if (mTyIsInit) {
                getData();
            }
        }
    }

    @Override
    public void onAutoAreaSelected(AutoAreaBean msg) {
        // Areas without a name do not open the rename dialog.
        if (TextUtils.isEmpty(msg.getName())) return;
        mCustomDialog = CustomDialog.show(this, getAreaNameLayout(), (CustomDialog.OnBindView) v -> {
            EditText et_tagName = v.findViewById(R.id.et_tagName);
            et_tagName.setText(msg.getName());
            v.findViewById(R.id.bt_cance).setOnClickListener(v12 -> {
                mCustomDialog.doDismiss();
                cleanMapSelectedState();
            });
            v.findViewById(R.id.bt_confirm).setOnClickListener(v1 -> {
                if (Utils.isViewEmpty(et_tagName)) {
                    ToastUtils.showShort(getEmptyTip());
                    return;
                }
                // Finds the entry with the tapped area's id in the working copy and renames it
                // only when the text differs, setting the change flag. An id with no match changes
                // nothing, but the map is still redrawn and the dialog closed.
                for (AreaTransferData areaTransferData : mAutoAreaValueEdit) {
                    if (areaTransferData.getId() != msg.mId) continue;
                    String string = Utils.strFromView(et_tagName);
                    if (!TextUtils.equals(string, areaTransferData.getName())) {
                        areaTransferData.setName(string);
                        mAutoAreaIsChange = true;
                    }
                    break;
                }
                mMapView.drawMap(mData20002);
                cleanMapSelectedState();
                mCustomDialog.doDismiss();
            });
        });
    }
}
