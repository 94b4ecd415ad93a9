/*
 * Drives the control screen for an air purifier reached through the Tuya SDK. initData fills a
 * list of control rows and hands it to A8SEMainUiAdapter, then asks CommonDevicePresenter to set
 * up the device. Data-point maps arriving in onDpUpdate are cached in fields and pushed into the
 * adapter. Row taps become single-key JSON commands sent through the presenter, and isOnline, set
 * by intDevice and onStatusChanged, blocks them while the device is offline. Event-bus events can
 * also publish raw data points or close the screen when a share is removed.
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
import com.caldator.filter.adapter.A8SEMainUiAdapter;
import com.caldator.filter.bean.A9MainUiControlModel;
import com.caldator.filter.bean.A9MainUiSwitchModel;
import com.caldator.filter.popup.FilterOneWheelPopWindow;
import com.caldator.filter.utils.AirFilterUtils;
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

/**
 * 空气净化器A8se
 */
public class A8SeAirFilterActivity extends BaseMvpActivity<TuyaDeviceModel, TuyaDeviceView, CommonDevicePresenter> implements TuyaDeviceView {

    /**
     * 主界面列表数据
     */
    private List<List> a9MainUiData;
    private A8SEMainUiAdapter mainUiAdapter;
    private TextView fryerTitle;
    private SwipeRecyclerView recyclView;
    private boolean isOnline;
    private OtaManager mOtaManager;

    /**
     * 总开关 true:开启
     */
    private boolean deviceSwitch;
    /**
     * Fan speed as reported under data point "4"; the handlers below compare it against "Sleep",
     * "1" and "2", and it stays null until the first update arrives.
     */
    private String wind;
    private int filterRate;
    private int filter_days;
    private boolean child_lock;

