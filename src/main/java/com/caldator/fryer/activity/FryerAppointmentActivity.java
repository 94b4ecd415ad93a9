/*
 * Lets the user schedule a delayed start for a cooking mode picked on an earlier screen. skip
 * packs the mode, temperature, cooking time and preheat/warm flags into the Intent, and initData
 * reads them back into the header. Two wheels pick the delay. The start button posts a dp map on
 * EventBus as event 272 and shows a loading view. Device state reaches freshViewsWithDps from the
 * cached DeviceBean in onResume and from EventBus events; it enables, relabels or closes the page.
 */
package com.caldator.fryer.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.utils.FryerUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FryerAppointmentActivity extends BaseActivity {

    protected ImageView icon;
    protected TextView iconTv1;
    protected TextView iconTv2;
    protected TextView iconTv3;

    private TextView startAppointment;
    private WheelView<String> wheelView1;
    private WheelView<String> wheelView2;

    /**
     * isNoChooseWheel1 and isNoChooseWheel2 are true when the matching wheel is off position 0.
     * isNoChoose is their OR and decides whether the start button is enabled.
     */
    private boolean isNoChoose;
    private boolean isNoChooseWheel1;
    private boolean isNoChooseWheel2;

    /**
     * Filled from the Intent in initData. They are protected so subclasses can reuse them in
     * startAppointment and the header setters.
     */
    protected String mode;
    protected int temperature;
    protected int cookingTime;

    private List<FryerFoodBean> foodMoreList;
    protected View appointmentBg;

    /**
     * Passed unchanged from the Intent into the dp map.
     */
    private boolean isPre;
    private boolean isWarm;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_t31_appointment;
    }


    @Override
    public void initView() {
        initTitle();
        icon = findViewById(R.id.t31_appointment_icon);
        iconTv1 = findViewById(R.id.t31_appointment_icon_tv1);
        iconTv2 = findViewById(R.id.t31_appointment_icon_tv2);
        iconTv3 = findViewById(R.id.t31_appointment_icon_tv3);
        appointmentBg = findViewById(R.id.t31_appointment_bg);
        startAppointment = findViewById(R.id.t31_appointment_cooking_start1);
        wheelView1 = findViewById(R.id.t31_appointment_wheel_view1);
        wheelView2 = findViewById(R.id.t31_appointment_wheel_view2);
        initWheelView();
        // Taps that FryerUtils.isFastClick flags as rapid repeats are ignored.
        startAppointment.setOnClickListener(v -> {
            if(!FryerUtils.isFastClick()){
                startAppointment();
            }

        });

    }

    /**
     * Missing extras give a null mode, false flags and 0 for the numbers. foodMoreList must be
     * loaded before setModeTitle, which iterates it. A null or empty mode leaves the title and
     * icon untouched.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        mode = intent.getStringExtra("device_mode_name");
        isPre = intent.getBooleanExtra("device_is_pre", false);
        isWarm = intent.getBooleanExtra("device_is_warm", false);
        temperature = intent.getIntExtra("device_mode_temperature", 0);
        cookingTime = intent.getIntExtra("device_mode_time", 0);
        iconTv2.setText(getTemperature(temperature));
        iconTv3.setText(getCookingTime(cookingTime));
        foodMoreList = FryerUtils.getFryerFoodList();
        setModeTitle();
    }

    /**
     * Refreshes from the SDK's cached device state each time the page returns, and skips this when
     * no DeviceBean is cached. It passes isStartToFresh as true, so an appointment or cook already
     * running only disables the button instead of closing the page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
        if (deviceBean != null) {
            freshViewsWithDps(deviceBean.getDps(), true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化标题栏
     */
    private void initTitle() {
        TextView titleView = this.findViewById(R.id.fryer_title);
        ImageView backView = this.findViewById(R.id.fryer_back_iv);
        ImageView navView = this.findViewById(R.id.fryer_nav_iv);
        ImageView moreView = this.findViewById(R.id.fryer_more_iv);
        navView.setVisibility(BaseApplication.getInstance().getFunctionConfiguration().isOpenDeviceAlexa() ? View.VISIBLE : View.GONE);
        backView.setOnClickListener(v -> {
            finish();
        });
        navView.setOnClickListener(v -> {
            AlexaActivity.skip(FryerAppointmentActivity.this);
        });
        moreView.setOnClickListener(v -> {
            CommonSettingBean commonSettingBean = new CommonSettingBean();
            commonSettingBean.setAdmin(CheckDevice.IS_ADMIN);
            commonSettingBean.setShare(CheckDevice.IS_SHARE);
            commonSettingBean.setHomeId(CheckDevice.HOME_ID);
            commonSettingBean.setCountryCode(CheckDevice.COUNTRY_CODE);
            commonSettingBean.setDeviceId(CheckDevice.DEVICE_ID);
            commonSettingBean.setDeviceName(CheckDevice.DEVICE_NAME);
            commonSettingBean.setDeviceType(1);
            CommonSettingActivity.skip(FryerAppointmentActivity.this,commonSettingBean);
        });
    }

    /**
     * Uses the icon of the first FryerFoodBean whose mode equals mode. If none matches, it falls
     * back to the default T31 icon.
     */
    protected void setModeTitle() {
        if (TextUtils.isEmpty(mode)) {
            return;
        }

        iconTv1.setText(getString(FryerUtils.getFryerModeName(mode)));
        for (int index = 0; index < foodMoreList.size(); index++) {
            FryerFoodBean foodBean = foodMoreList.get(index);
            if (mode.equals(foodBean.getMode())) {
                icon.setImageResource(foodBean.getSelectIcon());
                return;
            }
        }
        icon.setImageResource(R.drawable.svg_fryer_t31_default_sel);
    }

    /**
     * The LinkedHashMap keeps the dps in insertion order. The loading view stays up until
     * eventBusParam gets code 278, or until a pushed dp 8 with a non-zero value hides it in
     * freshViewsWithDps.
     */
    protected void startAppointment() {

        Map<String, Object> params = new LinkedHashMap<>(6);
        //设置模式
        params.put("3", mode);
        //预热
        params.put("15", isPre);
        //保温
        params.put("101", isWarm);
        //摄氏度还华氏度
        params.put("14", FryerUtils.isTemperatureC ? "c" : "f");
        //温度
        params.put("6", temperature);
        //烹饪时间
        params.put("9", cookingTime);
        //预约时间
        params.put("8", getTime());
        //预约
        params.put("2", true);
        showTransLoadingView();
        EventBus.getDefault().post(new BaseEvent(272, params));
    }

    /**
     * Opacity and enabled state change together: enabled means fully opaque, disabled means 30%
     * opacity.
     */
    private void setStartAppointmentAlpha(boolean isAlpha) {
        startAppointment.setAlpha(isAlpha ? 1f : 0.3f);
        startAppointment.setEnabled(isAlpha);
    }

    /**
     * Both wheels share one style, do not loop and show five rows. The minute list comes from
     * getMinData, so a subclass can supply a different list.
     */
    private void initWheelView() {
        wheelView1.setWheelAdapter(new ArrayWheelAdapter<String>(this));
        wheelView1.setSkin(WheelView.Skin.None);
        wheelView1.setLoop(false);
        List<String> hourData = FryerUtils.getHourTimeWheelData();
        wheelView1.setWheelData(hourData);
        wheelView1.setWheelSize(5);
        wheelView2.setWheelAdapter(new ArrayWheelAdapter<String>(this));
        wheelView2.setSkin(WheelView.Skin.None);
        wheelView2.setLoop(false);
        List<String> data = getMinData();
        wheelView2.setWheelData(data);
        wheelView2.setWheelSize(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = getResources().getColor(R.color.lib_fryer_text_high_night_color);
        style.textColor = getResources().getColor(R.color.lib_fryer_text_low_color1);
        style.holoBorderColor = getResources().getColor(R.color.lib_fryer_text_low_color2);
        style.textSize = 16;
        style.selectedTextSize = 18;
        wheelView1.setStyle(style);
        wheelView2.setStyle(style);
        wheelView1.setExtraText(this.getString(R.string.lib_fiyer_t0_a_00_23), getResources().getColor(R.color.lib_fryer_text_high_night_color), 35, 80);
        wheelView2.setExtraText(this.getString(R.string.lib_fiyer_t0_a_00_24), getResources().getColor(R.color.lib_fryer_text_high_night_color), 35, 100);
        setWheelListener();
    }

    protected List<String> getMinData() {
        return FryerUtils.getMinTimeWheelData();
    }

    private void setWheelListener() {

        // Position 0 counts as no choice. The button is enabled once either wheel leaves position
        // 0 and disabled again when both are back at 0.
        wheelView1.setOnWheelItemSelectedListener((position, s) -> {
            isNoChooseWheel1 = position != 0;
            isNoChoose = isNoChooseWheel1 || isNoChooseWheel2;
            setStartAppointmentAlpha(isNoChoose);
        });
        wheelView2.setOnWheelItemSelectedListener((position, s) -> {
            isNoChooseWheel2 = position != 0;
            isNoChoose = isNoChooseWheel1 || isNoChooseWheel2;
            setStartAppointmentAlpha(isNoChoose);
        });

    }

    /**
     * isStartToFresh is true from onResume and false for pushed updates. With true, a busy device
     * only disables the button; with false, the page closes, so a pushed update showing the
     * appointment under way leaves this screen. Values are cast directly, so each key present must
     * hold the cast type: Boolean for 1, 2 and 103, String for 5, Integer for 8.
     */
    protected void freshViewsWithDps(Map<String, Object> dps, boolean isStartToFresh) {

        // After finish the remaining keys are still processed, because this branch does not
        // return.
        if (dps.containsKey("1")) {
            boolean powerOn = (boolean) dps.get("1");
            if (!powerOn) {
                //设备已关闭，关闭当前页面
                finish();
            }
        }

        if (dps.containsKey("2")) {
            boolean lock = (boolean) dps.get("2");
        }
        // Only these four states count as busy. Any other string restores the idle label and
        // re-enables the button according to the wheel choice.
        if (dps.containsKey("5")) {
            String state = (String) dps.get("5");
            if ("appointment".equals(state) ||
                    "cooking".equals(state) ||
                    "warm".equals(state) ||
                    "stop".equals(state)) {
                //当前已进入预约或烹饪状态
                if (isStartToFresh) {
                    setStartAppointmentAlpha(false);
                    startAppointment.setText(R.string.lib_fiyer_t0_a_01_21);
                    startAppointment.setEnabled(false);
                } else {
                    finish();
                }
            } else {
                //当前无烹饪状态
                startAppointment.setText(R.string.lib_fiyer_t0_a_00_45);
                setStartAppointmentAlpha(isNoChoose);
            }
        }
        // A non-zero value counts as an appointment set. On a pushed update this branch also hides
        // the loading view shown by startAppointment.
        if (dps.containsKey("8")) {
            int state = (int) dps.get("8");
            if (state == 0) {
                //当前处于预约未进行时状态
                startAppointment.setText(R.string.lib_fiyer_t0_a_00_45);
                setStartAppointmentAlpha(isNoChoose);
            } else {
               if(isStartToFresh){
                   //当前处于预约中状态或预约完成
                   startAppointment.setText(R.string.lib_fiyer_t0_a_01_22);
                   startAppointment.setEnabled(false);
               }else {
                   finish();
                   hideTransLoadingView();
               }

            }

        }
        if (dps.containsKey("103")) {
            boolean appointment = (boolean) dps.get("103");
            appointmentBg.setVisibility(appointment ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Gives the delay in minutes, for example hour "2" and minute "15" give 2*60+15 = 135. Both
     * selected items must parse as integers, or parseInt throws.
     */
    protected int getTime() {
        return Integer.parseInt(wheelView1.getSelectionItem()) * 60 + Integer.parseInt(wheelView2.getSelectionItem());
    }

    /**
     * Appends the Celsius or Fahrenheit unit string chosen by FryerUtils.isTemperatureC; the
     * number is not converted, so 180 stays 180.
     */
    protected String getTemperature(int temperature) {
        return temperature + (FryerUtils.isTemperatureC ? this.getString(R.string.lib_fiyer_t0_a_00_20) :
                this.getString(R.string.lib_fiyer_t0_a_00_21));
    }

    /**
     * Uses the same unit string shown beside the minute wheel.
     */
    protected String getCookingTime(int time) {
        return time + this.getString(R.string.lib_fiyer_t0_a_00_24);
    }

    /**
     * Runs on the main thread. Code 264 carries a dp map applied as a pushed update. Code 263
     * closes the page only when its device id matches CheckDevice.DEVICE_ID, which must already be
     * set. Code 278 hides the loading view, and other codes are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        switch (code) {
            case 264:
                freshViewsWithDps((Map<String, Object>) event.getData(), false);
                break;
            case 263:
                SharedEventBean sharedEventBean = (SharedEventBean) event.getData();
                if (CheckDevice.DEVICE_ID.equals(sharedEventBean.getDevId())) {
                    finish();
                }
                break;
            case 278:
                hideTransLoadingView();
                break;
        }

    }

    /**
     * The target class is resolved through ActivityReplaceManager.get, so any replacement
     * registered for this class is launched instead. The extra keys must match those that initData
     * reads.
     */
    public static void skip(Context context, String mode, int temperature, int cookingTime, boolean isPre, boolean isWarm) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(FryerAppointmentActivity.class));
        intent.putExtra("device_mode_name", mode);
        intent.putExtra("device_mode_temperature", temperature);
        intent.putExtra("device_mode_time", cookingTime);
        intent.putExtra("device_is_pre", isPre);
        intent.putExtra("device_is_warm", isWarm);
        context.startActivity(intent);

    }


}
