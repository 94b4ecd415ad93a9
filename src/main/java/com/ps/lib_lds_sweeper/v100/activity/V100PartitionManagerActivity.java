/*
 * Lets the user split, merge or rename the grouped ("auto") areas of a sweeper map, picking the
 * mode from the "editType" intent extra, which selects a ViewFlipper panel and a map-view
 * operation. Once the map view reports it is initialised, the activity registers with
 * V100MapMsgUtil and receives map data in onSweeperMapData20002 and device replies in onDpUpdate.
 * Split and merge confirms publish a 21030 command; a rename confirm publishes one 30000 batch
 * holding a 21003 and a 21023 command. In rename mode the area lists come from a 21004 request
 * sent when the presenter reports the device. mIsCommit and mIsCommit30000 tie incoming replies to
 * the user's own submissions.
 */
package com.ps.lib_lds_sweeper.v100.activity;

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
import com.ps.app.render.lib.bean.AutoAreaBean;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.m7.util.Utils;
import com.ps.lib_lds_sweeper.v100.interfaces.MapDataListener;
import com.ps.lib_lds_sweeper.v100.model.V100PartitionManagerModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100PartitionManagerPresenter;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.ps.lib_lds_sweeper.v100.view.V100PartitionManagerView;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the MVP view for its presenter, as the click listener for every panel button and as a
 * map data listener.
 */
