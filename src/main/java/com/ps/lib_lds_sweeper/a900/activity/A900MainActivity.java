/*
 * Drives the main screen for one robot device: it draws the map and cleaning path, shows status
 * text, battery, cleaned area, time, wind and water levels, and sends user commands through the
 * presenter. Device data arrives by three routes: data-point updates (intDevice, onDpUpdate),
 * EventBus messages tagged by info type (onEventMainThread), and map frames pushed into
 * onSweeperMapData20002. Status fields are merged into the shared mRobotInfo map and into mMode,
 * mSubMode, mCleanMode and mPathType, and updateRobotState reads them to refresh the widgets and
 * to start or stop a repeating path poll on mHandler. Until the first map frame sets mData20002,
 * only key "102" is stored, and that first frame queues requests for custom areas, status and the
 * full path. onResume loads the device on first show, and onDestroy unregisters the network
 * receiver and clears all pending handler work.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.activity.TrigLogActivity;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.ota.OtaManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.render.lib.a900.bean.ViewArae;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.AreaActive;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.ResetMapBean;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.model.A900MainModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900MainPresenter;
import com.ps.lib_lds_sweeper.a900.ui.A900BatteryView;
import com.ps.lib_lds_sweeper.a900.ui.A900MapManagerDialog;
import com.ps.lib_lds_sweeper.a900.ui.A900OperateBar;
import com.ps.lib_lds_sweeper.a900.ui.A900WindWaterSettingDialog;
import com.ps.lib_lds_sweeper.a900.util.A900MapMsgUtil;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.EventBusUtils;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.a900.view.A900MainView;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class A900MainActivity extends BaseMvpActivity<A900MainModel, A900MainView, A900MainPresenter> implements
        A900MainView, View.OnClickListener {

    /**
     * Maps device error codes to the string resource shown for them; freshViewsWithDps uses it for
     * key "110" (a banner) and key "111" (a toast). Codes not in the map hide the banner for "110"
     * and show nothing for "111". It is static and filled once in the initializer below, so every
     * instance of this screen shares it.
     */
    private static Map<Integer, Integer> sErrorTipMap = new HashMap<>();

    static {
        sErrorTipMap.put(-2702, R.string.lib_lds_sweeper_t3_a_01_85);
        sErrorTipMap.put(-2607, R.string.lib_lds_sweeper_t3_a_01_86);
        sErrorTipMap.put(-2403, R.string.lib_lds_sweeper_t3_a_01_87);
        sErrorTipMap.put(-2705, R.string.lib_lds_sweeper_t3_a_01_88);
        sErrorTipMap.put(-2707, R.string.lib_lds_sweeper_t3_a_02_76);
        sErrorTipMap.put(-2709, R.string.lib_lds_sweeper_t3_a_02_77);
        sErrorTipMap.put(-2606, R.string.lib_lds_sweeper_t3_a_01_89);
        sErrorTipMap.put(-2101, R.string.lib_lds_sweeper_t3_a_01_90);
        sErrorTipMap.put(-2302, R.string.lib_lds_sweeper_t3_a_01_91);
        sErrorTipMap.put(-2309, R.string.lib_lds_sweeper_t3_a_01_92);
        sErrorTipMap.put(5058, R.string.lib_lds_sweeper_t3_a_01_93);
        sErrorTipMap.put(-2605, R.string.lib_lds_sweeper_t3_a_01_94);
        sErrorTipMap.put(-2404, R.string.lib_lds_sweeper_t3_a_01_95);
        sErrorTipMap.put(-2405, R.string.lib_lds_sweeper_t3_a_01_96);
        sErrorTipMap.put(-2407, R.string.lib_lds_sweeper_t3_a_01_97);
        sErrorTipMap.put(-2701, R.string.lib_lds_sweeper_t3_a_01_98);
        sErrorTipMap.put(-2304, R.string.lib_lds_sweeper_t3_a_01_99);
        sErrorTipMap.put(-2306, R.string.lib_lds_sweeper_t3_a_02_00);

        sErrorTipMap.put(-2603, R.string.lib_lds_sweeper_t3_a_02_01);
        sErrorTipMap.put(-2406, R.string.lib_lds_sweeper_t3_a_02_02);
        sErrorTipMap.put(-2402, R.string.lib_lds_sweeper_t3_a_02_03);
        sErrorTipMap.put(-2501, R.string.lib_lds_sweeper_t3_a_02_04);
        sErrorTipMap.put(6131, R.string.lib_lds_sweeper_t3_a_02_05);
        sErrorTipMap.put(6132, R.string.lib_lds_sweeper_t3_a_02_06);

        sErrorTipMap.put(-2601, R.string.lib_lds_sweeper_t3_a_02_12);
        sErrorTipMap.put(-2201, R.string.lib_lds_sweeper_t3_a_02_13);
        sErrorTipMap.put(-2604, R.string.lib_lds_sweeper_t3_a_02_14);
        sErrorTipMap.put(-2502, R.string.lib_lds_sweeper_t3_a_02_15);

        sErrorTipMap.put(-2401, R.string.lib_lds_sweeper_t3_a_02_16);
        sErrorTipMap.put(-2102, R.string.lib_lds_sweeper_t3_a_02_17);
        sErrorTipMap.put(-2305, R.string.lib_lds_sweeper_t3_a_02_18);

        sErrorTipMap.put(-2602, R.string.lib_lds_sweeper_t3_a_02_19);
        sErrorTipMap.put(-2706, R.string.lib_lds_sweeper_t3_a_02_20);
        sErrorTipMap.put(-2704, R.string.lib_lds_sweeper_t3_a_02_21);
        sErrorTipMap.put(-2703, R.string.lib_lds_sweeper_t3_a_02_22);
        sErrorTipMap.put(-2308, R.string.lib_lds_sweeper_t3_a_02_23);
        sErrorTipMap.put(6023, R.string.lib_lds_sweeper_t3_a_02_37);

        sErrorTipMap.put(6034, R.string.lib_lds_sweeper_t3_a_02_24);
        sErrorTipMap.put(6052, R.string.lib_lds_sweeper_t3_a_02_25);
        sErrorTipMap.put(6096, R.string.lib_lds_sweeper_t3_a_02_26);
        sErrorTipMap.put(6097, R.string.lib_lds_sweeper_t3_a_02_27);
        sErrorTipMap.put(6105, R.string.lib_lds_sweeper_t3_a_02_28);
        sErrorTipMap.put(6126, R.string.lib_lds_sweeper_t3_a_02_29);
        sErrorTipMap.put(6127, R.string.lib_lds_sweeper_t3_a_02_30);
        sErrorTipMap.put(6128, R.string.lib_lds_sweeper_t3_a_02_31);
        sErrorTipMap.put(6129, R.string.lib_lds_sweeper_t3_a_02_32);
        sErrorTipMap.put(6130, R.string.lib_lds_sweeper_t3_a_02_33);
        sErrorTipMap.put(6133, R.string.lib_lds_sweeper_t3_a_02_34);
        sErrorTipMap.put(6134, R.string.lib_lds_sweeper_t3_a_02_35);
        sErrorTipMap.put(6135, R.string.lib_lds_sweeper_t3_a_02_36);
    }

    /**
     * Set only by the OtaManager callback, then passed to the common settings screen when the user
     * opens it.
     */
    private boolean mHasUpdate;

    private TextView mTv_retry;
    private ViewFlipper mVf_error;
    private View mLl_jingyin;
    private View mLl_rotation_map;
    protected TextView mTv_act_clear_elec;
    private TextView mTv_act_clear_cleanTime;
    private TextView mTv_act_clear_clean_area;
    private TextView mTv_act_clear_state;
    private View mLl_map_edit;
    private A900OperateBar mA900_operate_bar;
    private TextView mTv_clean_area_unit;
    private OtaManager mOtaManager;
    private ImageView mIv_wind;
    private ImageView mIv_water;
    private A900MapRenderView mMapView;
    private A900MapManagerDialog mA900MapManagerDialog;
    private TextView mTv_robotName;
    private TextView mTv_trig_log_not_read_num;
    private View mLl_error_tip;
    private TextView mTv_error_tip;
    /**
     * Starts as true so status text is shown before device info arrives; intDevice and
     * onStatusChanged overwrite it.
     */
    private boolean mIsOnline = true;
    /**
     * 机器的状态数据
     */
    private int mCleanMode;
    /**
     * Battery widget; setBattery and setIsCharge decide between drawing a level and only showing
     * charging.
     */
    protected A900BatteryView mBattery_view;
    /**
     * Filled only from tag 20001 status events; updateRobotState returns at once while mMode is
     * still empty.
     */
    private String mMode, mSubMode;
    /**
     * Path type from the same status events; a non-zero value with cleanMode 1 selects its own
     * status text.
     */
    private int mPathType;
    /**
     * Shared status store filled from data points and from status JSON. Readers cast numeric
     * entries to Double before intValue, so any writer must store numbers as Double or those casts
     * throw. It is handed to the wind and water dialog as well.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();
    private BroadcastReceiver mConnectionReceiver;
    private A900WindWaterSettingDialog mA900WindWaterSettingDialog;
    /**
     * Tracks the foreground state; every loading dialog call below is a no-op while this is false.
     */
    private boolean mIsResume = false;
    /**
     * Last map frame received; it stays null until the first frame, and onDpUpdate and
     * onSweeperMapData21011 use that null as a gate.
     */
    private LdsMapTransferData mData20002;
    /**
     * Lets onResume start device loading only on the first resume.
     */
    private boolean mIsFirst = true;
    //路径获取的时间间隔
    private long mAutoGetPathDelay = 3000;
    /**
     * Accumulated path points for one path id; its point count, capped by totalPoints, is the
     * offset of the next path request.
     */
    private TyTransferDataR21011 mTyTransferDataR21011;
    /**
     * False at start, so "111" toasts stay suppressed until resetShowTip's 3-second delay has
     * passed after a full map draw.
     */
    private boolean mIsShowTip;
    /**
     * Last error code read from key "110".
     */
    private int mErrorCode;
    /**
     * Button shown only when the charge handle state and workstation type allow it; onClick uses
     * its selected state to block repeat presses.
     */
    private View mLl_keydust;

    @Override
    public int onBindLayout() {
        return R.layout.activity_a900_main;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    /**
     * Global setup runs first: the CommRawReceive response timeout becomes 5000, the map message
     * helper is initialised for the current device, and EventBus is registered so
     * onEventMainThread and onEvent start receiving. Then views are looked up and click listeners
     * are bound to this activity.
     */
    @Override
    public void initView() {
        A900Utlis.checkFt();
        // TIMEOUT is a static field, so this value applies to every user of CommRawReceive in the
        // process, not only this screen.
        CommRawReceive.TIMEOUT = 5000;
        A900MapMsgUtil.getInstance().init(CheckDevice.DEVICE_ID);

        registerEventBus();

        mMapView = findViewById(R.id.mapView);
        // The rotation is set up for this device id and then applied with the view's own current
        // rotation value, so the map opens at that angle.
        mMapView.setRotationMap(CheckDevice.DEVICE_ID, true);
        mMapView.rotationMap(mMapView.getMapRotationValue());

        mTv_robotName = findViewById(R.id.tv_robotName);
        mIv_water = findViewById(R.id.iv_water);
        mIv_wind = findViewById(R.id.iv_wind);
        mTv_retry = findViewById(R.id.tv_retry);
        mVf_error = findViewById(R.id.vf_error);
        mLl_jingyin = findViewById(R.id.ll_jingyin);
        mLl_rotation_map = findViewById(R.id.ll_rotation_map);
        mTv_act_clear_elec = findViewById(R.id.tv_act_clear_elec);
        mTv_act_clear_cleanTime = findViewById(R.id.tv_act_clear_cleanTime);
        mTv_act_clear_clean_area = findViewById(R.id.tv_act_clear_clean_area);
        mTv_act_clear_state = findViewById(R.id.tv_act_clear_state);
        mLl_map_edit = findViewById(R.id.ll_map_edit);
        mA900_operate_bar = findViewById(R.id.a900_operate_bar);
        // The operate bar gets the presenter, the map view and the edit panel so its own handlers
        // can send commands and change the map without calling back here.
        mA900_operate_bar.setPresenter(mPresenter);
        mA900_operate_bar.setMapView(mMapView);
        mA900_operate_bar.setLl_map_edit(mLl_map_edit);
        mTv_clean_area_unit = findViewById(R.id.tv_clean_area_unit);
        mLl_error_tip = findViewById(R.id.ll_error_tip);
        mTv_error_tip = findViewById(R.id.tv_error_tip);
        mBattery_view = this.findViewById(R.id.battery_view);

        // Every listener bound here is this activity, so all taps are routed through onClick.
        mLl_rotation_map.setOnClickListener(this);
        findViewById(R.id.device_set).setOnClickListener(this);
        findViewById(R.id.btn_act_clear_back_clear).setOnClickListener(this);
        findViewById(R.id.main_set).setOnClickListener(this);
        mLl_keydust = findViewById(R.id.ll_keydust);
        mLl_keydust.setOnClickListener(this);
        findViewById(R.id.rl_wid_and_water_set).setOnClickListener(this);
        findViewById(R.id.ll_map_set).setOnClickListener(this);
        mTv_retry.setOnClickListener(this);
        mLl_jingyin.setOnClickListener(this);

        mTv_trig_log_not_read_num = findViewById(R.id.tv_trig_log_not_read_num);
        // trig log
        View trig_log = findViewById(R.id.trig_log);
        if (trig_log != null) {
            // The trigger log entry appears only when the feature flag is on and the user is an
            // admin; the unread count is requested at once and getNotReadNumSuccess fills the
            // badge.
            if (BaseApplication.getInstance().getFunctionConfiguration().isOpenTrigLog() && CheckDevice.IS_ADMIN) {
                trig_log.setVisibility(View.VISIBLE);
                trig_log.setOnClickListener(this);
                mPresenter.getNotReadNum();
            } else {
                trig_log.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {

        // CheckDevice.DEVICE_NAME is static; onDevInfoUpdate later rewrites both it and this label
        // when the device is renamed.
        mTv_robotName.setText(CheckDevice.DEVICE_NAME);

        mConnectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Counts the network as lost only when both mobile and wifi info are reported and
                // both are disconnected; if either NetworkInfo is null, the branch for a live
                // connection runs.
                boolean bad = false;
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (gprs != null && !gprs.isConnected() && wifi != null && !wifi.isConnected()) {
                    bad = true;
                }
                if (bad) {
                    Log.i("dklsjfsd", "unconnect");
                    // The error screen is shown after 2000 ms, and the earlier callback is removed
                    // first so repeated broadcasts restart the delay instead of stacking; a
                    // reconnect within that window cancels it in the other branch.
                    mHandler.removeCallbacks(mRetryRunable);
                    mHandler.postDelayed(mRetryRunable, 2000);
                } else {
                    mHandler.removeCallbacks(mRetryRunable);
                    Log.i("dklsjfsd", "connect");
                    // Child 1 of the flipper is the error layout (showErrorLayout sets 1 for an
                    // error), so on reconnect while it is showing, a simulated retry tap runs the
                    // tv_retry branch of onClick.
                    if (mVf_error.getDisplayedChild() == 1) {
                        mTv_retry.performClick();
                    }
                }
            }
        };

        //注册网络监听
        IntentFilter stateFilter = new IntentFilter();
        // The receiver registered here is unregistered in onDestroy.
        stateFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mConnectionReceiver, stateFilter);
    }

    /**
     * Receives the device bean after presenter.initDevice. From the data points it keeps only
     * "102", for replay once a map frame exists; it records the online flag, creates the OTA
     * manager when online, or shows the offline text. initCloudConfig is called even when the bean
     * is null.
     */
    @Override
    public void intDevice(DeviceBean deviceBean) {

        if (deviceBean != null) {
            for (Map.Entry<String, Object> entry : deviceBean.getDps().entrySet()) {
                switch (entry.getKey()) {
                    case "102":
                        mRobotInfo.put(entry.getKey(), entry.getValue());
                        break;
                    default:
                        break;
                }
            }
            mIsOnline = deviceBean.getIsOnline();
            if (mIsOnline) {
                // The null check keeps one OtaManager per activity across repeated calls;
                // onDestroy destroys it and clears the field.
                if (mOtaManager == null) {
                    mOtaManager = new OtaManager(this, false, CheckDevice.DEVICE_ID, CheckDevice.IS_ADMIN, CheckDevice.IS_SHARE, new OtaManager.HasUpdateListener() {
                        @Override
                        public void hasUpdate() {
                            mHasUpdate = true;
                        }
                    });
                }
            } else {
                // Same offline text that updateRobotState uses when mIsOnline is false.
                mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_52);
            }
        }
        //初始化扫地机出图的配置
        mPresenter.initCloudConfig(CheckDevice.DEVICE_ID);
    }

    /**
     * Handles a map of data points by key. "110" carries an error code for the banner, "111" an
     * error code for a toast, "102" a string frame parsed by the presenter, and "107" is only
     * logged; other keys are ignored. The loop iterates the passed map and removes "110" and "111"
     * from mRobotInfo, so callers must not pass mRobotInfo itself.
     */
    private void freshViewsWithDps(Map<String, Object> data) {
        A900Utlis.i("ldskadfasdflsd", new Gson().toJson(data));
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            switch (entry.getKey()) {
                case "110":
                    // Any error update counts as a reply, so a pending loading dialog is closed
                    // first.
                    hideLoadingView();
                    Log.d("asdfsdafsadfs 110", entry.getValue().toString());
                    if (!TextUtils.isEmpty(entry.getValue().toString())) {
                        // The value is cast straight to int, so this key must hold an Integer. For
                        // example, 0 hides the banner, -2708 shows a toast and leaves the banner
                        // as it was, a code found in sErrorTipMap shows its text, and any other
                        // code hides the banner.
                        mErrorCode = (int) entry.getValue();
                        if (mErrorCode == 0) {
                            mLl_error_tip.setVisibility(View.GONE);
                        } else if (mErrorCode == -2708) {
                            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_00_86);
                        } else {
                            if (sErrorTipMap.containsKey(mErrorCode)) {
                                Integer integer = sErrorTipMap.get(mErrorCode);
                                if (integer != null) {
                                    mTv_error_tip.setText(integer);
                                    mLl_error_tip.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mLl_error_tip.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        mLl_error_tip.setVisibility(View.GONE);
                    }
                    // Removed so that replaying mRobotInfo on a full map draw does not show an old
                    // error again.
                    mRobotInfo.remove("110");
                    break;
                case "111":
                    // The toast is shown only once mIsShowTip is true, and codes missing from
                    // sErrorTipMap are dropped without a message.
                    if (mIsShowTip) {
                        Log.d("asdfsdafsadfs 111", entry.getValue().toString());
                        if (!TextUtils.isEmpty(entry.getValue().toString())) {
                            int error = (int) entry.getValue();
                            if (sErrorTipMap.containsKey(error)) {
                                Integer integer = sErrorTipMap.get(error);
                                if (integer != null) {
                                    ToastUtils.getDefaultMaker().show(integer);
                                }
                            }
                        }
                    }
                    mRobotInfo.remove("111");
                    break;
                case "102":
                    // The presenter turns the string into a TyTransferData; a null result is
                    // skipped.
                    TyTransferData data2 = mPresenter.toTyTransferData((String) entry.getValue());
                    Log.d("sdffsadfs", new Gson().toJson(data2));
                    if (data2 != null) {
                        switch (data2.getInfoType()) {
                            case 20001:
                                // For status frames the loading dialog is closed only when the
                                // timestamp is positive.
                                if (data2.getTimeStamp() > 0) {
                                    hideLoadingView();
                                }
                                CommRawReceive.receiveDataAndBroadcast(data2);
                                break;
                            // These types close the loading dialog and then fall through to
                            // default, so every parsed frame, whatever its type, is passed to
                            // receiveDataAndBroadcast.
                            case 21012:
                            case 21017:
                            case 21031:
                            case 30000:
                            case 21024:
                            case 21025:
                                hideLoadingView();
                            default:
                                CommRawReceive.receiveDataAndBroadcast(data2);
                        }
                    }
                    break;
                case "107":
                    Log.d("ldskadfasdflsd", entry.getValue().toString());
                    break;
            }
        }
    }

    /**
     * 界面根据远端状态刷新
     */
    private void updateRobotState() {
        // Nothing, path polling included, starts before the first status event has set mMode.
        if (TextUtils.isEmpty(mMode)) {
            return;
        }
        boolean isCharging = false;
        // When offline the offline text replaces any mode text and both icons are reset, and the
        // mode switch is skipped.
        if (!mIsOnline) {
            mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_52);
            mIv_water.setImageLevel(0);
            mIv_wind.setImageLevel(0);
        } else {
            // Each known mode string selects one status text; an unknown mode keeps the previous
            // text. Only "charge" and "fullcharge" count as charging.
            switch (mMode) {
                case "charge":
                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_50);
                    isCharging = true;
                    break;
                case "idle":
                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_51);
                    break;
                case "shutdown":
                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_52);
                    break;
                case "fault":
                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_54);
                    break;
                case "backcharge":
                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_53);
                    break;
                case "dormant":
                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_58);
                    break;
                case "pause":
                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_55);
                    break;
                case "sweep":
                    // A sweep with no sub-mode yet shows the generic whole-sweep text.
                    if (TextUtils.isEmpty(mSubMode)) {
                        mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_62);
                        break;
                    }
                    // The text is chosen by cleanMode and then by subMode, and cleanMode values
                    // other than 0 and 1 use the default branch. For example, cleanMode 1 with
                    // PathType 1 gives text _72 whatever the sub-mode, while cleanMode 1, PathType
                    // 0 and subMode "area" gives _69. "curpoint" maps to _66 in all three
                    // branches, and an unknown sub-mode keeps the old text.
                    switch (mCleanMode) {
                        case 0:
                            switch (mSubMode) {
                                case "area":
                                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_64);
                                    break;
                                case "point":
                                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_65);
                                    break;
                                case "smartArea":
                                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_63);
                                    break;
                                case "smart":
                                case "total":
                                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_62);
                                    break;
                                case "curpoint":
                                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_66);
                                    break;
                            }
                            break;
                        case 1:
                            if (mPathType != 0) {
                                mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_72);
                            } else {
                                switch (mSubMode) {
                                    case "area":
                                        mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_69);
                                        break;
                                    case "point":
                                        mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_70);
                                        break;
                                    case "smartArea":
                                        mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_68);
                                        break;
                                    case "smart":
                                    case "total":
                                        mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_67);
                                        break;
                                    case "curpoint":
                                        mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_66);
                                        break;
                                }
                            }
                            break;
                        default:
                            switch (mSubMode) {
                                case "area":
                                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_75);
                                    break;
                                case "point":
                                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_76);
                                    break;
                                case "smartArea":
                                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_74);
                                    break;
                                case "smart":
                                case "total":
                                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_73);
                                    break;
                                case "curpoint":
                                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_66);
                                    break;
                            }
                            break;
                    }
                    break;
                case "findchargerpause":
                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_57);
                    break;
                case "fullcharge":
                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_01_59);
                    isCharging = true;
                    break;
                case "rfctrl":
                    mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t3_a_02_39);
                    break;
                default:
                    break;
            }
        }
        // The charging flag reaches both the battery and the map; with isDrawBattery false,
        // setIsCharge marks the battery as charging whatever this flag is.
        setIsCharge(isCharging);
        mMapView.setCharge(isCharging);
        mMapView.invalidate();

        // The dust key is shown only while chargeHandleState is "find" (copied in from each map
        // frame) and workstationType, read as a Double, equals 102; every other case hides it.
        if (TextUtils.equals((String) mRobotInfo.get("chargeHandleState"), "find")) {
            Object obj = mRobotInfo.get("workstationType");
            if (obj != null) {
                if (((Double) obj).intValue() == 102) {
                    mLl_keydust.setVisibility(View.VISIBLE);
                } else {
                    mLl_keydust.setVisibility(View.GONE);
                }
            } else {
                mLl_keydust.setVisibility(View.GONE);
            }
        } else {
            mLl_keydust.setVisibility(View.GONE);
        }

        // The water level comes from "water" only when a mop is installed; otherwise level 0 is
        // shown.
        if (mopInstalled()) {
            Object obj = mRobotInfo.get("water");
            if (obj != null) {
                mIv_water.setImageLevel(((Double) obj).intValue());
            }
        } else {
            mIv_water.setImageLevel(0);
        }
        // Wind levels are mop 1, quiet 2, auto 3 and strong 4; level 0 is used in Y mode, in
        // current-point mode, and when workNoisy is missing, empty or unknown.
        int wind = 0;
        //Y字模式和当前点模式都不显示风量
        if (!isYWordMode() && !isCurPointMode()) {
            Object workNoisy = mRobotInfo.get("workNoisy");
            if (workNoisy != null) {
                String workNoisyStr = workNoisy.toString();
                if (!TextUtils.isEmpty(workNoisyStr)) {
                    switch (workNoisyStr) {
                        case "mop":
                            wind = 1;
                            break;
                        //静音/安静
                        case "quiet":
                            wind = 2;
                            break;
                        //自动
                        case "auto":
                            wind = 3;
                            break;
                        //强力
                        case "strong":
                            wind = 4;
                            break;
                    }
                }
            }
        }
        mIv_wind.setImageLevel(wind);

        // The mute icon shows when "mute" equals 1; when the key is absent the icon's visibility
        // is not changed.
        Object obj = mRobotInfo.get("mute");
        if (obj != null) {
            int mute = ((Double) obj).intValue();
            mLl_jingyin.setVisibility(mute == 1 ? View.VISIBLE : View.GONE);
        }

        // Path polling runs only while sweeping or returning to charge; both calls are idempotent
        // through isStartGetPath, so this may run on every refresh.
        if (TextUtils.equals(mMode, "sweep") || TextUtils.equals(mMode, "backcharge")) {
            startGetPath();
        } else {
            stopGetPath();
        }
    }

    /**
     * Suppresses "111" toasts for 3 seconds after each full map draw; a second call within that
     * time restarts the delay. If mHandler is null the flag is left as it is.
     */
    private void resetShowTip() {
        if (mHandler != null) {
            mIsShowTip = false;
            mHandler.removeCallbacks(mResetShowTipRunnable);
            mHandler.postDelayed(mResetShowTipRunnable, 3_000);
        }
    }

    /**
     * True while mRunnable is scheduled in its repeating loop; startGetPath and stopGetPath use it
     * to stay idempotent.
     */
    private boolean isStartGetPath = false;

    /**
     * Requests the path from the number of points already held, capped by totalPoints, so only new
     * points are fetched. For example, with 120 points held and totalPoints 150 the request offset
     * is 120; with no path held it is 0, meaning a full fetch.
     */
    @Override
    public void getSweeperMapData21011() {
        int getTotalPoints = mTyTransferDataR21011 != null ? Math.min(mTyTransferDataR21011.getPosArray().size(), mTyTransferDataR21011.getTotalPoints()) : 0;
        mPresenter.getSweeperCurrentPath(getTotalPoints);
    }

    /**
     * Reschedules itself every mAutoGetPathDelay (3000 ms) until stopGetPath or onDestroy removes
     * it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            getSweeperMapData21011();
            mHandler.postDelayed(mRunnable, mAutoGetPathDelay);
        }
    };

    /**
     * The first poll is delayed by one interval, not run at once.
     */
    private void startGetPath() {
        if (!isStartGetPath) {
            isStartGetPath = true;
            mHandler.postDelayed(mRunnable, mAutoGetPathDelay);
        }
    }

    private void stopGetPath() {
        if (isStartGetPath) {
            isStartGetPath = false;
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Called after each path response so the next poll waits a full interval after the last reply;
     * it does nothing while polling is stopped.
     */
    private void resetGetPath() {
        if (isStartGetPath) {
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, mAutoGetPathDelay);
        }
    }

    /**
     * 是否是Y字模式
     */
    private boolean isYWordMode() {
        // Reads raw values from mRobotInfo, not the mMode fields, and needs all four keys to be
        // present. It returns true only for mode sweep or pause, cleanMode 1, subMode smart or
        // total, and PathType 1, with both numbers read as Double.
        Object mode = mRobotInfo.get("mode");
        Object subMode = mRobotInfo.get("subMode");
        Object cleanMode = mRobotInfo.get("cleanMode");
        Object PathType = mRobotInfo.get("PathType");
        if (mode != null && subMode != null && cleanMode != null && PathType != null) {
            String modeStr = mode.toString();
            String subModeStr = subMode.toString();
            int cleanModeInt = ((Double) cleanMode).intValue();
            int pathTypeInt = ((Double) PathType).intValue();
            if ((TextUtils.equals(modeStr, "sweep") || TextUtils.equals(modeStr, "pause"))
                    && cleanModeInt == 1 && (TextUtils.equals(subModeStr, "smart") || TextUtils.equals(subModeStr, "total"))
                    && pathTypeInt == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是当前点模式
     */
    private boolean isCurPointMode() {
        Object mode = mRobotInfo.get("mode");
        Object subMode = mRobotInfo.get("subMode");
        Object cleanMode = mRobotInfo.get("cleanMode");
        Object PathType = mRobotInfo.get("PathType");
        // All four keys must be present even though only mode and subMode are compared; any
        // missing key gives false.
        if (mode != null && subMode != null && cleanMode != null && PathType != null) {
            String modeStr = mode.toString();
            String subModeStr = subMode.toString();
            if ((TextUtils.equals(modeStr, "sweep") || TextUtils.equals(modeStr, "pause"))
                    && TextUtils.equals(subModeStr, "curpoint")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The first resume shows a non-lazy loading dialog and starts device loading; later resumes
     * close the dialog and refresh the unread count when the trigger log feature is on. Each
     * resume also redraws the cleaned area with the unit setting saved for this device.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
        if (mIsFirst) {
            mIsFirst = false;
            showLoadingView(false);
            mPresenter.initDevice(CheckDevice.DEVICE_ID);
        } else {
            hideLoadingView();
            //获取未读日志次数
            if (BaseApplication.getInstance().getFunctionConfiguration().isOpenTrigLog()) {
                mPresenter.getNotReadNum();
            }
        }

        // The unit setting is a JSON string stored per device under "area_unit" plus the device
        // id, holding "proportion" as a string and "unit_str". When it is empty the raw value is
        // shown in square metres; otherwise, for example, proportion 10.764 and cleanArea 20 give
        // (int) 215.28, shown as 215.
        String value = SPStaticUtils.getString("area_unit".concat(CheckDevice.DEVICE_ID));
        String areaStr;
        int cleanArea = 0;
        if (mRobotInfo.containsKey("cleanArea")) {
            // cleanArea is present only after a status event and is read as a Double; before that
            // the area shows 0.
            cleanArea = ((Double) mRobotInfo.get("cleanArea")).intValue();
        }
        if (TextUtils.isEmpty(value)) {
            areaStr = String.valueOf(cleanArea);
            mTv_clean_area_unit.setText("㎡");
        } else {
            Map map = mPresenter.fromJson(value, Map.class);
            double proportion = Double.valueOf((String) map.get("proportion"));
            areaStr = String.valueOf((int) (proportion * cleanArea));
            mTv_clean_area_unit.setText((CharSequence) map.get("unit_str"));
        }
        mTv_act_clear_clean_area.setText(areaStr);
    }

    /**
     * Clearing the flag turns the loading show and hide calls into no-ops while the screen is in
     * the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    /**
     * The receiver is unregistered and every handler callback (path poll, tip reset, retry, dust
     * key reset) is dropped before the base class tears down; the OTA manager is destroyed after.
     */
    @Override
    protected void onDestroy() {
        if (mConnectionReceiver != null) {
            unregisterReceiver(mConnectionReceiver);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        if (mOtaManager != null) {
            mOtaManager.destroyOta();
            mOtaManager = null;
        }
    }

    @Override
    public A900MainPresenter initPresenter() {
        return new A900MainPresenter(this);
    }

    /**
     * Handles a new map frame. It queues a custom area request (21004) on the first frame or when
     * the map id or auto area id changes. On a full draw it also replays the stored data points
     * and queues status (20001) and full-path (21011) requests. It redraws the map and areas,
     * refreshes the status widgets, and sends the queued requests in one batch.
     */
    @Override
    public void onSweeperMapData20002(LdsMapTransferData mapData, boolean isFullDraw) {
        List<Object> cmds = new ArrayList<>();
        Map<String, Object> value = new HashMap<>();

        if (mData20002 != null) {
            //判断地图ID是否变了，地图ID发现变化的话，就要清除区域数据
            if (mData20002.getMapId() != mapData.getMapId() || !mData20002.getAutoAreaId().equals(mapData.getAutoAreaId())) {
                Log.d("ljdslfjsdf", "地图id变了");
                if (mData20002.getMapId() != mapData.getMapId()) {
                    mLl_error_tip.setVisibility(View.GONE);
                }
                mMapView.getAraeList().clear();
                // A stored path with a different path id is cleared and fetched again from offset
                // 0 by the posted runnable.
                if (mTyTransferDataR21011 != null && mapData.getPathId() != mTyTransferDataR21011.getPathID()) {
                    Log.d("ljdslfjsdf", "新的pathid:" + mapData.getPathId() + ",旧的pathId:" + mTyTransferDataR21011.getPathID());
                    mHandler.post(mGetSweeperMapDataRunnable);
                }
                value.put("userId", CheckDevice.USER_ID);
                //地图id发现变化后，发送21004给扫地机
                cmds.add(mPresenter.createTyTransferDataBaseSendBean(21004, value));
            }
        } else {
            value.put("userId", CheckDevice.USER_ID);
            //第一次的数据也要读取自定义区域数据
            cmds.add(mPresenter.createTyTransferDataBaseSendBean(21004, value));
        }
        // Stored before drawing and before updateRobotState so later code in this call sees the
        // new frame.
        mData20002 = mapData;
        mLl_rotation_map.setVisibility(View.VISIBLE);

        // A full draw replays a copy of mRobotInfo because freshViewsWithDps removes keys from
        // mRobotInfo while iterating its argument. The path request uses startPos 0 and mask 0 to
        // fetch the whole path, and the map is drawn at once instead of asynchronously.
        if (isFullDraw) {
            resetShowTip();
            hideLoadingView();
            Map<String, Object> data = new HashMap<>();
            data.putAll(mRobotInfo);
            freshViewsWithDps(data);

            Map<String, Object> value3 = new HashMap<>();
            value3.put("sn", CheckDevice.DEVICE_ID);
            //请求扫地机状态数据
            cmds.add(mPresenter.createTyTransferDataBaseSendBean(20001, value3));
            Map<String, Object> value4 = new HashMap<>();
            value4.put("startPos", 0);
            value4.put("mask", 0);
            //请求扫地机路径
            cmds.add(mPresenter.createTyTransferDataBaseSendBean(21011, value4));
            mMapView.drawMap(mData20002);
        } else {
            mMapView.asyncDrawMap(mData20002);
        }

        //先处理选择区域的逻辑
        if (mMapView.getOperate() == A900MapRenderView.TypeOperate.SELECTCUSTOMIZEAREA) {
            //当前ui上显示的是区域数据，这里需要更新区域数据
            List<AreaTransferData> newAll = mMapView.getAllArea();

            // While areas are being selected, areas in the new frame are merged into those on
            // screen. A matching id is replaced by the new area, which keeps the old selection
            // state, and unknown ids are added. For example, shown ids {1,2} with new ids {2,3}
            // give 1 unchanged, 2 replaced but still selected, and 3 added.
            for (AreaTransferData newOne : mData20002.getArea()) {
                boolean isAdd = true;
                for (AreaTransferData oldOne : newAll) {
                    if (newOne.getId() == oldOne.getId()) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    newAll.add(newOne);
                } else {
                    for (int i = 0; i < newAll.size(); i++) {
                        if (newOne.getId() == newAll.get(i).getId()) {
                            newOne.setSelectStuta(newAll.get(i).isSelectStuta());
                            newAll.remove(i);
                            break;
                        }
                    }
                    newAll.add(newOne);
                }
            }
            mMapView.createOldArea(newAll);

            // After rebuilding, areas with a non-negative id in NORMAL or DEPTH state become
            // editable again.
            for (ViewArae oldOne : mMapView.getAraeList()) {
                if (oldOne.getAreaId() >= 0 && (oldOne.getActive() == AreaActive.NORMAL || oldOne.getActive() == AreaActive.DEPTH)) {
                    oldOne.setEditAble(true);
                }
            }
            mMapView.invalidate();
        } else {
            mMapView.createOldArea(mData20002.getArea());
        }

        // Copied so that updateRobotState's dust key check sees the value from this frame.
        mRobotInfo.put("chargeHandleState", mData20002.getChargeHandleState());
        updateRobotState();

        // All queued requests go out as one 30000 publish with a "cmds" list and an empty
        // "mainCmds" list; nothing is sent when the map is unchanged and the draw is not full.
        if (!cmds.isEmpty()) {
            Map<String, Object> value2 = new HashMap<>();
            value2.put("cmds", cmds);
            value2.put("mainCmds", new ArrayList<>());
            mPresenter.publishDps(30000, value2);
        }
    }

    // 清空路径后重新获取扫地机当前地图的路径数据
    private Runnable mGetSweeperMapDataRunnable = new Runnable() {
        // Drops the stored path and the drawn points; because mTyTransferDataR21011 is null, the
        // request that follows starts at offset 0.
        @Override
        public void run() {
            mTyTransferDataR21011 = null;
            mMapView.setPointsAll(new CopyOnWriteArrayList<>());
            getSweeperMapData21011();
        }
    };

    /**
     * Merges a path reply into the stored path; replies are ignored until a map frame exists. For
     * the same path id, a reply at offset 0 replaces the stored path only if it is longer. A reply
     * at a later offset trims the stored points to that offset and appends the reply's points. A
     * new path id is adopted only from offset 0; otherwise a full refetch is posted.
     */
    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 transferData) {
        if (mData20002 == null) {
            return;
        }
        if (transferData != null && transferData.getPosArray() != null) {
            if (mTyTransferDataR21011 != null) {
                if (mTyTransferDataR21011.getPathID() == transferData.getPathID()) {
                    if (transferData.getStartPos() == 0) {
                        if (mTyTransferDataR21011.getPosArray().size() < transferData.getPosArray().size()) {
                            mTyTransferDataR21011 = transferData;
                        }
                    } else {
                        // Empty chunks are ignored, and a chunk whose offset lies beyond the
                        // points held is dropped because it would leave a gap. For example, with
                        // 100 points held, a chunk at startPos 80 with 30 points trims to 80 and
                        // appends, giving 110.
                        if (transferData.getPosArray().size() <= 0) {
                            return;
                        }
                        //移除多余的数据
                        int startPos = transferData.getStartPos();
                        if (startPos > mTyTransferDataR21011.getPosArray().size()) {
                            return;
                        }
                        while (mTyTransferDataR21011.getPosArray().size() > startPos) {
                            mTyTransferDataR21011.getPosArray().remove(mTyTransferDataR21011.getPosArray().size() - 1);
                        }
                        mTyTransferDataR21011.add(transferData.getPosArray());
                        mTyTransferDataR21011.setTotalPoints(transferData.getTotalPoints());
                    }
                } else {
                    if (transferData.getStartPos() == 0) {
                        mTyTransferDataR21011 = transferData;
                    } else {
                        mHandler.post(mGetSweeperMapDataRunnable);
                    }
                }
            } else {
                // With no stored path, only a reply starting at offset 0 can begin one.
                if (transferData.getStartPos() == 0) {
                    mTyTransferDataR21011 = transferData;
                }
            }
            if (mTyTransferDataR21011 != null) {
                //如果路径的总的点数大于当前获取到的点数，并且当前没有在获取路径的话,就开始获取路径
                if (!transferData.getPosArray().isEmpty() && mTyTransferDataR21011.getTotalPoints() > mTyTransferDataR21011.getStartPos() && !isStartGetPath) {
                    getSweeperMapData21011();
                }
                Log.d("ldskflsd", "getTotalPoints:" + mTyTransferDataR21011.getTotalPoints() + ",size:" + mTyTransferDataR21011.getPosArray().size());
                // A new CopyOnWriteArrayList is built from the stored points and handed to the map
                // view.
                mMapView.setPointsAll(new CopyOnWriteArrayList<>(mTyTransferDataR21011.getPosArray()));
            } else {
                // When nothing could be adopted and polling is off, a request is sent again, at
                // offset 0 since no path is held.
                if (!isStartGetPath) {
                    getSweeperMapData21011();
                }
            }
        }
    }

    /**
     * Refreshes the status widgets only when the online flag actually changes; devId is not
     * checked here.
     */
    @Override
    public void onStatusChanged(String devId, boolean online) {
        if (online != mIsOnline) {
            mIsOnline = online;
            updateRobotState();
        }
    }

    /**
     * True only when "mop" is present and, read as a Double, equals 1.
     */
    @Override
    public boolean mopInstalled() {
        Object obj = mRobotInfo.get("mop");
        return obj != null && ((Double) obj).intValue() == 1;
    }

    @Override
    public boolean isResume() {
        return mIsResume;
    }

    /**
     * Falls back to "auto" when workNoisy is missing or empty.
     */
    @Override
    public String getWind() {
        Object obj = mRobotInfo.get("workNoisy");
        if (obj != null) {
            String workNoisy = obj.toString();
            if (!TextUtils.isEmpty(workNoisy)) {
                return workNoisy;
            }
        }
        return "auto";
    }

    /**
     * CommRawReceive shows the dialog through mHandler with the given message; nothing happens
     * while the screen is not resumed.
     */
    @Override
    public void showLoadingView(String message) {
        if (isResume()) {
            CommRawReceive.startPost(this, mHandler, message);
        }
    }

    @Override
    public void showLoadingView() {
        if (isResume()) {
            CommRawReceive.startPost(this, mHandler);
        }
    }

    /**
     * 显示等待弹框
     */
    public void showLoadingView(boolean isLazy) {
        if (isResume()) {
            CommRawReceive.startPost(this, mHandler, BaseApplication.getInstance().getResources().getString(R.string.lib_lds_sweeper_t3_a_00_62), isLazy);
        }
    }

    /**
     * Also a no-op while not resumed, so a dialog opened before onPause is not closed by a reply
     * that arrives in the background.
     */
    @Override
    public void hideLoadingView() {
        if (isResume()) {
            CommRawReceive.endPost(mHandler);
        }
    }

    /**
     * Child 1 is the error layout and child 0 the normal content; the network receiver reads this
     * same index to decide whether to retry.
     */
    @Override
    public void showErrorLayout(boolean flag) {
        hideLoadingView();
        mVf_error.setDisplayedChild(flag ? 1 : 0);
    }

    /**
     * Before the first map frame only "102" is kept, for replay in the first full draw.
     * Afterwards, when the update also holds "101", "102", "3" or "5", the error keys "110" and
     * "111" are removed from the caller's map before processing, so error codes are handled only
     * in updates without those keys.
     */
    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        if (mData20002 != null) {
            if (dpStr.containsKey("101") || dpStr.containsKey("102")
                    || dpStr.containsKey("3") || dpStr.containsKey("5")) {
                dpStr.remove("110");
                dpStr.remove("111");
            }

            freshViewsWithDps(dpStr);
        } else {
            for (Map.Entry<String, Object> entry : dpStr.entrySet()) {
                switch (entry.getKey()) {
                    case "102":
                        mRobotInfo.put(entry.getKey(), entry.getValue());
                        break;
                }
            }
        }
    }

    /**
     * 获取扫地机相关的未读日志次数
     */
    @Override
    public void getNotReadNumSuccess(int num) {
        // A count of 0 hides the badge; for example 5 shows "5" and 150 shows "···".
        if (mTv_trig_log_not_read_num != null) {
            if (num == 0) {
                mTv_trig_log_not_read_num.setVisibility(View.GONE);
            } else {
                mTv_trig_log_not_read_num.setVisibility(View.VISIBLE);
            }

            if (num > 99) {
                mTv_trig_log_not_read_num.setText("···");
            } else {
                mTv_trig_log_not_read_num.setText(String.valueOf(num));
            }
        }
    }

    /**
     * setBattery 设置电量
     */
    protected void setBattery(int battery) {
        // The number is always shown as text; in this class isDrawBattery is false, so the widget
        // only shows the charging state, and a subclass returning true gets the level drawn.
        mTv_act_clear_elec.setText(String.valueOf(battery));
        if (isDrawBattery()) {
            mBattery_view.setBattery(battery);
        } else {
            mBattery_view.setCharging(true);
        }
    }

    //有些机器不画电池的电量
    protected boolean isDrawBattery() {
        // Subclasses override this to have the battery level drawn.
        return false;
    }

    /**
     * 设置充电状态
     */
    protected void setIsCharge(boolean isCharge) {
        // With isDrawBattery false the widget is always set to charging, whatever isCharge is.
        if (isDrawBattery()) {
            mBattery_view.setCharging(isCharge);
        } else {
            mBattery_view.setCharging(true);
        }
    }

    // 延时后重新允许提示错误
    private Runnable mResetShowTipRunnable = new Runnable() {
        // Posted by resetShowTip 3 seconds after a full draw, allowing "111" toasts again.
        @Override
        public void run() {
            mIsShowTip = true;
        }
    };

    // 网络断开后显示错误界面
    private Runnable mRetryRunable = new Runnable() {
        // Posted by the network receiver 2000 ms after a disconnect and removed when the
        // connection returns.
        @Override
        public void run() {
            showErrorLayout(true);
        }
    };

    /**
     * Each tag names the info type of a JSON string payload. Status (20001) is merged into
     * mRobotInfo and updates battery, time, area and mode fields before updateRobotState runs.
     * Path (21011) is merged and delays the next poll. A batch reply (30000) is split and its
     * status, area and path items are rebroadcast. Area data (21004) sets the auto areas.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusUtils.EventMessage msg) {
        int tag = msg.getTag();
        String data = (String) msg.getModle();
        Log.d("ldskflsd main", tag + ",data:" + data);
        switch (tag) {
            case 20001:
                Map map = mPresenter.fromJson(data, Map.class);
                // The whole status map is merged first so updateRobotState and the other readers
                // see all fields; numbers parsed into a Map arrive as Double, hence the casts
                // below.
                mRobotInfo.putAll(map);
                for (Map.Entry<String, Object> entry : ((Map<String, Object>) map).entrySet()) {
                    switch (entry.getKey()) {
                        case "elecReal":
                            setBattery(((Double) entry.getValue()).intValue());
                            break;
                        case "cleanTime":
                            // Whole minutes are shown; for example 125 becomes 2, because integer
                            // division drops the remainder.
                            mTv_act_clear_cleanTime.setText(String.valueOf(((Double) entry.getValue()).intValue() / 60));
                            break;
                        case "cleanArea":
                            int cleanArea = ((Double) entry.getValue()).intValue();
                            // Same unit conversion as in onResume; for example proportion 0.5 with
                            // cleanArea 9 gives (int) 4.5, shown as 4.
                            String value = SPStaticUtils.getString("area_unit".concat(CheckDevice.DEVICE_ID));
                            String areaStr;
                            if (TextUtils.isEmpty(value)) {
                                areaStr = String.valueOf(cleanArea);
                                mTv_clean_area_unit.setText("㎡");
                            } else {
                                Map map2 = mPresenter.fromJson(value, Map.class);
                                double proportion = Double.valueOf((String) map2.get("proportion"));
                                areaStr = String.valueOf((int) (proportion * cleanArea));
                                mTv_clean_area_unit.setText((CharSequence) map2.get("unit_str"));
                            }
                            mTv_act_clear_clean_area.setText(areaStr);
                            break;
                        // Mode values are also forwarded to the operate bar so its controls follow
                        // the robot state.
                        case "mode":
                            mMode = entry.getValue().toString();
                            mA900_operate_bar.setMode(mMode);
                            break;
                        case "subMode":
                            mSubMode = entry.getValue().toString();
                            mA900_operate_bar.setSubMode(mSubMode);
                            break;
                        case "cleanMode":
                            mCleanMode = ((Double) entry.getValue()).intValue();
                            mA900_operate_bar.setCleanMode(mCleanMode);
                            break;
                        case "PathType":
                            mPathType = ((Double) entry.getValue()).intValue();
                            mA900_operate_bar.setPathType(mPathType);
                            break;
                    }
                }
                //更新机器状态
                updateRobotState();
                break;
            case 21011:
                TyTransferDataR21011 transferData = mPresenter.fromJson(data, TyTransferDataR21011.class);
                if (transferData != null) {
                    onSweeperMapData21011(transferData);
                }
                // Pushes the next scheduled poll back a full interval after each reply, even when
                // parsing gave null.
                resetGetPath();
                break;
            case 30000:
                hideLoadingView();
                // Each item of "cmds" is rebuilt from its infoType and data string, and only
                // 20001, 21004 and 21011 items are rebroadcast; a JSON error ends the loop and
                // skips the remaining items.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String cmds = jsonObject.getString("cmds");
                    JSONArray jsonArray = JSONArray.parseArray(cmds);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        String s = jsonArray.get(i).toString();
                        TyTransferData tyTransferData = new TyTransferData();
                        JSONObject jb = new JSONObject(s);
                        int infoType = jb.getInt("infoType");
                        String getData = jb.getString("data");
                        tyTransferData.setData(getData);
                        tyTransferData.setInfoType(infoType);
                        switch (tyTransferData.getInfoType()) {
                            case 20001:
                            case 21004:
                            case 21011:
                                CommRawReceive.receiveDataAndBroadcast(tyTransferData);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 21004:
                hideLoadingView();
                // A missing area list becomes an empty one so the view clears old auto areas; the
                // redraw happens only once a map exists.
                TyTransferDataR21004 transferDataR21004 = mPresenter.fromJson(data, TyTransferDataR21004.class);
                List<AreaTransferData> areaTransferDataList = transferDataR21004.getAutoAreaValue();
                if (areaTransferDataList == null) {
                    areaTransferDataList = new ArrayList<>();
                }
                mMapView.setAutoAreaValue(areaTransferDataList);
                if (mData20002 != null) {
                    mMapView.invalidate();
                }
                break;
        }
    }

    /**
     * Triggered by a posted ResetMapBean: it shows a loading message and sends the delCurMap
     * command as a 21024 publish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetMapBean mBean) {
        showLoadingView(getString(R.string.lib_lds_sweeper_t3_a_00_76));
        Map<String, Object> value = new HashMap<>();
        value.put("cmd", "delCurMap");
        value.put("value", 0);
        mPresenter.publishDps(21024, value);
    }

    /**
     * Only updates for the current device are applied, and an empty name is ignored; the static
     * CheckDevice.DEVICE_NAME is updated along with the label.
     */
    @Override
    public void onDevInfoUpdate(String devId) {
        if (TextUtils.equals(devId, CheckDevice.DEVICE_ID)) {
            DeviceBean devInfo = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
            String name = devInfo.getName();
            if (!TextUtils.isEmpty(name)) {
                CheckDevice.DEVICE_NAME = name;
                mTv_robotName.setText(CheckDevice.DEVICE_NAME);
            }
        }
    }

    /**
     * Results are forwarded so the operate bar can handle screens it started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mA900_operate_bar.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fast repeat taps are dropped before any handling. The back button finishes the activity; its
     * id matches no branch of the chain below.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.btn_act_clear_back_clear) {
            finish();
        }
        if (i == R.id.trig_log) {
            TrigLogActivity.skip(this);
        } else if (i == R.id.device_set) {
            A900SettingActivity.skip(this);
        } else if (i == R.id.main_set) {
            CommonSettingBean settingBean = new CommonSettingBean();
            settingBean.setAdmin(CheckDevice.IS_ADMIN);
            settingBean.setShare(CheckDevice.IS_SHARE);
            settingBean.setHomeId(CheckDevice.HOME_ID);
            settingBean.setCountryCode(CheckDevice.COUNTRY_CODE);
            settingBean.setDeviceId(CheckDevice.DEVICE_ID);
            settingBean.setDeviceName(CheckDevice.DEVICE_NAME);
            settingBean.setHasUpdate(mHasUpdate);
            settingBean.setDeviceType(3);
            CommonSettingActivity.skip(this, settingBean);
        } else if (i == R.id.ll_keydust) {
            // While selected, the dust key only shows a toast. A tap sends startDustCenter with
            // the extra flag set on publishDps, selects the key, and clears it after 30000 ms, so
            // only one request is sent per 30 seconds.
            if (v.isSelected()) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_01_09);
            } else {
                Map<String, Object> value = new HashMap<>();
                value.put("cmd", "startDustCenter");
                value.put("value", 0);
                mPresenter.publishDps(21024, value, true);
                mLl_keydust.setSelected(true);
                mHandler.postDelayed(() -> {
                    if (mLl_keydust != null) {
                        mLl_keydust.setSelected(false);
                    }
                }, 30000);
            }
        } else if (i == R.id.rl_wid_and_water_set) {
            // Offline taps are ignored; any open dialog is dismissed before a new one is built
            // from the current mRobotInfo, so only one is shown.
            if (!mIsOnline) {
                return;
            }
            if (mA900WindWaterSettingDialog != null) {
                mA900WindWaterSettingDialog.dismiss();
            }
            mA900WindWaterSettingDialog = new A900WindWaterSettingDialog(this, mRobotInfo, mPresenter);
            mA900WindWaterSettingDialog.show();
        } else if (i == R.id.ll_map_set) {
            // Any open map manager dialog is dismissed first, so repeated taps never stack
            // dialogs.
            if (mA900MapManagerDialog != null) {
                mA900MapManagerDialog.dismiss();
            }
            mA900MapManagerDialog = new A900MapManagerDialog(this);
            mA900MapManagerDialog.show();
        } else if (i == R.id.tv_retry) {
            // Retry shows the loading dialog and asks the map helper to load the map again; the
            // network receiver also reaches this branch through performClick.
            showLoadingView(false);
            A900MapMsgUtil.getInstance().initMap();
        } else if (i == R.id.ll_jingyin) {
            Map<String, Object> value = new HashMap<>();
            value.put("ctrlCode", 3022);
            mPresenter.publishDps(21020, value);
        } else if (i == R.id.ll_rotation_map) {
            // Each tap turns the map a further 90 degrees from its current rotation value.
            mMapView.rotationMap(mMapView.getMapRotationValue() + 90);
        }
    }
}
