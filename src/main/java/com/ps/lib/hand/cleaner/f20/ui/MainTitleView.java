/*
 * Title bar for the device main screen that shows the device name and state and handles taps on
 * its back, device-settings and common-settings icons. onClick finishes the current activity on
 * back, opens CommonSettingActivity with values read from CheckDevice's static fields, or hands
 * device settings to the F20MainView passed in through setF20MainView. setLightStatusBar switches
 * the bar between a white background with black icons and text and a transparent one with white
 * icons and text.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib.hand.cleaner.CheckDevice;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.view.F20MainView;

public class MainTitleView extends LinearLayout implements View.OnClickListener {
    private TextView mTv_robotName;
    private TextView mTv_act_clear_state;
    private ImageView mBtn_act_clear_back_clear;
    private ImageView mDevice_set;
    private ImageView mMain_set;
    /**
     * Starts true, so a first setLightStatusBar(true) changes nothing and returns false.
     */
    private boolean mIsLightSta = true;

    public MainTitleView(Context context) {
        this(context, null);
    }

    public MainTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_main_title, this);
        mBtn_act_clear_back_clear = findViewById(R.id.btn_act_clear_back_clear);
        findViewById(R.id.device_set).setOnClickListener(this);
        mDevice_set = findViewById(R.id.device_set);
        mMain_set = findViewById(R.id.main_set);
        mBtn_act_clear_back_clear.setOnClickListener(this);
        findViewById(R.id.main_set).setOnClickListener(this);
        mTv_robotName = findViewById(R.id.tv_robotName);
        mTv_act_clear_state = findViewById(R.id.tv_act_clear_state);
    }

    private F20MainView mF20MainView;

    public void setF20MainView(F20MainView f20MainView) {
        mF20MainView = f20MainView;
    }

    @Override
    public void onClick(View v) {
        Log.d("kldjlfsdfs", "onClick");
        // Taps that ClickUtils reports as too fast are dropped before any id is checked.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        Log.d("kldjlfsdfs", "onClick2");
        if (viewId == R.id.btn_act_clear_back_clear) {
            // Finishes whatever activity ActivityManager reports as current.
            ActivityManager.getInstance().currentActivity().finish();
        } else if (viewId == R.id.main_set) {
            CommonSettingBean commonSettingBean = new CommonSettingBean();
            // The settings screen receives a copy of CheckDevice's static values taken at the
            // moment of the tap.
            commonSettingBean.setAdmin(CheckDevice.IS_ADMIN);
            commonSettingBean.setShare(CheckDevice.IS_SHARE);
            commonSettingBean.setHomeId(CheckDevice.HOME_ID);
            commonSettingBean.setCountryCode(CheckDevice.COUNTRY_CODE);
            commonSettingBean.setDeviceId(CheckDevice.DEVICE_ID);
            commonSettingBean.setDeviceName(CheckDevice.DEVICE_NAME);
            CommonSettingActivity.skip(ActivityManager.getInstance().currentActivity(), commonSettingBean);

        } else if (viewId == R.id.device_set) {
            // Device settings do nothing until setF20MainView has supplied a target.
            if (mF20MainView != null) {
                mF20MainView.openDeviceSetting();
            }
        }
    }

    public void setRobotName(String robotName) {
        mTv_robotName.setText(robotName);
    }

    public void setRobotState(String robotState) {
        mTv_act_clear_state.setText(robotState);
    }

    public boolean setLightStatusBar(boolean isLight) {
        // Returns false without touching the views when the requested style is already applied,
        // and true after restyling, so callers can tell whether anything changed.
        if (mIsLightSta == isLight) {
            return false;
        }
        mIsLightSta = isLight;
        if (mIsLightSta) {
            setBackgroundColor(Color.WHITE);
            mBtn_act_clear_back_clear.setImageResource(R.drawable.svg_back_black);
            mDevice_set.setImageResource(R.drawable.svg_f20_set_nav_black);
            mMain_set.setImageResource(R.drawable.svg_f20_list_nav_black);

            mTv_robotName.setTextColor(Color.BLACK);
            mTv_act_clear_state.setTextColor(Color.BLACK);
        } else {
            // A fully transparent background lets whatever lies behind the bar show through.
            setBackgroundColor(Color.parseColor("#00000000"));
            mBtn_act_clear_back_clear.setImageResource(R.drawable.svg_back_white);
            mDevice_set.setImageResource(R.drawable.svg_f20_set_nav_white);
            mMain_set.setImageResource(R.drawable.svg_f20_list_nav_white);

            mTv_robotName.setTextColor(Color.WHITE);
            mTv_act_clear_state.setTextColor(Color.WHITE);
        }
        return true;
    }
}
