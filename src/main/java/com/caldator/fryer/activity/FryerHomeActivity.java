/*
 * Runs the home screen for one fryer. Food tiles in a five-column grid choose a cooking mode and a
 * preset. Two wheels hold the temperature and the time, and two switches hold the preheat and
 * keep-warm flags. Starting a cook reads these values and publishes them as data points through
 * the presenter. Device updates come back through onDpUpdate into freshViewsWithDps, which
 * switches the unit, toggles the power-off overlay, shows the pot popup and opens the cooking or
 * appointment screens. intDevice and onStatusChanged set the online flag, which gates those
 * updates and the offline popup.
 */
package com.caldator.fryer.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.adapter.T31HomeFoodAdapter;
import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.utils.FryerUtils;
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
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.suke.widget.SwitchButton;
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
 * Acts as the presenter's view, so device callbacks such as intDevice, onDpUpdate and
 * onStatusChanged are delivered to this activity.
 */
public class FryerHomeActivity extends BaseMvpActivity<TuyaDeviceModel, TuyaDeviceView, CommonDevicePresenter> implements View.OnClickListener, TuyaDeviceView {

    protected RecyclerView recycle;
    private ImageView turnOff;
    private ImageView turnOn;
    private View offBg;
    private LinearLayout offLl;
    private TextView homeLlTv1;
    private TextView homeLlTv2;
    private TextView homeLlTv3;
    private WheelView<String> wheelView1;
    private WheelView<String> wheelView2;
    private SwitchButton switch1;
    private SwitchButton switch2;
    private TextView fryerTitle;

    protected T31HomeFoodAdapter adapter;

    /**
     * This is the list the adapter displays. initAdapterList clears and refills it in place, so
     * the adapter keeps this same instance and only needs a notify.
     */
    protected List<FryerFoodBean> mFoodList = new ArrayList<>();
    /**
     * Holds the short and long food lists. The adapter's more and less callbacks swap the grid
     * between them.
     */
    private List<FryerFoodBean> foodLessList;
    private List<FryerFoodBean> foodMoreList;

    /**
     * These are mutable lists handed to the wheels and later cleared and refilled in place.
     * changeWheelView, getTemperature and getTime parse their entries with Integer.parseInt.
     */
    private List<String> wheelViewData1;
    private List<String> wheelViewData2;

    /**
     * A value of -1 means no tile is selected. Otherwise it is the index of the last clicked tile,
     * and it is re-applied when the grid switches lists.
     */
    protected int selectPosition = -1;
    /**
     * Holds the mode sent as data point "3". The value "dehydrate" selects the dehydrate wheel
     * lists and makes getTime multiply by 60.
     */
    private String mode = "default";

    /**
     * These flags mirror the two switches and are read only when a cook starts or an appointment
     * opens.
     */
    private boolean isPre;
    private boolean isWarm;

    private LinearLayout popLl;
    private TextView popText;
    private View popBg;

    private OtaManager mOtaManager;

    /**
     * Stays false until intDevice or onStatusChanged reports the device online. While false,
     * onDpUpdate drops updates and potPull will not hide the popup.
     */
    private boolean isOnline;

    /**
     * Holds the last preset applied. setWheel1Data reuses it to reselect the temperature after the
     * unit changes.
     */
    private FryerFoodBean foodBean = FryerUtils.getDefaultFood();

    @Override
    public CommonDevicePresenter initPresenter() {
        return new CommonDevicePresenter(this);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_t31_home;
    }

