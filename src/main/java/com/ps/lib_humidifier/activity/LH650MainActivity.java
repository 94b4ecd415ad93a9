/*
 * Shows one humidifier on screen and controls it through a device presenter. Taps send single
 * data-point commands as one-entry JSON maps, and data-point maps from the presenter callbacks
 * redraw the screen. The key-to-view mapping lives in freshViewsWithDps, which shares that map
 * with the bottom bar. Cached fields keep earlier values so partial updates combine: power, mode,
 * the tip code, temperature number and unit, and online state. initView must run before initData,
 * because initData starts device loading, and the callbacks that follow write to the views bound
 * in initView.
 */
package com.ps.lib_humidifier.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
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
import com.ps.lib_humidifier.ui.LH650MainBottomBar;
import com.ps.lib_humidifier.utils.H8Utils;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LH650MainActivity extends BaseMvpActivity<TuyaDeviceModel, TuyaDeviceView, CommonDevicePresenter> implements TuyaDeviceView, View.OnClickListener {

    public Animation mShowAction;
    public Animation mHiddenAction;
    /**
     * Last value of data point "12". A value of 1 turns on the tips view and its mask; any other
     * value hides them.
     */
    private int code;

    private TextView h8_main_title;
    private TextView lh650_main_mode;//模式
    private TextView lh650_main_percent;
    private TextView lh650_main_count_down; //倒计时；
    private TextView lh650_temperature;
    private ImageView lh650_mode_auto;
    private ImageView lh650_mode_baby;
    private ImageView lh650_mode_sleep;
    private ImageView lh650_main_on;
    private View lh650_off_lock;
    private View lh650_main_tips;
    private View lh650_main_tips_mask;
    private View lh650_mask_off;
    private View lh650_mask_lock;
    private View lh650_mask_offline;
    private LH650MainBottomBar lh650_main_bottom_bar;



    /**
     * Last value of data point "1". It is checked again after every key in freshViewsWithDps, so
     * tip visibility follows the current power state.
     */
    private boolean power; //设备状态；
    /**
     * Data points "104" and "105" are cached separately because the temperature text needs both.
     * isFahrenheit also decides which unit is sent when the temperature view is tapped.
     */
    private int degreeNum;
    private boolean isFahrenheit;

    /**
     * Stays null until data point "2" arrives. setTitleModeName does nothing while it is null.
     */
    private String mode = null;
    private OtaManager mOtaManager;

    /**
     * Set from deviceBean in onDpUpdate and from onStatusChanged. freshViewsWithDps only adjusts
     * tip visibility while this is true.
     */
    private boolean mIsOnline;
    /**
     * Stored by intDevice. onDpUpdate reads its online flag, and onStatusChanged replays its
     * cached data points.
     */
    private DeviceBean deviceBean = null;

    @Override
    public CommonDevicePresenter initPresenter() {
        return new CommonDevicePresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_lh650_home;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        // The title bar's top margin is set to the status bar height, so the bar sits below the
        // status bar instead of under it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById(R.id.title_bar_rel).getLayoutParams();
        layoutParams.topMargin = getStatusBarHeight();
        findViewById(R.id.lh650_main_back).setOnClickListener(v -> {
            finish();
        });
        // Opens the shared settings screen with the device identity from CheckDevice and device
        // type 4. Fast repeated taps are dropped.
        findViewById(R.id.lh650_main_setting).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            CommonSettingBean mCommonSettingBean = new CommonSettingBean();
            mCommonSettingBean.setAdmin(CheckDevice.IS_ADMIN);
            mCommonSettingBean.setShare(CheckDevice.IS_SHARE);
            mCommonSettingBean.setHomeId(CheckDevice.HOME_ID);
            mCommonSettingBean.setCountryCode(CheckDevice.COUNTRY_CODE);
            mCommonSettingBean.setDeviceId(CheckDevice.DEVICE_ID);
            mCommonSettingBean.setDeviceName(CheckDevice.DEVICE_NAME);
            mCommonSettingBean.setDeviceType(4);
            CommonSettingActivity.skip(LH650MainActivity.this, mCommonSettingBean);
        });

        h8_main_title = findViewById(R.id.lh650_main_title);
        lh650_main_mode = findViewById(R.id.lh650_main_mode);
        lh650_main_percent = findViewById(R.id.lh650_main_percent);
        lh650_temperature = findViewById(R.id.lh650_temperature);

        lh650_main_tips = findViewById(R.id.lh650_main_tips);

        lh650_main_count_down = findViewById(R.id.lh650_main_count_down);

        lh650_mode_auto = findViewById(R.id.lh650_mode_auto);
        lh650_mode_baby = findViewById(R.id.lh650_mode_baby);
        lh650_mode_sleep = findViewById(R.id.lh650_mode_sleep);
        lh650_main_on = findViewById(R.id.lh650_main_on);

        lh650_off_lock = findViewById(R.id.lh650_off_lock);

        lh650_mask_off = findViewById(R.id.lh650_mask_off);
        lh650_mask_offline = findViewById(R.id.lh650_mask_offline);
        lh650_mask_lock = findViewById(R.id.lh650_mask_lock);
        lh650_main_tips_mask = findViewById(R.id.lh650_main_tips_mask);

        lh650_main_bottom_bar = findViewById(R.id.lh650_main_bottom_bar);

        ImageView imageView = findViewById(R.id.lh650_main_gif);
        Glide.with(this)
                .asGif()
                .load(Integer.valueOf(R.drawable.lh650_humidity))
                .into(imageView);

        lh650_mode_auto.setOnClickListener(this);
        lh650_mode_baby.setOnClickListener(this);
        lh650_mode_sleep.setOnClickListener(this);
        lh650_main_on.setOnClickListener(this);
        lh650_off_lock.setOnClickListener(this);
        lh650_temperature.setOnClickListener(this);

        h8_main_title.setText(CheckDevice.DEVICE_NAME);

        // The bottom bar gets the activity's mHandler and receives every data-point map before
        // this activity handles the keys.
        lh650_main_bottom_bar.setHandler(mHandler);

        // Runs inside initView. The heights it compares are whatever the views have measured at
        // that moment.
        littleScreenScroll();

    }


    @Override
    public void initData() {
        mShowAction = AnimationUtils.loadAnimation(this, R.anim.lh650_slide_bottom_out);
        mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.lh650_slide_bottom_in_40);

        // Starts device loading. The presenter delivers the device through intDevice and later
        // updates through onDpUpdate and onStatusChanged.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);

        new OtaManager(this, false, CheckDevice.DEVICE_ID, CheckDevice.IS_ADMIN, CheckDevice.IS_SHARE);

    }

    @Override
    public void onClick(View v) {
        // Drops taps that come too quickly after the previous one, so one press cannot publish the
        // same command twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.lh650_main_on) {
            // The power view only ever sends true, so it can switch the device on but never off.
            sendCommand("1", true);
        } else if (id == R.id.lh650_mode_auto) {
            sendCommand("2", "auto");
        } else if (id == R.id.lh650_mode_baby) {
            sendCommand("2", "baby");
        } else if (id == R.id.lh650_mode_sleep) {
            sendCommand("2", "sleep");
        } else if (id == R.id.lh650_temperature) {
            // Sends the opposite of the cached unit. The label changes only when data point "105"
            // comes back from the device.
            sendCommand("105", !isFahrenheit);
        } else if (id == R.id.lh650_off_lock) {
            // Sends false for data point "106", which clears the state that shows the lock mask.
            sendCommand("106", false);
        }
    }

    /**
     * Walks every key in the map. The casts expect a boolean for "1", "105" and "106", a String
     * for "2", and an int for "3", "104", "14" and "12". A value of another type throws
     * ClassCastException, and a null value for a boolean or int key throws NullPointerException on
     * unboxing.
     */
    private void freshViewsWithDps(Map<String, Object> dps) {
        if (dps == null) {
            return;
        }
        LogUtils.d("resultSchema  >>>>> " + JSON.toJSONString(dps));
        lh650_main_bottom_bar.freshViewsWithDps(dps);
        for (String key : dps.keySet()) {
            switch (key) {
                case "1": {
                    power = (boolean) dps.get(key);
                    // When power is on, the off mask is hidden and the mode text is restored. When
                    // power is off, the mask shows, off text replaces the mode, and the bottom bar
                    // shrinks.
                    if (power) {
                        lh650_mask_off.setVisibility(View.GONE);
                        setTitleModeName();
                    } else {
                        lh650_mask_off.setVisibility(View.VISIBLE);
                        lh650_main_mode.setText(R.string.lib_humidifler_t0_a_00_32);
                        lh650_main_bottom_bar.shrinkView();
                    }
                    break;
                }
                case "2": {
                    mode = (String) dps.get(key);
                    setTitleModeName();
                    break;
                }
                case "3": {
                    int number = (int) dps.get(key);
                    lh650_main_percent.setText(String.valueOf(number));
                    break;
                }
                case "106": {
                    boolean isOn = (boolean) dps.get(key);
                    // While data point "106" is true, the lock mask covers the screen and the
                    // bottom bar shrinks.
                    if (isOn) {
                        lh650_mask_lock.setVisibility(View.VISIBLE);
                        lh650_main_bottom_bar.shrinkView();
                    } else {
                        lh650_mask_lock.setVisibility(View.GONE);
                    }
                    break;
                }
                case "105": {
                    isFahrenheit = (boolean) dps.get(key);
                    // Both "104" and "105" rebuild the full text from both cached fields, so the
                    // result is the same in either arrival order. For example, degreeNum 25 with
                    // isFahrenheit true gives the prefix followed by "25℉".
                    lh650_temperature.setText(String.format(getString(R.string.lib_humidifler_t0_a_00_01) + "%d%s", degreeNum, isFahrenheit ? "℉" : "℃"));
                    break;
                }
                case "6": {
                    String string = (String) dps.get(key);
                    break;
                }
                case "104": {
                    degreeNum = (int) dps.get(key);
                    lh650_temperature.setText(String.format(getString(R.string.lib_humidifler_t0_a_00_01) + "%d%s", degreeNum, isFahrenheit ? "℉" : "℃"));
                    break;
                }
                case "14": {
                    int times = (int) dps.get(key);
                    // Zero hides the countdown. Otherwise the value is split into quotient and
                    // remainder by 60 and fed into the format. For example, 125 gives "2" and the
                    // remainder 5, which H8Utils.getAddZeroTime formats.
                    if (times != 0) {
                        lh650_main_count_down.setVisibility(View.VISIBLE);
                        String timeFormat = getString(R.string.lib_humidifler_t0_a_00_05);
                        lh650_main_count_down.setText(String.format(timeFormat, String.valueOf(times / 60), H8Utils.getAddZeroTime(times % 60)));
                    } else {
                        lh650_main_count_down.setText("");
                        lh650_main_count_down.setVisibility(View.GONE);
                    }
                    break;
                }
                case "107":
                    break;
                case "109":
                    break;
                case "12":
                    code = (int) dps.get(key);
                    lh650_main_tips.setVisibility((code == 1) ? View.VISIBLE : View.INVISIBLE);
                    lh650_main_tips_mask.setVisibility((code == 1) ? View.VISIBLE : View.INVISIBLE);
                    break;
                default:
                    break;
            }
            // Runs after each key, not once after the loop, so it can override what case "12" just
            // set. When powered, the tips follow code. When off, the tips are hidden and the mask
            // uses GONE rather than INVISIBLE. While offline, nothing here changes.
            if (mIsOnline) {
                if (power) {
                    lh650_main_tips.setVisibility((code == 1) ? View.VISIBLE : View.INVISIBLE);
                } else {
                    lh650_main_tips.setVisibility(View.INVISIBLE);
                    lh650_main_tips_mask.setVisibility((code == 1) ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Selects exactly one of the three mode images and sets the matching mode text. An
     * unrecognised mode clears all three and shows the fallback text.
     */
    private void setTitleModeName() {
        if (mode == null) {
            return;
        }
        switch (mode) {
            case "auto":
                lh650_mode_auto.setSelected(true);
                lh650_mode_sleep.setSelected(false);
                lh650_mode_baby.setSelected(false);
                lh650_main_mode.setText(R.string.lib_humidifler_t0_a_00_13);
                break;
            case "sleep":
                lh650_mode_sleep.setSelected(true);
                lh650_mode_auto.setSelected(false);
                lh650_mode_baby.setSelected(false);
                lh650_main_mode.setText(R.string.lib_humidifler_t0_a_00_54);
                break;
            case "baby":
                lh650_mode_baby.setSelected(true);
                lh650_mode_sleep.setSelected(false);
                lh650_mode_auto.setSelected(false);
                lh650_main_mode.setText(R.string.lib_humidifler_t0_a_00_14);
                break;
            default:
                lh650_mode_sleep.setSelected(false);
                lh650_mode_auto.setSelected(false);
                lh650_mode_baby.setSelected(false);
                lh650_main_mode.setText(R.string.lib_humidifler_t0_a_00_55);
                break;
        }
    }

    /**
     * A one-time hint. Once the "know" button stores the preference flag, this method returns at
     * once on every later launch.
     */
    private void littleScreenScroll() {
        boolean t3 = SPStaticUtils.getBoolean("lib_humidifier_u0_t3");
        if (t3) {
            return;
        }
        ScrollView scrollView = findViewById(R.id.scroll_view);
        View firstMask = findViewById(R.id.first_mask);
        TextView firstKnow = findViewById(R.id.first_mask_know);
        firstKnow.setOnClickListener(view -> {
            firstMask.setVisibility(View.GONE);
            SPStaticUtils.put("lib_humidifier_u0_t3", true);
        });
        // true when the scroll content fits entirely within the visible area
        boolean isCanScroll = scrollView.getChildAt(0).getMeasuredHeight() <=
                scrollView.getScrollY() + scrollView.getHeight();
        firstMask.setVisibility(isCanScroll ? View.VISIBLE : View.GONE);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> baseEvent) {
        // Event 263 carries a SharedEventBean. The screen closes back to the main activity only
        // when that bean names this device.
        if (baseEvent.getCode() == 263) {
            SharedEventBean data = (SharedEventBean) baseEvent.getData();
            if (CheckDevice.DEVICE_ID.equals(data.getDevId())) {
                ActivityManager.getInstance().returnToMainActivity();
            }
        }
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // The bean is stored even when it is null. An OTA manager is kept only for a device that
        // is online, and onDestroy releases it.
        this.deviceBean = deviceBean;
        if (deviceBean != null) {
            if (deviceBean.getIsOnline()) {
                mOtaManager = new OtaManager(this, false, CheckDevice.DEVICE_ID, CheckDevice.IS_ADMIN, CheckDevice.IS_SHARE);
            }
        }
    }

    @Override
    public void onCloudTransportFail(String code) {

    }

    @Override
    public void onCloudTransportSuccess() {

    }

    @Override
    public void onFailed(String userName, String error) {

    }

    @Override
    public void renameDeviceSuccess() {

    }

    @Override
    public void removeSuccess() {

    }

    @Override
    public void removeFailed(String code) {

    }

    @Override
    public void resetSuccess() {

    }

    @Override
    public void resetFailed(String code) {

    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void removeShareSuccess() {

    }

    @Override
    public void removeShareFailed(String code) {

    }

    /**
     * Publishes one data point through the presenter. For example, ("2", "auto") sends
     * {"2":"auto"}.
     */
    public void sendCommand(String type, Object command) {
        String data = getCommandStr(type, command);
        Log.i(TAG, "commandParam 发送指令  >>>> " + data);
        mPresenter.publishDps(data);
    }

    private String getCommandStr(String type, Object command) {
        // Builds a one-entry map, so each call carries exactly one data point. For example,
        // ("105", true) becomes {"105":true}.
        Map<String, Object> param = new HashMap<>();
        param.put(type, command);
        return JSON.toJSONString(param);
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        // The online state comes from the stored bean, not from this update. If no bean has
        // arrived yet, mIsOnline keeps its previous value and the offline mask is left unchanged.
        if (deviceBean != null) {
            mIsOnline = deviceBean.getIsOnline();
            if (mIsOnline) {
                lh650_mask_offline.setVisibility(View.GONE);
            } else {
                lh650_mask_offline.setVisibility(View.VISIBLE);
                lh650_main_mode.setText(R.string.lib_humidifler_t0_a_00_38);
                lh650_main_bottom_bar.shrinkView();
            }
        }
        freshViewsWithDps(dpStr);
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        mIsOnline = online;
        // When the device comes back online, the screen is redrawn from the bean's cached data
        // points so values missed while offline show up.
        if (mIsOnline) {
            if (deviceBean != null) {
                freshViewsWithDps(deviceBean.getDps());
            }
            lh650_mask_offline.setVisibility(View.GONE);
        } else {
            lh650_mask_offline.setVisibility(View.VISIBLE);
            lh650_main_mode.setText(R.string.lib_humidifler_t0_a_00_38);
            lh650_main_bottom_bar.shrinkView();
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        // Only a non-empty name for this device replaces CheckDevice.DEVICE_NAME. The settings
        // screen also reads that field, so it sees the new name too.
        if (TextUtils.equals(devId, CheckDevice.DEVICE_ID)) {
            String name = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID).getName();
            if (!TextUtils.isEmpty(name)) {
                CheckDevice.DEVICE_NAME = name;
                if (h8_main_title != null) {
                    h8_main_title.setText(CheckDevice.DEVICE_NAME);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the OTA manager that intDevice created and clears the field, so it cannot be
        // destroyed twice.
        if (mOtaManager != null) {
            mOtaManager.destroyOta();
            mOtaManager = null;
        }
    }

}