    /**
     * Pm值
     */
    private int pm;
    private boolean light;//关灯
    private int timerCountdown;//定时
    private int timerCountdownSelectPiont;
    private String reserveCountdown;//预约
    private int cadr;//风量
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
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        // initTitle must run first because it is what assigns fryerTitle, which the setText call
        // below uses.
        initTitle();
        recyclView = findViewById(R.id.recyclView);
        rl_filter_use = findViewById(R.id.rl_filter_use);
        fryerTitle.setText(CheckDevice.DEVICE_NAME);
    }

    @Override
    public void initData() {
        initAdapter();
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        // Code 2011 carries a ready-made data-point map that is published unchanged; when offline
        // the early return also skips the share check below.
        if (code == 2011) {
            if (!isOnline) {
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_filter_t0_a_00_60));
                return;
            }
            Map data = (Map) event.getData();
            mPresenter.publishDps(data);
        }

        //分享删除
        switch (code) {
            case 263:
                SharedEventBean sharedEventBean = (SharedEventBean) event.getData();
                // Only a share removal for the device shown here sends the user back to the main
                // screen.
                if (CheckDevice.DEVICE_ID.equals(sharedEventBean.getDevId())) {
                    ActivityManager.getInstance().returnToMainActivity();
                }

                break;


        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        fryerTitle = findViewById(R.id.fryer_title);
        ImageView backIv = findViewById(R.id.fryer_back_iv);
        ImageView navIv = findViewById(R.id.fryer_nav_iv);
        ImageView moreIv = findViewById(R.id.fryer_more_iv);
        backIv.setOnClickListener(v -> finish());
        navIv.setOnClickListener(v -> {
            FilterMoreSetting.skip(this);
        });
        moreIv.setOnClickListener(v -> {
            // Copies the device's identity and permission flags from the CheckDevice statics into
            // the bean that the common settings screen reads, with device type 2.
            CommonSettingBean commonSettingBean = new CommonSettingBean();
            commonSettingBean.setAdmin(CheckDevice.IS_ADMIN);
            commonSettingBean.setShare(CheckDevice.IS_SHARE);
            commonSettingBean.setHomeId(CheckDevice.HOME_ID);
            commonSettingBean.setCountryCode(CheckDevice.COUNTRY_CODE);
            commonSettingBean.setDeviceId(CheckDevice.DEVICE_ID);
            commonSettingBean.setDeviceName(CheckDevice.DEVICE_NAME);
            commonSettingBean.setDeviceType(2);
            CommonSettingActivity.skip(this, commonSettingBean);
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        a9MainUiData = AirFilterUtils.createA9MainUiData(this);
        recyclView.setLayoutManager(new LinearLayoutManager(this));
        mainUiAdapter = new A8SEMainUiAdapter(a9MainUiData, new A8SEMainUiAdapter.OnItemOperate() {
            @Override
            public void onSwitch(A9MainUiSwitchModel model) {
                // Sends the opposite of the last reported power state; the cached field changes
                // only when the device echoes data point "1" back.
                sendCommand("1", !deviceSwitch);
            }

            @Override
            public void onWindSpeed(A9MainUiControlModel model) {
                // 风速循环切换: Sleep -> 1 -> 2 -> Sleep
                if ("Sleep".equalsIgnoreCase(wind)) {
                    sendCommand("4", "1");
                }
                if ("1".equalsIgnoreCase(wind)) {
                    sendCommand("4", "2");
                }
                if ("2".equalsIgnoreCase(wind)) {
                    sendCommand("4", "Sleep");
                }
            }

            @Override
            public void onReserve(A9MainUiControlModel model) {
                AirFilterTimerClearActivity.skip(A8SeAirFilterActivity.this);
            }

            @Override
            public void onTiming(A9MainUiControlModel model) {
                FilterOneWheelPopWindow filterOneWheelPopWindow = new FilterOneWheelPopWindow(A8SeAirFilterActivity.this, true);
                filterOneWheelPopWindow.show(recyclView);
                // The localized entry matching lib_filter_t0_a_00_14 maps to 0; any other choice
                // is parsed as an integer, so picking "2" sends {"101":2}.
                filterOneWheelPopWindow.setPopClickListener(value -> sendCommand("101", (value.equals(getString(R.string.lib_filter_t0_a_00_14)) ? 0 : Integer.parseInt(value))));
            }

            @Override
            public void onSleep(A9MainUiControlModel model) {
                // Unlike onWindSpeed this comparison is case-sensitive; any speed other than
                // exactly "Sleep" is switched to Sleep, and Sleep returns to speed "1".
                if ("Sleep".equals(wind)) {
                    sendCommand("4", "1");
                } else {
                    sendCommand("4", "Sleep");
                }
            }

            @Override
            public void onLightsOff(A9MainUiControlModel model) {
                // While in Sleep mode the light toggle is refused with a toast and no command is
                // sent.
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
        // Runs after the adapter is attached so that any data-point callback that follows finds
        // mainUiAdapter already set.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);

    }

    /**
     * Every row action funnels through here, so the offline check and the logging apply to all of
     * them.
     */
    private void sendCommand(String key, Object value) {
        if (!isOnline) {
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_filter_t0_a_00_60));
            return;
        }
        String commandParam = getCommandStr(key, value);
        LogUtils.d(TAG, "commandParam 发送指令  >>>> " + commandParam);
        mPresenter.publishDps(commandParam);
    }

    private String getCommandStr(String key, Object value) {
        // A one-entry map serialized by fastjson keeps the value's JSON type: ("1", false) becomes
        // {"1":false} and ("101", 30) becomes {"101":30}.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(key, value);
        String param = JSON.toJSONString(hashMap);
        return param;
    }

    /**
     * 更新dps数据
     */
    private void freshViewsWithDps(Map<String, Object> params) {
        LogUtils.d("freshViewsWithDps = " + JSON.toJSONString(params));

        // Only keys present in this map overwrite their cached field; absent keys keep their
        // previous values, so a partial update such as {"8":true} still pushes a complete state to
        // the adapter below.
        if (params.containsKey("1")) {
            // The casts assume the SDK delivers Boolean, Integer or String for each key; a value
            // of another type throws ClassCastException, and a null value for a primitive field
            // throws on unboxing.
            deviceSwitch = (boolean) params.get("1");
        }
        if (params.containsKey("2")) {
            pm = (int) params.get("2");/**pm*/
        }
        if (params.containsKey("4")) {
            wind = (String) params.get("4");/**风速*/
        }

        if (params.containsKey("5")) {
            filterRate = (int) params.get("5");/**滤网使用率*/
        }

        if (params.containsKey("7")) {
            child_lock = (boolean) params.get("7");
        }

        if (params.containsKey("8")) {
            light = (boolean) params.get("8");
        }

        if (params.containsKey("16")) { //滤网使用天数
            filter_days = (int) params.get("16");
            // A positive day count hides the filter-use row; 0 or below shows it, e.g. 12 hides it
            // and 0 reveals it.
            rl_filter_use.setVisibility(filter_days > 0 ? View.GONE : View.VISIBLE);
        }
        params.containsKey("17");
        if (params.containsKey("101")) {
            timerCountdown = (int) params.get("101");/**倒计时*/
        }

        if (params.containsKey("102")) {
            reserveCountdown = (String) params.get("102");/**预约*/
        }
        if (params.containsKey("104")) {
            cadr = (int) params.get("104");/**风量*/
        }
        // All cached values are written to the adapter on every update, including fields whose
        // keys were absent from this map.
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
        // Built only when the device is online at initialization and released again in onDestroy.
        mOtaManager = new OtaManager(this, false, CheckDevice.DEVICE_ID, CheckDevice.IS_ADMIN, CheckDevice.IS_SHARE);
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // A null bean counts as offline, so every command is refused until onStatusChanged reports
        // the device online.
        isOnline = deviceBean != null && deviceBean.getIsOnline();
        if (deviceBean != null && deviceBean.getIsOnline()) {
            setOtaManger();
        }
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        // Null maps are dropped here because freshViewsWithDps reads the map without checking it.
        if (dpStr != null) {
            freshViewsWithDps(dpStr);
        }
    }

    @Override
    public void onRemoved(String devId) {
        // Callbacks for other device ids are ignored; only removal of the device shown here closes
        // the screen.
        if (CheckDevice.DEVICE_ID.equals(devId)) {
            ToastUtils.getDefaultMaker().show(getString(R.string.app_e_00_79));
            finish();
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        isOnline = online;
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

        if (TextUtils.equals(devId, CheckDevice.DEVICE_ID)) {
            // Reads the new name from the SDK's cached device data and stores it in the shared
            // CheckDevice.DEVICE_NAME, so other screens reading that static see the rename too.
            String devName = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getName();
            if (!TextUtils.isEmpty(devName)) {
                CheckDevice.DEVICE_NAME = devName;
                // Guards the title in case this callback arrives before initView has found the
                // view.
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
    public void onCloudTransportFail(String errorMsg) {
        // Shows the failure text supplied by the presenter as a toast.
        ToastUtils.getDefaultMaker().show(errorMsg);
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        ToastUtils.getDefaultMaker().show(errorMsg);
    }

    @Override
    public void removeSuccess() {
        // A successful remove, reset or share removal leaves nothing to control, so the screen
        // closes.
        finish();
    }

    @Override
    public void resetSuccess() {
        finish();

    }

    @Override
    public void renameDeviceSuccess() {

    }

    @Override
    public void resetFailed(String errorMsg) {

    }

    @Override
    public void removeFailed(String errorMsg) {

    }

    @Override
    public void removeShareSuccess() {
        finish();
    }

    @Override
    public void removeShareFailed(String errorMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mOtaManager stays null when the device was offline at initialization, hence the check;
        // clearing it afterwards keeps destroyOta from running twice.
        if (mOtaManager != null) {
            mOtaManager.destroyOta();
            mOtaManager = null;
        }
    }
}
