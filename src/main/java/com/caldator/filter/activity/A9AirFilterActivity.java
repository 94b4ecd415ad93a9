/*
 * Runs the main control screen for one air filter device, whose id, name and account flags come
 * from the shared CheckDevice fields. initView sets up the title bar and list. initData builds the
 * rows and asks the presenter to load the device. The presenter then reports through the
 * TuyaDeviceView callbacks, which set the online flag and cache the latest data point values, and
 * freshViewsWithDps pushes those values into the adapter. Taps in the adapter are turned into
 * single-key JSON commands by sendCommand, which refuses with a toast while the device is offline.
 * EventBus events can also publish a ready-made command map or leave the screen.
 */
package com.caldator.filter.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.filter.CheckDevice;
import com.caldator.filter.R;
import com.caldator.filter.adapter.A9MainUiAdapter;
import com.caldator.filter.bean.A9MainUiControlModel;
import com.caldator.filter.bean.A9MainUiSwitchModel;
import com.caldator.filter.popup.FilterModePopWindow;
import com.caldator.filter.popup.FilterOneWheelPopWindow;
import com.caldator.filter.utils.AirFilterUtils;
import com.caldator.filter.utils.FilterUtils;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.ps.app.main.lib.ota.OtaManager;
import com.ps.app.main.lib.presenter.CommonDevicePresenter;
import com.ps.app.main.lib.uiview.TuyaDeviceView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class A9AirFilterActivity extends BaseMvpActivity<TuyaDeviceModel, TuyaDeviceView, CommonDevicePresenter>
        implements TuyaDeviceView {
    /**
     * Created in intDevice only when the device reports online, and released and nulled in
     * onDestroy.
     */
    private OtaManager mOtaManager;
    private TextView fryerTitle;
    private SwipeRecyclerView recyclView;
    private A9MainUiAdapter mainUiAdapter;
    private List<List> a9MainUiData;
    private boolean deviceSwitch;
    /**
     * Gate for every outgoing command; it is false until intDevice runs and afterwards follows
     * onStatusChanged.
     */
    private boolean isOnline;

    /**
     * These cached values survive partial reports, because freshViewsWithDps only overwrites a
     * field when its key is present in the update.
     */
    private int pm;
    private String wind;//Auto:自动风  Sleep：睡眠风
    private int filterRate;
    private int filter_days;
    private boolean child_lock;
    private boolean light;
    private int timerCountdown;
    private String reserveCountdown;
    private int cadr;
    private int timerCountdownSelectPiont;
    private View rl_filter_use;

    @Override
    public CommonDevicePresenter initPresenter() {
        return new CommonDevicePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.filter_acticity_a9_airfilter;
    }

    @Override
    public void initView() {
        initTitle();
        recyclView = (SwipeRecyclerView) findViewById(R.id.recyclView);
        rl_filter_use = findViewById(R.id.rl_filter_use);
        // initTitle must run before this line, because it is what assigns fryerTitle.
        fryerTitle.setText(CheckDevice.DEVICE_NAME);
    }

    @Override
    public void initData() {
        initAdapter();
    }

    /**
     * Handles two event codes. For code 2011 the payload is already a data point map and is
     * published unchanged, but only while online. For code 263 the payload is a SharedEventBean,
     * and the app returns to the main activity only if it names this device. Other codes are only
     * logged.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        if (code == 2011) {
            if (!isOnline) {
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_filter_t0_a_00_60));
                return;
            }
            Map<String, Object> param = (Map<String, Object>) event.getData();
            mPresenter.publishDps(param);
        }
        if (code == 263) {
            SharedEventBean bean = (SharedEventBean) event.getData();
            String devId = bean.getDevId();
            if (CheckDevice.DEVICE_ID.equals(devId)) {
                ActivityManager.getInstance().returnToMainActivity();
            }
        }
    }

    private void initTitle() {
        fryerTitle = findViewById(R.id.fryer_title);
        ImageView back_btn = findViewById(R.id.fryer_back_iv);
        ImageView nav_btn = findViewById(R.id.fryer_nav_iv);
        ImageView more_btn = findViewById(R.id.fryer_more_iv);
        back_btn.setOnClickListener(v -> finish());
        nav_btn.setOnClickListener(v -> FilterMoreSetting.skip(this));
        // Packs the shared CheckDevice globals, with a fixed device type of 2, into a
        // CommonSettingBean for the common settings screen.
        more_btn.setOnClickListener(v -> {
            CommonSettingBean deviceDataModel = new CommonSettingBean();
            deviceDataModel.setAdmin(CheckDevice.IS_ADMIN);
            deviceDataModel.setShare(CheckDevice.IS_SHARE);
            deviceDataModel.setHomeId(CheckDevice.HOME_ID);
            deviceDataModel.setCountryCode(CheckDevice.COUNTRY_CODE);
            deviceDataModel.setDeviceId(CheckDevice.DEVICE_ID);
            deviceDataModel.setDeviceName(CheckDevice.DEVICE_NAME);
            deviceDataModel.setDeviceType(2);
            CommonSettingActivity.skip(this, deviceDataModel);
        });
    }

    private void initAdapter() {
        a9MainUiData = AirFilterUtils.createA9MainUiData(this);
        recyclView.setLayoutManager(new LinearLayoutManager(this));
        // Each callback turns one tap into a single data point write, and most toggles flip the
        // cached value. Before any report arrives, deviceSwitch is false, so the first power tap
        // sends {"1":true}.
        mainUiAdapter = new A9MainUiAdapter(a9MainUiData, new A9MainUiAdapter.OnItemOperate() {
            @Override
            public void onSwitch(A9MainUiSwitchModel switchModel) {
                sendCommand("1", !deviceSwitch);
            }

            @Override
            public void onWindSpeed(A9MainUiControlModel model) {
                // The popup preselects the position that matches the current wind string. The
                // chosen position is mapped back to a mode string and written to key "4", which
                // freshViewsWithDps reads back into wind.
                FilterModePopWindow windSpeedPop = new FilterModePopWindow(A9AirFilterActivity.this, FilterUtils.getWindNameData(), FilterUtils.getWindPosition(wind));
                windSpeedPop.show(recyclView);
                windSpeedPop.setPopClickListener((ModePosition -> {
                    sendCommand("4", FilterUtils.getWindMode(ModePosition));
                }));
            }

            @Override
            public void onReserve(A9MainUiControlModel model) {
                AirFilterTimerClearActivity.skip(A9AirFilterActivity.this);
            }

            @Override
            public void onTiming(A9MainUiControlModel model) {
                FilterOneWheelPopWindow times = new FilterOneWheelPopWindow(A9AirFilterActivity.this, true);
                times.show(recyclView);
                times.setPopClickListener((H -> {
                    // Picking the label that equals the string resource sends 0, and any other
                    // label must parse as an integer. For example, "3" gives {"101":3}, which
                    // later comes back as timerCountdown.
                    int time = H.equals(getString(R.string.lib_filter_t0_a_00_14)) ? 0 : Integer.parseInt(H);
                    sendCommand("101", time);
                }));
            }

            @Override
            public void onSleep(A9MainUiControlModel model) {
                // Alternates between "Sleep" and "Auto" on key "4". Any other wind value,
                // including null before the first report, switches to "Sleep".
                if ("Sleep".equals(wind)) {
                    sendCommand("4", "Auto");
                } else {
                    sendCommand("4", "Sleep");
                }
            }

            @Override
            public void onLightsOff(A9MainUiControlModel model) {
                // While the wind mode is "Sleep", the light toggle is refused with a toast and
                // nothing is sent.
                if ("Sleep".equals(wind)) {
                    ToastUtils.showShort(getString(R.string.lib_filter_t0_a_00_27));
                } else {
                    sendCommand("8", !light);
                }
            }

            @Override
            public void onLock(A9MainUiControlModel model) {
                sendCommand("7", !child_lock);
            }
        });
        recyclView.setAdapter(mainUiAdapter);
        // Runs only after the adapter is attached, because the data point callbacks this triggers
        // call mainUiAdapter setters.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    /**
     * Offline calls show a toast and send nothing. For example, ("7", true) becomes the JSON
     * string {"7":true} before it reaches publishDps.
     */
    private void sendCommand(String str, Object parm) {
        if (!isOnline) {
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_filter_t0_a_00_60));
            return;
        }
        String commandParam = getCommandStr(str, parm);
        LogUtils.d(TAG, "commandParam 发送指令  >>>> " + commandParam);
        mPresenter.publishDps(commandParam);
    }
    /**
     * This overload publishes the map directly and does not check isOnline.
     */
    private void sendCommand(Map<String, Object> commandMap) {
        LogUtils.d("发送指令 转换后的值 commandParam = {}", JSON.toJSONString(commandMap));
        mPresenter.publishDps(commandMap);
    }
    private String getCommandStr(String str, Object parm) {
        Map<String, Object> commandMap = new HashMap<>();
        commandMap.put(str, parm);
        return JSON.toJSONString(commandMap);
    }

    /**
     * Casts assume these value types: Boolean for "1", "7" and "8"; int for "2", "5", "16", "101"
     * and "104"; String for "4" and "102". After the keys are applied, every cached value is
     * pushed to the adapter, so a one-key update also re-sends the older values.
     */
    private void freshViewsWithDps(Map<String, Object> dps) {
        LogUtils.d("freshViewsWithDps = " + JSON.toJSONString(dps));
        if (dps.containsKey("1")) {
            deviceSwitch = (Boolean) dps.get("1");
        }

        if (dps.containsKey("2")) {
            pm = (int) dps.get("2");
        }

        if (dps.containsKey("4")) {
            wind = (String) dps.get("4");
        }

        if (dps.containsKey("5")) {
            filterRate = (int) dps.get("5");
        }

        //童锁
        if (dps.containsKey("7")) {
            child_lock = (boolean) dps.get("7");
        }

        /*
         * 指示灯是否开启
         * */
        if (dps.containsKey("8")) {
            light = (boolean) dps.get("8");
        }

        //滤芯天数
        if (dps.containsKey("16")) {
            filter_days= (int) dps.get("16");
            // A positive day count hides the filter notice. A value of 0 or below shows it, so 0
            // makes rl_filter_use visible.
            rl_filter_use.setVisibility(filter_days > 0 ? View.GONE : View.VISIBLE);
        }

        dps.containsKey("17");

        //定时倒数
        if (dps.containsKey("101")) {
            timerCountdown = (int) dps.get("101");
        }

        //预约指令字
        if (dps.containsKey("102")) {
            reserveCountdown = (String) dps.get("102");
        }

        if (dps.containsKey("104")) {
            cadr = (int) dps.get("104");
        }

        mainUiAdapter.setDeviceSwitch(deviceSwitch);
        mainUiAdapter.setChild_lock(child_lock);
        mainUiAdapter.setPm(pm);
        mainUiAdapter.setLight(light);
        mainUiAdapter.setWind(wind);
        mainUiAdapter.setReserveCountdown(reserveCountdown);
        mainUiAdapter.setTimerCountdown(timerCountdown);
        mainUiAdapter.setCadr(cadr);

    }

    private void setOtaManger() {
        mOtaManager = new OtaManager(this, false, CheckDevice.DEVICE_ID, CheckDevice.IS_ADMIN, CheckDevice.IS_SHARE);
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // isOnline stays false when no device bean is delivered.
        isOnline = deviceBean != null && deviceBean.getIsOnline();
        // The OTA manager is built here only for a device that is online at load time.
        if (deviceBean != null && deviceBean.getIsOnline()) {
            setOtaManger();
        }
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        if (dpStr != null) {
            freshViewsWithDps(dpStr);
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onRemoved(String devId) {
        // Removal events for other devices are ignored.
        if (CheckDevice.DEVICE_ID.equals(devId)) {
            ToastUtils.getDefaultMaker().show(getString(R.string.app_e_00_79));
            finish();
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // Keeps the offline gate used by sendCommand and event code 2011 in step with the device.
        isOnline = online;
    }

    @Override
    public void onDevInfoUpdate(String s) {
        // Reads the current bean from the SDK's local data cache. It writes a non-empty name back
        // into the shared CheckDevice.DEVICE_NAME, so later readers of that global see the new
        // name too.
        if (TextUtils.equals(s, CheckDevice.DEVICE_ID)) {
            // When device renamed, client needs to listen to the callback and refresh UI
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
            String name = deviceBean.getName();
            if (!TextUtils.isEmpty(name)) {
                CheckDevice.DEVICE_NAME = name;
                if (fryerTitle != null) {
                    fryerTitle.setText(CheckDevice.DEVICE_NAME);
                }
            }

        }
    }

    @Override
    public void onCloudTransportSuccess() {
    }

    @Override
    public void onCloudTransportFail(String message) {
        ToastUtils.getDefaultMaker().show(message);
    }

    @Override
    public void onFailed(String code, String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void renameDeviceSuccess() {

    }

    @Override
    public void removeSuccess() {
        // Removing, resetting or unsharing the device closes this screen once the presenter
        // reports success.
        finish();
    }

    @Override
    public void removeFailed(String errorMsg) {

    }

    @Override
    public void resetSuccess() {
        finish();
    }

    @Override
    public void resetFailed(String msg) {

    }

    @Override
    public void removeShareSuccess() {
        finish();
    }

    @Override
    public void removeShareFailed(String shareId) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a device that was never online, because mOtaManager is then never
        // created.
        if (mOtaManager != null) {
            mOtaManager.destroyOta();
            mOtaManager = null;
        }
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

}