    @Override
    public void initView() {
        // Runs first because it assigns fryerTitle, and initData later writes the device name into
        // it.
        initTitle();

        recycle = findViewById(R.id.t31_home_recycler);
        turnOff = findViewById(R.id.t31_home_turn_off_iv);
        turnOn = findViewById(R.id.t31_home_turn_on);
        offBg = findViewById(R.id.t31_home_turn_off_bg);
        offLl = findViewById(R.id.t31_home_turn_off_ll);

        homeLlTv1 = findViewById(R.id.t31_home_ll_tv1);
        homeLlTv2 = findViewById(R.id.t31_home_ll_tv2);
        homeLlTv3 = findViewById(R.id.t31_home_ll_tv3);

        homeLlTv1.setOnClickListener(this);
        homeLlTv2.setOnClickListener(this);
        homeLlTv3.setOnClickListener(this);

        wheelView1 = findViewById(R.id.t31_home_wheel_view1);
        wheelView2 = findViewById(R.id.t31_home_wheel_view2);
        switch1 = findViewById(R.id.t31_home_switch1);
        switch2 = findViewById(R.id.t31_home_switch2);

        popLl = findViewById(R.id.t31_home_pop_ll);
        popText = findViewById(R.id.t31_home_pop_text);
        popBg = findViewById(R.id.t31_home_pop_bg);

        // The turn-off icon publishes true and the turn-on view publishes false for data point
        // "1". The overlay itself changes only when the device reports "1" back through
        // freshViewsWithDps.
        turnOff.setOnClickListener(view -> turnOnAndOff(true));
        turnOn.setOnClickListener(view -> turnOnAndOff(false));

        initAdapter();
    }

    @Override
    public void initData() {
        // Fills the views that initView created, so it must run after initView.
        fryerTitle.setText(CheckDevice.DEVICE_NAME);

        foodLessList = FryerUtils.getFryerFoodLessList();
        foodMoreList = FryerUtils.getFryerFoodMoreList();

        // selectPosition is still -1 here, so the short list is shown with every tile unmarked.
        initAdapterList(foodLessList);

        initWheelView();
        initSwitch();

        // Asks the presenter to load the device; the result arrives in intDevice.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps so one tap cannot start a cook or open a screen twice.
        if (FryerUtils.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.t31_home_ll_tv1) {
            FryerSmartCookbookTopActivity.skip(this);
        } else if (id == R.id.t31_home_ll_tv2) {
            // Passes the current mode, the parsed wheel temperature, the time from getTime
            // (already multiplied by 60 for dehydrate) and both switch flags.
            FryerAppointmentActivity.skip(this, mode, getTemperature(), getTime(), isPre, isWarm);
        } else if (id == R.id.t31_home_ll_tv3) {
            startCooking();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // An OK result for request 12562 carries the new name under "device_name" and retitles
            // the screen. An OK result for 12563 closes this screen; any other result is ignored.
            if (requestCode == 12562) {
                if (data != null) {
                    String extra = data.getStringExtra("device_name");
                    fryerTitle.setText(extra);
                }
            } else if (requestCode == 12563) {
                finish();
            }
        }
    }

