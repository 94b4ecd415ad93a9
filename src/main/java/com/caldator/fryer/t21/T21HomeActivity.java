/*
 * Drives the control screen of one air fryer: it shows the device's data points (dps) as masks,
 * wheels, a food grid and a cooking description, and publishes user choices back as dps through
 * the presenter. The presenter calls back into this activity through TuyaDeviceView, and each dp
 * update passes through freshViewsWithDps, which caches values in fields and redraws. The
 * isChangeWheelView flag separates wheel moves made by code from moves made by the user, so that
 * only the user's moves are published. Power, pot and online state decide which of the offline,
 * power-off and cooking masks cover the screen.
 */
package com.caldator.fryer.t21;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.activity.AlexaActivity;
import com.caldator.fryer.activity.FryerSmartCookbookTopActivity;
import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.popup.T21WheelViewPopWindow;
import com.caldator.fryer.utils.FryerUtils;
import com.caldator.fryer.utils.T21FoodListUtils;
import com.ps.app.main.lib.BaseApplication;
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
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the screen and as the view the CommonDevicePresenter reports to, so device
 * callbacks, EventBus events and click handlers all read and write the shared fields below.
 */
public class T21HomeActivity extends BaseMvpActivity<TuyaDeviceModel, TuyaDeviceView, CommonDevicePresenter> implements TuyaDeviceView {

    protected TextView fryerTitle;
    protected RecyclerView recycle;
    /**
     * Time wheel, whose data is timeWheelData; a user selection on it publishes dp "7".
     */
    protected WheelView<String> t21_home_time_wheel;
    protected WheelView<String> t21_home_temperature_wheel;
    protected TextView t21_home_appointment_tv;
    protected TextView t21_home_heat_tv;
    protected View t21_home_appointment;
    protected View t21_home_heat;
    protected TextView t21_offline_tv;
    protected View t21_offline_mask;
    protected View t21_power_off_mask;
    protected View t21_cooking_mask;
    protected ImageView t21_cooking_stop_img;
    protected TextView t21_cooking_stop_tv;
    protected ImageView t21_cooking_icon;
    protected TextView t21_cooking_name;
    protected TextView t21_cooking_describe;
    /**
     * Filled once in initAdapter and shared with the grid adapter; getFoodBean and
     * setCookingProgress search it by mode.
     */
    protected List<FryerFoodBean> mFoodList = new ArrayList<>();
    protected T21HomeFoodAdapter adapter;
    /**
     * Mirrors dp "1"; potPull reads it to decide whether the power-off mask shows once the pot is
     * back in place.
     */
    protected boolean isOn;
    /**
     * Mirrors dp "2"; turnStop publishes its negation, so it must be current for the stop button
     * to toggle correctly.
     */
    protected boolean isStop;
    /**
     * Last mode reported on dp "3", starting at "dbf1", the same mode that closeDeviceResetData
     * returns the grid to.
     */
    protected String mode = "dbf1";
    /**
     * Last string from dp "5"; it stays null until that dp first arrives, which setCookingProgress
     * allows for.
     */
    protected String status;
    /**
     * Gates onDpUpdate, so dps that arrive while offline are dropped; set by intDevice and
     * onStatusChanged.
     */
    protected boolean isOnline;
    protected OtaManager mOtaManager;
    /**
     * These are the very lists handed to the wheels; changeWheelView and the dp "108" branch clear
     * and refill them in place before calling setWheelData again.
     */
    protected List<String> temperatureWheelData;
    protected List<String> timeWheelData;
    /**
     * Last values reported on dp "103" and dp "7"; the wheel listeners compare against them so
     * that landing on the current value publishes nothing.
     */
    protected int cookingTemperature;
    protected int cookingTime;
    /**
     * Values from dp "8", "6" and "105"; they are only shown in the cooking description built by
     * setCookingProgress.
     */
    protected int lastTime;
    protected int appointmentTime;
    protected int warmTime;
    protected T21WheelViewPopWindow appointmentPop;
    protected T21WheelViewPopWindow warmPop;
    /**
     * True while an appointment or warm time has been chosen in the popups; they select the grid
     * state through adapter.setPreOrWarm and gate what startCooking sends.
     */
    protected boolean isPre;
    protected boolean isWarm;
    /**
     * Times chosen in the popups, kept at 0 when nothing is chosen; startCooking sends them only
     * when they are above 0.
     */
    protected int appointmentTimeCooking;
    protected int warmTimeCooking;
    /**
     * True while the wheels are being moved by code, so their selection listeners publish nothing;
     * touching a wheel sets it false, and only changeWheelView or initWheelView set it true again.
     */
    protected boolean isChangeWheelView;
    /**
     * Mirrors dp "108": true loads the Fahrenheit lists and unit text, false loads the Celsius
     * ones.
     */
    protected boolean defaultUnit = true;

