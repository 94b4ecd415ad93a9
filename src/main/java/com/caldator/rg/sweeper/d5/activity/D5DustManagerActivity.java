/*
 * Lets the user pick one of four dust-suction settings for the current robot, or start a one-key
 * action, and relays each choice as a JSON command. initData reads the device's current value
 * under data point "102" and passes it to setImageState. setImageState redraws the four checkbox
 * icons and posts the value as a 2011 event over EventBus, so opening the screen also re-sends the
 * stored setting. Taps on the icons take the same path, while the one-key button posts
 * {"101":true} instead. Every post first shows a loading overlay, which stays up until
 * eventBusParam receives a 264 event carrying key 102 or 101.
 */
package com.caldator.rg.sweeper.d5.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class D5DustManagerActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Last chosen setting, a string from "0" to "3" or whatever the device reported under "102";
     * it stays null if the device data lacks that key.
     */
    private String dustType;
    private ImageView d7_sweeper_dust_iv0, d7_sweeper_dust_iv1, d7_sweeper_dust_iv2, d7_sweeper_dust_iv3;
    private TextView oneKey;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_d5_dust_manager;
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        Titlebar titlebar = findViewById(R.id.title_bar);
        ((ViewGroup.MarginLayoutParams) titlebar.getLayoutParams()).topMargin = getStatusBarHeight();
        titlebar.setLeftTitleClickListener(v -> finish());

        d7_sweeper_dust_iv0 = findViewById(R.id.d7_sweeper_dust_iv0);
        d7_sweeper_dust_iv1 = findViewById(R.id.d7_sweeper_dust_iv1);
        d7_sweeper_dust_iv2 = findViewById(R.id.d7_sweeper_dust_iv2);
        d7_sweeper_dust_iv3 = findViewById(R.id.d7_sweeper_dust_iv3);
        oneKey = findViewById(R.id.d7_sweeper_dust_one_key);
        d7_sweeper_dust_iv0.setOnClickListener(this);
        d7_sweeper_dust_iv1.setOnClickListener(this);
        d7_sweeper_dust_iv2.setOnClickListener(this);
        d7_sweeper_dust_iv3.setOnClickListener(this);
        oneKey.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Reads cached device data for the shared device id; the value under "102" must be a
        // String, or the cast below throws.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
        if (deviceBean != null) {
            Map<String, Object> dps = deviceBean.getDps();
            Set<String> strings = dps.keySet();
            // If no key is "102", nothing is selected and no command is sent, so all icons keep
            // the images from the layout.
            for (String string : strings) {
                if ("102".equals(string)) {
                    dustType = (String) dps.get("102");
                    setImageState(dustType);
                    break;
                }
            }
        } else {
            // Without device data there is no setting to show, so the screen tells the user and
            // closes.
            ToastUtils.getDefaultMaker().show(getString(R.string.app_g_01_07));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps inside the guard window are dropped, so one tap sends at most one command.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.d7_sweeper_dust_iv0) {
            dustType = "0";
            setImageState(dustType);
        } else if (i == R.id.d7_sweeper_dust_iv1) {
            dustType = "1";
            setImageState(dustType);
        } else if (i == R.id.d7_sweeper_dust_iv2) {
            dustType = "2";
            setImageState(dustType);
        } else if (i == R.id.d7_sweeper_dust_iv3) {
            dustType = "3";
            setImageState(dustType);
        } else if (i == R.id.d7_sweeper_dust_one_key) {
            // The overlay shown here is released only when a 264 event containing "101" or "102"
            // arrives.
            showTransLoadingView();
            Map<String, Object> data = new HashMap<>(1);
            data.put("101", true);
            EventBus.getDefault().post(new BaseEvent<>(2011, JSON.toJSONString(data)));
        }
    }

    private void setImageState(String deviceSuckDustType) {
        // Clearing all four icons first leaves exactly one checked after each call.
        setDefaultImages();
        if ("0".equals(deviceSuckDustType)) {
            d7_sweeper_dust_iv0.setImageResource(R.drawable.svg_d7_checkbox_sel);
        } else if ("1".equals(deviceSuckDustType)) {
            d7_sweeper_dust_iv1.setImageResource(R.drawable.svg_d7_checkbox_sel);
        } else if ("2".equals(deviceSuckDustType)) {
            d7_sweeper_dust_iv2.setImageResource(R.drawable.svg_d7_checkbox_sel);
        } else if ("3".equals(deviceSuckDustType)) {
            d7_sweeper_dust_iv3.setImageResource(R.drawable.svg_d7_checkbox_sel);
        } else {
            d7_sweeper_dust_iv0.setImageResource(R.drawable.svg_d7_checkbox_sel);
        }

        showTransLoadingView();
        // The single-entry map serializes to a JSON object such as {"102":"2"} for the 2011 event.
        Map<String, Object> data = new LinkedHashMap<>(1);
        data.put("102", deviceSuckDustType);
        showTransLoadingView();
        EventBus.getDefault().post(new BaseEvent<>(2011, JSON.toJSONString(data)));

    }

    private void setDefaultImages() {
        d7_sweeper_dust_iv0.setImageResource(R.drawable.svg_d7_checkbox_default);
        d7_sweeper_dust_iv1.setImageResource(R.drawable.svg_d7_checkbox_default);
        d7_sweeper_dust_iv2.setImageResource(R.drawable.svg_d7_checkbox_default);
        d7_sweeper_dust_iv3.setImageResource(R.drawable.svg_d7_checkbox_default);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        // Only 264 events are handled; their data is cast to a map keyed by data point id, so a
        // payload that is not a map throws here.
        if (event.getCode() == 264) {
            Map<String, Object> data = (Map<String, Object>) event.getData();
            Set<String> strings = data.keySet();
            // A reply containing "102" or "101" hides the overlay whichever command it answers;
            // replies with other keys leave it shown.
            for (String string : strings) {
                if ("102".equals(string)) {
                    hideTransLoadingView();
                } else if ("101".equals(string)) {
                    hideTransLoadingView();
                }
            }
        }

    }

    /**
     * Launches this screen from the given activity with no extras; the device comes from
     * CheckDevice.DEVICE_ID.
     */
    public static void skip(Activity c) {
        c.startActivity(new Intent(c, D5DustManagerActivity.class));
    }
}