    private void initTitle() {
        fryerTitle = findViewById(R.id.fryer_title);
        ImageView backView = findViewById(R.id.fryer_back_iv);
        ImageView navIv = findViewById(R.id.fryer_nav_iv);
        ImageView moreView = findViewById(R.id.fryer_more_iv);
        boolean openDeviceAlexa = BaseApplication.getInstance().getFunctionConfiguration().isOpenDeviceAlexa();
        // The nav icon is shown only when the app's function configuration enables it.
        navIv.setVisibility(openDeviceAlexa ? View.VISIBLE : View.GONE);

        backView.setOnClickListener(v ->
                finish());

        navIv.setOnClickListener(v ->
                AlexaActivity.skip(this));

        // Builds the settings bean from the shared CheckDevice state, with device type 1, and
        // skips the call if taps come too fast.
        moreView.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            CommonSettingBean settingBean = new CommonSettingBean();
            settingBean.setAdmin(CheckDevice.IS_ADMIN);
            settingBean.setShare(CheckDevice.IS_SHARE);
            settingBean.setHomeId(CheckDevice.HOME_ID);
            settingBean.setCountryCode(CheckDevice.COUNTRY_CODE);
            settingBean.setDeviceId(CheckDevice.DEVICE_ID);
            settingBean.setDeviceName(CheckDevice.DEVICE_NAME);
            settingBean.setDeviceType(1);
            CommonSettingActivity.skip(this, settingBean);
        });
    }

    protected void initAdapter() {
        adapter = new T31HomeFoodAdapter(FryerHomeActivity.this, mFoodList);
        // Lays the tiles out in five columns.
        GridLayoutManager layoutManager = new GridLayoutManager(FryerHomeActivity.this, 5);
        recycle.setLayoutManager(layoutManager);
        recycle.setAdapter(adapter);
        adapter.setClickListener(new T31HomeFoodAdapter.OnT31ItemClickListener() {
            @Override
            public void onItemClick(FryerFoodBean fryerFoodBean, int position) {
                // The position is stored before the wheels update, so a later less/more switch can
                // re-mark this tile.
                selectPosition = position;
                //点击item切换滚轮的值
                setItemClickData(fryerFoodBean);
            }

            @Override
            public void onChangeMoreClick() {
                // Re-marking follows the rules in initAdapterList, so the same index is marked in
                // the other list.
                initAdapterList(foodMoreList);
            }

            @Override
            public void onChangeLessClick() {
                initAdapterList(foodLessList);
            }
        });
    }

    /**
     * Starts both wheels on the Fahrenheit temperature list and the standard time list without
     * looping. A "14" update later replaces the temperature list through setWheel1Data.
     */
    private void initWheelView() {
        wheelViewData1 = FryerUtils.getTemperatureF();
        wheelViewData2 = FryerUtils.getTimeWheelData();
        wheelView1.setWheelAdapter(new ArrayWheelAdapter<>(this)); // 文本数据源
        wheelView1.setSkin(WheelView.Skin.None);
        wheelView1.setLoop(false);
        wheelView1.setWheelData(wheelViewData1);  // 数据集合
        wheelView1.setWheelSize(5);
        wheelView2.setWheelAdapter(new ArrayWheelAdapter<>(this)); // 文本数据源
        wheelView2.setSkin(WheelView.Skin.None);
        wheelView2.setLoop(false);
        wheelView2.setWheelData(wheelViewData2);  // 数据集合
        wheelView2.setWheelSize(5);
        //wheelview的样式
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = getResources().getColor(R.color.lib_fryer_text_high_night_color);
        style.textColor = getResources().getColor(R.color.lib_fryer_text_low_color1);
        style.holoBorderColor = getResources().getColor(R.color.lib_fryer_text_low_color2);
        style.textSize = 16;
        style.selectedTextSize = 18;
        wheelView1.setStyle(style);
        wheelView2.setStyle(style);

        // Each wheel gets a unit label, drawn at offsets 35/80 for temperature and 35/100 for
        // time.
        wheelView1.setExtraText(getString(R.string.lib_fiyer_t0_a_00_21), getResources().getColor(R.color.lib_fryer_text_high_night_color), 35, 80);
        wheelView2.setExtraText(getString(R.string.lib_fiyer_t0_a_00_24), getResources().getColor(R.color.lib_fryer_text_high_night_color), 35, 100);
    }

    /**
     * Refills the temperature list in place and swaps its unit label, then reselects foodBean's
     * values. For example, after a switch to Celsius the wheel looks up foodBean.getTemperature()
     * instead of getTemperatureF().
     */
    private void setWheel1Data(List<String> foodList, String unit) {
        wheelViewData1.clear();
        wheelViewData1.addAll(foodList);
        wheelView1.setWheelData(wheelViewData1);
        wheelView1.setExtraText(unit, getResources().getColor(R.color.lib_fryer_text_high_night_color), 35, 80);
        changeWheelView(foodBean);
    }

    /**
     * Stores the preset and its mode, picks the dehydrate or standard lists in the current unit,
     * and relabels the time wheel. It then refills both backing lists and selects the preset's
     * temperature and default time.
     */
    protected void setItemClickData(FryerFoodBean fryerFoodBean) {
        this.foodBean = fryerFoodBean;
        List<String> wheelList1;
        List<String> wheelList2;
        mode = fryerFoodBean.getMode();
        if ("dehydrate".equals(fryerFoodBean.getMode())) {
            wheelList1 = FryerUtils.isTemperatureC ? FryerUtils.getDehydrateTemperatureC() : FryerUtils.getDehydrateTemperatureF();
            wheelList2 = FryerUtils.getDehydrateTimeWheelData();
            wheelView2.setExtraText(getString(R.string.lib_fiyer_t0_a_00_23), getResources().getColor(R.color.lib_fryer_text_high_night_color), 35, 100);
        } else {
            wheelList1 = FryerUtils.isTemperatureC ? FryerUtils.getTemperatureC() : FryerUtils.getTemperatureF();
            wheelList2 = FryerUtils.getTimeWheelData();
            wheelView2.setExtraText(getString(R.string.lib_fiyer_t0_a_00_24), getResources().getColor(R.color.lib_fryer_text_high_night_color), 35, 100);
        }

        // Both lists are cleared before refilling so entries from the previous mode cannot remain.
        wheelViewData1.clear();
        wheelViewData2.clear();
        wheelViewData1.addAll(wheelList1);
        wheelViewData2.addAll(wheelList2);

        wheelView1.setWheelData(wheelViewData1);
        wheelView2.setWheelData(wheelViewData2);
        changeWheelView(fryerFoodBean);
    }

    private void initSwitch() {
        // The switches only update local flags; nothing is sent to the device until startCooking
        // or the appointment screen.
        switch1.setOnCheckedChangeListener((view, isChecked) ->
                isPre = isChecked);
        switch2.setOnCheckedChangeListener((view, isChecked) ->
                isWarm = isChecked);
    }

    /**
     * First unmarks every item in the incoming list, then marks the item at selectPosition if
     * there is one. For a 10-item list, only positions 0 to 8 are marked; for example,
     * selectPosition 9 leaves every tile unmarked. For any other size, the item at selectPosition
     * is always marked.
     */
    protected void initAdapterList(List<FryerFoodBean> fryerFoodBean) {
        mFoodList.clear();
        for (int i = 0; i < fryerFoodBean.size(); i++) {
            fryerFoodBean.get(i).setSelect(false);
        }

        if (selectPosition == -1) {
            mFoodList.addAll(fryerFoodBean);
            adapter.notifyDataSetChanged();
            return;
        }

        if (fryerFoodBean.size() == 10) {
            if (selectPosition < 9) {
                fryerFoodBean.get(selectPosition).setSelect(true);
            }
        } else {
            fryerFoodBean.get(selectPosition).setSelect(true);
        }
        mFoodList.addAll(fryerFoodBean);
        adapter.notifyDataSetChanged();
    }

    private void turnOffView(boolean showOff) {
        // The dim background and the off panel always show or hide together.
        offBg.setVisibility(showOff ? View.VISIBLE : View.GONE);
        offLl.setVisibility(!showOff ? View.GONE : View.VISIBLE);
    }

    private void turnOnAndOff(boolean isOff) {
        // Sends a single-entry map that sets only data point "1".
        Map<String, Object> map = new HashMap<>(1);
        map.put("1", isOff);
        mPresenter.publishDps(map);
    }

    private void potPull(int code, boolean show) {

        // Code 1 shows one message and any other code shows the second one. Hiding happens only
        // while isOnline is true, so the offline popup stays up until the device reconnects.
        if (show) {
            popBg.setVisibility(View.VISIBLE);
            popLl.setVisibility(View.VISIBLE);
            String text;
            switch (code) {
                case 1:
                    text = getString(R.string.lib_fiyer_t0_a_00_17);
                    break;
                default:
                    text = getString(R.string.lib_fiyer_t0_a_00_18);
                    break;
            }
            popText.setText(text);
        } else {
            if (isOnline) {
                popBg.setVisibility(View.GONE);
                popLl.setVisibility(View.GONE);
            }
        }

    }

    private void changeWheelView(FryerFoodBean fryerBean) {
        // Picks the Celsius or Fahrenheit preset value to match the current unit.
        int temperature = FryerUtils.isTemperatureC ? fryerBean.getTemperature() : fryerBean.getTemperatureF();
        int defaultTimes = fryerBean.getDefaultTimes();
        // Scans the list linearly and selects the first entry whose parsed value equals the
        // preset. For example, 180 in ["170","180"] selects index 1. If nothing matches, the wheel
        // keeps its previous selection.
        for (int i = 0; i < wheelViewData1.size(); i++) {
            if (temperature == Integer.parseInt(wheelViewData1.get(i))) {
                wheelView1.setSelection(i);
                break;
            }
        }
        for (int i = 0; i < wheelViewData2.size(); i++) {
            if (defaultTimes == Integer.parseInt(wheelViewData2.get(i))) {
                wheelView2.setSelection(i);
                break;
            }
        }
    }

    private int getTemperature() {
        String temperature = wheelView1.getSelectionItem();
        // Parses whatever entry the temperature wheel currently shows.
        return Integer.parseInt(temperature);
    }

    private int getTime() {
        String timeString = wheelView2.getSelectionItem();
        int time;
        // Dehydrate times are multiplied by 60, so a wheel value of "8" is sent as 480. Other
        // modes send the wheel value unchanged.
        if ("dehydrate".equals(mode)) {
            time = Integer.parseInt(timeString) * 60;
        } else {
            time = Integer.parseInt(timeString);
        }
        LogUtils.d("getTime = " + time);
        return time;
    }

    private void startCooking() {
        // LinkedHashMap keeps insertion order, so the settings are iterated before "2" is set to
        // true, which comes last.
        Map<String, Object> map = new LinkedHashMap<>(5);
        map.put("3", mode);
        map.put("14", FryerUtils.isTemperatureC ? "c" : "f");
        map.put("6", getTemperature());
        map.put("15", isPre);
        map.put("101", isWarm);
        map.put("9", getTime());
        map.put("2", true);
        mPresenter.publishDps(map);
    }

    // Resets selection, switches and wheels after a 500 ms delay
    private void resetView() {
        // Without a handler nothing is reset.
        if (mHandler != null) {
            mHandler.postDelayed(() -> {
                selectPosition = -1;
                switch1.setChecked(false);
                switch2.setChecked(false);
                // Restoring the default preset also resets the mode and both wheels to their
                // default values.
                setItemClickData(FryerUtils.getDefaultFood());
                // mFoodList holds the same bean objects as these two lists, so clearing the flags
                // here unmarks the displayed tiles before the notify.
                for (int i = 0; i < foodMoreList.size(); i++) {
                    foodMoreList.get(i).setSelect(false);
                }
                for (int i = 0; i < foodLessList.size(); i++) {
                    foodLessList.get(i).setSelect(false);
                }
                adapter.notifyDataSetChanged();
            }, 500);
        }
    }

    private void freshViewsWithDps(Map<String, Object> map) {
        // Handles each key in a fixed order. When "5" is "cooking", the method returns after that
        // branch, so "1", "8" and "103" in the same update are not applied.
        LogUtils.d("dpsMap = " + map.toString());
        if (map.containsKey("14")) {
            String unit = (String) map.get("14");
            // Only "c" selects Celsius; any other value selects Fahrenheit. The temperature wheel
            // is then refilled with the list for the current mode and unit.
            FryerUtils.setTemperatureT31("c".equals(unit));
            if (FryerUtils.isTemperatureC) {
                setWheel1Data("dehydrate".equals(mode) ? FryerUtils.getDehydrateTemperatureC() : FryerUtils.getTemperatureC(), getString(R.string.lib_fiyer_t0_a_00_20));
            } else {
                setWheel1Data("dehydrate".equals(mode) ? FryerUtils.getDehydrateTemperatureF() : FryerUtils.getTemperatureF(), getString(R.string.lib_fiyer_t0_a_00_21));
            }
            LogUtils.d("dpsMap = " + unit);
        }
        if (map.containsKey("3")) {
            try {
                String mode = (String) map.get("3");

            } catch (ClassCastException e) {
                ToastUtils.getDefaultMaker().show(getString(R.string.app_g_01_07));
                finish();
            }
        }
        if (map.containsKey("5")) {
            try {
                String status = (String) map.get("5");
                if ("cooking".equals(status)) {
                    // The form is reset before the details screen opens. The open-activity check
                    // keeps a second copy of that screen from being stacked.
                    resetView();
                    if (ActivityManager.getInstance().isOpenActivity(ActivityReplaceManager.get(FryerCookingDetailsActivity.class))) {
                        return;
                    }
                    FryerCookingDetailsActivity.skip(this);
                    return;
                } else if ("appointment".equals(status) || "warm".equals(status) || "stop".equals(status)) {
                    resetView();
                    if (ActivityManager.getInstance().isOpenActivity(ActivityReplaceManager.get(FryerCookingDetailsActivity.class))) {
                        return;
                    }
                    FryerCookingDetailsActivity.skip(this);
                }
            } catch (ClassCastException e) {
                ToastUtils.getDefaultMaker().show(getString(R.string.app_g_01_07));
                finish();
            }
        }
        if (map.containsKey("1")) {
            // true hides the power-off overlay and false shows it.
            boolean turn = (boolean) map.get("1");
            turnOffView(!turn);
        }
        if (map.containsKey("2")) {
            boolean turn = (boolean) map.get("2");

        }

        if (map.containsKey("8")) {
            int status = (int) map.get("8");
            // Any nonzero value resets the form and opens the appointment-start screen unless that
            // screen is already open.
            if (status != 0) {
                resetView();
                if (ActivityManager.getInstance().isOpenActivity(ActivityReplaceManager.get(FryerAppointmentStartActivity.class))) {
                    return;
                }
                FryerAppointmentStartActivity.skip(this);
            }
        }
        if (map.containsKey("103")) {
            // Drives the pot popup with code 2, which shows the second message.
            boolean status = (boolean) map.get("103");
            potPull(2, status);
        }

    }

    private void setOtaManger() {
        // Created only when intDevice finds the device online, and released in onDestroy.
        mOtaManager = new OtaManager(this, false,
                CheckDevice.DEVICE_ID, CheckDevice.IS_ADMIN, CheckDevice.IS_SHARE);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        // Runs on the main thread. Codes 265, 272, 273, 275, 276 and 277 forward their data-point
        // map to the device unchanged. Code 263 returns to the main activity only when the event's
        // device id matches this device.
        switch (code) {
            case 265:
            case 272:
            case 273:
            case 275:
            case 276:
            case 277:
                Map<String, Object> map = (Map<String, Object>) event.getData();
                mPresenter.publishDps(map);
                break;
            case 263:
                SharedEventBean eventBean = (SharedEventBean) event.getData();
                String devId = eventBean.getDevId();
                String mDevId = CheckDevice.DEVICE_ID;
                if (mDevId.equals(devId)) {
                    ActivityManager.getInstance().returnToMainActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // A null bean is ignored and leaves isOnline false.
        if (deviceBean == null) {
            return;
        }
        // When offline, the screen marks itself offline, shows the offline popup and posts event
        // 274 carrying this device's id. When online, it creates the OTA manager.
        if (!deviceBean.getIsOnline()) {
            isOnline = false;
            potPull(1, true);
            SharedEventBean eventBean = new SharedEventBean();
            eventBean.setDevId(CheckDevice.DEVICE_ID);
            EventBus.getDefault().post(new BaseEvent<>(274, eventBean));
        } else {
            isOnline = true;
            setOtaManger();
        }
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        // Drops updates while the device is offline, so the screen does not change under the
        // offline popup.
        if (!isOnline) {
            return;
        }
        if (dpStr != null) {
            freshViewsWithDps(dpStr);
        }
    }

    @Override
    public void onRemoved(String devId) {
        if (CheckDevice.DEVICE_ID.equals(devId)) {
            finish();
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        if (CheckDevice.DEVICE_ID.equals(devId)) {
            // The flag is set before calling potPull because potPull's hide branch reads it. For
            // example, online=true first sets the flag and then hides the popup.
            isOnline = online;
            potPull(1, !online);
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        if (TextUtils.equals(devId, CheckDevice.DEVICE_ID)) {
            // Reads the name from the SDK's cached device data and stores it in the shared
            // CheckDevice state. An empty name leaves the current title unchanged.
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
    public void onCloudTransportFail(String msg) {
        // Shows the failure message as a toast without changing any state.
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void onFailed(String errorCode, String msg) {
        ToastUtils.getDefaultMaker().show(msg);
    }

    @Override
    public void removeSuccess() {
        // Removing, resetting or un-sharing the device all close this screen.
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
        // Releases the OTA manager if intDevice created one, and nulls the field.
        if (mOtaManager != null) {
            mOtaManager.destroyOta();
            mOtaManager = null;
        }
    }
}
