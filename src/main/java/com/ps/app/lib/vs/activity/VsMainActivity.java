/*
 * Runs the main device screen. It has a two-page pager for the left and right home fragments, left
 * and right nav buttons that switch pages, and a centre icon that shows device state. The
 * fragments are built 100 ms after initData, and then the presenter is asked to init the device.
 * Device data points come from onDpUpdate and from the SDK's cached device in onResume.
 * VsUtils.isT21() picks one of two parsers for them. Each parser writes public static flags that
 * other screens read, and consumes one-shot flags (needSkip…, needToast…) that open a screen or
 * show a toast and then reset. EventBus events that carry dp maps are passed to the presenter to
 * publish.
 */
package com.ps.app.lib.vs.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.activity.FryerAppointmentStartActivity;
import com.caldator.fryer.activity.FryerCookingDetailsActivity;
import com.caldator.fryer.utils.FryerUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.fragment.VsHomeLeftFragment;
import com.ps.app.lib.vs.fragment.VsHomeRightFragment;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.ps.app.main.lib.presenter.CommonDevicePresenter;
import com.ps.app.main.lib.uiview.TuyaDeviceView;
import com.ps.app.main.lib.utils.FragmentReplaceManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class VsMainActivity extends BaseMvpActivity<TuyaDeviceModel, TuyaDeviceView, CommonDevicePresenter> implements TuyaDeviceView {
    /**
     * Armed whenever a cooking-type status is seen. The next "done" (or "end" on T21) shows the
     * finished toast once and clears it, so that toast appears only after cooking was observed.
     */
    public static boolean needToastCookingDown = false;
    /**
     * While true, the next dp "1" report of power on shows a toast and clears this flag.
     */
    public static boolean needToastTurnOn = false;
    private ViewPager viewpager;
    protected ImageView centre;
    private View left, right;
    protected List<Fragment> mList = new ArrayList<>();
    /**
     * Set by the parsers from status dp "5". Power off (dp "1" false, or T21 status "off") clears
     * isCooking and isTiming together.
     */
    public static boolean isCooking = false;
    public static boolean isTiming = false;
    public static boolean isTurnOn = false;
    public static boolean isOpen = false;
    /**
     * Consumed the first time timing is detected, which also arms needSkipToCookingDetails.
     */
    public static boolean needSkipToPreDetails = false;//app下发创建后需要跳转到定时设置界面
    public static boolean needSkipToCookingDetails = false;//开启定时阶段完成 补开为常规开始预热或烹饪
    /**
     * Updated by intDevice and onStatusChanged. While false, onDpUpdate ignores incoming dps and
     * shows the static icon.
     */
    public static boolean isOnline;

    /**
     * 判断设备是华氏度还是摄氏度
     */
    public static boolean isTemperatureC;

    /**
     * Null until the delayed runnable in initData runs, so skipCreate must not be called before
     * then.
     */
    protected VsHomeLeftFragment leftFragment;
    protected VsHomeRightFragment rightFragment;

    @Override
    public int onBindLayout() {
        return R.layout.activity_vs_main;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public CommonDevicePresenter initPresenter() {
        return new CommonDevicePresenter(this);
    }

    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        viewpager = findViewById(R.id.main_viewpager);
        left = findViewById(R.id.main_nav_left);
        right = findViewById(R.id.main_nav_right);
        centre = findViewById(R.id.main_nav_centre);
        // Page 0 is shown first, so the left button starts selected to match it.
        left.setSelected(true);
        iconClick();
    }

    @Override
    public void initData() {
        // The loading view covers the 100 ms delay and is hidden once the pager has its adapter.
        showTransLoadingView();
        mHandler.postDelayed(() -> {
            leftFragment = (VsHomeLeftFragment) FragmentReplaceManager.get(VsHomeLeftFragment.class);
            rightFragment = (VsHomeRightFragment) FragmentReplaceManager.get(VsHomeRightFragment.class);
            mList.add(leftFragment);
            mList.add(rightFragment);

            // With this behavior only the visible page reaches RESUMED, and the other page stays
            // at STARTED.
            FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public Fragment getItem(int position) {
                    return mList.get(position);
                }

                @Override
                public int getCount() {
                    return mList.size();
                }
            };
            viewpager.setAdapter(adapter);
            viewpager.setCurrentItem(0);
            // A limit equal to the page count (2) keeps both fragments alive when switching pages.
            viewpager.setOffscreenPageLimit(mList.size());
            hideTransLoadingView();
            // Called only after the pager is set up, so the device callbacks can reach both
            // fragments.
            mPresenter.initDevice(CheckDevice.DEVICE_ID);
        }, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the SDK's cached device after 100 ms, so changes made while another screen was
        // on top are shown. Unlike onDpUpdate, this path does not check isOnline.
        mHandler.postDelayed(() -> {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
            if (deviceBean != null && deviceBean.getDps() != null) {
                if (VsUtils.isT21()) {
                    getT21DpsAndSetData(deviceBean.getDps());
                } else {
                    getDpsAndSetData(deviceBean.getDps());
                }
            }
        }, 100);
    }

    /**
     * Each side button acts only when its page is not already current, and swaps the selected
     * state of the two buttons.
     */
    private void iconClick() {
        left.setOnClickListener(view -> {
            if (viewpager.getCurrentItem() != 0) {
                left.setSelected(true);
                right.setSelected(false);
                viewpager.setCurrentItem(0);
            }

        });
        centre.setOnClickListener(view -> {
            centreClick();
        });
        right.setOnClickListener(view -> {
            if (viewpager.getCurrentItem() != 1) {
                left.setSelected(false);
                right.setSelected(true);
                viewpager.setCurrentItem(1);
            }
        });
    }

    /**
     * Passes the request to the fragment of the current page: page 0 goes to the left fragment,
     * and any other page to the right one.
     */
    protected void skipCreate() {
        if (viewpager.getCurrentItem() == 0) {
            leftFragment.createSkip();
        } else {
            rightFragment.createSkip();
        }
    }

    /**
     * Empty here. The centre icon's click listener calls it, so a subclass can override it.
     */
    public void centreClick() {

    }

    //0 图片正常   1 定时中   2烹饪中
    public void setGifResource(int type) {
        // Any value other than 1 or 2 falls to the static icon.
        switch (type) {
            case 1:
                //定时中
                FryerUtils.setGifImage(this, R.drawable.vs_gif_timing, centre);
                break;
            case 2:
                //烹饪中
                FryerUtils.setGifImage(this, R.drawable.vs_gif_cooking, centre);
                break;
            default:
                //图片
                centre.setImageResource(R.drawable.vs_svg_centre_icon);
                break;
        }
    }

    //解析dp
    private void getDpsAndSetData(Map<String, Object> dps) {
        // Reads dps in a fixed order: status "5", power "1", timing "8", unit "14", drawer "103",
        // then a final reset. Later keys can override the icon set by earlier ones. For example,
        // status "cooking" sets gif 2, but a nonzero dp "8" then sets gif 1. With "1" false as
        // well, both flags are cleared and the final check shows the static icon.
        LogUtils.d("getDpsAndSetData = " + dps.toString());
        if (dps.containsKey("5")) {
            //烹饪状态
            try {
                String status = (String) dps.get("5");
                // "done" shows the toast only when an earlier cooking-type status armed the flag.
                if (VsMainActivity.needToastCookingDown) {
                    if ("done".equals(status)) {
                        VsMainActivity.needToastCookingDown = false;
                        ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_61));
                    }
                }

                // All four of these statuses count as cooking and re-arm the done toast.
                if ("cooking".equals(status) || "appointment".equals(status)
                        || "warm".equals(status) || "stop".equals(status)) {
                    VsMainActivity.needToastCookingDown = true;
                    //烹饪中或预约
                    VsMainActivity.isCooking = true;
                    setGifResource(2);

                    // Only "cooking" or "appointment" opens cooking details, not "warm" or "stop".
                    // The return skips every later dp and the final icon reset.
                    if (VsMainActivity.needSkipToCookingDetails &&
                            ("cooking".equals(status) || "appointment".equals(status))) {
                        FryerCookingDetailsActivity.skip(VsMainActivity.this);
                        VsMainActivity.needSkipToCookingDetails = false;
                        return;
                    }
                } else {
                    VsMainActivity.isCooking = false;
                    setGifResource(0);
                }
            } catch (ClassCastException e) {
                // A non-String status value ends this screen.
                finish();
            }
        }

        if (dps.containsKey("1")) {
            //开关
            VsMainActivity.isTurnOn = (boolean) dps.get("1");
            if (VsMainActivity.needToastTurnOn) {
                if (isTurnOn) {
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_08_15));
                    VsMainActivity.needToastTurnOn = false;
                }
            }

            // Power off clears both flags, so the final check at the end shows the static icon.
            if (!VsMainActivity.isTurnOn) {
                //关机
                VsMainActivity.isCooking = false;
                VsMainActivity.isTiming = false;
            }
        }

        if (dps.containsKey("8")) {
            //定时状态 有定时状态时单独亮起定时的图标
            VsMainActivity.isTiming = (Integer) dps.get("8") != 0;
            if (VsMainActivity.isTiming) {
                // One-shot step: open the appointment start screen, then arm the jump to cooking
                // details for the next "cooking" or "appointment" status.
                if (VsMainActivity.needSkipToPreDetails) {
                    FryerAppointmentStartActivity.skip(VsMainActivity.this);
                    VsMainActivity.needSkipToPreDetails = false;
                    VsMainActivity.needSkipToCookingDetails = true; //开启定时阶段完成  补开为常规开始预热或烹饪
                }
                setGifResource(1); //定时 亮起定时的图标
            }
        }

        if (dps.containsKey("14")) {
            //华氏度和摄氏度
            VsMainActivity.isTemperatureC = "c".equals((String) dps.get("14"));
            FryerUtils.setTemperatureT31(VsMainActivity.isTemperatureC);
        }
        if (dps.containsKey("103")) {
            //查看抽屉是否开关
            VsMainActivity.isOpen = (boolean) dps.get("103");
        }

        //全灭或全亮
        if (!VsMainActivity.isCooking && !VsMainActivity.isTiming) {
            // Runs last, so it wins over any icon set above whenever neither flag is set.
            setGifResource(0); //非定时状态或烹饪 全灭
        }
    }

    //解析dp T21机型
    protected void getT21DpsAndSetData(Map<String, Object> dps) {
        // Status dp "5" drives power, cooking and timing together. The drawer state is dp "102"
        // and the unit is dp "108". A status value not listed in the switch changes nothing.
        LogUtils.d("getDpsAndSetData = " + dps.toString());
        if (dps.containsKey("5")) {
            // A null status throws NullPointerException here instead of being skipped.
            switch ((String) Objects.requireNonNull(dps.get("5"))) {
                // "off" clears all three state flags.
                case "off":
                    isTurnOn = false;
                    isCooking = false;
                    isTiming = false;
                    setGifResource(0);
                    break;
                // Any of these three statuses opens cooking details when armed. The return skips
                // dps "102", "1" and "108" and the final reset.
                case "warm":
                case "cooking":
                case "stop":
                    needToastCookingDown = true;
                    isCooking = true;
                    isTiming = false;
                    setGifResource(2);
                    if (needSkipToCookingDetails) {
                        FryerCookingDetailsActivity.skip(VsMainActivity.this);
                        needSkipToCookingDetails = false;
                        return;
                    }
                    break;
                // On T21, "appointment" counts as timing, not cooking, and isCooking is left
                // unchanged.
                case "appointment":
                    isTiming = true;
                    setGifResource(1);
                    if (needSkipToPreDetails) {
                        FryerAppointmentStartActivity.skip(VsMainActivity.this);
                        needSkipToPreDetails = false;
                        needSkipToCookingDetails = true; //开启定时阶段完成  补开为常规开始预热或烹饪
                    }
                    break;
                // "end" clears cooking and writes false to dps "104" and "106" on the device.
                // LinkedHashMap keeps that key order. It then shows the done toast if cooking was
                // seen earlier.
                case "end":
                    isCooking = false;
                    setGifResource(0);
                    Map<String, Object> params = new LinkedHashMap<>(2);
                    params.put("104", false);
                    params.put("106", false);
                    mPresenter.publishDps(params);
                    if (needToastCookingDown) {
                        needToastCookingDown = false;
                        ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_61));
                    }
                    break;
            }
        }
        if (dps.containsKey("102")) {
            //查看抽屉是否开关
            isOpen = (boolean) dps.get("102");
        }
        if (dps.containsKey("1")) {
            //开关
            isTurnOn = (boolean) dps.get("1");
            if (needToastTurnOn) {
                if (isTurnOn) {
                    ToastUtils.getDefaultMaker().show(getString(R.string.lib_vertical_social_a_08_15));
                    needToastTurnOn = false;
                }
            }

            if (!isTurnOn) {
                //关机
                isCooking = false;
                isTiming = false;
            }
        }
        if (dps.containsKey("108")) {
            //华氏度和摄氏度
            isTemperatureC = !(boolean) dps.get("108");
        }

        //全灭或全亮
        if (!isCooking && !isTiming) {
            setGifResource(0); //非定时状态或烹饪 全灭
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings(value = {"unchecked"})
    public <T> void eventBusParam(BaseEvent<T> events) {
        // The listed codes carry a dp map that is published unchanged. Code 263 returns to the
        // main activity only when its device id matches this device. Any other code is only
        // logged.
        int code = events.getCode();
        LogUtils.d("eventBusParam  code = " + code);
        //发送dp
        if (code == 265
                || code == 272
                || code == 273
                || code == 275
                || code == 276
                || code == 277
                || code == 279) {
            Map<String, Object> dps = (Map<String, Object>) events.getData();
            mPresenter.publishDps(dps);
        } else if (code == 263) {
            SharedEventBean sharedEventBean = (SharedEventBean) events.getData();
            if (CheckDevice.DEVICE_ID.equals(sharedEventBean.getDevId())) {
                ActivityManager.getInstance().returnToMainActivity();
            }
        }
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // A null device leaves isOnline unchanged. Otherwise the online state is broadcast with
        // code 4006.
        if (deviceBean == null) return;
        isOnline = deviceBean.getIsOnline();
        EventBus.getDefault().post(new BaseEvent<>(4006, isOnline));
    }

    @Override
    public void onDpUpdate(String prodId, Map<String, Object> dps) {
        // prodId is not used. Offline updates are dropped and reset the icon, and null dps are
        // ignored.
        if (isOnline) {
            if (dps != null) {
                if (VsUtils.isT21()) {
                    getT21DpsAndSetData(dps);
                } else {
                    getDpsAndSetData(dps);
                }
            }
        } else {
            setGifResource(0);
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // Only events for the current device are handled. Going offline resets the icon but leaves
        // the cooking and timing flags as they were.
        if (CheckDevice.DEVICE_ID.equals(devId)) {
            VsMainActivity.isOnline = online;
            EventBus.getDefault().post(new BaseEvent<>(4006, isOnline));
            if (!VsMainActivity.isOnline) setGifResource(0);
        }
    }
}