public class V100PartitionManagerActivity extends BaseMvpActivity<V100PartitionManagerModel,
        V100PartitionManagerView, V100PartitionManagerPresenter> implements V100PartitionManagerView,
        View.OnClickListener, MapDataListener {
    private Titlebar mTitle_bar;
    private A900MapRenderView mMapView;
    private ViewFlipper mView_flipper;
    /*跳转类型-分割*/
    public static final int EDIT_TYPE_SPLIT = 0;
    /*跳转类型-合并*/
    public static final int EDIT_TYPE_MERGE = 1;
    /*跳转类型-命名*/
    public static final int EDIT_TYPE_RENAME = 2;
    /**
     * Read from the "editType" extra, defaulting to EDIT_TYPE_SPLIT; decides the panel shown, the
     * map operation and whether 21004 area data is requested and accepted.
     */
    private int mEditType;
    //是否初始化完毕
    private boolean mIsMapViewInitFinish;
    /**
     * Used only to parse the 21004 payload into TyTransferDataR21004.
     */
    private Gson mGson = new Gson();
    /**
     * Map last drawn; null until the first 20002 callback. Split and merge read mapId and
     * autoAreaId from it, and the rename commit returns early while it is null.
     */
    private LdsMapTransferData mData20002;
    // 成组区域
    private List<AreaTransferData> mAutoAreaValue;
    // 普通区域
    private List<AreaTransferData> mAreaValue;

    /**
     * Set only when a rename dialog confirm really changes a name; the rename commit refuses to
     * send while it is false.
     */
    private boolean mAutoAreaIsChange;
    /**
     * Visible only in rename mode.
     */
    private View mTv_rename_tip;
    /**
     * Holds whichever dialog is open, either the rename input or the no-grouped-areas tip; the
     * dialog's button lambdas dismiss it through this field.
     */
    private CustomDialog mCustomDialog;
    //这个是局部的成组区域的列表，用于记录哪些成组区域的名称被改过，以便在提交保存的时候做相应的处理。
    private List<AreaTransferData> mAutoAreaValueEdit = new ArrayList<>();
    /**
     * Raw 21004 payload; once it is non-empty, later 21004 replies are ignored, so the editable
     * lists are loaded once per activity.
     */
    private String mLastAreaData;
    /**
     * Set after a split or merge publish; the -3 and -2 error toasts for 21030 appear only while
     * it is set, and each clears it.
     */
    private boolean mIsCommit;
    /**
     * Only while this is set does a 30000 reply finish the activity.
     */
    private boolean mIsCommit30000;//是否下发30000


    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_partition_manager;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }


    @Override
    public void initView() {
        mMapView = (A900MapRenderView) findViewById(R.id.mapView);
        mTitle_bar = findViewById(R.id.title_bar);
        mView_flipper = findViewById(R.id.view_flipper);

        mTv_rename_tip = findViewById(R.id.tv_rename_tip);

        // Tapping a grouped area on the map in rename mode arrives here as onAutoAreaSelected and
        // opens the name dialog.
        mMapView.setAddMapData(new MapDataChangeListener() {
            @Override
            public void onAutoAreaSelected(AutoAreaBean autoAreaBean) {

                // An area with an empty name opens no dialog.
                if (TextUtils.isEmpty(autoAreaBean.getName())){
                    return;
                }

                // The input starts with the current name; cancel closes the dialog and clears the
                // map selection.
                mCustomDialog = CustomDialog.show(V100PartitionManagerActivity.this, getAreaNameLayout(), view -> {
                    EditText et_tagName = view.findViewById(R.id.et_tagName);
                    et_tagName.setText(autoAreaBean.getName());
                    view.findViewById(R.id.bt_cance).setOnClickListener(v -> {
                        mCustomDialog.doDismiss();
                        cleanMapSelectedState();
                    });
                    view.findViewById(R.id.bt_confirm).setOnClickListener(v -> {
                        // Empty input shows a toast and leaves the dialog open.
                        if (Utils.isViewEmpty(et_tagName)) {
                            ToastUtils.showShort(getEmptyTip());
                            return;
                        }
                        // The match is by id against mAutoAreaValueEdit. Because that list was
                        // filled with addAll from mAutoAreaValue, the entries are the same
                        // objects, so setName changes both lists. Renaming area 5 from "A" to "A"
                        // leaves mAutoAreaIsChange unchanged.
                        for (com.ps.app.render.lib.bean.AreaTransferData item : mAutoAreaValueEdit){
                            if (item.getId() == autoAreaBean.mId){
                                String name = Utils.strFromView(et_tagName);

                                if (!TextUtils.equals(name,item.getName())){
                                    item.setName(name);
                                    mAutoAreaIsChange = true;
                                }
                                break;
                            }
                        }

                        // Redraws the stored map after a confirm, whether or not a name changed.
                        mMapView.drawMap(mData20002);
                        cleanMapSelectedState();
                        mCustomDialog.doDismiss();
                    });
                });
            }


            @Override
            public LdsMapTransferData setData20002() {
                return null;
            }

            @Override
            public void onViewInitFinish() {
                // The guard keeps registration to one even if the view reports init more than
                // once; map callbacks therefore start only after the view is ready.
                if (!mIsMapViewInitFinish) {
                    //初始化完成
                    mIsMapViewInitFinish = true;
                    V100MapMsgUtil.getInstance(V100PartitionManagerActivity.this).addMapDataListener(V100PartitionManagerActivity.this);
                }
            }



            @Override
            public void onChangeArea(ViewArae viewArea) {

            }

            @Override
            public void onChargingTip(boolean isCharging) {

            }

            @Override
            public void onPointLowerLimit() {

            }

            @Override
            public void onPointLimit() {

            }

            @Override
            public void onAreaStatu(boolean isModeOne) {
            }

        });

    }

    /**
     * Protected, so a subclass can supply a different dialog layout or empty-name message.
     */
    protected int getAreaNameLayout() {
        return R.layout.dialog_v100_input_tagname_2;
    }

    protected int getEmptyTip() {
        return R.string.lib_lds_sweeper_t4_a_03_06;
    }

    /**
     * Empties the map view's list of selected grouped area ids and repaints; used after both
     * cancel and confirm of the rename dialog.
     */
    public void cleanMapSelectedState() {
        mMapView.getAutoAreaId().clear();
        mMapView.invalidate();
    }

    @Override
    public void initData() {
        // Left title closes the screen; right title opens a web page at this path from the current
        // foreground activity.
        mTitle_bar.setLeftTitleClickListener(v -> finish());
        mTitle_bar.setRightTitleClickListener(v -> {
            WebActivity.skip(ActivityManager.getInstance().currentActivity(), "/h5/#/partitionManagement100v");
        });
        // Every panel button is routed to onClick, which tells them apart by view id.
        findViewById(R.id.ll_split_back).setOnClickListener(this);
        findViewById(R.id.ll_merge_back).setOnClickListener(this);
        findViewById(R.id.ll_sure_split).setOnClickListener(this);
        findViewById(R.id.ll_sure_merge).setOnClickListener(this);
        findViewById(R.id.ll_sure_edit).setOnClickListener(this);
        findViewById(R.id.ll_edit_back).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            // An absent extra means split mode. The rename tip is hidden first and shown only for
            // rename; any other value leaves the flipper and map operation as they were.
            mEditType = intent.getIntExtra("editType", EDIT_TYPE_SPLIT);
            mTv_rename_tip.setVisibility(View.GONE);
            switch (mEditType) {
                case EDIT_TYPE_SPLIT:
                    mView_flipper.setDisplayedChild(0);
                    mMapView.setOperate(A900MapRenderView.TypeOperate.SPLIT);
                    break;
                case EDIT_TYPE_MERGE:
                    mView_flipper.setDisplayedChild(1);
                    mMapView.setOperate(A900MapRenderView.TypeOperate.MERGE);
                    break;
                case EDIT_TYPE_RENAME:
                    mTv_rename_tip.setVisibility(View.VISIBLE);
                    mView_flipper.setDisplayedChild(2);
                    mMapView.setShowAutoAreaName(true);
                    mMapView.setOperate(A900MapRenderView.TypeOperate.EDITAUTOAREA);
                    break;


            }
        }
        //查询设备id
        mPresenter.initDevice(CheckDevice.DEVICE_ID);

    }

    @Override
    public void intDevice(DeviceBean snapshot) {
        // Called back by the presenter after device lookup; only rename mode fetches the 21004
        // area lists, since split and merge work from the 20002 map alone.
        if (mEditType == EDIT_TYPE_RENAME) {
            getAutoAreaData(true);
        }
    }


    @Override
    public V100PartitionManagerPresenter initPresenter() {
        return new V100PartitionManagerPresenter(this);
    }


    @Override
    public void showLoadingView(String msg) {
        // Loading display is delegated to CommRawReceive, keyed on the base class's mHandler;
        // hideLoadingView ends it with the same handler.
        CommRawReceive.startPost(V100PartitionManagerActivity.this, mHandler, msg);
    }

    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(V100PartitionManagerActivity.this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    /**
     * The launch target is resolved through ActivityReplaceManager.get rather than fixed to this
     * class, and the edit mode travels as the "editType" extra.
     */
    public static void skip(Context context, int editType) {

        context.startActivity(new Intent(context, ActivityReplaceManager.get(V100PartitionManagerActivity.class)).putExtra("editType", editType));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        V100MapMsgUtil.getInstance(V100PartitionManagerActivity.this)
                .removeMapDataListener(this);

    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any branch runs.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // A split needs a selected area, a drawn split line and fewer than 15 grouped areas; for
        // example, with 15 groups the 04_15 toast is shown and nothing is sent.
        if (v.getId() == R.id.ll_sure_split) {
            List<Integer> splitOrMergeAreaId = mMapView.getSplitOrMergeAreaId();
            if (splitOrMergeAreaId.size() == 0) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_04_14);
                return;
            }
            List<Integer[]> worldMapSplitPoints = mMapView.getWorldMapSplitPoints();

            if (worldMapSplitPoints.isEmpty()) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_04_14);
                return;
            }
            if (mMapView.getAutoAreaCount() >= 15){
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_04_15);
                return;
            }

            Map<String, Object> splitData = new HashMap<>();
            // "pixel" is the first selected area id; "p1" and "p2" are the first two world points
            // of the split line.
            splitData.put("pixel", splitOrMergeAreaId.get(0));
            splitData.put("p1", worldMapSplitPoints.get(0));
            splitData.put("p2", worldMapSplitPoints.get(1));

            Map<String, Object> mapParams = new HashMap<>();
            mapParams.put("mapId", mData20002.getMapId());
            mapParams.put("autoAreaId", mData20002.getAutoAreaId());
            mapParams.put("operate", "split");
            mapParams.put("extra", splitData);

            // Published with loading shown; the device's answer is handled in the 21030 case of
            // onDpUpdate.
            mPresenter.publishDps(21030, mapParams, true);
            // The drawn split data is cleared right after sending, before any reply arrives.
            mMapView.clearData();

            mIsCommit = true;
        } else if (v.getId() == R.id.ll_sure_merge) {
            List<Integer> mergeAreaId = mMapView.getSplitOrMergeAreaId();
            // Taken together, the two checks mean a merge needs exactly two selected areas; both
            // failures show the same toast.
            if (mergeAreaId.size() < 2) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_04_18);
                return;
            }
            if (mergeAreaId.size() != 2) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_04_18);
                return;
            }

            Map<String, Object> mergeData = new HashMap<>();
            Integer[] array = new Integer[mergeAreaId.size()];
            for (int i = 0; i < mergeAreaId.size(); i++) {
                array[i] = mergeAreaId.get(i);
            }

            Arrays.sort(array, (o1, o2) -> o1 > o2 ? 0 : -1);

            // Keys are numbered from 1 in array order, so a two-element array [a, b] gives pixel1
            // = a and pixel2 = b.
            for (int i = 0; i < array.length; i++) {
                mergeData.put("pixel" + (i + 1), array[i]);
            }


            Map<String, Object> mapParams = new HashMap<>();
            mapParams.put("mapId", mData20002.getMapId());
            mapParams.put("autoAreaId", mData20002.getAutoAreaId());
            mapParams.put("operate", "merge");
            mapParams.put("extra", mergeData);

            mPresenter.publishDps(21030, mapParams, true);


            //数据下发之后，清除地图上的数据
            mMapView.clearAera();
            mIsCommit = true;

        } else if (v.getId() == R.id.ll_split_back || v.getId() == R.id.ll_merge_back || v.getId() == R.id.ll_edit_back) {
            // All three back buttons simply close the screen, discarding unsent edits.
            finish();
        } else if (v.getId() == R.id.ll_sure_edit) {
            // A rename commit needs map data and at least one changed name.
            if (mData20002 == null){
                return;
            }
            if (!mAutoAreaIsChange){
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_04_20);
                return;
            }
            // This is mAreaValue itself, so clearing the selection flags changes the stored list,
            // which is then sent as the 21003 "value".
            List<AreaTransferData> area = mAreaValue;
            for (AreaTransferData item : area) {
                item.setSelectStuta(false);
            }

            // The clean list starts with -3, then adds every map area whose active value is not
            // "forbid"; areas 1, 2 ("forbid") and 3 give [-3, 1, 3].
            List<Integer> list_clenId = new ArrayList<>();

            //添加成组地图id到数组
            list_clenId.add(-3);

            //向数组添加中普通分区id
            List<AreaTransferData> area1 = mData20002.getArea();
            for (com.ps.app.render.lib.bean.AreaTransferData areaTransferData : area1) {
                if (TextUtils.equals(areaTransferData.getActive(), "forbid")) {
                    continue;
                }
                list_clenId.add(areaTransferData.getId());
            }
            //转化为数组
            int[] clenId = new int[list_clenId.size()];
            // Copied into an int array for the "cleanId" field.
            for (int i = 0; i < list_clenId.size(); i++) {
                clenId[i] = list_clenId.get(i);
            }

            //下发指令集合
            List<Object> cmds = new ArrayList<>();

            //创建21003的指令
            Map<String, Object> dps = new HashMap<>();
            // The 21003 command carries the map id, the plain area list and the edited grouped
            // list with its new names.
            dps.put("mapId", mData20002.getMapId());
            dps.put("value", area);
            dps.put("autoAreaValue", mAutoAreaValueEdit);
            cmds.add(mPresenter.createTyTransferDataBaseSendBean(21003, dps));

            //清洗地图
            Map<String, Object> dpsClen = new HashMap<>();
            // The 21023 command asks to clean the map using the ids built above.
            dpsClen.put("mapId", mData20002.getMapId());
            dpsClen.put("cleanId", clenId);
            cmds.add(mPresenter.createTyTransferDataBaseSendBean(21023, dpsClen));

            // Both commands travel together in the "cmds" list of one 30000 message, with an empty
            // "mainCmds" list; the 30000 reply closes the screen.
            Map<String, Object> maps = new HashMap<>();
            maps.put("cmds", cmds);
            maps.put("mainCmds", new ArrayList<>());
            mPresenter.publishDps(30000, maps, true);
            mIsCommit30000 = true;
        }
    }

    /**
     * Asks for area data with the user id; the reply comes back as info type 21004 in onDpUpdate.
     */
    private void getAutoAreaData(boolean isShowLoading) {
        Map<String, Object> getMapParams = new HashMap<>();
        getMapParams.put("userId", CheckDevice.USER_ID);
        mPresenter.publishDps(21004, getMapParams, isShowLoading);
    }

    /**
     * The first map is always taken. Later maps replace it only while the map view currently shows
     * grouped areas, so once a map with zero groups is drawn no further map is accepted.
     */
    @Override
    public void onSweeperMapData20002(LdsMapTransferData ldsMapTransferData) {

        //已有地图数据且没有成组区域时不再更新
        if (mData20002 == null || mMapView.getAutoAreaCount() > 0) {
            this.mData20002 = ldsMapTransferData;
            mMapView.drawMap(ldsMapTransferData);

            // With no grouped areas the panel buttons are hidden and a tip dialog is shown whose
            // button closes the screen.
            if (mMapView.getAutoAreaCount() <= 0){
                //如果当前没有任何成组区域，则弹窗提示。
                if (mCustomDialog != null){
                    mCustomDialog.doDismiss();
                    mCustomDialog = null;
                }

                mCustomDialog = CustomDialog.show(V100PartitionManagerActivity.this, R.layout.dialog_900a_tip1, view -> {
                    ((TextView)view.findViewById(R.id.tv_title)).setText(R.string.lib_lds_sweeper_t4_a_01_27);
                    view.findViewById(R.id.bt_sure).setOnClickListener(v -> {
                        mCustomDialog.doDismiss();
                        finish();
                    });
                });
                mView_flipper.setVisibility(View.GONE);

            }else {
                mView_flipper.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 data) {

    }

    /**
     * Only DP key "127" is handled; its string value is converted by the presenter into transfer
     * data, and a null result is skipped.
     */
    @Override
    public void onDpUpdate(String deviceId, Map<String, Object> data) {
        for (Map.Entry<String, Object> item : data.entrySet()) {
            switch (item.getKey()) {
                case "127":
                    String value = (String) item.getValue();
                    TyTransferData mData = mPresenter.toTyTransferData(value);

                    if (mData != null) {
                        switch (mData.getInfoType()) {
                            case 21004: {
                                // Loading is hidden for every 21004 reply, but the payload is
                                // parsed only the first time and only in rename mode.
                                hideLoadingView();
                                if (TextUtils.isEmpty(mLastAreaData) && mEditType == EDIT_TYPE_RENAME) {
                                    mLastAreaData = mData.getData().toString();
                                    TyTransferDataR21004 mData21004 = mGson.fromJson(mLastAreaData, TyTransferDataR21004.class);
                                    mAutoAreaValue = mData21004.getAutoAreaValue();
                                    mAreaValue = mData21004.getValue();

                                    // Missing lists become empty so later loops and the 21003
                                    // payload never see null.
                                    if (mAutoAreaValue == null) {
                                        mAutoAreaValue = new ArrayList<>();
                                    }

                                    if (mAreaValue == null) {
                                        mAreaValue = new ArrayList<>();
                                    }

                                    //需要一个编辑地图成组分区的列表。
                                    mAutoAreaValueEdit.clear();
                                    // The edit list becomes the map view's source of grouped
                                    // areas, sharing entries with mAutoAreaValue.
                                    mAutoAreaValueEdit.addAll(mAutoAreaValue);
                                    mMapView.setAutoAreaValue(mAutoAreaValueEdit);

                                    // If the map arrived before the area data, it is redrawn now
                                    // that the grouped lists are set.
                                    if (mData20002 != null){
                                        mMapView.drawMap(mData20002);
                                    }
                                }
                            }
                            break;

                            case 21030: {
                                hideLoadingView();
                                // The reply's "code" is read with fastjson: -3 shows the 04_18
                                // toast, -2 the 04_16 toast, 0 just clears mIsCommit; any other
                                // code leaves mIsCommit as it was.
                                Map<String, Object> jsonObject = JSON.parseObject(mData.getData().toString(), Map.class);
                                if (jsonObject != null && jsonObject.containsKey("code")) {
                                    int code = (int) jsonObject.get("code");
                                    switch (code) {
                                        case -3:
                                            if (mIsCommit){
                                                mIsCommit = false;
                                                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_04_18);
                                            }

                                            break;
                                        case -2:
                                            if (mIsCommit){
                                                mIsCommit = false;
                                                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_04_16);
                                            }
                                            break;
                                        case 0:
                                            mIsCommit = false;
                                            Log.d("lksdjlfsdf", "拆分成功");
                                            break;
                                    }
                                }


                            }
                            break;
                            // Finishes only when this screen sent the 30000 batch; other 30000
                            // replies are ignored.
                            case 30000: {
                                if (mIsCommit30000) {
                                    mIsCommit30000 = false;
                                    finish();
                                }

                            }
                        }

                    }

                    break;

            }

        }

    }


}
