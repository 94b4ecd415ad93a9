/*
 * Shows a humidifier's live state and sends commands to it through CommonDevicePresenter. Device
 * data points arrive as a map keyed by numeric strings through onDpUpdate, or onStatusChanged when
 * the device comes back online. freshViewsWithDps turns each key into a view's text, image level
 * or selected state, and stores values such as power, mode, code, mDegreeNum, isFahrenheit and
 * mLight in fields that later keys, clicks and setTitleModeName read. Clicks arrive in onClick,
 * which sends one key per call as a one-entry JSON map through sendCommand; toggles send the
 * inverse of the view's current state. The views never change on a click: they follow only what
 * the device reports back. An OtaManager is created in intDevice when the device is online and
 * released in onDestroy.
 */
package com.ps.lib_humidifier.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPStaticUtils;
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
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_humidifier.CheckDevice;
import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.bean.H8FogBean;
import com.ps.lib_humidifier.ui.CountdownDialog;
import com.ps.lib_humidifier.ui.DynamicWave;
import com.ps.lib_humidifier.ui.FogDialog;
import com.ps.lib_humidifier.ui.H8Config;
import com.ps.lib_humidifier.ui.HumidityDialog;
import com.ps.lib_humidifier.utils.H8Utils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加湿器主界面
 *
 */
public class H8MainActivity extends BaseMvpActivity<TuyaDeviceModel, TuyaDeviceView, CommonDevicePresenter> implements TuyaDeviceView, View.OnClickListener {

    private TextView mH8_main_temperature;
    private View mH8_main_heating;
    private View mH8_main_mask;
    private View h8_main_mask_offline;
    private View mH8_main_timing;
    private TextView mH8_main_timing_tip;
    private TextView mH8_main_mode;
    private View mH8_main_mode_humidity;
    private View mH8_main_mode_auto;
    private View mH8_main_mode_baby;
    private View mH8_main_off;
    private View mH8_main_on;
    private boolean isPowerOn;
    /**
     * Last value of key "1"; setTitleModeName and the error-hint block after the key loop both
     * read it.
     */
    private boolean power;
    /**
     * Last value of key "105"; picks the unit sign and is inverted when the temperature is
     * clicked.
     */
    private boolean isFahrenheit;
    /**
     * Last value of key "2"; null until first reported, and setTitleModeName does nothing while it
     * is null.
     */
    private String mode;
    private View mH8_main_ll_light;
    private DynamicWave mDynamic_wave;
    private TextView mH8_main_humidifier_humidity;
    private ImageView mH8_main_iv_light;
    private ImageView mH8_main_iv_fog;
    /**
     * Raw value of key "102", which may be a String level or a Boolean; onClick chooses between a
     * picker and a toggle by its type.
     */
    private Object mLight;
    private TextView mH8_main_tv_countdown;
    private View mH8_main_iv_light_tip;
    private View mH8_main_error_hint;
    private View h8_main_error_hint_mask;
    private View mH8_main_plasma;
    private View mH8_main_screen;
    private View mH8_main_iv_appointment;
    /**
     * Last value of key "104", kept so that a unit change ("105") alone can redraw the
     * temperature; it is 0 until "104" arrives.
     */
    private int mDegreeNum;
    private TextView mH8_main_title;

    /**
     * Set by intDevice; while it is null, onDpUpdate leaves mIsOnline and the offline mask
     * unchanged.
     */
    private DeviceBean deviceBean = null;
    private boolean isScreenOn;
    /**
     * False until onDpUpdate or onStatusChanged sets it; while false, key "1" only stores power
     * and the mode title is not redrawn.
     */
    private boolean mIsOnline;

    /**
     * Last value of key "12"; 1 means the error hint should show.
     */
    private int code;
    private OtaManager mOtaManager;

    /**
     * 初始化presenter
     *
     * @return 返回泛型指定presenter
     */
    @Override
    public CommonDevicePresenter initPresenter() {
        // Passes this activity, which implements TuyaDeviceView, to the presenter as its view.
        return new CommonDevicePresenter(this);
    }

    /**
     * 绑定layout
     *
     * @return 布局id
     */
    @Override
    public int onBindLayout() {
        return R.layout.activity_h8_home;
    }

