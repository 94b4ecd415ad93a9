/*
 * Drives the main screen for one sweeper. It wires the layout's views, asks the presenter to load
 * the device, and then redraws state text, battery, cleaning time, area, wind and water icons and
 * fault tips from each batch of data points the presenter hands to onDpUpdate. Every batch is
 * merged into mRobotInfo first, and the helpers that pick state text, icon levels, clean mode or
 * workstation type read that shared map rather than the batch. Map frames arrive through
 * onSweeperMapData20002 and raw point 127, and auto-area data reaches the map view only after a
 * 20002 map has been stored. Online, offline and P2P results pick the error flipper's child
 * through switchState.
 */
package com.ps.lib_lds_sweeper.v100.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.ota.OtaManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.render.lib.a900.view.A900MapRenderView;
import com.ps.app.render.lib.bean.AreaTransferData;
import com.ps.app.render.lib.bean.LdsMapTransferData;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.bean.TyTransferDataR21011;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.util.TyTransferDataR21004;
import com.ps.lib_lds_sweeper.v100.model.V100MainModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100MainPresenter;
import com.ps.lib_lds_sweeper.v100.ui.V100BatteryView;
import com.ps.lib_lds_sweeper.v100.ui.V100MainErrorTipView;
import com.ps.lib_lds_sweeper.v100.ui.V100MapManagerDialog;
import com.ps.lib_lds_sweeper.v100.ui.V100OperateBar;
import com.ps.lib_lds_sweeper.v100.ui.V100WindWaterSettingDialog;
import com.ps.lib_lds_sweeper.v100.util.V100MapMsgUtil;
import com.ps.lib_lds_sweeper.v100.util.V100Utlis;
import com.ps.lib_lds_sweeper.v100.view.V100MainView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V100MainActivity extends BaseMvpActivity<V100MainModel, V100MainView, V100MainPresenter> implements V100MainView, View.OnClickListener {

    /**
     * Resource ids for fault point "122", keyed by fault number as text. Key "0" means no fault
     * and is used to clear the error tip. Keys "0" and "1" share one string, and keys "31" and
     * "32" have no entry, so the two top bits of the mask never show a tip.
     */
    private static HashMap<String, Integer> mTip122String = new HashMap<>();

    static {
        mTip122String.put("0", R.string.lib_lds_sweeper_t4_a_15_01);
        mTip122String.put("1", R.string.lib_lds_sweeper_t4_a_15_01);
        mTip122String.put("2", R.string.lib_lds_sweeper_t4_a_15_02);
        mTip122String.put("3", R.string.lib_lds_sweeper_t4_a_15_03);
        mTip122String.put("4", R.string.lib_lds_sweeper_t4_a_15_04);
        mTip122String.put("5", R.string.lib_lds_sweeper_t4_a_15_05);
        mTip122String.put("6", R.string.lib_lds_sweeper_t4_a_15_06);
        mTip122String.put("7", R.string.lib_lds_sweeper_t4_a_15_07);
        mTip122String.put("8", R.string.lib_lds_sweeper_t4_a_15_08);
        mTip122String.put("9", R.string.lib_lds_sweeper_t4_a_15_09);
        mTip122String.put("10", R.string.lib_lds_sweeper_t4_a_15_10);
        mTip122String.put("11", R.string.lib_lds_sweeper_t4_a_15_11);
        mTip122String.put("12", R.string.lib_lds_sweeper_t4_a_15_12);
        mTip122String.put("13", R.string.lib_lds_sweeper_t4_a_15_13);
        mTip122String.put("14", R.string.lib_lds_sweeper_t4_a_15_14);
        mTip122String.put("15", R.string.lib_lds_sweeper_t4_a_15_15);
        mTip122String.put("16", R.string.lib_lds_sweeper_t4_a_15_16);
        mTip122String.put("17", R.string.lib_lds_sweeper_t4_a_15_17);
        mTip122String.put("18", R.string.lib_lds_sweeper_t4_a_15_18);
        mTip122String.put("19", R.string.lib_lds_sweeper_t4_a_15_19);
        mTip122String.put("20", R.string.lib_lds_sweeper_t4_a_15_20);
        mTip122String.put("21", R.string.lib_lds_sweeper_t4_a_15_21);
        mTip122String.put("22", R.string.lib_lds_sweeper_t4_a_15_22);
        mTip122String.put("23", R.string.lib_lds_sweeper_t4_a_15_23);
        mTip122String.put("24", R.string.lib_lds_sweeper_t4_a_15_24);
        mTip122String.put("25", R.string.lib_lds_sweeper_t4_a_15_25);
        mTip122String.put("26", R.string.lib_lds_sweeper_t4_a_15_26);
        mTip122String.put("27", R.string.lib_lds_sweeper_t4_a_15_27);
        mTip122String.put("28", R.string.lib_lds_sweeper_t4_a_15_28);
        mTip122String.put("29", R.string.lib_lds_sweeper_t4_a_15_29);
        mTip122String.put("30", R.string.lib_lds_sweeper_t4_a_15_30);
    }

    /**
     * Maps fault numbers "1" to "32" to single-bit masks, for example "3" to 4. Both point "122"
     * and point "156" are decoded against this table.
     */
    private static Map<String, Long> sMTip122Code = new HashMap<>();

    static {
        // fault code n is reported as bit (n - 1) of the mask
        for (int i = 0; i < 32; i++) {
            sMTip122Code.put(String.valueOf(i + 1), 1L << i);
        }
    }

    /**
     * Resource ids for point "128", looked up with the point's value taken directly as the key,
     * not decoded as a bit mask.
     */
    private static HashMap<String, Integer> mTip128String = new HashMap<>();

    static {
        mTip128String.put("1", R.string.lib_lds_sweeper_t4_a_16_01);
        mTip128String.put("2", R.string.lib_lds_sweeper_t4_a_16_02);
        mTip128String.put("3", R.string.lib_lds_sweeper_t4_a_16_03);
        mTip128String.put("4", R.string.lib_lds_sweeper_t4_a_16_04);
        mTip128String.put("5", R.string.lib_lds_sweeper_t4_a_16_05);
        mTip128String.put("6", R.string.lib_lds_sweeper_t4_a_16_06);
        mTip128String.put("7", R.string.lib_lds_sweeper_t4_a_16_07);
        mTip128String.put("8", R.string.lib_lds_sweeper_t4_a_16_08);
        mTip128String.put("9", R.string.lib_lds_sweeper_t4_a_16_09);
        mTip128String.put("10", R.string.lib_lds_sweeper_t4_a_16_10);
        mTip128String.put("11", R.string.lib_lds_sweeper_t4_a_16_11);
        mTip128String.put("12", R.string.lib_lds_sweeper_t4_a_16_12);
        mTip128String.put("13", R.string.lib_lds_sweeper_t4_a_16_13);
        mTip128String.put("14", R.string.lib_lds_sweeper_t4_a_16_14);
        mTip128String.put("15", R.string.lib_lds_sweeper_t4_a_16_15);
        mTip128String.put("16", R.string.lib_lds_sweeper_t4_a_16_16);
        mTip128String.put("17", R.string.lib_lds_sweeper_t4_a_16_17);
        mTip128String.put("18", R.string.lib_lds_sweeper_t4_a_16_18);
    }

    /**
     * Resource ids for point "156". Keys "1" to "4" are reached through the bit table, so only
     * bits 0 to 3 of that point's value produce a tip.
     */
    private static HashMap<String, Integer> mTip156String = new HashMap<>();

    static {
        mTip156String.put("1", R.string.lib_lds_sweeper_t4_a_15_31);
        mTip156String.put("2", R.string.lib_lds_sweeper_t4_a_15_32);
        mTip156String.put("3", R.string.lib_lds_sweeper_t4_a_15_33);
        mTip156String.put("4", R.string.lib_lds_sweeper_t4_a_15_34);
    }

    /**
     * Holds every data point received so far, keyed by point id. onDpUpdate merges each batch into
     * it, and no code here removes entries, so a value stays until a newer one replaces it.
     */
    public Map<String, Object> mRobotInfo = new HashMap<>();
    /**
     * Starts as true, so switchState does not force the offline child until a device bean or
     * status change reports offline.
     */
    private boolean mIsOnline = true;
    private ViewFlipper mVf_error;
    private ViewGroup mLl_error_tip;
    protected View mMessage_point;
    private TextView mTv_clean_area_unit;
    private ImageView mIv_water;
    private ImageView mIv_wind;
    /**
     * Last map frame from onSweeperMapData20002. While it is null the next frame counts as the
     * first one, and auto-area results are kept but not applied to the map view.
     */
    private LdsMapTransferData mData20002;
    private View mLl_main_battery;
    private View mTv_retry;
    private TextView mTv_reset_network;
    private OtaManager mOtaManager;
    private View mLl_map_set;
    /**
     * Auto-area list from the last 21004 reply. It is replaced with an empty list rather than left
     * null.
     */
    private List<AreaTransferData> mAutoAreaValue;
    private ViewFlipper mMap_view_flipper;
    private ViewFlipper mVf_wind_water;
    private TextView mTv_robotName;
    private TextView mTv_act_clear_state;
    private TextView mTv_act_clear_elec;
    private TextView mTv_act_clear_cleanTime;
    private TextView mTv_act_clear_clean_area;
    private V100OperateBar mV100_operate_bar;
    private V100BatteryView mBattery_view;
    private View mLl_keydust;
    private View mLl_rotation_map;
    protected A900MapRenderView mMapView;
    /**
     * Set in onResume and cleared in onPause. showLoadingView and hideLoadingView do nothing while
     * it is false.
     */
    private boolean mIsResume;
    private Gson mGson = new Gson();
    /**
     * Kept so a second tap does not open another wind and water dialog while one is showing.
     */
    private V100WindWaterSettingDialog mWindWaterSettingDialog;
    private V100MapMsgUtil mV100MapMsgUtil;
    /**
     * The three tip views share one container, and showErrorTip reorders them there. The error
     * view's tag records which point, 122 or 156, put the current text on it, so each point clears
     * only its own error.
     */
    private V100MainErrorTipView mTip_type_error;
    private V100MainErrorTipView mTip_type_warning;
    private V100MainErrorTipView mTip_type_tip;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public V100MainPresenter initPresenter() {
        return new V100MainPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_v100_main;
    }

    @Override
    public void initView() {

        // The receive timeout is a static on CommRawReceive, so this ten-second value also holds
        // for any other screen that uses that class afterwards.
        A900Utlis.checkFt();
        CommRawReceive.TIMEOUT = 10 * 1000;
        mV100MapMsgUtil = V100MapMsgUtil.getInstance(this);
        mLl_map_set = findViewById(R.id.ll_map_set);
        mTv_robotName = findViewById(R.id.tv_robotName);
        mTv_act_clear_state = findViewById(R.id.tv_act_clear_state);
        mTv_act_clear_elec = findViewById(R.id.tv_act_clear_elec);
        mTv_act_clear_cleanTime = findViewById(R.id.tv_act_clear_cleanTime);
        mTv_act_clear_clean_area = findViewById(R.id.tv_act_clear_clean_area);
        mTv_clean_area_unit = findViewById(R.id.tv_clean_area_unit);
        mMapView = findViewById(R.id.mapView);
        // The saved rotation for this device id is read back and applied at once, so the map opens
        // at the angle last chosen.
        mMapView.setRotationMap(CheckDevice.DEVICE_ID, true);
        mMapView.rotationMap(mMapView.getMapRotationValue());
        mMapView.setShowAutoAreaModel(true);
        mMapView.setShowAreaModel(true);
        mBattery_view = findViewById(R.id.battery_view);
        mV100_operate_bar = findViewById(R.id.v100_operate_bar);
        // The operate bar gets the map view and presenter here. onResume and onActivityResult
        // forward to it, so it must be set before either runs.
        mV100_operate_bar.setMapView(mMapView);
        mV100_operate_bar.setPresenter(mPresenter);
        mV100_operate_bar.setLl_map_edit(findViewById(R.id.ll_map_edit));
        mVf_error = findViewById(R.id.vf_error);
        mTv_retry = findViewById(R.id.tv_retry);
        mTv_reset_network = findViewById(R.id.tv_reset_network);
        mLl_main_battery = findViewById(R.id.ll_main_battery);
        mLl_error_tip = findViewById(R.id.ll_error_tip);
        mVf_wind_water = findViewById(R.id.vf_wind_water);
        mMap_view_flipper = findViewById(R.id.map_view_flipper);
        mTip_type_error = findViewById(R.id.tip_type_error);
        mTip_type_error.setTipType(V100MainErrorTipView.TIP_TYPE_ERROR);
        mTip_type_warning = findViewById(R.id.tip_type_warning);
        mTip_type_warning.setTipType(V100MainErrorTipView.TIP_TYPE_WARNING);
        mTip_type_tip = findViewById(R.id.tip_type_tip);
        mTip_type_tip.setTipType(V100MainErrorTipView.TIP_TYPE_TIP);

        mIv_water = findViewById(R.id.iv_water);
        mIv_wind = findViewById(R.id.iv_wind);
        mLl_map_set.setOnClickListener(this);
        mTv_retry.setOnClickListener(this);
        mLl_rotation_map = findViewById(R.id.ll_rotation_map);
        // The rotation and dust buttons start hidden. The first map frame decides the rotation
        // button, and point "153" decides the dust button on each data update.
        mLl_rotation_map.setVisibility(View.GONE);
        mLl_keydust = findViewById(R.id.ll_keydust);
        mLl_keydust.setVisibility(View.GONE);
        mLl_keydust.setOnClickListener(this);
        mLl_rotation_map.setOnClickListener(this);
        mMessage_point = findViewById(R.id.message_point);
        findViewById(R.id.set_area).setOnClickListener(this);
        findViewById(R.id.set_auto_area).setOnClickListener(this);
        findViewById(R.id.ll_msg).setOnClickListener(this);
        findViewById(R.id.ll_main_set).setOnClickListener(this);
        findViewById(R.id.device_set).setOnClickListener(this);
        findViewById(R.id.main_set).setOnClickListener(this);
        findViewById(R.id.rl_wid_and_water_set).setOnClickListener(this);
        // The map message helper is destroyed and its field cleared before finishing, so
        // onDestroy's second call finds nothing left to destroy.
        findViewById(R.id.btn_act_clear_back_clear).setOnClickListener(v -> {
            destroyV100MapMsgUtil();
            finish();
        });
    }

    @Override
    public void initData() {
        // The presenter loads the device and answers through intDevice, which starts the online or
        // offline flow.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        String openWeb = getString(R.string.lib_lds_sweeper_t4_a_01_79);
        String des = String.format(getString(R.string.lib_lds_sweeper_t4_a_01_78), openWeb);
        // The link text is placed into the sentence by String.format, and its first occurrence
        // there is the span's range. For example, with link text of length 8 found at index 20,
        // the span covers 20 to 28.
        int spanStart = des.indexOf(openWeb);
        int spanEnd = spanStart + openWeb.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(des);
        // The clickable span drops the underline, and a colour span on the same range gives the
        // link its colour.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Repeat taps within ClickUtils' fast-click window are ignored.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                try {
                    // The target activity is loaded by class name and passed through
                    // ActivityReplaceManager, which may return a replacement class. Any exception
                    // on the way is printed, and no screen opens.
                    Class<? extends Activity> aClass = ActivityReplaceManager.get((Class<? extends Activity>) Class.forName("com.ps.app.lib.activity.GoodsActivity"));
                    Intent intent = new Intent(V100MainActivity.this, aClass);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lib_main_text_low_color2)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan. The transparent
        // highlight stops the link from flashing a background colour when pressed.
        mTv_reset_network.setMovementMethod(LinkMovementMethod.getInstance());
        mTv_reset_network.setHighlightColor(Color.TRANSPARENT);
        mTv_reset_network.setText(spannableStringBuilder);
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // A null bean changes nothing, and the previous online flag and views stay as they were.
        if (deviceBean != null) {
            boolean isOnline = deviceBean.getIsOnline();
            mIsOnline = isOnline;
            if (isOnline) {
                // Online, a loading view is shown until map or P2P results arrive, and the map
                // message helper is started for this device.
                showTransLoadingView(true, true);
                V100MapMsgUtil.getInstance(V100MainActivity.this).init(CheckDevice.DEVICE_ID);
                // The OTA manager is created only once, so repeated retries or reconnects do not
                // create more.
                if (mOtaManager == null) {
                    mOtaManager = new OtaManager(this, false, CheckDevice.DEVICE_ID, CheckDevice.IS_ADMIN, CheckDevice.IS_SHARE);
                }
            } else {
                // Offline, loading is dismissed, the offline text is shown, and the flipper shows
                // child 2.
                showTransLoadingView(false);
                mTv_act_clear_state.setText(R.string.lib_lds_sweeper_t4_a_01_68);
                switchState(2);
            }
        }
    }

    @Override
    protected void onResume() {
        // Area is recomputed on every resume from the cached point "108", so a unit setting stored
        // while this screen was hidden takes effect on return.
        super.onResume();
        mIsResume = true;
        if (mV100_operate_bar != null) {
            mV100_operate_bar.onResume();
        }
        int areaValue = 0;
        if (mRobotInfo.containsKey("108")) {
            areaValue = (int) mRobotInfo.get("108");
        }
        String area_unit = "area_unit" + CheckDevice.DEVICE_ID;
        double proportion = 1;
        // With no saved unit JSON, the raw value is shown in square metres. With a saved one, the
        // value is multiplied by its "proportion" and truncated, so 20 with proportion 0.5 shows
        // 10.
        String json = SPStaticUtils.getString(area_unit);
        String area;
        if (TextUtils.isEmpty(json)) {
            area = String.valueOf(areaValue);
            mTv_clean_area_unit.setText("㎡");
        } else {
            // The stored JSON is read as a map holding the keys "proportion" and "unit_str".
            Map<String, String> map = mPresenter.fromJson(json, Map.class);
            String proportionStr = map.get("proportion");
            proportion = Double.valueOf(proportionStr);
            area = String.valueOf((int) (areaValue * proportion));
            mTv_clean_area_unit.setText(map.get("unit_str"));
        }
        mTv_act_clear_clean_area.setText(area);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        // The batch is merged before the per-key handling, so helpers that read mRobotInfo already
        // see values from the same batch.
        mRobotInfo.putAll(dpStr);
        for (Map.Entry<String, Object> entry : dpStr.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                // Any of these keys re-derives the state text and the wind and water area from the
                // merged map. Handling them together keeps the result the same whichever keys
                // arrived in the batch.
                case "103":
                case "104":
                case "105":
                case "110":
                case "109":
                case "138":
                case "144":
                case "157":
                    updateRobotState();
                    updateWinWater();
                    break;
                // Battery is shown both as a number and in the battery view.
                case "106":
                    int battery = (int) entry.getValue();
                    mTv_act_clear_elec.setText(String.valueOf(battery));
                    mBattery_view.setBattery(battery);
                    break;
                case "107":
                    // Integer division turns the value into whole minutes, so 125 shows 2.
                    int time = (int) entry.getValue();
                    mTv_act_clear_cleanTime.setText(String.valueOf(time / 60));
                    break;
                // Uses the same unit conversion as onResume, but applied to the newly received
                // value.
                case "108":
                    int area = (int) entry.getValue();
                    String area_unit = "area_unit" + CheckDevice.DEVICE_ID;
                    double proportion = 1;
                    String json = SPStaticUtils.getString(area_unit);
                    if (TextUtils.isEmpty(json)) {
                        mTv_clean_area_unit.setText("㎡");
                    } else {
                        Map<String, String> map = mPresenter.fromJson(json, Map.class);
                        String proportionStr = map.get("proportion");
                        proportion = Double.valueOf(proportionStr);
                        area = (int) (area * proportion);
                        mTv_clean_area_unit.setText(map.get("unit_str"));
                    }
                    mTv_act_clear_clean_area.setText(String.valueOf(area));
                    break;
                case "122":
                    // A value of 0 means no fault. Otherwise the first key whose bit is set in the
                    // code is used, for example 2 gives "2".
                    long code = Long.valueOf(entry.getValue().toString());
                    String errorStr = "0";
                    if (code != 0) {
                        errorStr = "";
                        // HashMap iteration order is not numeric. When several bits are set, as in
                        // 12 with bits for "3" and "4", which fault is shown depends on that
                        // order. If no bit of the table is set, errorStr stays empty and nothing
                        // is shown.
                        for (Map.Entry<String, Long> longEntry : sMTip122Code.entrySet()) {
                            Long value = longEntry.getValue();
                            if ((code & value) == value) {
                                errorStr = longEntry.getKey();
                                break;
                            }
                        }
                    }
                    // Numbers without a resource, such as "31", fall through without touching any
                    // tip.
                    if (mTip122String.containsKey(errorStr)) {
                        int errorString = mTip122String.get(errorStr);
                        switch (errorStr) {
                            // The error tip is hidden only when point "122" set it, so an error
                            // placed by point "156" stays visible.
                            case "0":
                                Object tag = mTip_type_error.getTag();
                                if (tag != null) {
                                    int tip_type = (int) tag;
                                    if (tip_type == 122) {
                                        mTip_type_error.setTag(null);
                                        mTip_type_error.show(false);
                                    }
                                }
                                break;
                            // Fault 1 is shown in the tip-style view, not as an error.
                            case "1":
                                mTip_type_tip.setTipStr(errorString);
                                showErrorTip(mTip_type_tip);
                                break;
                            // These faults go to the warning view. They get no tag, so they are
                            // not cleared by a later value of 0.
                            case "2":
                            case "4":
                            case "6":
                            case "16":
                            case "23":
                            case "26":
                                mTip_type_warning.setTipStr(errorString);
                                showErrorTip(mTip_type_warning);
                                break;
                            // All other faults go to the error view, tagged 122 so a later value
                            // of 0 can hide them.
                            default:
                                mTip_type_error.setTipStr(errorString);
                                mTip_type_error.setTag(122);
                                showErrorTip(mTip_type_error);
                                break;
                        }
                    }
                    break;
                case "123":
                    // This payload is only parsed and logged, and no view changes.
                    String fromDpFaultClear = (String) entry.getValue();
                    TyTransferData tyTransferData = mPresenter.toTyTransferData(fromDpFaultClear);
                    if (tyTransferData != null) {
                        LogUtils.d("123:" + tyTransferData.getData().toString());
                        int infoType1 = tyTransferData.getInfoType();
                        LogUtils.d("123:" + infoType1);
                    }
                    break;
                case "127":
                    // Raw transfer point: an empty value is skipped, and the info type inside the
                    // parsed payload selects the action.
                    String parseRawDP = (String) entry.getValue();
                    if (!TextUtils.isEmpty(parseRawDP)) {
                        TyTransferData tyTransferData127 = mPresenter.toTyTransferData(parseRawDP);
                        if (tyTransferData127 != null) {

                            int infoType = tyTransferData127.getInfoType();
                            switch (infoType) {
                                // These types cause the auto-area data to be requested again, with
                                // false passed as the argument.
                                case 30000:
                                case 21030:
                                    mPresenter.getRAW21004(false);
                                    break;
                                // 21004 carries the auto-area list and also ends the loading view.
                                case 21004:
                                    hideLoadingView();
                                    TyTransferDataR21004 tyTransferDataR21004 = mGson.fromJson(tyTransferData127.getData().toString(), TyTransferDataR21004.class);
                                    mAutoAreaValue = tyTransferDataR21004.getAutoAreaValue();
                                    // A missing list becomes empty, so later readers never get
                                    // null.
                                    if (mAutoAreaValue == null) {
                                        mAutoAreaValue = new ArrayList<>();
                                    }
                                    // Without a stored 20002 map the list is only kept, and it is
                                    // applied when a later 21004 reply arrives after a map is
                                    // present.
                                    if (mData20002 != null) {
                                        mMapView.setAutoAreaValue(mAutoAreaValue);
                                        mMapView.setAutoAreaModel(mAutoAreaValue);
                                    }
                                    break;
                                // 21011 carries the path points, which are passed to
                                // onSweeperMapData21011.
                                case 21011:
                                    TyTransferDataR21011 data21011 = mPresenter.fromJson(tyTransferData127.getData().toString(), TyTransferDataR21011.class);
                                    if (data21011 != null) {
                                        onSweeperMapData21011(data21011);
                                    }
                                    break;
                                // 21031 only ends the loading view.
                                case 21031:
                                    hideLoadingView();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                case "128":
                    String tip12String = entry.getValue().toString();
                    // Values without an entry, such as "0", are ignored, so no value of this point
                    // ever hides a shown tip.
                    if (mTip128String.containsKey(tip12String)) {
                        int errorString = mTip128String.get(tip12String);
                        // Values 4, 5, 6, 8 and 13 use the tip-style view, and the rest use the
                        // warning view.
                        switch (tip12String) {
                            case "4":
                            case "5":
                            case "6":
                            case "8":
                            case "13":
                                mTip_type_tip.setTipStr(errorString);
                                showErrorTip(mTip_type_tip);
                                break;
                            default:
                                mTip_type_warning.setTipStr(errorString);
                                showErrorTip(mTip_type_warning);
                                break;
                        }
                    }

                    break;
                case "156":
                    // The text variable from the "128" branch is reused for this point's value.
                    tip12String = entry.getValue().toString();
                    // "0" hides the error tip only when point "156" set it, matching the tag check
                    // used for point "122".
                    if (TextUtils.equals(tip12String, "0")) {
                        Object tag = mTip_type_error.getTag();
                        if (tag != null) {
                            int tip_type = (int) tag;
                            if (tip_type == 156) {
                                mTip_type_error.setTag(null);
                                mTip_type_error.show(false);
                            }
                        }
                    } else {
                        // Decodes the value with the same bit table. For example, 8 has bit 3 set
                        // and maps to "4". If no bit matches, the raw text is kept as the lookup
                        // key.
                        code = Long.valueOf(entry.getValue().toString());
                        if (code != 0) {
                            for (Map.Entry<String, Long> longEntry : sMTip122Code.entrySet()) {
                                Long value = longEntry.getValue();
                                if ((code & value) == value) {
                                    tip12String = longEntry.getKey();
                                    break;
                                }
                            }
                        }
                        // Only keys "1" to "4" show a tip. It goes to the error view, tagged 156.
                        if (mTip156String.containsKey(tip12String)) {
                            int errorString = mTip156String.get(tip12String);
                            mTip_type_error.setTipStr(errorString);
                            mTip_type_error.setTag(156);
                            showErrorTip(mTip_type_error);
                        }
                    }
                    break;
            }
        }
        // The dust button shows only when point "153" is "102". While that point is absent, the
        // default "101" hides it.
        mLl_keydust.setVisibility(TextUtils.equals(getWorkstationType(), "102") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        if (online) {
            // A visible retry button means the screen is in the failed state, so the status change
            // reuses the retry click path. That path is subject to the fast-click check.
            if (mTv_retry.isShown()) {
                mTv_retry.performClick();
            } else {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
                // intDevice is called only when changing from offline to online, so repeated
                // online events do not restart the map helper.
                if (mIsOnline != online) {
                    intDevice(deviceBean);
                }
            }
        } else {
            // P2P is torn down only when changing from online to offline. The offline child is
            // shown in every offline case.
            if (mIsOnline != online) {
                if (mV100MapMsgUtil != null) {
                    mV100MapMsgUtil.destroyP2P();
                }
            }
            switchState(2);
        }
        // Stored only after the comparisons above, so they compare against the previous state.
        mIsOnline = online;
        // Before point 105 has arrived, updateRobotState finds no state and returns without
        // changing the views.
        updateRobotState();
    }

    private void switchState(int child) {
        // Offline always wins, so any request becomes child 2 while mIsOnline is false.
        child = !mIsOnline ? 2 : child;
        mVf_error.setDisplayedChild(child);
        // Child 1 hides the battery row. The error tip container copies the battery row's
        // visibility, so it hides too.
        if (child == 1) {
            mLl_main_battery.setVisibility(View.GONE);
        } else {
            mLl_main_battery.setVisibility(View.VISIBLE);
        }
        mLl_error_tip.setVisibility(mLl_main_battery.getVisibility());
    }

    private void updateRobotState() {
        // The label table is rebuilt on every call from the current string resources.
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("fullcharge", getString(R.string.lib_lds_sweeper_t4_a_01_18));
        stringStringMap.put("chargring", getString(R.string.lib_lds_sweeper_t4_a_01_16));
        stringStringMap.put("dormant", getString(R.string.lib_lds_sweeper_t4_a_01_71));
        stringStringMap.put("idle", getString(R.string.lib_lds_sweeper_t4_a_01_01));
        stringStringMap.put("mop", getString(R.string.lib_lds_sweeper_t4_a_01_24));
        stringStringMap.put("fault", getString(R.string.lib_lds_sweeper_t4_a_01_70));
        stringStringMap.put("pause", getString(R.string.lib_lds_sweeper_t4_a_01_22));
        stringStringMap.put("remotectl", getString(R.string.lib_lds_sweeper_t4_a_01_72));
        stringStringMap.put("pointing1", getString(R.string.lib_lds_sweeper_t4_a_01_37));
        stringStringMap.put("pointing2", getString(R.string.lib_lds_sweeper_t4_a_01_81));
        stringStringMap.put("pointing3", getString(R.string.lib_lds_sweeper_t4_a_01_82));
        stringStringMap.put("areaing1", getString(R.string.lib_lds_sweeper_t4_a_01_35));
        stringStringMap.put("areaing2", getString(R.string.lib_lds_sweeper_t4_a_01_83));
        stringStringMap.put("areaing3", getString(R.string.lib_lds_sweeper_t4_a_01_84));
        stringStringMap.put("totaling1", getString(R.string.lib_lds_sweeper_t4_a_01_20));
        stringStringMap.put("totaling2", getString(R.string.lib_lds_sweeper_t4_a_01_85));
        stringStringMap.put("totaling3", getString(R.string.lib_lds_sweeper_t4_a_01_86));
        stringStringMap.put("curpointing1", getString(R.string.lib_lds_sweeper_t4_a_01_36));
        stringStringMap.put("curpointing2", getString(R.string.lib_lds_sweeper_t4_a_01_87));
        stringStringMap.put("curpointing3", getString(R.string.lib_lds_sweeper_t4_a_01_88));
        stringStringMap.put("selectroom1", getString(R.string.lib_lds_sweeper_t4_a_01_69));
        stringStringMap.put("selectroom2", getString(R.string.lib_lds_sweeper_t4_a_01_89));
        stringStringMap.put("selectroom3", getString(R.string.lib_lds_sweeper_t4_a_01_90));
        // An absent point "105" becomes an empty string, which makes the method return before any
        // view is touched.
        String dps105 = mRobotInfo.get("105") == null ? "" : mRobotInfo.get("105").toString();
        // Point "157" defaults to "1" and is appended to some states to pick a label, so "areaing"
        // with "2" uses the "areaing2" entry. A value outside 1 to 3 finds no entry.
        String dps157 = "1";
        if (mRobotInfo.containsKey("157")) {
            dps157 = mRobotInfo.get("157").toString();
        }
        if (TextUtils.isEmpty(dps105)) {
            return;
        }
        // The charging flags are reset first, so only the two charging states below turn them back
        // on.
        mBattery_view.setCharging(false);
        mMapView.setCharge(false);
        String dpStr;
        if (mIsOnline) {
            switch (dps105) {
                case "fullcharge":
                case "chargring":
                    mMapView.setCharge(true);
                    mBattery_view.setCharging(true);
                    dpStr = stringStringMap.get(dps105);
                    break;
                // When point "103" has arrived, its boolean picks one of two return-to-dock
                // labels. Otherwise the raw state text is shown.
                case "tocharge":
                    if (mRobotInfo.containsKey("103")) {
                        boolean isDrection = (boolean) mRobotInfo.get("103");
                        dpStr = getString(isDrection ? R.string.lib_lds_sweeper_t4_a_01_14 : R.string.lib_lds_sweeper_t4_a_01_15);
                    } else {
                        dpStr = dps105;
                    }
                    break;
                // These two states use fixed literal text rather than string resources.
                case "sweep":
                    dpStr = "清扫";
                    break;
                case "general":
                    dpStr = "大扫除";
                    break;
                case "mop":
                case "idle":
                case "fault":
                case "pause":
                case "remotectl":
                case "dormant":
                    dpStr = stringStringMap.get(dps105);
                    break;
                case "pointing":
                    dpStr = stringStringMap.get("pointing" + dps157);
                    break;
                case "areaing":
                    dpStr = stringStringMap.get("areaing" + dps157);
                    break;
                case "totaling":
                    dpStr = stringStringMap.get("totaling" + dps157);
                    break;
                case "curpointing":
                    dpStr = stringStringMap.get("curpointing" + dps157);
                    break;
                case "selectroom":
                    dpStr = stringStringMap.get("selectroom" + dps157);
                    break;
                // Unknown states are shown as the raw point value.
                default:
                    dpStr = dps105;
                    break;
            }
        } else {
            // Offline replaces any state with the offline label.
            dpStr = getString(R.string.lib_lds_sweeper_t4_a_01_68);
        }
        mTv_act_clear_state.setText(dpStr);
    }

    private void updateWinWater() {
        // The area manager button takes priority over the auto-area one. Only when neither applies
        // does child 0 with the wind and water icons show and get refreshed.
        if (V100Utlis.isShowAreaManagerBtn(mRobotInfo)) {
            mVf_wind_water.setDisplayedChild(1);
        } else {
            if (V100Utlis.isShowAutoAreaManagerBtn(mRobotInfo)) {
                mVf_wind_water.setDisplayedChild(2);
            } else {
                mVf_wind_water.setDisplayedChild(0);
                // Wind values map to icon levels 1 to 4, and any unknown value gets 4. Level 0
                // overrides them when a mop is installed and wind setting is not supported.
                if (mRobotInfo.containsKey("109")) {
                    String wind = mRobotInfo.get("109").toString();
                    switch (wind) {
                        case "mop":
                            mIv_wind.setImageLevel(1);
                            break;
                        case "quiet":
                            mIv_wind.setImageLevel(2);
                            break;
                        case "auto":
                            mIv_wind.setImageLevel(3);
                            break;
                        default:
                            mIv_wind.setImageLevel(4);
                    }
                    if (mopInstalled() && !V100Utlis.isSupportSetWind(mRobotInfo)) {
                        mIv_wind.setImageLevel(0);
                    }
                }
                // The water icon follows point "110" only with a mop installed. Without one it is
                // forced to level 0.
                if (mopInstalled()) {
                    if (mRobotInfo.containsKey("110")) {
                        String water = mRobotInfo.get("110").toString();
                        switch (water) {
                            case "dry":
                                mIv_water.setImageLevel(1);
                                break;
                            case "low":
                                mIv_water.setImageLevel(2);
                                break;
                            case "mid":
                                mIv_water.setImageLevel(3);
                                break;
                            case "high":
                                mIv_water.setImageLevel(4);
                                break;
                        }
                        // Unknown water values leave the previous level in place, but unsupported
                        // water setting still forces level 0.
                        if (!V100Utlis.isSupportSetWater(mRobotInfo)) {
                            mIv_water.setImageLevel(0);
                        }
                    }
                } else {
                    // No mop means level 0 whatever point "110" holds.
                    mIv_water.setImageLevel(0);
                }
            }
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        // Events for other devices are ignored, and an empty name leaves both the stored name and
        // the label unchanged.
        if (TextUtils.equals(devId, CheckDevice.DEVICE_ID)) {
            String name = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getName();
            if (!TextUtils.isEmpty(name)) {
                CheckDevice.DEVICE_NAME = name;
                setDeviceName(name);
            }
        }
    }

    private void showErrorTip(V100MainErrorTipView view) {
        // addView refuses a child that already has a parent, so the view is removed first.
        // Re-adding it at the end moves the most recent tip to the last position.
        mLl_error_tip.removeView(view);
        mLl_error_tip.addView(view, mLl_error_tip.getChildCount());
        view.show(true);
    }

    @Override
    public void showLoadingView() {
        // Loading timers run only while resumed, and hideLoadingView has the same guard. A hide
        // that arrives while paused therefore leaves any posted timeout in place.
        if (isResume()) {
            CommRawReceive.startPost(this, mHandler);
        }
    }

    @Override
    public void hideLoadingView() {
        if (isResume()) {
            CommRawReceive.endPost(mHandler);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The OTA manager exists only if the device was seen online.
        if (mOtaManager != null) {
            mOtaManager.destroyOta();
        }
        destroyV100MapMsgUtil();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also releases the map helper, and onDestroy will then find the field already null.
        destroyV100MapMsgUtil();
    }

    /**
     * The field is nulled after destroy, so each later call is a no-op.
     */
    private void destroyV100MapMsgUtil() {
        if (mV100MapMsgUtil != null) {
            mV100MapMsgUtil.destroy();
            mV100MapMsgUtil = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps on any of these views are dropped before the id is checked.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.ll_map_set) {
            V100MapManagerDialog mapManagerDialog = new V100MapManagerDialog(this, mPresenter);
            mapManagerDialog.show();
        } else if (viewId == R.id.ll_keydust) {
            // While selected, the button only shows a toast. The command is sent once and the
            // button stays selected for 30 seconds.
            if (v.isSelected()) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_01_38);
            } else {
                // The dust command publishes point "145" as true through the presenter.
                Map<String, Object> map = new HashMap<>();
                map.put("145", true);
                mPresenter.publishDps(map);
                mLl_keydust.setSelected(true);
                // The field check guards the delayed reset, which may run late in the activity's
                // life.
                mHandler.postDelayed(() -> {
                    if (mLl_keydust != null) {
                        mLl_keydust.setSelected(false);
                    }
                }, 30 * 1000);
            }

        } else if (viewId == R.id.device_set || viewId == R.id.ll_main_set) {
            V100SettingActivity.skip(this);
        } else if (viewId == R.id.main_set) {
            CommonSettingBean commonSettingBean = new CommonSettingBean();
            commonSettingBean.setAdmin(CheckDevice.IS_ADMIN);
            commonSettingBean.setShare(CheckDevice.IS_SHARE);
            commonSettingBean.setHomeId(CheckDevice.HOME_ID);
            commonSettingBean.setCountryCode(CheckDevice.COUNTRY_CODE);
            commonSettingBean.setDeviceId(CheckDevice.DEVICE_ID);
            commonSettingBean.setDeviceName(CheckDevice.DEVICE_NAME);
            commonSettingBean.setDeviceType(3);
            CommonSettingActivity.skip(this, commonSettingBean);
        } else if (viewId == R.id.rl_wid_and_water_set) {
            // A new dialog is built only when none is showing, so it always reads the current wind
            // and water values.
            if (mWindWaterSettingDialog == null || !mWindWaterSettingDialog.isShowing()) {
                mWindWaterSettingDialog = new V100WindWaterSettingDialog(this, mPresenter);
                mWindWaterSettingDialog.show();
            }
        } else if (viewId == R.id.tv_retry) {
            Log.d("sasdfdsfs", "点击重试");
            showTransLoadingView(true, true);
            // The device bean is read again half a second after the loading view appears, then
            // passed to intDevice.
            mHandler.postDelayed(() -> {
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
                intDevice(deviceBean);
            }, 500);
        } else if (viewId == R.id.ll_rotation_map) {
            // Each tap adds 90 degrees to the current rotation.
            mMapView.rotationMap(mMapView.getMapRotationValue() + 90);
        } else if (viewId == R.id.ll_msg) {
            gotoMsgCenter();
        } else if (viewId == R.id.set_area) {
            V100AreaManagerActivity.skip(this);
        } else if (viewId == R.id.set_auto_area) {
            V100AutoAreaManagerActivity.skip(this);
        }
    }

    /**
     * Does nothing in this class. Being protected, it can be overridden by a subclass.
     */
    protected void gotoMsgCenter() {

    }

    @Override
    public void showTransLoadingView() {
        showLoadingView();
    }

    @Override
    public void onCloudTransportSuccess() {
        hideLoadingView();
    }

    @Override
    public void setDeviceName(String deviceName) {
        mTv_robotName.setText(deviceName);
    }

    @Override
    public void onSweeperMapData20002(LdsMapTransferData ldsMapTransferData) {
        // The argument is true only for the first map frame, and that frame also dismisses the
        // initial loading view.
        mPresenter.getRAW21004(mData20002 == null);
        if (mData20002 == null) {
            showTransLoadingView(false);
        }
        mData20002 = ldsMapTransferData;
        boolean mapIsEmpty = A900Utlis.mapIsEmpty(ldsMapTransferData);
        // An empty map shows flipper child 1 and hides the rotation button. Otherwise child 2
        // shows the map.
        mMap_view_flipper.setDisplayedChild(mapIsEmpty ? 1 : 2);
        mLl_rotation_map.setVisibility(mapIsEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSweeperMapData21011(TyTransferDataR21011 data) {
        // The points are copied into a copy-on-write list before being given to the map view.
        mMapView.setPointsAll(new CopyOnWriteArrayList<>(data.getPosArray()));
    }

    @Override
    public void connectDeviceByP2PFail() {
        // On P2P failure, child 1 shows the retry state with the battery row hidden, and the map
        // flipper shows child 1.
        showTransLoadingView(false);
        switchState(1);
        mMap_view_flipper.setDisplayedChild(1);
    }

    @Override
    public void connectDeviceByP2PSuccess() {
        switchState(0);
    }

    @Override
    public boolean mopInstalled() {
        // Point "138" must hold a boolean. If it is absent, no mop is assumed.
        boolean mopInstall = false;
        if (mRobotInfo.containsKey("138")) {
            mopInstall = (boolean) mRobotInfo.get("138");
        }
        return mopInstall;
    }

    @Override
    public boolean isResume() {
        return mIsResume;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mV100_operate_bar.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getWind() {
        // Defaults of "auto" for wind and "mid" for water apply until points "109" and "110"
        // arrive.
        String wind = "auto";
        if (mRobotInfo.containsKey("109")) {
            wind = mRobotInfo.get("109").toString();
        }
        return wind;
    }

    @Override
    public String getWater() {
        String water = "mid";
        if (mRobotInfo.containsKey("110")) {
            water = mRobotInfo.get("110").toString();
        }
        return water;
    }

    @Override
    public String getCleanMode() {
        // Point "157" values 1, 2 and 3 become named modes. Any other value is passed through as
        // text, and "sweepMop" is used while the point is absent.
        String cleanMode = "sweepMop";
        if (mRobotInfo.containsKey("157")) {
            String cleanMode_157 = mRobotInfo.get("157").toString();
            switch (cleanMode_157) {
                case "1":
                    cleanMode = "sweepOnly";
                    break;
                case "2":
                    cleanMode = "mopOnly";
                    break;
                case "3":
                    cleanMode = "sweepMop";
                    break;
                default:
                    cleanMode = cleanMode_157;
            }
        }
        return cleanMode;
    }

    @Override
    public boolean windIsClose() {
        // Wind counts as off when point "109" is "mop", and water counts as off when point "110"
        // is "dry".
        return TextUtils.equals(getWind(), "mop");
    }

    @Override
    public boolean waterIsClose() {
        return TextUtils.equals(getWater(), "dry");
    }

    private String getWorkstationType() {
        // Returns "101" until point "153" arrives, and that default hides the dust button.
        String workstationType = "101";
        if (mRobotInfo.containsKey("153")) {
            workstationType = mRobotInfo.get("153").toString();
        }
        return workstationType;
    }

}
