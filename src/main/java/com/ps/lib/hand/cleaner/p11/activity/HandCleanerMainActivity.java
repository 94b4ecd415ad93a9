/*
 * Drives the main screen for one hand-cleaner device reached over Bluetooth through the Tuya SDK.
 * It connects, then polls the local online state once a second until the device is online or
 * eleven polls have failed. Device data points (dps) come from the presenter callbacks and from
 * the SDK cache on the first successful poll. They all pass through freshViewsWithDps, which
 * updates the mode text, battery icon, usage records, progress bars and error tips by dp key.
 * cleanMode and isConnected are shared flags that decide which of those updates are applied.
 * Commands go out as one-entry JSON maps through sendOrder to the presenter.
 */
package com.ps.lib.hand.cleaner.p11.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.broadcast.BluetoothListenerReceiver;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.ps.app.main.lib.ota.MeshOtaManager;
import com.ps.app.main.lib.presenter.CommonDevicePresenter;
import com.ps.app.main.lib.uiview.TuyaDeviceView;
import com.ps.lib.hand.cleaner.CheckDevice;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.p11.adapter.HandCleanerMainAdapter;
import com.ps.lib.hand.cleaner.p11.adapter.HandErrorTipsAdapter;
import com.ps.lib.hand.cleaner.p11.bean.HandCleanBean;
import com.ps.lib.hand.cleaner.p11.ui.ToZeroPopWindow;
import com.ps.lib.hand.cleaner.p11.utils.HandUtils;
import com.tuya.smart.android.ble.builder.BleConnectBuilder;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HandCleanerMainActivity extends BaseMvpActivity<TuyaDeviceModel, TuyaDeviceView, CommonDevicePresenter> implements TuyaDeviceView {

    private TextView hand_main_title;
    private TextView hand_main_mode;
    private ImageView hand_main_battery;
    private TextView hand_to_zero;
    private TextView hand_main_report;
    private ProgressBar hand_progress_eco;
    private ProgressBar hand_progress_auto;
    private ProgressBar hand_progress_max;
    private ProgressBar hand_progress_hao_cai;
    private TextView hand_progress_eco_tv;
    private TextView hand_progress_auto_tv;
    private TextView hand_progress_max_tv;
    private TextView hand_progress_hao_cai_tv;
    private RecyclerView handRecycler;
    /**
     * The adapter is built on this same list instance, so freshView clears and refills it in place
     * rather than replacing it.
     */
    private List<HandCleanBean.RecordsBean> mList = new ArrayList<>();
    private HandCleanerMainAdapter mAdapter;
    /**
     * isFirstVisible lets the first successful poll apply the SDK's cached dps once.
     * isFirstCharging limits the firmware info lookup to the first time the device comes online
     * while this activity exists.
     */
    private boolean isFirstVisible, isFirstCharging;

    private View hand_error_rel;
    private RecyclerView errorRecycler;
    private ImageView hand_error_iv;
    /**
     * Rebuilt from the error bit mask in freshErrorTipsList and shared with tipsAdapter.
     */
    private List<String> tipsList = new ArrayList<>();
    private HandErrorTipsAdapter tipsAdapter;

    private View hand_reconnect_rel;
    private ImageView hand_reconnect_iv;

    /**
     * Holds the single builder made in initData and is passed to every connect and disconnect
     * call.
     */
    private List<BleConnectBuilder> builderList;
    private BleConnectBuilder builder;
    /**
     * Last mode given to setBatteryMode. "disconnect" and "charging" stop battery-level updates,
     * and "disconnect" also keeps the error panel from being shown.
     */
    private String cleanMode = "";

    private ToZeroPopWindow toZeroPopWindow;
    /**
     * Set when the user confirms a reset. The next "101" report shows a confirmation toast and
     * clears the flag.
     */
    private boolean clickToZero;

    private Animation circleAnim;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothListenerReceiver bluetoothListenerReceiver;

    /**
     * Counts consecutive failed polls of the online check and is reset to 0 on success or after
     * giving up.
     */
    private int connectTimes;
    /**
     * Last known online state. Mode reports (dp "3") are only applied while this is true.
     */
    private boolean isConnected;
    /**
     * Waits for the consumables progress bar to be on screen before animating it.
     */
    private Runnable mRunnable;

    @Override
    public CommonDevicePresenter initPresenter() {
        return new CommonDevicePresenter(this);
    }

    @Override
    public int onBindToolbarLayout() {
        // Zero is returned because the layout supplies its own title view, which initView
        // positions below the status bar.
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_hand_cleaner_main;
    }

    @Override
    public void initView() {
        // The title view's top margin is set to the status bar height so its content starts below
        // the bar.
        setAddStatusBarHeight(true);
        View viewById = findViewById(R.id.title_view);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewById.getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();

        findViewById(R.id.hand_main_back).setOnClickListener(v -> finish());

        findViewById(R.id.hand_main_setting).setOnClickListener(v -> {
            // The fast-click guard stops a double tap from opening the settings screen twice.
            if (HandUtils.isFastClick()) return;
            // The settings screen gets the device identity and role from the static CheckDevice
            // fields and is marked as a mesh Bluetooth device.
            CommonSettingBean commonSettingBean = new CommonSettingBean();
            commonSettingBean.setAdmin(CheckDevice.IS_ADMIN);
            commonSettingBean.setShare(CheckDevice.IS_SHARE);
            commonSettingBean.setHomeId(CheckDevice.HOME_ID);
            commonSettingBean.setCountryCode(CheckDevice.COUNTRY_CODE);
            commonSettingBean.setDeviceId(CheckDevice.DEVICE_ID);
            commonSettingBean.setDeviceName(CheckDevice.DEVICE_NAME);
            commonSettingBean.setUuid(CheckDevice.UUID);
            commonSettingBean.setMeshBluetooth(true);
            CommonSettingActivity.skip(this, commonSettingBean);
        });

        hand_main_title = findViewById(R.id.hand_main_title);
        hand_main_mode = findViewById(R.id.hand_main_mode);
        hand_main_battery = findViewById(R.id.hand_main_battery);
        hand_to_zero = findViewById(R.id.hand_to_zero);
        hand_main_report = findViewById(R.id.hand_main_report);
        hand_progress_eco = findViewById(R.id.hand_progress_eco);
        hand_progress_auto = findViewById(R.id.hand_progress_auto);
        hand_progress_max = findViewById(R.id.hand_progress_max);
        hand_progress_hao_cai = findViewById(R.id.hand_progress_hao_cai);
        hand_progress_eco_tv = findViewById(R.id.hand_progress_eco_tv);
        hand_progress_auto_tv = findViewById(R.id.hand_progress_auto_tv);
        hand_progress_max_tv = findViewById(R.id.hand_progress_max_tv);
        hand_progress_hao_cai_tv = findViewById(R.id.hand_progress_hao_cai_tv);

        handRecycler = findViewById(R.id.hand_recycler);
        mAdapter = new HandCleanerMainAdapter(this, mList);
        LinearLayoutManager managerV = new LinearLayoutManager(this);
        // Usage records scroll horizontally, and freshView scrolls back to the first one after
        // each refresh.
        managerV.setOrientation(LinearLayoutManager.HORIZONTAL);
        handRecycler.setLayoutManager(managerV);
        handRecycler.setAdapter(mAdapter);


        hand_error_rel = findViewById(R.id.hand_error_rel);
        hand_error_iv = findViewById(R.id.hand_error_iv);
        hand_reconnect_rel = findViewById(R.id.hand_reconnect_rel);
        hand_reconnect_iv = findViewById(R.id.hand_reconnect_iv);


        errorRecycler = findViewById(R.id.hand_error_recycler);
        tipsAdapter = new HandErrorTipsAdapter(this, tipsList);
        LinearLayoutManager managerH = new LinearLayoutManager(this);
        errorRecycler.setLayoutManager(managerH);
        errorRecycler.setAdapter(tipsAdapter);

        // Tapping a tip collapses the list to the error icon, and tapping the icon expands the
        // list again.
        tipsAdapter.setClickListener(() -> {
            errorRecycler.setVisibility(View.GONE);
            hand_error_iv.setVisibility(View.VISIBLE);
        });

        hand_error_iv.setOnClickListener(v -> {
            errorRecycler.setVisibility(View.VISIBLE);
            hand_error_iv.setVisibility(View.GONE);
        });

        circleAnim = AnimationUtils.loadAnimation(this, R.anim.lib_main_loading_circle);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the loading spinner at a constant speed.
        circleAnim.setInterpolator(lin);


        hand_reconnect_iv.setOnClickListener(v -> {
            // The button stays disabled until isConnected(...) re-enables it, so repeated taps
            // cannot start overlapping connect attempts.
            hand_reconnect_iv.setEnabled(false);
            connect();
        });

        hand_to_zero.setOnClickListener(v -> {
            showToZeroPop();
        });

        TextView id_consumables_text = findViewById(R.id.id_consumables_text);
        // The consumables label is formatted with the fixed text "100%".
        id_consumables_text.setText(String.format(getString(R.string.lib_hand_cleaner_t1_a_00_27),"100%"));
    }

    @Override
    public void initData() {
        builderList = new ArrayList<>();
        builder = new BleConnectBuilder();
        builder.setDevId(CheckDevice.DEVICE_ID);
        // A 10 s scan timeout and the FORCE connect level apply to every connectBleDevice call
        // made with builderList.
        builder.setScanTimeout(10 * 1000);
        builder.setLevel(BleConnectBuilder.Level.FORCE);
        builderList.add(builder);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        bluetoothListenerReceiver = new BluetoothListenerReceiver();

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(bluetoothListenerReceiver, filter);
        // The screen starts in the disconnected state: tips icon, disconnected text and reset
        // button hidden, until the device reports otherwise.
        setBatteryMode("disconnect");
        hand_main_title.setText(CheckDevice.DEVICE_NAME);
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        // This must run before connect(), because connect() posts checkStatusRunnable, which is
        // only built here.
        initCheckConnect();
        connect();
        // connect() only queues the poll, so the flag is already true when the first poll runs and
        // reads the cached dps.
        isFirstVisible = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result for request code 0x3113 also closes this screen.
        if (resultCode == RESULT_OK && requestCode == 0x3113) {
            finish();
        }
    }

    /**
     * Built once by initCheckConnect, posted by connect() and removed in onDestroy.
     */
    private Runnable checkStatusRunnable;

    private void initCheckConnect() {
        checkStatusRunnable = new Runnable() {
            @Override
            public void run() {
                boolean bleLocalOnline = TuyaHomeSdk.getBleManager().isBleLocalOnline(CheckDevice.DEVICE_ID);
                if (bleLocalOnline) {
                    LogUtils.d("onStatusChanged = true");
                    hand_to_zero.setVisibility(View.VISIBLE);
                    isConnected = true;
                    connectTimes = 0;
                    // Removes any repost still queued, so polling stops once the device is online.
                    mHandler.removeCallbacks(this);
                    isConnected(true);
                    // Each successful poll publishes dp "103" = true.
                    sendOrder("103", true);
                    // The cached dps are applied only on the first successful poll, because later
                    // changes arrive through onDpUpdate.
                    if (isFirstVisible) {
                        isFirstVisible = false;
                        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
                        if (device != null) {
                            Map<String, Object> dps = device.getDps();
                            freshViewsWithDps(dps);
                            LogUtils.d("onStatusChanged = true" + JSON.toJSONString(device.getDps()));
                        }
                    }
                } else {
                    hand_to_zero.setVisibility(View.GONE);
                    isConnected = false;
                    connectTimes++;
                    // The next poll is queued before the failure count is checked. That is why the
                    // give-up branch must remove the repost that was just queued.
                    if (checkStatusRunnable != null) mHandler.postDelayed(checkStatusRunnable, 1000);
                    // Trace: connectTimes climbs 1, 2, ... 11 across failed polls. At 11 it is
                    // reset, polling stops, the UI shows disconnected and the BLE link is dropped,
                    // about eleven seconds after starting.
                    if (connectTimes > 10) {
                        connectTimes = 0;
                        mHandler.removeCallbacks(this);
                        isConnected(false);
                        TuyaHomeSdk.getBleManager().disconnectBleDevice(builderList);
                    }
                }
            }
        };
    }

    private void connect() {
        // When Bluetooth is off, this only requests that it be turned on and makes no connection
        // attempt. A later connect() call, such as from the reconnect button or event 0x3114, does
        // the connecting.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        } else {
            TuyaHomeSdk.getBleManager().connectBleDevice(builderList);
            // Polling starts right away, and the spinner runs until isConnected(...) clears it.
            mHandler.post(checkStatusRunnable);
            // 菊花转动动画
            hand_reconnect_iv.setImageResource(R.drawable.p11_loading);
            hand_reconnect_iv.startAnimation(circleAnim);
        }
    }

    /**
     * 是否连接
     */
    private void isConnected(boolean isConnected) {
        // Both branches re-enable the reconnect button and stop the spinner.
        hand_reconnect_iv.setEnabled(true);
        hand_reconnect_iv.clearAnimation();
        if (isConnected) {
            hand_reconnect_rel.setVisibility(View.GONE);
            // The error panel is shown only if tips are already present.
            hand_error_rel.setVisibility(tipsList.size() == 0 ? View.GONE : View.VISIBLE);
            if (!isFirstCharging) {
                isFirstCharging = true;
                // Firmware info is fetched only for an admin user whose device is not shared.
                if (!CheckDevice.IS_SHARE && CheckDevice.IS_ADMIN) {
                    MeshOtaManager.getMeshOtaInfo(this, CheckDevice.DEVICE_ID, CheckDevice.UUID);
                }
            }
        } else {
            setBatteryMode("disconnect");
            hand_reconnect_rel.setVisibility(View.VISIBLE);
            hand_error_rel.setVisibility(View.GONE);
            // The refresh icon replaces the spinner image so the user can retry.
            hand_reconnect_iv.setImageResource(R.drawable.svg_p11_tips_fresh);
            if (toZeroPopWindow != null) toZeroPopWindow.dismiss();
        }
    }


    /**
     * Handles the dps keys used here: "12" battery level (Integer), "3" mode (String), "101"
     * records (String parsed by HandUtils), "102" reset done (Boolean) and "13" error bits
     * (Integer). Any other key is ignored.
     */
    private void freshViewsWithDps(Map<String, Object> dps) {
        if (dps == null) return;
        LogUtils.d("resultSchema  >>>>> " + JSON.toJSONString(dps));
        for (String key : dps.keySet()) {
            switch (key) {
                case "12":
                    setBatterySection((Integer) dps.get(key));
                    break;
                case "3":
                    // Mode reports are ignored while disconnected, so a late report cannot
                    // override the "disconnect" state.
                    if (isConnected)
                        setBatteryMode((String) dps.get(key));
                    break;
                case "101":
                    freshView(HandUtils.getHandCleanBean((String) dps.get(key)));
                    if (clickToZero) {
                        clickToZero = false;
                        ToastUtils.getDefaultMaker().show(getString(R.string.lib_hand_cleaner_t1_a_00_30));
                    }
                    break;
                case "102":
                    boolean isDone = (Boolean) dps.get(key);
                    // When the device reports "102" as true, "103" is requested again.
                    if (isDone) {
                        sendOrder("103", true);
                    }
                    break;
                case "13":
                    freshErrorTipsList((Integer) dps.get(key));
                    break;
                case "5":
                    int i = (Integer) dps.get(key);
                    break;
                case "14":
                    int i1 = (Integer) dps.get(key);
                    break;
                case "15":
                    int i2 = (Integer) dps.get(key);
                    break;
            }
        }
        // The battery level is applied again once the mode in the same report is known.
        if (dps.containsKey("12")) setBatterySection((Integer) dps.get("12"));
    }

    /**
     * Each set bit adds one tip. For example, i = 5 (bits 1 and 4) adds tips 16 and 18, and i = 0
     * leaves the list empty.
     */
    private void freshErrorTipsList(int i) {
        tipsList.clear();
        if ((i & 1) == 1) {
            tipsList.add(getString(R.string.lib_hand_cleaner_t1_a_00_16));
        }
        if ((i & 2) == 2) {
            tipsList.add(getString(R.string.lib_hand_cleaner_t1_a_00_17));
        }
        if ((i & 4) == 4) {
            tipsList.add(getString(R.string.lib_hand_cleaner_t1_a_00_18));
        }
        if ((i & 8) == 8) {
            tipsList.add(getString(R.string.lib_hand_cleaner_t1_a_00_19));
        }
        if ((i & 16) == 16) {
            tipsList.add(getString(R.string.lib_hand_cleaner_t1_a_00_20));
        }
        tipsAdapter.notifyDataSetChanged();
        // The panel is not shown while the mode is "disconnect"; isConnected(true) decides its
        // visibility later.
        if (!"disconnect".equals(cleanMode)) {
            hand_error_rel.setVisibility(View.VISIBLE);
        }
    }


    private void freshView(HandCleanBean bean) {
        // If the records string could not be parsed, a toast is shown and every view keeps its
        // previous values.
        if (bean == null) {
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_hand_cleaner_t1_a_00_21));
            return;
        }

        int allAutoTotal = bean.getAllAutoTotal();
        int allEcoTotal = bean.getAllEcoTotal();
        int allMaxTotal = bean.getAllMaxTotal();
        int allTotal = bean.getAllTotal();
        int allTotalTime = bean.getAllTotalTime();

        mList.clear();
        mList.addAll(bean.getRecords());
        mAdapter.notifyDataSetChanged();
        handRecycler.scrollToPosition(0);
        // The report text shows how many records were received.
        String times = String.format(getString(R.string.lib_hand_cleaner_t1_a_00_05), String.valueOf(mList.size()));
        hand_main_report.setText(times);

        setBottomCycleViewData(allTotalTime);

        HandUtils.setTextViewValue(hand_progress_eco_tv, allEcoTotal);
        HandUtils.setTextViewValue(hand_progress_auto_tv, allAutoTotal);
        HandUtils.setTextViewValue(hand_progress_max_tv, allMaxTotal);

        // A label of "0H" forces an empty bar. Otherwise each mode total and the overall total are
        // divided by 60, which keeps their ratio. For example, eco 1800 and all 3600 give 30 of
        // 60, a half bar.
        int endEco = TextUtils.equals("0H", hand_progress_eco_tv.getText()) ? 0 : (allEcoTotal / 60);
        int endAuto = TextUtils.equals("0H", hand_progress_auto_tv.getText()) ? 0 : (allAutoTotal / 60);
        int endMax = TextUtils.equals("0H", hand_progress_max_tv.getText()) ? 0 : (allMaxTotal / 60);

        int TOTAL = allTotal / 60;

        HandUtils.setAnimation(hand_progress_eco, endEco, TOTAL);
        HandUtils.setAnimation(hand_progress_auto, endAuto, TOTAL);
        HandUtils.setAnimation(hand_progress_max, endMax, TOTAL);
    }


    public void showToZeroPop() {
        // A new popup is created on each tap. Confirming sets clickToZero and sends dp "102" =
        // true.
        toZeroPopWindow = new ToZeroPopWindow(this);
        toZeroPopWindow.setPopClickListener(() -> {
            clickToZero = true;
            sendOrder("102", true);
        });
        toZeroPopWindow.show(hand_main_title);
    }


    private void setBottomCycleViewData(int allTotalTime) {
        // The value is capped at 90 * 3600 = 324000, so the percentage never exceeds 100.
        if (allTotalTime > (90 * 3600)) {
            allTotalTime = (90 * 3600);
        }

        int finalAllTotalTime = allTotalTime;
        // Integer math truncates the result. For example, 162000 gives 16200000 / 324000 = 50%,
        // and 1000 gives 0%. The largest product, 32,400,000, fits in an int.
        String name = (finalAllTotalTime * 100 / (90 * 3600)) + "%";
        hand_progress_hao_cai_tv.setText(name);

        // The bar animation is deferred until HandUtils reports the bar as visible (argument 100).
        // Until then, the check is retried every 200 ms.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (HandUtils.getLocalVisibleRect(HandCleanerMainActivity.this, hand_progress_hao_cai, 100)) {
                    mHandler.removeCallbacks(this);
                    HandUtils.setAnimation(hand_progress_hao_cai, finalAllTotalTime, (90 * 3600));
                } else {
                    if (mRunnable != null) mHandler.postDelayed(this, 200);
                }
            }
        };
        mHandler.post(mRunnable);
    }


    private void setBatteryMode(String cleanMode) {
        // A null mode is ignored. An unrecognised mode string still updates cleanMode and the
        // preference but changes no views.
        if (cleanMode == null) return;
        this.cleanMode = cleanMode;
        // The preference "mesh_charging" is stored as true only when the mode is "charging", and
        // false for every other mode.
        SPStaticUtils.put("mesh_charging", "charging".equals(cleanMode));
        switch (cleanMode) {
            case "eco":
                hand_main_mode.setText(getString(R.string.lib_hand_cleaner_t1_a_00_00));
                break;
            case "auto":
                hand_main_mode.setText(getString(R.string.lib_hand_cleaner_t1_a_00_01));
                break;
            case "max":
                hand_main_mode.setText(getString(R.string.lib_hand_cleaner_t1_a_00_02));
                break;
            case "disconnect":
                hand_main_battery.setImageResource(R.drawable.svg_p11_ic_tips);
                hand_main_mode.setText(getString(R.string.lib_hand_cleaner_t1_a_00_04));
                hand_to_zero.setVisibility(View.GONE);
                break;
            case "charging":
                hand_main_mode.setText(getString(R.string.lib_hand_cleaner_t1_a_00_03));
                hand_main_battery.setImageResource(R.drawable.anim_hand_charge);
                // This cast requires anim_hand_charge to be an AnimationDrawable, which is then
                // started so the charging icon animates.
                AnimationDrawable animationDrawable = (AnimationDrawable) hand_main_battery.getDrawable();
                animationDrawable.start();
                break;
        }
    }

    private void setBatterySection(int section) {
        LogUtils.d("setBatterySection1 = " + section);
        // Battery level is ignored while disconnected or charging, so the tips and charging icons
        // stay in place.
        if ("disconnect".equals(cleanMode) || "charging".equals(cleanMode)) return;
        LogUtils.d("setBatterySection2 = " + section);
        // Thresholds: below 11 gives battery1, 11 to 40 battery2, 41 to 70 battery03, and 71 or
        // more battery04. For example, 55 gives battery03.
        if (section < 11) {
            hand_main_battery.setImageResource(R.drawable.svg_p11_ic_battery1);
        } else if (section < 41) {
            hand_main_battery.setImageResource(R.drawable.svg_p11_ic_battery2);
        } else if (section < 71) {
            hand_main_battery.setImageResource(R.drawable.svg_p11_ic_battery03);
        } else {
            hand_main_battery.setImageResource(R.drawable.svg_p11_ic_battery04);
        }
    }


    public void sendOrder(String k, Object v) {
        // Builds a one-entry JSON object, for example "103" with true becomes {"103":true}, and
        // publishes it through the presenter.
        Map<String, Object> map = new LinkedHashMap<>(1);
        map.put(k, v);
        mPresenter.publishDps(JSON.toJSONString(map));
    }


    @SuppressLint("CheckResult")
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        super.eventBusParam(event);
        int code = event.getCode();
        LogUtils.d(code);
        // Event 0x3114 reconnects. Event 0x3115 marks the device disconnected and drops the BLE
        // link.
        switch (code) {
            case 0x3114:
                connect();
                break;
            case 0x3115:
                isConnected(false);
                TuyaHomeSdk.getBleManager().disconnectBleDevice(builderList);
                break;
        }
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {

    }

    @Override
    public void onDpUpdate(String s, Map<String, Object> map) {
        freshViewsWithDps(map);
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // The field is updated before the UI so that mode reports handled afterwards see the new
        // state.
        isConnected = online;
        LogUtils.d("onStatusChanged = " + devId + ",isOnline = " + online);
        isConnected(online);
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        // Only updates for this device rename the title and the static CheckDevice.DEVICE_NAME,
        // and empty names are ignored.
        if (TextUtils.equals(devId, CheckDevice.DEVICE_ID)) {
            String name = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getName();
            if (!TextUtils.isEmpty(name)) {
                CheckDevice.DEVICE_NAME = name;
                if (hand_main_title != null)
                    hand_main_title.setText(CheckDevice.DEVICE_NAME);
            }
        }
    }

    @Override
    public void onCloudTransportSuccess() {
        LogUtils.d("onStatusChanged = onCloudTransportSuccess");
    }

    @Override
    public void onCloudTransportFail(String s) {
        LogUtils.d("onStatusChanged = onCloudTransportFail");
    }

    @Override
    public void resetSuccess() {
        // A reset reported by the presenter sends the same "102" = true command as the popup
        // confirmation.
        sendOrder("102", true);
    }

    @Override
    protected void onDestroy() {
        // Teardown unregisters the receiver, disconnects BLE and stops the status polling before
        // super.onDestroy(). CheckDevice.exit() is called last.
        unregisterReceiver(bluetoothListenerReceiver);
        TuyaHomeSdk.getBleManager().disconnectBleDevice(builderList);
        mHandler.removeCallbacks(checkStatusRunnable);
        super.onDestroy();
        CheckDevice.exit();
    }


}
