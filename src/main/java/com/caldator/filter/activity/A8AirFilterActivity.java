/*
 * Drives the control screen for one air purifier, the device whose id is held in
 * CheckDevice.DEVICE_ID. initView binds the views and routes their clicks to onClick. initData
 * asks the presenter to load the device, and intDevice then records whether it is online.
 * Data-point updates arrive in onDpUpdate and are cached in the state fields; freshViewsWithDps
 * then redraws every control from that cache. Clicks become single-key JSON commands through
 * sendCommand, which refuses to send while isOnline is false. EventBus events either publish a raw
 * data-point map or leave the screen when the share is removed, and onDestroy releases the OTA
 * manager created for an online device.
 */
package com.caldator.filter.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.filter.CheckDevice;
import com.caldator.filter.R;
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
import com.ps.app.main.lib.utils.ClickUtils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 空气净化器 a8型号
 */
public class A8AirFilterActivity extends BaseMvpActivity<TuyaDeviceModel, TuyaDeviceView, CommonDevicePresenter>
        implements View.OnClickListener, TuyaDeviceView {

    /**
     * Title text view, set from CheckDevice.DEVICE_NAME in initData and refreshed in
     * onDevInfoUpdate when the device is renamed.
     */
    private TextView fryerTitle;

    private TextView tv_switch;
    private ImageView imgbt_switch_no_1;
    private TextView tv_pmvalue;

    private View rl_filter_use_a8;


    private CardView crad_wind;
    private CardView card_reserve_countdown;
    private CardView card_timer_countdown; //定时
    private CardView card_sleeep;
    private CardView crad_light_switch;
    private CardView card_child_lock;
    private CardView card_child_lock_off; //儿童锁关闭
    private TextView tv_wind;
    private TextView tv_wind_size;
    private ImageView imv_wind_size;

    private TextView reserve_countdown;
    private TextView tv_reserve_countdown;
    private ImageView img_reserve_countdown;

    private TextView tv_timer;
    private TextView tv_timer_countdown;
    private ImageView img_timer_countdown; //定时

    private ImageView img_sleep;
    private ImageView img_light;
    private ImageView img_child_lock;

    private RelativeLayout rl_no_dev;
    private ImageView imgbt_switch_off;

    private RelativeLayout rl_child_lock_no;
    private OtaManager mOtaManager;//OTA 升级管理


    /**
     * Each state field below caches the last value received for one data point and keeps it until
     * a later update carries that key again.
     */
    private int pm; //空气指标
    private boolean deviceSwitch;//开关
    /**
     * Stays null until data point "4" arrives. Every comparison calls equals or equalsIgnoreCase
     * on a literal, so a null mode matches nothing.
     */
    private String wind;//风速
    private int filterRate;//滤芯使用率
    private boolean child_lock ;//锁

    private int filter_days;//滤芯使用情况
    /**
     * Starts false, so if data point "8" has never arrived, the first tap on the light card sends
     * true.
     */
    private boolean light; //指示灯
    private int timerCountdown;//定时
    private int timerCountdownSelectPiont; //定时 选中的点
    private String reserveCountdown;  //预约

    /**
     * Starts false, so every command is refused with a toast until intDevice or onStatusChanged
     * reports the device online.
     */
    private boolean isOnline;//网络状态
    //--------------以上是属性--------------------------------------------------

    /**
     * 创建Presenter，并将View接口传入
     */
    @Override
    public CommonDevicePresenter initPresenter() {
        // Passes this activity as the view, so the presenter's device callbacks land on the
        // TuyaDeviceView methods below.
        return new CommonDevicePresenter(this);
    }


    @Override
    public int onBindLayout() {
        return R.layout.filter_activity_a8_airfilter;
    }

    @Override
    public int onBindToolbarLayout() {
        // Returns 0; the title bar is built by initTitle from views found in the main layout.
        return 0;
    }

    @Override
    public void initView() {
        // Runs first so fryerTitle is assigned before initData sets its text.
        initTitle();

        //滤芯使用提示
        rl_filter_use_a8 = findViewById(R.id.rl_filter_use_a8);

        //开关
        tv_switch = (TextView) findViewById(R.id.tv_switch);
        imgbt_switch_no_1 = (ImageView) findViewById(R.id.imgbt_switch_no_1);
        tv_pmvalue = (TextView) findViewById(R.id.tv_pmvalue);

        //风速
        crad_wind = (CardView) findViewById(R.id.crad_wind);
        card_reserve_countdown = (CardView) findViewById(R.id.card_reserve_countdown);  //预约
        card_timer_countdown = (CardView) findViewById(R.id.card_timer_countdown);
        card_sleeep = (CardView) findViewById(R.id.card_sleeep);
        crad_light_switch = (CardView) findViewById(R.id.crad_light_switch);
        card_child_lock = (CardView) findViewById(R.id.card_child_lock);


        tv_wind = (TextView) findViewById(R.id.tv_wind);   //风速标题
        tv_wind_size = (TextView) findViewById(R.id.tv_wind_size); //风速的具体文字
        imv_wind_size = (ImageView) findViewById(R.id.imv_wind_size); //风速的具体图标

        reserve_countdown = (TextView) findViewById(R.id.reserve_countdown); //预约标题
        tv_reserve_countdown = (TextView) findViewById(R.id.tv_reserve_countdown);
        img_reserve_countdown = (ImageView) findViewById(R.id.img_reserve_countdown);

        tv_timer = (TextView) findViewById(R.id.tv_timer); //定时标题
        tv_timer_countdown = (TextView) findViewById(R.id.tv_timer_countdown);
        img_timer_countdown = (ImageView) findViewById(R.id.img_timer_countdown);

        img_sleep = (ImageView) findViewById(R.id.img_sleep);
        img_light = (ImageView) findViewById(R.id.img_light);
        img_child_lock = (ImageView) findViewById(R.id.img_child_lock);

        //关机
        rl_no_dev = (RelativeLayout) findViewById(R.id.rl_no_dev);
        imgbt_switch_off = (ImageView) findViewById(R.id.imgbt_switch_off);

        rl_child_lock_no = (RelativeLayout) findViewById(R.id.rl_child_lock_no);

        card_child_lock_off = (CardView) findViewById(R.id.card_child_lock_off);

        // All listed controls share onClick, which tells them apart by view id.
        imgbt_switch_no_1.setOnClickListener(this);
        imgbt_switch_off.setOnClickListener(this);
        crad_wind.setOnClickListener(this);
        card_reserve_countdown.setOnClickListener(this);
        card_timer_countdown.setOnClickListener(this);
        card_sleeep.setOnClickListener(this);
        crad_light_switch.setOnClickListener(this);
        card_child_lock.setOnClickListener(this);
        card_child_lock_off.setOnClickListener(this);
    }



    /**
     * The device data requested here comes back later through intDevice; the controls keep their
     * default state until the first data-point update.
     */
    @Override
    public void initData() {
        //设置标题
        fryerTitle.setText(CheckDevice.DEVICE_NAME);

        //获取设备信息
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        //阻止快速点击
        if (ClickUtils.isFastClick()) return;
        // Fast repeated taps were already dropped above, so each accepted tap sends at most one
        // command.
        int id = view.getId();
        // The power button shown while the device runs sends false on "1" to turn it off, and the
        // button on the off overlay sends true.
        if (id == R.id.imgbt_switch_no_1) {  //关闭设备
            sendCommand("1",false);
        } else if (id == R.id.imgbt_switch_off) {  //打开设备
            sendCommand("1",true);
        } else if (id == R.id.crad_wind) {
            windClick(view);
        } else if (id == R.id.card_reserve_countdown) {
            AirFilterTimerClearActivity.skip(this);
        } else if (id == R.id.card_timer_countdown) {
            timerClick(view);
        } else if (id == R.id.card_sleeep) {
            // The sleep card toggles between "sleep" and "auto" only. For example, from "high" it
            // sends "sleep", and leaving sleep then sends "auto", not "high".
            if ("sleep".equals(wind)) {
                sendCommand("4", "auto");
            } else {
                sendCommand("4", "sleep");
            }
        } else if (id == R.id.crad_light_switch) {
            //指示灯开关，睡眠模式下不可操作
            if ("sleep".equals(wind)) {
                ToastUtils.showShort(getString(R.string.lib_filter_t0_a_00_27));
            } else {
                // Sends the opposite of the cached light value.
                sendCommand("8", !light);
            }
        } else if (id == R.id.card_child_lock) {
            // One card sends true on "7" to lock and the other sends false to unlock; setLockUi
            // decides which one the user can reach.
            sendCommand("7",true);
        } else if (id == R.id.card_child_lock_off) {
            sendCommand("7",false);
        }
    }

    //eventBus 用于接受设备状态的回调接口
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {

        // Code 2011 forwards a prepared data-point map, and code 263 reacts to a removed share.
        // Any other code is only logged.
        int code = event.getCode();

        LogUtils.d("eventBusParam  code = " + code);
        if (code == 2011) { // 下发dp数据
            if (!isOnline) {
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_filter_t0_a_00_60));
                return;
            }

            // The map is published unchanged, so its keys and value types must already match what
            // the device expects.
            Map<String, Object> dps = (Map<String, Object>) event.getData();
            mPresenter.publishDps(dps);
        } else if (code == 263) { //删除共享
            SharedEventBean sharedEventBean = (SharedEventBean) event.getData();
            if (CheckDevice.DEVICE_ID.equals(sharedEventBean.getDevId())) {
                //删除当前设备 返回主页面
                ActivityManager.getInstance().returnToMainActivity();
            }
        }

    }

    private void windClick(View view) {
        // The popup opens preselected on the position of the current mode. The label is updated at
        // once, and setWindUi overwrites it when the device echoes data point "4".
        FilterModePopWindow filterModePopWindow = new FilterModePopWindow(this, FilterUtils.getWindNameData(), FilterUtils.getWindPosition(wind));
        filterModePopWindow.show(view);
        filterModePopWindow.setPopClickListener((int position) -> {
            tv_wind_size.setText(FilterUtils.A8_WIND_NAME_String[position]);
            sendCommand("4", FilterUtils.getWindMode(position));
        });
    }

    private void timerClick(View view) {
        FilterOneWheelPopWindow filterWheelPopWindow = new FilterOneWheelPopWindow(this, true);
        filterWheelPopWindow.show(view);
        filterWheelPopWindow.setPopClickListener((String select) -> {
            // The "none" option sends 0, and any other choice is parsed as an integer, e.g. "2"
            // gives {"101":2}. A non-numeric choice would throw NumberFormatException.
            sendCommand("101", select.equals(getString(R.string.lib_filter_t0_a_00_14)) ? 0 : Integer.parseInt(select));
        });
    }

    private void initTitle() {
        fryerTitle = (TextView) findViewById(R.id.fryer_title);
        ImageView fryerBackIv = (ImageView) findViewById(R.id.fryer_back_iv);
        ImageView fryerNavIv = (ImageView) findViewById(R.id.fryer_nav_iv);
        ImageView fryerMoreIv = (ImageView) findViewById(R.id.fryer_more_iv);

        //返回按钮点击事件
        fryerBackIv.setOnClickListener((View v) -> {
            finish();
        });

        //导航按钮点击事件
        fryerNavIv.setOnClickListener((View v) -> {
            FilterMoreSetting.skip(this);
        });

        //更多按钮点击事件
        fryerMoreIv.setOnClickListener((View v) -> {
            // Copies the shared CheckDevice values into the bean passed to the common settings
            // screen.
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
     * Goes through the same online check as the EventBus path, so an offline tap only shows a
     * toast and nothing is published.
     */
    private void sendCommand(String key, Object value) {

        if (!isOnline) {
            ToastUtils.getDefaultMaker().show(getString(R.string.lib_filter_t0_a_00_60));
            return;
        }
        // For example, sendCommand("4", "sleep") publishes the string {"4":"sleep"}.
        String message = getCommandStr(key, value);
        Log.i(TAG, "commandParam 发送指令  >>>> " + message);

        mPresenter.publishDps(message);
    }



    /**
     * Builds a one-entry map so fastjson keeps the value's JSON type: false gives {"1":false} and
     * 0 gives {"101":0}.
     */
    private String getCommandStr(String key, Object value) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put(key, value);
        return JSON.toJSONString(stringObjectMap);
    }

    //刷新页面
    private void freshViewsWithDps(Map<String, Object> dpsMap) {
        // Only keys present in the update overwrite their fields. The setters below then redraw
        // from the whole cache, so a partial update still leaves every control consistent. The
        // casts assume each key's value type and throw ClassCastException if it differs.
        LogUtils.d("freshViewsWithDps = " + JSON.toJSONString(dpsMap));
        //1,开关，2：空气指标, 4:风速, 5:滤芯使用率, 7:童锁, 8：灯开关, 16:滤芯使用情况, 17:使用时间查询, 101 定时, 102 预约
        if (dpsMap.containsKey("1")) {
            deviceSwitch = (boolean) dpsMap.get("1");
        }

        if (dpsMap.containsKey("2")) {
            pm = (int) dpsMap.get("2");
        }

        if (dpsMap.containsKey("4")) {
            wind = (String) dpsMap.get("4");
        }

        if (dpsMap.containsKey("5")) {
            filterRate = (int) dpsMap.get("5");
        }

        if (dpsMap.containsKey("7")) {
            child_lock = (boolean) dpsMap.get("7");
        }
        if (dpsMap.containsKey("8")) {
            light = (boolean) dpsMap.get("8");
        }

        if (dpsMap.containsKey("16")) {  //滤芯使用查询使用状态
            filter_days = (int) dpsMap.get("16");
            // The filter reminder is hidden while filter_days is above 0 and shown at 0 or below.
            rl_filter_use_a8.setVisibility(filter_days > 0 ? View.GONE : View.VISIBLE);
        }

        // Key "17" is accepted but changes nothing.
        if (dpsMap.containsKey("17")) {

        }
        if (dpsMap.containsKey("101")) {
            timerCountdown = (int) dpsMap.get("101");
        }

        if (dpsMap.containsKey("102")) {
            reserveCountdown = (String) dpsMap.get("102");
        }

        // setLockUi reads deviceSwitch, so it must run after the switch value above has been
        // stored.
        setDeviceSwitchUi();  //开关

        setPmUi(); // 空气指标

        setLockUi(); //锁

        setWindUi();  //风速

        setTimerCountdown();

        setReserveCountdownUi();

        //指示灯
        img_light.setImageResource(
                light ? R.drawable.svg_filter_pc_air_filter_screen : R.drawable.svg_filter_pc_air_filter_screen_no);
    }

    //定时
    private void setTimerCountdown() {
        // A value of 0 gives the low color, the placeholder string and the "no" icon. Otherwise
        // the count is formatted into string 07, e.g. 3 becomes that text with "3".
        tv_timer_countdown.setTextColor(getResources().getColor(
                timerCountdown == 0 ? R.color.lib_filter_text_low_color2 : R.color.lib_filter_text_high_night_color));
        String timerText = String.format(Locale.getDefault(), getString(R.string.lib_filter_t0_a_00_07), String.valueOf(timerCountdown));
        tv_timer_countdown.setText(timerCountdown == 0 ? getString(R.string.lib_filter_t0_a_00_08) : timerText);
        img_timer_countdown.setImageResource(
        timerCountdown == 0 ? R.drawable.svg_filter_pc_air_filter_countdown_no : R.drawable.svg_filter_pc_air_filter_countdown_on);
    }

    //预约
    private void setReserveCountdownUi() {
        // The reserve string is turned into an int by AirFilterUtils. A result of 0 hides the text
        // and shows the "no" icon.
        int reverseTime = AirFilterUtils.getReserveCountdownTimeLong(reserveCountdown);
        tv_reserve_countdown.setTextColor(getResources().getColor(
                reverseTime == 0 ? R.color.lib_filter_text_low_color2 : R.color.lib_filter_text_high_night_color));
        String reverseCountdown = String.format(Locale.getDefault(), getString(R.string.lib_filter_t0_a_00_07), String.valueOf(reverseTime));
        tv_reserve_countdown.setText(reverseTime == 0 ? "" : reverseCountdown);
        tv_reserve_countdown.setVisibility(reverseTime == 0 ? View.GONE : View.VISIBLE);
        img_reserve_countdown.setImageResource(reverseTime == 0 ? R.drawable.svg_filter_pc_air_filter_timer_no : R.drawable.svg_filter_pc_air_filter_timer_on);
    }

    private void setWindUi() {
       // Only "sleep", "mid", "high" and "auto" update the label and icon, in any letter case. Any
       // other value or null leaves the previous ones; "mid" shows "1" and "high" shows "2".
       if ("sleep".equalsIgnoreCase(wind)) {
           tv_wind_size.setText("Sleep");
           imv_wind_size.setImageResource(R.drawable.svg_filter_wind_s);
       }
        if ("mid".equalsIgnoreCase(wind)) {
            tv_wind_size.setText("1");
            imv_wind_size.setImageResource(R.drawable.svg_filter_wind1);
        }
        if ("high".equalsIgnoreCase(wind)) {
            tv_wind_size.setText("2");
            imv_wind_size.setImageResource(R.drawable.svg_filter_wind2);
        }
        if ("auto".equalsIgnoreCase(wind)) {
            tv_wind_size.setText("Auto");
            imv_wind_size.setImageResource(R.drawable.svg_filter_wind_a);
        }

        // The sleep card icon depends only on whether the mode is "sleep", so it is reset whenever
        // any other mode arrives.
        img_sleep.setImageResource("sleep".equalsIgnoreCase(wind) ? R.drawable.svg_filter_pc_air_filter_sleep : R.drawable.svg_filter_pc_air_filter_sleep_no);
    }

    //空气指标 刷新
    private void setPmUi() {
        // Up to 75 uses the good background, 76 to 150 the general one, and above 150 the poor
        // one; for example, 120 is general. pm starts at 0, so the good background shows before
        // data point "2" arrives.
        if (pm <= 75) {
            tv_pmvalue.setBackgroundResource(R.drawable.svg_filter_good_a8);
        } else if (pm > 75 && pm <= 150){
            tv_pmvalue.setBackgroundResource(R.drawable.svg_filter_general_a8);
        } else {
            tv_pmvalue.setBackgroundResource(R.drawable.svg_filter_poor_a8);
        }
    }

    //开关
    private void setDeviceSwitchUi() {
        // The off overlay, which holds the power-on button, covers the controls whenever the
        // switch is false.
        rl_no_dev.setVisibility(deviceSwitch ? View.GONE : View.VISIBLE);
        tv_switch.setText(getString(deviceSwitch ? R.string.lib_filter_t0_a_00_12 : R.string.lib_filter_t0_a_00_13) );

    }

    //童锁
    private void setLockUi() {
        // The lock overlay shows only while the device is both on and locked, so a locked device
        // that is off shows just the off overlay.
        rl_child_lock_no.setVisibility(deviceSwitch && child_lock ? View.VISIBLE : View.GONE);
    }


    //OTA 升级管理
    private void setOtaManger() {
       // Created with the current device id and its admin and share flags. onDestroy tears it
       // down.
       mOtaManager = new OtaManager(this, false, CheckDevice.DEVICE_ID,
                CheckDevice.IS_ADMIN, CheckDevice.IS_SHARE);
    }

    //获取设备信息
    @Override
    public void intDevice(DeviceBean deviceBean) {
        // A null bean counts as offline. The OTA manager is created only if the device is online
        // right now; coming online later through onStatusChanged does not create one.
        isOnline = null != deviceBean && deviceBean.getIsOnline();
        if (null != deviceBean && deviceBean.getIsOnline()) {
            setOtaManger();
        }
    }

    @Override
    public void onCloudTransportSuccess() {

    }

    @Override
    public void onCloudTransportFail(String s) {
        // Shows the failure text exactly as received.
        ToastUtils.getDefaultMaker().show(s);
    }

    //TuyaDeviceView 刷新UI
    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpsMap) {
        // A null map is ignored, so the last drawn state stays on screen.
        if (null != dpsMap) {
            freshViewsWithDps(dpsMap);
        }

    }

    @Override
    public void onRemoved(String s) {
        // Closes the screen only when the removed id matches the device shown here.
        if (CheckDevice.DEVICE_ID.equals(s)) {
            finish();
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // Changes only the flag that gates commands; no view is redrawn.
        isOnline = online;
    }


    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        if (TextUtils.equals(devId, CheckDevice.DEVICE_ID)) {
            // Reads the name from the SDK's cached device data. An empty name is ignored, so the
            // shared CheckDevice.DEVICE_NAME and the title keep their previous value.
            String devName = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getName();
            if (!TextUtils.isEmpty(devName)) {
                CheckDevice.DEVICE_NAME = devName;
                if (fryerTitle != null) fryerTitle.setText(CheckDevice.DEVICE_NAME);
            }
        }
    }

    @Override
    public void onFailed(String code, String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }


    @Override
    public void removeSuccess() {
        // Once the device is removed there is nothing left to control, so the screen closes.
        finish();
    }


    @Override
    public void resetSuccess() {
        // A reset closes the screen as well.
        finish();
    }

    @Override
    public void removeFailed(String errorMsg) {

    }


    @Override
    public void resetFailed(String errorMsg) {

    }

    @Override
    public void removeShareSuccess() {
        //删除当前设备 关闭页面
        finish();
    }

    @Override
    public void removeShareFailed(String errorMsg) {

    }

    @Override
    public void renameDeviceSuccess() {

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded because the manager exists only if the device was online when intDevice ran. It
        // is cleared after destroyOta so it cannot be torn down twice.
        if (mOtaManager != null) {
            mOtaManager.destroyOta();
            mOtaManager = null;
        }
    }



}
