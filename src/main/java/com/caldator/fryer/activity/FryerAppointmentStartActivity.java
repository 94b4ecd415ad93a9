/*
 * Shows a device's pending delayed-start cook and lets the user cancel it, keeping the screen in
 * step with the device's data points. initData reads the cached point map from the Tuya SDK and
 * passes it to freshViewsWithDps. Later maps arrive through eventBusParam as event 264, and both
 * paths update the mode, temperature, time and start-time labels, or close the screen when the map
 * shows the wait has ended. Cancelling goes through a confirmation popup to stopAppointment, which
 * posts event 273 and shows a loading view that a later refresh or event 278 hides. Leaving by the
 * back key or the title arrow also closes the appointment and home screens beneath.
 */
package com.caldator.fryer.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.bean.FryerFoodBean;
import com.caldator.fryer.popup.T31CommonPopWindow;
import com.caldator.fryer.t21.T21HomeActivity;
import com.caldator.fryer.utils.FryerUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FryerAppointmentStartActivity extends BaseActivity {

    protected TextView iconTv1;
    protected TextView iconTv2;
    protected TextView iconTv3;
    protected ImageView icon;
    protected TextView startDescribeTv1;
    protected TextView startDescribeTv2;
    protected View appointmentBg;

    /**
     * Filled in initData; setModeTitle scans it, so it must be set before the first map refresh.
     */
    private List<FryerFoodBean> foodMoreList;
    private TextView fryerTitle;
    /**
     * Last value of point "3"; setModeTitle turns it into a label and an icon.
     */
    protected String mode;

    @Override
    public int onBindLayout() {
        return R.layout.activity_t31_appointment_start;
    }

    @Override
    public void initView() {
        initTitle();
        icon = findViewById(R.id.t31_appointment_icon);
        iconTv1 = findViewById(R.id.t31_appointment_icon_tv1);
        iconTv2 = findViewById(R.id.t31_appointment_icon_tv2);
        iconTv3 = findViewById(R.id.t31_appointment_icon_tv3);

        startDescribeTv1 = findViewById(R.id.t31_appointment_l1_time1);
        startDescribeTv2 = findViewById(R.id.t31_appointment_l1_time2);
        appointmentBg = findViewById(R.id.t31_appointment_bg);
        ImageView gifIv = findViewById(R.id.t31_appointment_gif);
        // initGifResource is protected so a subclass can show a different animation on the same
        // layout.
        FryerUtils.setGifImage(this, initGifResource(), gifIv);

        findViewById(R.id.t31_appointment_cooking_tv1).setOnClickListener(view -> {
            // isFastClick drops repeated taps, so one press opens only one cookbook screen or
            // popup.
            if (!FryerUtils.isFastClick()) {
                FryerSmartCookbookTopActivity.skip(this);
            }
        });

        findViewById(R.id.t31_appointment_cooking_tv2).setOnClickListener(view -> {
            if (!FryerUtils.isFastClick()) {
                stopAppointmentPop(view);
            }
        });
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initData() {
        // The list is loaded before the map refresh below because a map holding "3" leads to
        // setModeTitle iterating it.
        foodMoreList = FryerUtils.getFryerFoodList();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
        // With no cached device the labels stay as laid out until an event 264 map arrives.
        if (deviceBean != null) {
            Map<String, Object> localDps = deviceBean.getDps();
            freshViewsWithDps(localDps);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does the same as the title arrow, closing the earlier screens as well as this
            // one.
            finishBefore();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTitle() {
        fryerTitle = findViewById(R.id.fryer_title);
        ImageView back = findViewById(R.id.fryer_back_iv);
        ImageView nav = findViewById(R.id.fryer_nav_iv);
        ImageView more = findViewById(R.id.fryer_more_iv);

        // The nav button appears only when the app configuration enables it.
        if (BaseApplication.getInstance().getFunctionConfiguration().isOpenDeviceAlexa()) {
            nav.setVisibility(View.VISIBLE);
        } else {
            nav.setVisibility(View.GONE);
        }

        back.setOnClickListener(v -> finishBefore());
        nav.setOnClickListener(v -> AlexaActivity.skip(this));
        more.setOnClickListener(v -> {
            // The settings screen gets its device identity from the static CheckDevice fields,
            // with the device type fixed at 1.
            CommonSettingBean bean = new CommonSettingBean();
            bean.setAdmin(CheckDevice.IS_ADMIN);
            bean.setShare(CheckDevice.IS_SHARE);
            bean.setHomeId(CheckDevice.HOME_ID);
            bean.setCountryCode(CheckDevice.COUNTRY_CODE);
            bean.setDeviceId(CheckDevice.DEVICE_ID);
            bean.setDeviceName(CheckDevice.DEVICE_NAME);
            bean.setDeviceType(1);
            CommonSettingActivity.skip(this, bean);
        });
    }

    protected int initGifResource() {
        return R.drawable.t31_gif_appointment;
    }

    private void finishBefore() {
        // Classes go through ActivityReplaceManager.get, as skip does when launching, before
        // ActivityManager finishes them; this screen finishes last.
        ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(FryerAppointmentActivity.class));
        ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(ActivityReplaceManager.get(FryerHomeActivity.class)));
        ActivityManager.getInstance().finishActivity(ActivityReplaceManager.get(ActivityReplaceManager.get(T21HomeActivity.class)));
        finish();
    }

    protected void setModeTitle() {
        // A null or empty mode returns early and leaves the previous label and icon in place.
        if (TextUtils.isEmpty(mode)) {
            return;
        }
        iconTv1.setText(getString(FryerUtils.getFryerModeName(mode)));

        // The first entry whose mode matches sets the icon and returns; if none matches, the
        // default icon below is used.
        for (int i = 0; i < foodMoreList.size(); i++) {
            FryerFoodBean fryerFoodBean = foodMoreList.get(i);
            if (mode.equals(fryerFoodBean.getMode())) {
                icon.setImageResource(fryerFoodBean.getSelectIcon());
                return;
            }
        }
        icon.setImageResource(R.drawable.svg_fryer_t31_default_sel);
    }

    private void stopAppointmentPop(View view) {
        // Only onSure stops the appointment; cancelling just closes the popup.
        T31CommonPopWindow popWindow = new T31CommonPopWindow(this, "", getString(R.string.lib_fiyer_t0_a_00_51));
        popWindow.setPopClickListener(new T31CommonPopWindow.OnPopClickListener() {

            @Override
            public void onSure() {
                stopAppointment();
            }

            @Override
            public void onCancel() {

            }
        });
        popWindow.show(view);
    }

    protected void stopAppointment() {
        // Loading stays up until a refresh shows point "8" as 0, which hides it and finishes, or
        // until event 278 arrives.
        showTransLoadingView();
        Map<String, Object> paramMap = new HashMap<>(2);
        paramMap.put("8", 0);
        paramMap.put("2", false);
        // Posts points "8" = 0 and "2" = false under code 273 for whichever subscriber handles
        // that code.
        BaseEvent<Map<String, Object>> event = new BaseEvent<>(273, paramMap);
        EventBus.getDefault().post(event);
    }

    protected void freshViewsWithDps(Map<String, Object> dps) {
        // Each value is cast to the type shown, so the map must hold those types. Calling finish()
        // does not stop this method, so later keys still update the views before the screen
        // closes.
        if (dps.containsKey("1")
                && !(Boolean) dps.get("1")) {
            finish();
        }
        if (dps.containsKey("2")) {
            boolean isWork = (Boolean) dps.get("2");
        }
        if (dps.containsKey("4")) {
        }

        if (dps.containsKey("5")) {
            String status = (String) dps.get("5");
            // Any of these three status strings closes the screen; other values leave it open.
            if ("cooking".equals(status) || "warm".equals(status)
                    || "stop".equals(status)) {
                finish();
            }
        }

        if (dps.containsKey("8")) {
            int leftTime = (int) dps.get("8");
            // Zero is the value stopAppointment sends, so the loading view it showed is hidden
            // before closing.
            if (leftTime == 0) {
                hideTransLoadingView();
                finish();
            }
        }

        if (dps.containsKey("6")) {
            int temperature = (int) dps.get("6");
            iconTv2.setText(getTemperature(temperature));
        }
        if (dps.containsKey("9")) {
            int time = (int) dps.get("9");
            iconTv3.setText(getCookingTime(time));
        }
        if (dps.containsKey("3")) {
            mode = (String) dps.get("3");
            setModeTitle();
        }

        if (dps.containsKey("10")) {
            int time = (int) dps.get("10");
            // Example: with "10" = 30 the first label gets "30" in its format slot, and the second
            // gets the text FryerUtils.getLastDateTime builds from 30.
            String describe1 = String.format(getString(R.string.lib_fiyer_t0_a_00_53), String.valueOf(time));
            startDescribeTv1.setText(describe1);
            String describe2 = String.format(getString(R.string.lib_fiyer_t0_a_00_54),
                    FryerUtils.getLastDateTime(this, time));
            startDescribeTv2.setText(describe2);
        }
        if (dps.containsKey("14")) {
        }
        if (dps.containsKey("15")) {
            boolean isPreHot = (Boolean) dps.get("15");
        }
        if (dps.containsKey("101")) {
            boolean isVolume = (Boolean) dps.get("101");
        }
        if (dps.containsKey("103")) {
            boolean isBg = (boolean) dps.get("103");
            // True shows the background view; false removes it from the layout.
            appointmentBg.setVisibility(isBg ? View.VISIBLE : View.GONE);
        }
    }

    protected String getTemperature(int value) {
        // Example: 180 gives "180" followed by string 00_20 when isTemperatureC is true, else
        // string 00_21.
        StringBuilder builder = new StringBuilder();
        builder.append(value);
        builder.append(FryerUtils.isTemperatureC ? getString(R.string.lib_fiyer_t0_a_00_20)
                : getString(R.string.lib_fiyer_t0_a_00_21));
        return builder.toString();
    }

    protected String getCookingTime(int value) {
        // Example: 15 gives "15" followed by the unit string.
        return value + getString(R.string.lib_fiyer_t0_a_00_24);
    }

    public static void skip(Context context) {
        // The class actually launched is whatever ActivityReplaceManager.get returns for this one.
        Intent intent = new Intent(context,
                ActivityReplaceManager.get(FryerAppointmentStartActivity.class));
        context.startActivity(intent);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        // Code 264 carries a point map, 263 closes the screen and 278 only hides the loading view;
        // other codes are logged and ignored.
        int code = event.getCode();
        LogUtils.d("eventBusParam  code = " + code);

        if (code == 264) {
            Map<String, Object> dps = (Map<String, Object>) event.getData();
            freshViewsWithDps(dps);
        } else if (code == 263) {
            finish();
        } else if (code == 278) {
            hideTransLoadingView();
        }

    }
}