    @Override
    public CommonDevicePresenter initPresenter() {
        return new CommonDevicePresenter(this);
    }

    @Override
    public int onBindToolbarLayout() {
        // Returns 0 in place of a toolbar layout; the title bar views come from the activity
        // layout through initTitle.
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_t21_home;
    }

    @Override
    public void initView() {
        // initTitle must run before initData, which writes the device name into fryerTitle.
        initTitle();

        recycle = findViewById(R.id.t21_home_recycler);
        t21_home_appointment_tv = findViewById(R.id.t21_home_appointment_tv);
        t21_home_heat_tv = findViewById(R.id.t21_home_heat_tv);
        t21_offline_tv = findViewById(R.id.t21_offline_tv);
        t21_offline_mask = findViewById(R.id.t21_offline_mask);
        t21_power_off_mask = findViewById(R.id.t21_power_off_mask);
        t21_cooking_mask = findViewById(R.id.t21_cooking_mask);
        t21_cooking_icon = findViewById(R.id.t21_cooking_icon);
        t21_cooking_name = findViewById(R.id.t21_cooking_name);
        t21_cooking_describe = findViewById(R.id.t21_cooking_describe);
        View t21_start_cooking = findViewById(R.id.t21_start_cooking);
        View t21_cooking_turn_off = findViewById(R.id.t21_cooking_turn_off);
        View t21_cooking_stop = findViewById(R.id.t21_cooking_stop);
        t21_cooking_stop_img = findViewById(R.id.t21_cooking_stop_img);
        t21_cooking_stop_tv = findViewById(R.id.t21_cooking_stop_tv);
        t21_home_temperature_wheel = findViewById(R.id.t21_home_temperature_wheel);
        t21_home_time_wheel = findViewById(R.id.t21_home_time_wheel);
        View t21_power_on = findViewById(R.id.t21_power_on);
        View t21_power_off = findViewById(R.id.t21_power_off);
        t21_home_appointment = findViewById(R.id.t21_home_appointment);
        t21_home_heat = findViewById(R.id.t21_home_heat);

        t21_power_on.setOnClickListener(v->{
            // Each button ignores clicks that ClickUtils reports as too fast, so a double tap does
            // not publish the same dps twice.
            if (ClickUtils.isFastClick()) {
                return;
            }
            turnOnAndOff(true);
        });
        t21_power_off.setOnClickListener(v->{
            if (ClickUtils.isFastClick()) {
                return;
            }
            turnOnAndOff(false);
        });
        t21_home_appointment.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            appointmentClick(v);
        });
        t21_home_heat.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            warmClick(v);
        });
        t21_start_cooking.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            startCooking();
        });
        t21_cooking_turn_off.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // Turning off from the cooking mask uses the same path as the main power-off button,
            // so the warm and appointment switches are cleared as well.
            turnOnAndOff(false);
        });
        t21_cooking_stop.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            turnStop();
        });
    }

    @Override
    public void initData() {
        fryerTitle.setText(CheckDevice.DEVICE_NAME);

        // The adapter and wheels are built before initDevice so that the first dp update finds
        // them ready to redraw.
        initAdapter();

        initWheelView();

        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled: 12562 takes a new title from the "device_name" extra when
        // data is present, and 12563 closes the screen.
        if (resultCode ==RESULT_OK) {
            if (requestCode == 12562) {
                if (data != null) {
                    String newName = data.getStringExtra("device_name");
                    fryerTitle.setText(newName);
                }
            }else if (requestCode == 12563) {
                finish();
            }
        }
    }

    protected void initTitle() {
        fryerTitle = this.findViewById(R.id.fryer_title);
        ImageView back = this.findViewById(R.id.fryer_back_iv);
        ImageView nav = this.findViewById(R.id.fryer_nav_iv);
        ImageView more = this.findViewById(R.id.fryer_more_iv);

        // The navigation icon that opens AlexaActivity shows only when the application
        // configuration enables it.
        boolean isOpenDevAlexa = BaseApplication.getInstance().getFunctionConfiguration().isOpenDeviceAlexa();
        nav.setVisibility(isOpenDevAlexa ? View.VISIBLE : View.GONE);

        back.setOnClickListener(v -> finish());
        nav.setOnClickListener(v -> AlexaActivity.skip(this));
        more.setOnClickListener(v -> {
            // Settings are opened with the shared CheckDevice values and device type 1.
            CommonSettingBean deviceBean = new CommonSettingBean();
            deviceBean.setAdmin(CheckDevice.IS_ADMIN);
            deviceBean.setShare(CheckDevice.IS_SHARE);
            deviceBean.setHomeId(CheckDevice.HOME_ID);
            deviceBean.setCountryCode(CheckDevice.COUNTRY_CODE);
            deviceBean.setDeviceId(CheckDevice.DEVICE_ID);
            deviceBean.setDeviceName(CheckDevice.DEVICE_NAME);
            deviceBean.setDeviceType(1);
            CommonSettingActivity.skip(this, deviceBean);
        });
    }

    protected void initAdapter() {
        mFoodList.addAll(T21FoodListUtils.getT21FoodList());
        adapter = new T21HomeFoodAdapter(this, mFoodList);
        // Five columns per row.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        recycle.setLayoutManager(manager);
        recycle.setAdapter(adapter);

        adapter.setClickListener(new T21HomeFoodAdapter.OnT21ItemClickListener() {
            @Override
            public void onItemClick(FryerFoodBean bean) {
                // The wheels and the appointment and warm controls change at once on tap, before
                // the device echoes the new mode on dp "3", which then redraws them again through
                // freshViewsWithDps.
                changeWheelView(bean);
                visibleAppointmentAndWarm(bean.getMode());
                sendOrder("3", bean.getMode());
            }

            @Override
            public void onMoreClick() {
                FryerSmartCookbookTopActivity.skip(T21HomeActivity.this);
            }
        });
    }

    protected void initWheelView() {
        temperatureWheelData =T21FoodListUtils.getTemperatureF();
        timeWheelData = T21FoodListUtils.getTimeWheelData();
        // Set before the wheels get their data, so the first selection events from setWheelData
        // publish nothing.
        isChangeWheelView = true;

        // One style object is shared by both wheels.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor =getResources().getColor(R.color.lib_fryer_text_high_night_color);
        style.textColor = getResources().getColor(R.color.lib_fryer_text_low_color1);
        style.holoBorderColor = getResources().getColor(R.color.lib_fryer_text_low_color2);
        style.textSize = 16;
        style.selectedTextSize = 18;

        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(this);
        t21_home_temperature_wheel.setWheelAdapter(adapter);
        t21_home_temperature_wheel.setSkin(WheelView.Skin.None);
        t21_home_temperature_wheel.setLoop(false);
        t21_home_temperature_wheel.setWheelData(temperatureWheelData);
        t21_home_temperature_wheel.setWheelSize(5);
        t21_home_temperature_wheel.setStyle(style);
        t21_home_temperature_wheel.setExtraText(getString(R.string.lib_fiyer_t0_a_00_21),
                getResources().getColor(R.color.lib_fryer_text_high_night_color), 35, 120);

        t21_home_temperature_wheel.setOnWheelItemSelectedListener((position, s) -> {
            LogUtils.d("onTouch = position = " +s);
            // A Celsius choice is converted with centigradeToFahrenheit before comparing and
            // sending, so dp "103" always carries the value in the scale used when defaultUnit is
            // true, and freshViewsWithDps converts it back for display.
            if (!isChangeWheelView) {
                int value = Integer.parseInt(s);
                if (!defaultUnit) {
                    value = T21FoodListUtils.centigradeToFahrenheit(value);
                }
                if (value == cookingTemperature) {
                    return;
                }
                sendOrder("103", value);
            }
        });

        // Returning false leaves the touch to the wheel itself; the listener only marks that the
        // next selection comes from the user.
        t21_home_temperature_wheel.setOnTouchListener((v, event) -> {
            isChangeWheelView = false;
            return false;
        });

        ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<>(this);
        t21_home_time_wheel.setWheelAdapter(adapter2);
        t21_home_time_wheel.setSkin(WheelView.Skin.None);
        t21_home_time_wheel.setLoop(false);
        t21_home_time_wheel.setWheelData(timeWheelData);
        t21_home_time_wheel.setWheelSize(5);
        t21_home_time_wheel.setStyle(style);
        t21_home_time_wheel.setExtraText(getString(R.string.lib_fiyer_t0_a_00_24),
                getResources().getColor(R.color.lib_fryer_text_high_night_color), 35, 120);

        t21_home_time_wheel.setOnWheelItemSelectedListener((position, s) -> {
            LogUtils.d("onTouch = position = " +s);
            if (!isChangeWheelView) {
                int value = Integer.parseInt(s);
                if (value == cookingTime) {
                    return;
                }
                sendOrder("7", value);
            }
        });

        t21_home_time_wheel.setOnTouchListener((v, event) -> {
            isChangeWheelView = false;
            return false;
        });
    }

    protected void sendOrder(String dpId, Object value){
        // Publishes a single dp; the value keeps its Java type (String for mode, Integer for times
        // and temperatures).
        Map<String, Object> map = new HashMap<>(1);
        map.put(dpId, value);
        mPresenter.publishDps(map);
    }

    protected void appointmentClick(View v) {
        // The popup is created once, so its starting time is appointmentTimeCooking from the first
        // click; the listener is set again on each click.
        if (appointmentPop == null) {
            appointmentPop = new T21WheelViewPopWindow(this, appointmentTimeCooking, false);
        }
        appointmentPop.show(v);
        appointmentPop.setPopClickListener(new T21WheelViewPopWindow.OnPopClickListener() {
            @Override
            public void onCancel() {
                isPre = false;
                appointmentTimeCooking = 0;
                adapter.setPreOrWarm(false, isWarm);
                t21_home_appointment_tv.setText(getString(R.string.lib_fiyer_t0_a_01_47));
            }

            @Override
            public void onSure(int time, String text) {
                // Choosing 0 counts as no appointment: for example onSure(0, text) sets isPre
                // false, keeps appointmentTimeCooking at 0 and restores the default label.
                isPre = time != 0;
                appointmentTimeCooking = isPre ? time : 0;
                t21_home_appointment_tv.setText(isPre ? text: getString(R.string.lib_fiyer_t0_a_01_47));
                adapter.setPreOrWarm(isPre, isWarm);
            }
        });
    }

    protected void warmClick(View v) {
        // A new popup is built on each click so it opens at the current warmTimeCooking, and it is
        // kept in warmPop so turnOnAndOff can dismiss it.
        warmPop = new T21WheelViewPopWindow(this, warmTimeCooking, true);
        warmPop.setPopClickListener(new T21WheelViewPopWindow.OnPopClickListener() {
            @Override
            public void onCancel() {
                isWarm = false;
                warmTimeCooking = 0;
                adapter.setPreOrWarm(isPre, false);
                t21_home_heat_tv.setText(getString(R.string.lib_fiyer_t0_a_01_47));
            }

            @Override
            public void onSure(int time, String text) {
                isWarm = time != 0;
                warmTimeCooking = isWarm ? time : 0;
                t21_home_heat_tv.setText(isWarm ? text: getString(R.string.lib_fiyer_t0_a_01_47));
                adapter.setPreOrWarm(isPre, isWarm);
            }
        });
        warmPop.show(v);
    }

    protected void turnOnAndOff(boolean turnOn) {
        // LinkedHashMap keeps insertion order, so turning off publishes {"104": false, "106":
        // false, "1": false} with the power dp last, while turning on publishes only {"1": true}.
        Map<String, Object> map = new LinkedHashMap<>(1);
        if (!turnOn) {
            map.put("104", false);
            map.put("106", false);
            if (warmPop != null) {
                warmPop.dismiss();
            }
        }
        map.put("1", turnOn);
        mPresenter.publishDps(map);
    }

    protected void turnStop() {
        Map<String, Object> map = new HashMap<>(1);
        // Toggles from the last reported state: if dp "2" was true, false is published, and the
        // device's echo then updates isStop and the button.
        map.put("2", !isStop);
        mPresenter.publishDps(map);
    }

    protected void potPull(boolean isPutPull) {
        // Being offline takes priority over the pot state; when online, a pulled pot shows the
        // offline mask with its own text and hides the other two masks.
        if (isOnline) {
            if (isPutPull) {
                t21_offline_mask.setVisibility(View.VISIBLE);
                t21_offline_tv.setText(getString(R.string.lib_fiyer_t0_a_00_18));
                t21_power_off_mask.setVisibility(View.GONE);
                t21_cooking_mask.setVisibility(View.GONE);
            } else {
                t21_offline_mask.setVisibility(View.GONE);
                // With the pot in place, the power-off mask follows the last reported power state.
                t21_power_off_mask.setVisibility(isOn ? View.GONE : View.VISIBLE);
            }
        } else {
            t21_offline_mask.setVisibility(View.VISIBLE);
            t21_offline_tv.setText(getString(R.string.lib_fiyer_t0_a_00_17));
            t21_power_off_mask.setVisibility(View.GONE);
            t21_cooking_mask.setVisibility(View.GONE);
        }
    }

    protected void changeWheelView(FryerFoodBean bean) {
        //改变食物的时候，需要改变滚轮的数据
        isChangeWheelView = true;
        // timeWheelData is the list the wheel holds, so it is cleared and refilled rather than
        // replaced; mode "dfb10" takes getPreCookingTime, the others take getTimeWheelData.
        timeWheelData.clear();
        if (bean.getMode().equals("dfb10")) {
            timeWheelData.addAll(T21FoodListUtils.getPreCookingTime());
        } else {
            timeWheelData.addAll(T21FoodListUtils.getTimeWheelData());
        }
        t21_home_time_wheel.setWheelData(timeWheelData);

        // The food's temperature is picked in the unit of the loaded list; when no entry matches,
        // the wheel keeps its selection.
        int temperature = bean.getTemperatureF();
        if (!defaultUnit) {
            temperature = bean.getTemperature();
        }

        // Entries are parsed as ints: for example, if index 3 parses to the food's temperature,
        // the wheel moves to position 3 and the loop stops.
        for (int i = 0; i < temperatureWheelData.size(); i++) {
            int tTemperature = Integer.parseInt(temperatureWheelData.get(i));
            if (temperature == tTemperature) {
                t21_home_temperature_wheel.setSelection(i);
                break;
            }
        }

        int defaultTime = bean.getDefaultTimes();
        for (int i = 0; i < timeWheelData.size(); i++) {
            int tTime = Integer.parseInt(timeWheelData.get(i));
            if (defaultTime == tTime) {
                t21_home_time_wheel.setSelection(i);
                break;
            }
        }
    }

    protected FryerFoodBean getFoodBean(String mode) {
        // The result starts as the default food and is replaced by each entry whose mode matches,
        // so the last match wins and an unknown mode gives the default food.
        FryerFoodBean defaultFoodBean = T21FoodListUtils.getDefaultFood();
        for (int i = 0; i < mFoodList.size(); i++) {
            FryerFoodBean temp = mFoodList.get(i);
            if (temp.getMode().equals(mode)) {
                defaultFoodBean = temp;
            }
        }
        return defaultFoodBean;
    }

    protected void startCooking(){
        // Built in order: when an appointment is set, "106" true and "6" with its time come first,
        // then "2" true, then "104" true and "105" when a warm time is set; for example isPre with
        // 30 and no warm gives {"106": true, "6": 30, "2": true}.
        Map<String, Object> map = new LinkedHashMap<>();

        if (isPre && appointmentTimeCooking > 0) {
            map.put("106", true);
            map.put("6", appointmentTimeCooking);
        }
        map.put("2", true);
        if (isWarm && warmTimeCooking > 0) {
            map.put("104", true);
            map.put("105", warmTimeCooking);
        }
        mPresenter.publishDps(map);
    }

    /**
     * 关机重置所有数据信息
     */
    protected void closeDeviceResetData() {
        // Returns the highlight, wheels and the appointment and warm controls to "dbf1" and its
        // default food.
        adapter.repaintWithMode("dbf1");
        changeWheelView(T21FoodListUtils.getDefaultFood());
        visibleAppointmentAndWarm("dbf1");
    }

    protected void visibleAppointmentAndWarm(String mode) {
        // Mode "dfb10" hides both the appointment and warm controls; every other mode shows them.
        if ("dfb10".equals(mode)) {
            t21_home_appointment.setVisibility(View.GONE);
            t21_home_heat.setVisibility(View.GONE);
        }else {
            t21_home_appointment.setVisibility(View.VISIBLE);
            t21_home_heat.setVisibility(View.VISIBLE);
        }
    }

    protected void modeChanged(String status) {
        // Takes the status string from dp "5"; strings it does not list change nothing here.
        switch (status) {
            case "off":
                closeDeviceResetData();
                t21_power_off_mask.setVisibility(View.VISIBLE);
                t21_cooking_mask.setVisibility(View.GONE);
                break;
            case "appointment":
            case "warm":
            // These running states only raise the cooking mask; its text is filled by
            // setCookingProgress at the end of freshViewsWithDps.
            case "stop":
            case "cooking":
                t21_cooking_mask.setVisibility(View.VISIBLE);
                break;
            case "end":
                t21_cooking_mask.setVisibility(View.GONE);
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_61));
                adapter.repaintWithMode("dbf1");
                changeWheelView(T21FoodListUtils.getDefaultFood());
                // At the end of cooking the warm and appointment switches are published as false
                // in that order, and the grid and wheels go back to the default food.
                Map<String, Object> map = new LinkedHashMap<>(1);
                map.put("104", false);
                map.put("106", false);
                mPresenter.publishDps(map);
                break;
            default:
                break;
        }
    }

    protected void freshViewsWithDps(Map<String, Object> dpsMap) {
        LogUtils.d("dpsMap = " + dpsMap.toString());
        if (dpsMap.containsKey("1")) {
            // The cast unboxes the value; turning off also resets the grid and wheels through
            // closeDeviceResetData.
            isOn = (boolean) dpsMap.get("1");
            t21_power_off_mask.setVisibility(isOn ? View.GONE : View.VISIBLE);
            if (!isOn) {
                closeDeviceResetData();
            }
        }
        if (dpsMap.containsKey("2")) {
            isStop = (boolean) dpsMap.get("2");
            t21_cooking_stop_img.setImageResource(isStop ? R.drawable.svg_t21_start_stop : R.drawable.svg_t21_stop_start);
            t21_cooking_stop_tv.setText(getString(isStop ? R.string.lib_fiyer_t0_a_00_37 : R.string.lib_fiyer_t0_a_00_58));
        }
        // A non-String value on dp "3" or dp "5" shows an error toast and closes the screen.
        if (dpsMap.containsKey("3")) {
            try {
                mode = (String) dpsMap.get("3");
                // The grid, wheels and controls all follow the device's mode, which
                // changeWheelView resolves to a food through getFoodBean.
                adapter.repaintWithMode(mode);
                changeWheelView(getFoodBean(mode));
                visibleAppointmentAndWarm(mode);
            } catch (ClassCastException e) {
                ToastUtils.getDefaultMaker().show(getString(R.string.app_g_01_07));
                finish();
            }
        }
        if (dpsMap.containsKey("5")) {
            try {
                status = (String) dpsMap.get("5");
                modeChanged(status);
            } catch (ClassCastException e) {
                ToastUtils.getDefaultMaker().show(getString(R.string.app_g_01_07));
                finish();
            }
        }
        if (dpsMap.containsKey("6")) {
            appointmentTime = (int) dpsMap.get("6");
            // The appointment label shows the raw dp value followed by the time unit string also
            // used by the time wheel.
            String text = appointmentTime + getString(R.string.lib_fiyer_t0_a_00_24);
            t21_home_appointment_tv.setText(text);
        }
        if (dpsMap.containsKey("7")) {
            cookingTime = (int) dpsMap.get("7");
            // The wheel follows the device only while isChangeWheelView is true, so after the user
            // has touched it, updates on dp "7" change cookingTime but not the selection.
            if (isChangeWheelView) {
                for (int i = 0; i < timeWheelData.size(); i++) {
                    int time = Integer.parseInt(timeWheelData.get(i));
                    if (cookingTime == time) {
                        isChangeWheelView = true;
                        t21_home_time_wheel.setSelection(i);
                        break;
                    }
                }
            }
        }

        if (dpsMap.containsKey("8")) {
            lastTime = (int) dpsMap.get("8");
        }

        if (dpsMap.containsKey("102")) {
            boolean isPutPull = (boolean) dpsMap.get("102");
            potPull(isPutPull);
        }

        if (dpsMap.containsKey("103")) {
            cookingTemperature = (int) dpsMap.get("103");
            if (isChangeWheelView) {
                // dp "103" is converted to Celsius for display only when the Celsius list is
                // loaded.
                int shownTemperature = defaultUnit ? cookingTemperature : T21FoodListUtils.fahrenheitToCentigradeTo(cookingTemperature);
                for (int i = 0; i < temperatureWheelData.size(); i++) {
                    int tt = Integer.parseInt(temperatureWheelData.get(i));
                    if (shownTemperature == tt) {
                        isChangeWheelView = true;
                        t21_home_temperature_wheel.setSelection(i);
                        break;
                    }
                }
            }
        }

        // Dp "105" holds the warm time. The other two calls discard their results and have no effect.
        if (dpsMap.containsKey("105")) {
            warmTime = (int) dpsMap.get("105");
        }
        dpsMap.containsKey("104");
        dpsMap.containsKey("106");

        if (dpsMap.containsKey("107")) {
            int number = (int) dpsMap.get("107");
        }

        if (dpsMap.containsKey("108")) {
            // Acts only on a real change: the shared unit setting is updated, the temperature list
            // and its unit text are swapped, and changeWheelView reselects the current mode's
            // temperature in the new list.
            boolean unit = (boolean) dpsMap.get("108");
            if (defaultUnit != unit) {
                defaultUnit = unit;
                FryerUtils.setTemperatureT31(!defaultUnit);
                temperatureWheelData.clear();
                temperatureWheelData.addAll(!defaultUnit ?T21FoodListUtils.getTemperatureC() : T21FoodListUtils.getTemperatureF());
                t21_home_temperature_wheel.setWheelData(temperatureWheelData);
                t21_home_temperature_wheel.setExtraText(getString(!defaultUnit ?  R.string.lib_fiyer_t0_a_00_20 : R.string.lib_fiyer_t0_a_00_21),
                        getResources().getColor(R.color.lib_fryer_text_high_night_color), 35, 120);
                changeWheelView(getFoodBean(mode));
            }
        }

        // Runs after every update with all cached values, so the description stays current even
        // when the update held none of the dps it uses.
        setCookingProgress(status, mode, appointmentTime, warmTime, cookingTime, cookingTemperature, lastTime, !defaultUnit);
    }

    protected void setCookingProgress(String status, String mode, int preTime, int warmTime, int cookTime, int temperature, int lastTime, boolean isC) {
        String describeString = "";
        String unit;

        int type = -1;
        // Before dp "5" has been received, status is null and is treated as matching no case.
        switch (status == null ? "" : status) {
            case "appointment":
                type = 0;
                break;
            case "cooking":
                type = 1;
                break;
            case "warm":
                type = 2;
                break;
            case "stop":
                type = 3;
                break;
        }

        // Type 3 ("stop") and -1 leave the description empty; the other types fill their format
        // string with the times as text, for example "warm" with warmTime 10 and lastTime 5
        // formats lib_fiyer_t0_a_01_46 with "10" and "5".
        switch (type) {
            case 0:
                describeString = String.format(getString(R.string.lib_fiyer_t0_a_01_44), String.valueOf(preTime), String.valueOf(lastTime));
                break;
            case 1:
                unit = isC ? "℃" : "℉";
                // The cooking temperature arrives in the default-unit scale and is converted only
                // when isC is true, with the unit sign appended.
                describeString = String.format(getString(R.string.lib_fiyer_t0_a_01_45), String.valueOf(cookTime), (isC ? T21FoodListUtils.fahrenheitToCentigradeTo(temperature) : temperature) + unit, String.valueOf(lastTime));
                break;
            case 2:
                describeString = String.format(getString(R.string.lib_fiyer_t0_a_01_46), String.valueOf(warmTime), String.valueOf(lastTime));
                break;
        }
        // Modes "dbf1" and "dfb11" use a fixed icon and name; other modes take them from the last
        // matching food, and a mode with no match leaves both as they were.
        if ("dbf1".equals(mode)) {
            t21_cooking_icon.setImageResource(R.drawable.svg_fryer_t31_default_sel);
            t21_cooking_name.setText(getString(R.string.lib_fiyer_t0_a_00_14));
        } else if ("dfb11".equals(mode)) {
            t21_cooking_icon.setImageResource(R.drawable.svg_fryer_t31_default_sel);
            t21_cooking_name.setText(getString(R.string.lib_fiyer_t0_a_00_13));
        } else {
            for (int i = 0; i < mFoodList.size(); i++) {
                FryerFoodBean temp = mFoodList.get(i);
                if (temp.getMode().equals(mode)) {
                    t21_cooking_icon.setImageResource(temp.getSelectIcon());
                    t21_cooking_name.setText(getString(temp.getResourceName()));
                }
            }
        }
        t21_cooking_describe.setText(describeString);
    }

    protected void setOtaManger() {
        // Created only once the device is found online in intDevice, and released in onDestroy.
        mOtaManager = new OtaManager(this, false, CheckDevice.DEVICE_ID, CheckDevice.IS_ADMIN, CheckDevice.IS_SHARE);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        // Code 279 carries a dps map that is published as it is; code 263 returns to the main
        // activity only when its SharedEventBean names this device.
        if (code == 279) {
            Map<String, Object> map = (Map<String, Object>) event.getData();
            mPresenter.publishDps(map);
        } else if (code == 263) {
            SharedEventBean sharedEventBean = (SharedEventBean) event.getData();
            if (CheckDevice.DEVICE_ID.equals(sharedEventBean.getDevId())) {
                ActivityManager.getInstance().returnToMainActivity();
            }
        }
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // A null bean leaves the screen as it is.
        if (deviceBean == null) {
            return;
        }
        if (!deviceBean.getIsOnline()) {
            isOnline = false;
            potPull(false);
            // When offline, code 274 is posted with this device's id and no OTA manager is
            // created.
            SharedEventBean bean = new SharedEventBean();
            bean.setDevId(CheckDevice.DEVICE_ID);
            EventBus.getDefault().post(new BaseEvent<>(274, bean));
        } else {
            isOnline = true;
            potPull(false);
            setOtaManger();
        }
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpsMap) {
        // Updates are dropped while offline or when the map is null.
        if (isOnline && dpsMap !=null) {
            freshViewsWithDps(dpsMap);
        }
    }

    @Override
    public void onRemoved(String deviceId) {
        if (CheckDevice.DEVICE_ID.equals(deviceId)) {
            finish();
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        if (CheckDevice.DEVICE_ID.equals(devId)) {
            // The masks are redrawn as if the pot were in place, since this callback carries only
            // the online state.
            isOnline = online;
            potPull(false);
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        if (TextUtils.equals(devId, CheckDevice.DEVICE_ID)) {
            // The name is read back from the SDK's cached device and also written to the shared
            // CheckDevice.DEVICE_NAME; an empty name is ignored.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
            String newName = deviceBean.getName();
            if (!TextUtils.isEmpty(newName)) {
                CheckDevice.DEVICE_NAME = newName;
                if (fryerTitle != null) {
                    fryerTitle.setText(CheckDevice.DEVICE_NAME);
                }
            }
        }
    }

    @Override
    public void onCloudTransportFail(String error) {
        // Cloud and presenter failures are only shown as toasts; the screen stays open.
        ToastUtils.getDefaultMaker().show(error);
    }

    @Override
    public void onFailed(String code, String message) {
        ToastUtils.getDefaultMaker().show(message);
    }

    @Override
    public void removeSuccess() {
        finish();
    }

    @Override
    public void resetSuccess() {
        finish();
    }

    @Override
    public void removeShareSuccess() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mOtaManager stays null when the device was never online, hence the check.
        if (mOtaManager != null) {
            mOtaManager.destroyOta();
            mOtaManager = null;
        }
    }
}