    /**
     * 添加layout为toolbar提供承载空间
     *
     * @return toolbar布局子layout
     */
    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    /**
     * 控件初始化
     */
    @Override
    public void initView() {
        findViewById(R.id.h8_main_back).setOnClickListener(v -> finish());
        // The fast-click guard drops repeated taps; the bean copies the device context from
        // CheckDevice statics, with device type fixed at 4, before the shared settings screen
        // opens.
        findViewById(R.id.h8_main_setting).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            CommonSettingBean bean = new CommonSettingBean();
            bean.setAdmin(CheckDevice.IS_ADMIN);
            bean.setShare(CheckDevice.IS_SHARE);
            bean.setHomeId(CheckDevice.HOME_ID);
            bean.setCountryCode(CheckDevice.COUNTRY_CODE);
            bean.setDeviceId(CheckDevice.DEVICE_ID);
            bean.setDeviceName(CheckDevice.DEVICE_NAME);
            bean.setDeviceType(4);
            CommonSettingActivity.skip(this, bean);
        });
        mH8_main_title = findViewById(R.id.h8_main_title);
        // The title starts from CheckDevice.DEVICE_NAME; onDevInfoUpdate replaces it when the
        // device's name changes.
        mH8_main_title.setText(CheckDevice.DEVICE_NAME);

        mDynamic_wave = findViewById(R.id.dynamic_wave);

        mH8_main_error_hint = findViewById(R.id.h8_main_error_hint);
        h8_main_error_hint_mask = findViewById(R.id.h8_main_error_hint_mask);
        mH8_main_temperature = findViewById(R.id.h8_main_temperature);
        mH8_main_iv_light = findViewById(R.id.h8_main_iv_light);
        mH8_main_iv_light_tip = findViewById(R.id.h8_main_iv_light_tip);
        mH8_main_ll_light = findViewById(R.id.h8_main_ll_light);
        mH8_main_iv_fog = findViewById(R.id.h8_main_iv_fog);
        // Selected from the start; its image level comes later from key "6".
        mH8_main_iv_fog.setSelected(true);
        mH8_main_mode_humidity = findViewById(R.id.h8_main_mode_humidity);
        mH8_main_mode_auto = findViewById(R.id.h8_main_mode_auto);
        mH8_main_mode_baby = findViewById(R.id.h8_main_mode_baby);
        mH8_main_screen = findViewById(R.id.h8_main_screen);
        mH8_main_plasma = findViewById(R.id.h8_main_plasma);
        mH8_main_heating = findViewById(R.id.h8_main_heating);
        mH8_main_timing = findViewById(R.id.h8_main_timing);
        mH8_main_timing_tip = findViewById(R.id.h8_main_timing_tip);
        mH8_main_humidifier_humidity = findViewById(R.id.h8_main_humidifier_humidity);
        mH8_main_mode = findViewById(R.id.h8_main_mode);
        mH8_main_mask = findViewById(R.id.h8_main_Mask);
        h8_main_mask_offline = findViewById(R.id.h8_main_mask_offline);
        mH8_main_off = findViewById(R.id.h8_main_off);
        mH8_main_on = findViewById(R.id.h8_main_on);
        mH8_main_on.setSelected(true);
        mH8_main_tv_countdown = findViewById(R.id.h8_main_tv_countdown);
        mH8_main_iv_appointment = findViewById(R.id.h8_main_iv_appointment);
        // The appointment button shows only when H8Config allows it; initData applies the same
        // check to the light tip.
        mH8_main_iv_appointment.setVisibility(H8Config.isShowAppointmentBtn() ? View.VISIBLE : View.GONE);

        // Runs after the views are found and may show the first-use guide mask.
        littleScreenScroll();
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {
        // Asks the presenter to set up the device whose id is held in CheckDevice.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);

        // Each control routes to onClick, which tells them apart by view id.
        mH8_main_plasma.setOnClickListener(this);
        mH8_main_heating.setOnClickListener(this);
        mH8_main_screen.setOnClickListener(this);
        mH8_main_ll_light.setOnClickListener(this);
        mH8_main_timing.setOnClickListener(this);
        mH8_main_mode_humidity.setOnClickListener(this);
        mH8_main_mode_auto.setOnClickListener(this);
        mH8_main_mode_baby.setOnClickListener(this);
        mH8_main_off.setOnClickListener(this);
        mH8_main_on.setOnClickListener(this);
        mH8_main_temperature.setOnClickListener(this);
        mH8_main_iv_appointment.setOnClickListener(this);

        // The fog row is found here only to receive clicks; it is also marked selected from the
        // start.
        View mH8_main_ll_fog = findViewById(R.id.h8_main_ll_fog);
        mH8_main_ll_fog.setOnClickListener(this);
        mH8_main_ll_fog.setSelected(true);

        mH8_main_timing_tip.setText(H8Config.getTimingTip());
        mH8_main_iv_light_tip.setVisibility(H8Config.isShowAppointmentBtn() ? View.VISIBLE : View.GONE);
    }

    /**
     * dp回调刷新
     *
     * @param result
     */
    public void freshViewsWithDps(Map<String, Object> result) {
        Log.i(TAG,"resultSchema  >>>>> freshViewsWithDps");
        // A null map updates nothing and also skips the error-hint block after the loop.
        if (result == null) return;
        Log.i(TAG,"resultSchema  >>>>> "+JSON.toJSONString(result));
        // Values are cast straight to the type each key expects, so a value of another type throws
        // ClassCastException. Keys run in the map's iteration order: if "2" comes before "1",
        // setTitleModeName still sees the previous power.
        for (String key : result.keySet()) {
            Log.d(TAG, "Key === " + key);
            switch (key) {
                case "1":
                    // Power is stored even while offline, so a later online refresh uses it. The
                    // mask and title are left to the offline handling.
                    power = (boolean) result.get(key);
                    if (!mIsOnline) {
                        continue;
                    }
                    // On removes the control mask and redraws the mode title; off covers the
                    // controls and shows the off text in the title.
                    if (power) {
                        mH8_main_mask.setVisibility(View.GONE);
                        setTitleModeName();
                    } else {
                        mH8_main_mask.setVisibility(View.VISIBLE);
                        mH8_main_mode.setText(R.string.lib_humidifler_t0_a_00_32);
                    }
                    break;
                case "2": // 加湿模式
                    mode = (String) result.get(key);
                    // Redraws only when power is on and the device is online.
                    setTitleModeName();
                    break;
                case "3": // 当前湿度
                    // One number drives both the wave height and the text, e.g. 45 gives wave
                    // height 45 and the text "45".
                    int h8_humidity = (int) result.get(key);
                    mDynamic_wave.setWaterHeight(h8_humidity);
                    mH8_main_humidifier_humidity.setText(String.valueOf(h8_humidity));
                    break;
                case "6": // 加湿强度（档位）
                    // "1" to "7" become image levels 1 to 7; "auto" and any other string give 0,
                    // e.g. "4" gives level 4. A null value throws in the string switch.
                    String etLevel = (String) result.get(key);
                    int dimWidth = 0;
                    switch (etLevel) {
                        case "1":
                        case "2":
                        case "3":
                        case "4":
                        case "5":
                        case "6":
                        case "7":
                            dimWidth = Integer.parseInt(etLevel);
                            break;
                        case "auto":
                            dimWidth = 0;
                            break;
                    }
                    mH8_main_iv_fog.setImageLevel(dimWidth);
                    break;
                case "7": // 负离子
                    mH8_main_plasma.setSelected((boolean) result.get(key));
                    break;
                case "12": // 设备异常提示
                    // 1 shows the error hint and its mask, and any other value hides both with
                    // INVISIBLE, so they keep their space. The block after the loop then overrides
                    // the hint according to power.
                    code = (int) result.get(key);
                    mH8_main_error_hint.setVisibility(code == 1 ? View.VISIBLE : View.INVISIBLE);
                    h8_main_error_hint_mask.setVisibility(code == 1 ? View.VISIBLE : View.INVISIBLE);
                    break;
                case "14": // 定时剩余分钟数
                    // Remaining minutes split into hours and minutes, e.g. 125 gives "2" and
                    // H8Utils.getAddZeroTime(5), filled into the format string. 0 clears the text
                    // and deselects the timer.
                    int valueTime = (int) result.get(key);
                    if (valueTime != 0) {
                        String valueTimeStr = getString(R.string.lib_humidifler_t0_a_00_05);
                        mH8_main_timing.setSelected(true);
                        mH8_main_tv_countdown.setText(String.format(valueTimeStr,
                                String.valueOf(valueTime / 60), H8Utils.getAddZeroTime(valueTime % 60)));
                    } else {
                        mH8_main_timing.setSelected(false);
                        mH8_main_tv_countdown.setText("");
                    }
                    break;
                case "101": // 加热
                    mH8_main_heating.setSelected((boolean) result.get(key));
                    break;
                case "102": // 彩光
                    // A string is parsed as a number, e.g. "3" gives level 3, and a non-numeric
                    // string throws NumberFormatException. A Boolean gives 5 for true and 0 for
                    // false. The row is selected only at level 5, so among strings only "5"
                    // selects it.
                    mLight = result.get(key);
                    // 彩光可能是档位字符串，也可能是开关布尔值
                    int dimLight = 0;
                    if (mLight instanceof String) {
                        dimLight = Integer.parseInt((String)mLight);
                    } else {
                        dimLight = (boolean)mLight ? 5 : 0;
                    }
                    mH8_main_iv_light.setImageLevel(dimLight);
                    mH8_main_ll_light.setSelected(dimLight == 5);
                    break;
                case "104": // 温度带单位显示
                    // Prefix, number and unit sign: Fahrenheit when isFahrenheit is true,
                    // otherwise Celsius. For example, 22 with false gives the prefix followed by
                    // 22 and the Celsius sign.
                    mDegreeNum = (int) result.get(key);
                    mH8_main_temperature.setText(
                            String.format(getString(R.string.lib_humidifler_t0_a_00_01) + "%d%s", mDegreeNum, isFahrenheit ? "\u2109" : "\u2103")
                    );
                    break;
                case "105": // 温度单位
                    // A unit change redraws the text using the stored mDegreeNum.
                    isFahrenheit = (boolean) result.get(key);
                    mH8_main_temperature.setText(
                            String.format(getString(R.string.lib_humidifler_t0_a_00_01) + "%d%s", mDegreeNum, isFahrenheit ? "\u2109" : "\u2103")
                    );
                    break;
                case "106": // 屏幕开关
                    mH8_main_screen.setSelected((boolean) result.get(key));
                    break;
                default:
                    break;
            }
        }

        /**
         * 开关单独处理
         * 异常提示没开机情况下不显示，开机情况下显示
         */
        if (mIsOnline) {
            // Runs after all keys so it sees the final power and code, and is skipped while
            // offline. When off, the hint hides, and the mask shows for code 1 or goes GONE,
            // giving up its space, unlike the INVISIBLE used in case "12".
            if (power) {
                mH8_main_error_hint.setVisibility(code == 1 ? View.VISIBLE : View.INVISIBLE);
            } else {
                mH8_main_error_hint.setVisibility(View.INVISIBLE);
                h8_main_error_hint_mask.setVisibility(code == 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Only acts once mode is known and the device is on and online. It selects exactly one of the
     * three mode buttons and sets the title. Any other value, e.g. "manual" sent by the fog
     * dialog, deselects all three and shows the default text.
     */
    private void setTitleModeName() {
        if (mode != null && power && mIsOnline) {
            switch (mode) {
                case "humidity":
                    mH8_main_mode_humidity.setSelected(true);
                    mH8_main_mode_auto.setSelected(false);
                    mH8_main_mode_baby.setSelected(false);
                    mH8_main_mode.setText(R.string.lib_humidifler_t0_a_00_12);
                    break;
                case "auto":
                    mH8_main_mode_humidity.setSelected(false);
                    mH8_main_mode_auto.setSelected(true);
                    mH8_main_mode_baby.setSelected(false);
                    mH8_main_mode.setText(R.string.lib_humidifler_t0_a_00_13);
                    break;
                case "baby":
                    mH8_main_mode_humidity.setSelected(false);
                    mH8_main_mode_auto.setSelected(false);
                    mH8_main_mode_baby.setSelected(true);
                    mH8_main_mode.setText(R.string.lib_humidifler_t0_a_00_14);
                    break;
                default:
                    mH8_main_mode_humidity.setSelected(false);
                    mH8_main_mode_auto.setSelected(false);
                    mH8_main_mode_baby.setSelected(false);
                    mH8_main_mode.setText(R.string.lib_humidifler_t0_a_00_55);
                    break;
            }
        }
    }

    /**
     * 事件总线回调
     *
     * @param event 事件
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        // Only code 263 is handled: a share event for this device id returns to the main activity
        // through ActivityManager. Its data must be a SharedEventBean, or the cast throws.
        switch (event.getCode()) {
            case 263:
                SharedEventBean bean = (SharedEventBean) event.getData();
                if (CheckDevice.DEVICE_ID.equals(bean.getDevId())) {
                    ActivityManager.getInstance().returnToMainActivity();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 删除设备成功回调
     */
    @Override
    public void removeSuccess() {
    }

    /**
     * 删除设备失败
     *
     * @param errorMsg 提示
     */
    @Override
    public void removeFailed(String errorMsg) {
    }

    /**
     * 重置设备成功回调
     */
    @Override
    public void resetSuccess() {

    }

    /**
     * 重置设备失败回调
     *
     * @param errorMsg 提示
     */
    @Override
    public void resetFailed(String errorMsg) {

    }

    /**
     * 设备重命名成功回调
     */
    @Override
    public void renameDeviceSuccess() {
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // Stored before the null check, so a null bean clears the field and onDpUpdate then stops
        // reading online state.
        this.deviceBean = deviceBean;
        if (deviceBean == null) return;

        // The OTA manager is created only if the device is online at this moment; onDestroy
        // releases it.
        if (deviceBean.getIsOnline()) {
            mOtaManager = new OtaManager(this, false, CheckDevice.DEVICE_ID, CheckDevice.IS_ADMIN, CheckDevice.IS_SHARE);
        }
    }

    /**
     * 设备被移除回调
     *
     * @param devId 设备id
     */
    @Override
    public void onRemoved(String devId) {

    }

    /**
     * 作为分享者删除分享后的回调
     */
    @Override
    public void removeShareSuccess() {
    }

    /**
     * 分享者删除分享失败的回调
     *
     * @param errorCode 错误编号
     */
    @Override
    public void removeShareFailed(String errorCode) {
    }

    private void littleScreenScroll() {
        boolean isKnown;
        // The preference key depends on CheckDevice.TAG, so each of the two variants keeps its own
        // "guide seen" flag. Once that flag is true, the guide is never set up.
        if ("lib_humidifier_u0_t1".equals(CheckDevice.TAG)) {
            isKnown=SPStaticUtils.getBoolean("lib_humidifier_u0_t1");
        } else {
            isKnown=SPStaticUtils.getBoolean("lib_humidifier_u0_t2");
        }
        if (isKnown) {
            return;
        }

        ScrollView scrollView=findViewById(R.id.scrollview);
        View first_mask = findViewById(R.id.first_mask);

        TextView first_mask_know=findViewById(R.id.first_mask_know);

        // Tapping the guide's button hides the mask and stores the flag, so later visits return
        // early.
        first_mask_know.setOnClickListener(view -> {
            first_mask.setVisibility(View.GONE);
            if ("lib_humidifier_u0_t1".equals(CheckDevice.TAG)) {
                SPStaticUtils.put("lib_humidifier_u0_t1", true);
            } else {
                SPStaticUtils.put("lib_humidifier_u0_t2", true);
            }
        });

        // 内容未超出可视区域时显示引导遮罩
        boolean fitsInView=scrollView.getChildAt(0).getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight();
        // The check compares the content height with the bottom of the visible area. For example,
        // content 1800 high in a 2000-high view scrolled to 0 gives 1800 <= 2000, so the mask
        // shows.
        first_mask.setVisibility(fitsInView?View.VISIBLE:View.GONE);
    }

    /***************************** 命令发送 ********************************/
    private void sendCommand(String dp, Object value) {
        // Logs the JSON and publishes it through the presenter; the screen updates only when the
        // device reports the new value.
        String command = getCommandStr(dp, value);
        Log.i(TAG, "commandParam 发送指令  >>>> " + command);
        mPresenter.publishDps(command);
    }

    private String getCommandStr(String dp, Object value) {
        // Always a single-entry map, e.g. ("6", "4") gives {"6":"4"} and ("1", true) gives
        // {"1":true}.
        Map<String, Object> mdp = new HashMap<>();
        mdp.put(dp, value);
        return JSON.toJSONString(mdp);
    }

    /***************************** 设备状态监听 ********************************/
    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        // Online state is read again from the bean on each update; without a bean, mIsOnline keeps
        // its previous value. While offline, the mask and the offline title are shown first, and
        // the refresh below does not overwrite the title because setTitleModeName needs mIsOnline.
        if (deviceBean != null) {
            mIsOnline = deviceBean.getIsOnline();

            if (mIsOnline) {
                h8_main_mask_offline.setVisibility(View.GONE);
            } else {
                h8_main_mask_offline.setVisibility(View.VISIBLE);
                mH8_main_mode.setText(R.string.lib_humidifler_t0_a_00_38);
            }
        }
        // Runs whether online or not, so stored fields such as power and mode stay current.
        freshViewsWithDps(dpStr);
    }

    @Override
    public void onCloudTransportSuccess() {
        // 云端指令传输成功
    }

    @Override
    public void onCloudTransportFail(String dps) {
        // 云端指令传输失败
    }

    /**
     * 设备在线状态发生变化时回调
     * @param deviceId
     * @param online
     */
    @Override
    public void onStatusChanged(String deviceId, boolean online) {
        // Going online redraws from the bean's full data-point map so the stored fields and views
        // catch up. Going offline shows the offline mask and title.
        mIsOnline = online;
        if (mIsOnline) {
            if (deviceBean != null) {
                freshViewsWithDps(deviceBean.getDps());
            }

            h8_main_mask_offline.setVisibility(View.GONE);
        } else {
            h8_main_mask_offline.setVisibility(View.VISIBLE);
            mH8_main_mode.setText(R.string.lib_humidifler_t0_a_00_38);
        }
    }

    /**
     * 网络状态发生变化时回调
     * @param deviceId
     * @param online
     */
    @Override
    public void onNetworkStatusChanged(String deviceId, boolean online) {

    }

    /**
     * 设备信息更新回调
     * @param deviceId
     */
    @Override
    public void onDevInfoUpdate(String deviceId) {
        // Only reacts to this device. It reads the current name from the SDK's data cache and
        // ignores empty names. It updates the shared CheckDevice.DEVICE_NAME, which the settings
        // bean reads on its next click.
        if (TextUtils.equals(deviceId, CheckDevice.DEVICE_ID)) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
            String deviceName = deviceBean.getName();
            if (!TextUtils.isEmpty(deviceName)) {
                CheckDevice.DEVICE_NAME = deviceName;
                if (null != mH8_main_title) {
                    mH8_main_title.setText(CheckDevice.DEVICE_NAME);
                }
            }
        }
    }

    @Override
    public void onFailed(String code, String error) {

    }

    /**
     * 点击事件
     *
     * @param v 点击view
     */
    @Override
    public void onClick(View v) {
        // Maps the icon level to a dialog index: 0 (auto) becomes 3, and any other level becomes
        // level minus 1, e.g. 4 also becomes 3. A choice sends the level and then mode "manual",
        // as two separate publishes in that order.
        if (v.getId() == R.id.h8_main_ll_fog) { // 加湿强度档位
            List<H8FogBean> list = H8Config.getFogDataList();
            FogDialog dialog = new FogDialog(this);
            dialog.setList(list);
            dialog.setTitle(getString(R.string.lib_humidifler_t0_a_00_57));
            int level = mH8_main_iv_fog.getDrawable().getLevel();
            if (level == 0) {
                level = 3;
            } else {
                level--;
            }
            dialog.setCurrChoose(level);
            dialog.setOnItemClickListener(position -> {
                sendCommand("6", list.get(position).mCommand);
                sendCommand("2", "manual");
                dialog.dismiss();
            });
            dialog.show();
        } else if (v.getId() == R.id.h8_main_plasma) { // 负离子
            // Each toggle sends the inverse of the view's selected state; the selection changes
            // only when the device reports back.
            sendCommand("7", !mH8_main_plasma.isSelected());
        } else if (v.getId() == R.id.h8_main_heating) { // 加热
            sendCommand("101", !mH8_main_heating.isSelected());
        } else if (v.getId() == R.id.h8_main_screen) { // 屏幕
            sendCommand("106", !mH8_main_screen.isSelected());
        } else if (v.getId() == R.id.h8_main_ll_light) { // 氛围灯
            // The light control takes its form from the last reported value of key "102": a string
            // gets a picker with levels "0".."4", and anything else is toggled as a boolean.
            // mLight is null until the first update, and a click before that is treated as off.
            if (mLight instanceof String) {
                List<H8FogBean> list = new ArrayList<>();
                list.add(new H8FogBean(R.drawable.svg_h8_light_off, "0"));
                list.add(new H8FogBean(R.drawable.svg_h8_light_blue, "1"));
                list.add(new H8FogBean(R.drawable.svg_h8_light_orange, "2"));
                list.add(new H8FogBean(R.drawable.svg_h8_light_green, "3"));
                list.add(new H8FogBean(R.drawable.svg_h8_light_colorful, "4"));
                FogDialog dialog = new FogDialog(this);
                dialog.setList(list);
                dialog.setTitle(getString(R.string.lib_humidifler_t0_a_00_58));
                // The picker's current choice is the light icon's image level, which key "102"
                // sets.
                dialog.setCurrChoose(mH8_main_iv_light.getDrawable().getLevel());
                dialog.setOnItemClickListener(position -> {
                    sendCommand("102", list.get(position).mCommand);
                    dialog.dismiss();
                });
                dialog.show();
            } else {
                sendCommand("102", !Boolean.TRUE.equals(mLight));
            }
        } else if (v.getId() == R.id.h8_main_timing) { // 加湿定时
            // Empty results are ignored after the dialog closes. "1" to "12" are sent as they are
            // under key "13", and any other text sends "0", e.g. a non-numeric choice sends "0".
            // The remaining time comes back under key "14".
            CountdownDialog dialog = new CountdownDialog(this);
            dialog.setOnItemClickListener(time -> {
                dialog.dismiss();
                if (TextUtils.isEmpty(time)) return;
                switch (time) {
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                    case "5":
                    case "6":
                    case "7":
                    case "8":
                    case "9":
                    case "10":
                    case "11":
                    case "12":
                        sendCommand("13", time);
                        break;
                    default:
                        sendCommand("13", "0");
                        break;
                }
            });
            dialog.show();
        } else if (v.getId() == R.id.h8_main_mode_humidity) { // 加湿模式 - 湿度
            // The chosen humidity goes to key "103" first, then mode "humidity" is sent.
            HumidityDialog dialog = new HumidityDialog(this);
            dialog.setOnItemClickListener(humidity -> {
                dialog.dismiss();
                sendCommand("103", humidity);
                sendCommand("2", "humidity");
            });
            dialog.show();
        } else if (v.getId() == R.id.h8_main_mode_auto) { // 自动加湿模式
            sendCommand("2", "auto");
        } else if (v.getId() == R.id.h8_main_mode_baby) { // 婴儿加湿模式
            sendCommand("2", "baby");
        } else if (v.getId() == R.id.h8_main_off) { // 关机
            // Power off and on both go to key "1"; the masks change only when key "1" is reported
            // back.
            sendCommand("1", false);
        } else if (v.getId() == R.id.h8_main_on) { // 开机
            sendCommand("1", true);
        } else if (v.getId() == R.id.h8_main_temperature) { // 温度单位切换
            // Sends the inverse of the stored unit; the text is redrawn when "105" comes back.
            sendCommand("105", !isFahrenheit);
        } else if (v.getId() == R.id.h8_main_iv_appointment) { // 单次预约
            // Opens the single-appointment screen; the button exists only when H8Config shows it.
            H8AppointmentActivity.skip(this);
        }
    }

    /**
     * 销毁方法调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because the manager exists only if the device was online in
        // intDevice; clearing the field means it is not destroyed a second time.
        if (null != mOtaManager) {
            mOtaManager.destroyOta();
            mOtaManager = null;
        }
    }
}
