/*
 * Shows the live state of one fryer cooking run and sends stop and pause requests for it. Device
 * data points arrive as maps with string keys: first from the SDK's cached device bean in
 * initData, then from EventBus events with code 264. freshViewsWithDps turns each key that is
 * present into text, visibility and icon changes. The fields deviceMode, workStatus, isPause,
 * isPreheat, isHeat and stageTime carry values between calls, so one key can be drawn using values
 * set by an earlier key or map. Stop and pause post EventBus events 276 and 277 and show a loading
 * view, which is hidden when data point 2 or 13 comes back or when event 278 arrives.
 */
package com.caldator.fryer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.R;
import com.caldator.fryer.t21.T21HomeActivity;
import com.caldator.fryer.utils.FryerUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.activity.CommonSettingActivity;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.bean.CommonSettingBean;
import com.ps.app.main.lib.bean.SharedEventBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.manager.ActivityManager;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.SimplePopWindow;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * t31 界面
 */
public class FryerCookingDetailsActivity extends BaseActivity implements View.OnClickListener {

    //gif
    protected ImageView cpv;
    /**
     * Decoded from initGifResource and null until the load callback in initView runs, so every
     * start or stop on it is either null-checked or deferred through runnable.
     */
    protected GifDrawable gifDrawable;
    //中上中文剩余时间
    protected TextView remainTime;
    //中下温度
    protected TextView temperature;
    //中下时间
    protected TextView cookingTime;
    //是否正在摇
    protected ImageView shake;
    //底部按钮
    protected TextView bottomTv1;
    /**
     * bottomLl2 is the stop button. bottomLl3 toggles pause and resume; its label bottomTv3 and
     * icon bottomIv3 are swapped each time data point 13 arrives.
     */
    protected LinearLayout bottomLl2;
    protected LinearLayout bottomLl3;
    protected TextView bottomTv2;
    protected TextView bottomTv3;
    protected ImageView bottomIv3;
    //圆点
    protected TextView progressTv1;
    /**
     * The progress row has four steps. The second and fourth steps, with line2 and line3, are
     * shown or hidden by the preheat and keep-warm logic, and workingStatus recolors steps two to
     * four.
     */
    protected TextView progressTv2;
    protected TextView progressTv3;
    protected TextView progressTv4;
    //对号
    protected ImageView progressIv1;
    protected ImageView progressIv2;
    protected ImageView progressIv3;
    protected ImageView progressIv4;
    //线
    protected View line1;
    /**
     * line2 sits before step three and line3 before step four. They are hidden together with the
     * optional steps and recolored per status.
     */
    protected View line2;
    protected View line3;
    //背景
    protected RelativeLayout bg;
    //title
    protected TextView fryerTitle;
    //是否运行
    protected boolean isWorking;
    //是否预热
    protected boolean isPreheat;
    /**
     * isPreheat holds data point 15 and isHeat holds data point 101. workingStatus reads both
     * again, so step visibility can be recomputed when only the status changes.
     */
    protected boolean isHeat;

    /**
     * Created on the main looper, so the posted runnable touches the gif on the UI thread.
     */
    protected Handler mHandler;

    /**
     * The stage's remaining time from data point 105, printed with the same unit string as data
     * point 9. A value of 0 makes surplusTime show only the bare stage label.
     */
    protected int stageTime;

    /**
     * Applies isPause to the gif once it has loaded, and keeps polling until then.
     */
    protected Runnable runnable;
    //工作状态
    protected String workStatus;
    //工作模式
    protected String deviceMode;

    /**
     * The negation of data point 13, so it is true when the device reports 13 as false. It drives
     * the gif, the toggle button and the stage text, and pauseCooking sends it back as the new
     * value of 13.
     */
    protected boolean isPause;

    @Override
    public int onBindLayout() {
        return R.layout.activity_t31_cooking_details;
    }

    @Override
    public void initView() {
        // Room is reserved for the status bar and the custom title bar is pushed down by its
        // height, so the bar does not sit under it.
        setAddStatusBarHeight(true);
        ((ViewGroup.MarginLayoutParams) findViewById(R.id.t31_title_bar).getLayoutParams()).topMargin = getStatusBarHeight();
        initTitle();

        cpv = findViewById(R.id.t31_details_cooking_iv);
        remainTime = findViewById(R.id.t31_details_remain_time);
        temperature = findViewById(R.id.t31_details_temperature);
        cookingTime = findViewById(R.id.t31_details_time);
        shake = findViewById(R.id.t31_details_shake_img);
        bottomTv1 = findViewById(R.id.t31_details_bottom_tv1);
        bottomLl2 = findViewById(R.id.t31_details_bottom_ll2);
        bottomLl3 = findViewById(R.id.t31_details_bottom_ll3);
        bottomTv2 = findViewById(R.id.t31_details_bottom_tv2);
        bottomTv3 = findViewById(R.id.t31_details_bottom_tv3);
        bottomIv3 = findViewById(R.id.t31_details_bottom_iv3);
        progressTv1 = findViewById(R.id.t31_details_progress_tv1);
        progressTv2 = findViewById(R.id.t31_details_progress_tv2);
        progressTv3 = findViewById(R.id.t31_details_progress_tv3);
        progressTv4 = findViewById(R.id.t31_details_progress_tv4);
        progressIv1 = findViewById(R.id.t31_details_progress_iv1);
        progressIv2 = findViewById(R.id.t31_details_progress_iv2);
        progressIv3 = findViewById(R.id.t31_details_progress_iv3);
        progressIv4 = findViewById(R.id.t31_details_progress_iv4);
        line1 = findViewById(R.id.t31_details_progress_v1);
        line2 = findViewById(R.id.t31_details_progress_v2);
        line3 = findViewById(R.id.t31_details_progress_v3);
        bg = findViewById(R.id.t31_details_bg);

        bottomTv1.setOnClickListener(this);
        bottomLl2.setOnClickListener(this);
        bottomLl3.setOnClickListener(this);

        //不同机型，资源不同，子类重写initGifResource（）
        FryerUtils.setGifImageListener(this, initGifResource(), cpv, gifDrawable -> {
            // The drawable is kept but stopped at once. It only plays after runnable or data point
            // 13 finds isPause false.
            this.gifDrawable = gifDrawable;
            gifDrawable.stop();
        });

        ((AnimationDrawable) shake.getDrawable()).start();

        // The main looper is used because runnable calls start and stop on a drawable shown in a
        // view.
        mHandler = new Handler(getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                //gif 加载完成后才可以启停
                if (gifDrawable != null) {
                    if (isPause) {
                        gifDrawable.stop();
                    } else {
                        gifDrawable.start();
                    }
                    // Once the state is applied, any other queued copies of this runnable are
                    // dropped and polling ends. onResume and data point 13 each start a new round.
                    mHandler.removeCallbacks(this);
                } else {
                    // The gif has not loaded yet, so this retries every 10 ms until the load
                    // callback sets gifDrawable.
                    mHandler.postDelayed(this, 10);
                }
            }
        };

    }

    @Override
    public void initData() {
        // Draws the device's cached data points before any 264 event arrives. The device is the
        // one whose id is in CheckDevice.DEVICE_ID; a null bean leaves the layout's defaults.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
        if (deviceBean != null) {
            LogUtils.d("dpsMap =" + deviceBean.getDps());
            freshViewsWithDps(deviceBean.getDps());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies isPause to the gif each time the screen comes back, polling if the gif is
        // still loading.
        mHandler.post(runnable);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Pending polls are removed so runnable cannot reach the gif after the screen is gone.
            // The null check covers a handler that initView never created.
            mHandler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public int onBindToolbarLayout() {
        // Returns 0 because this screen uses the title bar that initTitle wires up itself.
        return 0;
    }

    @Override
    public void onClick(View view) {
        // A tap that FryerUtils.isFastClick reports as too quick is dropped, so a single burst of
        // taps cannot post a stop or pause request twice.
        if (FryerUtils.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.t31_details_bottom_tv1) {
            //烹饪便签
            FryerSmartCookbookTopActivity.skip(this);
        } else if (viewId == R.id.t31_details_bottom_ll2) {
            //停止烹饪
            stopCooking(view);
        } else if (viewId == R.id.t31_details_bottom_ll3) {
            //暂停烹饪
            pauseCooking();
        }
    }

    private void initTitle() {
        fryerTitle = findViewById(R.id.fryer_title);
        ImageView fryerBackIv = findViewById(R.id.fryer_back_iv);
        ImageView fryerNavIv = findViewById(R.id.fryer_nav_iv);
        ImageView fryerMoreIv = findViewById(R.id.fryer_more_iv);
        // The nav icon appears only when isOpenDeviceAlexa in the app's function configuration is
        // true.
        if (BaseApplication.getInstance().getFunctionConfiguration().isOpenDeviceAlexa()) {
            fryerNavIv.setVisibility(View.VISIBLE);
        } else {
            fryerNavIv.setVisibility(View.GONE);
        }
        fryerBackIv.setOnClickListener(v -> {
            finishBefore();
        });
        fryerNavIv.setOnClickListener(v -> {
            AlexaActivity.skip(FryerCookingDetailsActivity.this);
        });

        fryerMoreIv.setOnClickListener(v -> {
            // Copies the current device's identity, home, country and role flags from the static
            // CheckDevice fields into the bean passed to the shared settings screen.
            CommonSettingBean commonSettingBean = new CommonSettingBean();
            commonSettingBean.setAdmin(CheckDevice.IS_ADMIN);
            commonSettingBean.setShare(CheckDevice.IS_SHARE);
            commonSettingBean.setHomeId(CheckDevice.HOME_ID);
            commonSettingBean.setCountryCode(CheckDevice.COUNTRY_CODE);
            commonSettingBean.setDeviceId(CheckDevice.DEVICE_ID);
            commonSettingBean.setDeviceName(CheckDevice.DEVICE_NAME);
            commonSettingBean.setDeviceType(1);
            CommonSettingActivity.skip(this, commonSettingBean);
        });
    }


    /**
     * @return 初始化gif
     */
    protected int initGifResource() {
        return R.drawable.svg_gif_cooking;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishBefore();
            // super is not called, so the default back handling does not start; finishBefore alone
            // decides what closes.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void finishBefore() {
        LogUtils.d("dpsMap isWorking = " + isWorking);
        // While the device is working, the home screens of both fryer models are closed too, so
        // leaving this screen does not return to them. Both classes are resolved through
        // ActivityReplaceManager before being closed.
        if (isWorking) {
            //t0 home 页面
            ActivityManager.getInstance().finishActivity(ActivityReplaceManager
                    .get(ActivityReplaceManager.get(FryerHomeActivity.class)));
            //T21 home 页面
            ActivityManager.getInstance().finishActivity(ActivityReplaceManager
                    .get(ActivityReplaceManager.get(T21HomeActivity.class)));
        }
        finish();
    }

    /**
     * Each key updates only its own views, so partial maps from events work. Order matters: key 3
     * sets deviceMode before keys 15 and 101 read it, and key 5 sets workStatus before keys 13 and
     * 105 call surplusTime. A map with keys 5, 13 and 105 therefore rebuilds the stage text three
     * times, and the last pass uses the newest stageTime. Values are cast straight to Boolean,
     * Integer or String, so any other type throws ClassCastException.
     */
    protected void freshViewsWithDps(Map<String, Object> dpsMap) {
        //"1" 布尔值   开关
        if (dpsMap.containsKey("1")) {
            // A false switch closes the screen with a toast. A true switch changes nothing here.
            boolean isSwitchOn = (boolean) dpsMap.get("1");
            if (!isSwitchOn) {
                finish();
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_39));
            }
        }
        //"2" 布尔值   取消
        if (dpsMap.containsKey("2")) {
            boolean isCancel = (boolean) dpsMap.get("2");
            // False is also the value stopCooking sends, so a confirmed stop ends here. The
            // loading view it showed is hidden before the screen finishes.
            if (!isCancel) {
                //点完成
                hideTransLoadingView();
                finish();
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_61));
            }
        }

        //6 温度
        if (dpsMap.containsKey("6")) {
            // The value is printed as it arrives, followed by a space and one of two unit strings
            // picked by FryerUtils.isTemperatureC. For example, 180 with the flag true shows 180,
            // a space and the first unit string.
            String format = dpsMap.get("6") + " " + getString(FryerUtils.isTemperatureC ?
                    R.string.lib_fiyer_t0_a_00_20 : R.string.lib_fiyer_t0_a_00_21);
            temperature.setText(format);
        }
        //9 时间
        if (dpsMap.containsKey("9")) {
            int timeInt = (int) dpsMap.get("9");
            String format = timeInt + " " + getString(R.string.lib_fiyer_t0_a_00_24);
            cookingTime.setText(format);
        }
        //10 剩余时间
        if (dpsMap.containsKey("10")) {
            // FryerUtils.getTimeRemaining turns the raw integer into the text for the top label.
            int timeInt = (int) dpsMap.get("10");
            //剩余时间 转换
            remainTime.setText(FryerUtils.getTimeRemaining(timeInt));
        }

        //烹饪模式
        if (dpsMap.containsKey("3")) {
            // Stored before keys 15 and 101 are handled below, so their checks use the new mode.
            // The title text comes from FryerUtils.getFryerModeName.
            deviceMode = (String) dpsMap.get("3");
            LogUtils.d("getT31ModeName = " + deviceMode);
            fryerTitle.setText(getString(FryerUtils.getFryerModeName(deviceMode)));
        }

        //预热开关
        if (dpsMap.containsKey("15")) {
            isPreheat = (boolean) dpsMap.get("15");
            //预热开启或当前为预热模式时，显示预热状态框
            if (isPreheat && !deviceMode.equals("preheat")) {
                progressIv2.setVisibility(View.VISIBLE);
                progressTv2.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
            } else if (deviceMode.equals("preheat")) {
                progressIv2.setVisibility(View.VISIBLE);
                progressTv2.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
            } else {
                progressIv2.setVisibility(View.GONE);
                progressTv2.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            }
        }

        //101	entity_19	保温开关	bool	R	/
        if (dpsMap.containsKey("101")) {
            // Same rule as key 15, but for step four and line3: it shows if keep-warm is on or the
            // mode is warm.
            isHeat = (boolean) dpsMap.get("101");
            //保温开启或当前为保温模式时，显示保温状态框
            if (isHeat && !deviceMode.equals("warm")) {
                progressIv4.setVisibility(View.VISIBLE);
                progressTv4.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
            } else if (deviceMode.equals("warm")) {
                progressIv4.setVisibility(View.VISIBLE);
                progressTv4.setVisibility(View.VISIBLE);
                line3.setVisibility(View.VISIBLE);
            } else {
                progressIv4.setVisibility(View.GONE);
                progressTv4.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            }
        }

        if (dpsMap.containsKey("5")) {
            // Sets isWorking, the step colors and workStatus. surplusTime then overwrites the
            // stage text just set. For example, cooking with stageTime 12 replaces step three's
            // plain label with the label, a comma, a prefix, 12 and the unit.
            workingStatus((String) dpsMap.get("5"));
            //阶段剩余时间
            surplusTime();
        }

        if (dpsMap.containsKey("13")) {
            hideTransLoadingView();
            // Data point 13 true means running, so isPause is its negation. For example, 13 =
            // false gives isPause true, the first string and icon of each pair below, and a
            // stopped gif.
            isPause = !(boolean) dpsMap.get("13");
            bottomTv3.setText(isPause ? getString(R.string.lib_fiyer_t0_a_00_36) : getString(R.string.lib_fiyer_t0_a_00_37));
            bottomIv3.setImageResource(isPause ? R.drawable.svg_fryer_t31_details_suspend_cooking :
                    R.drawable.svg_fryer_t31_details_goon_cooking);
            //起跳，通过改变isPause 的值，去控制启停
            mHandler.post(runnable);
            if (gifDrawable != null) {
                if (isPause) {
                    gifDrawable.stop();
                } else {
                    gifDrawable.start();
                }
            }
            //阶段剩余时间  时间
            surplusTime();
        }

        if (dpsMap.containsKey("105")) {
            // Stored before surplusTime so the stage text shows the new remaining time.
            stageTime = (int) dpsMap.get("105");
            //阶段剩余时间  时间
            surplusTime();
        }

        if (dpsMap.containsKey("103")) {
            boolean isShakeRemind = (boolean) dpsMap.get("103");
            // The bg overlay is visible only while data point 103 is true.
            bg.setVisibility(isShakeRemind ? View.VISIBLE : View.GONE);
        }

        if (dpsMap.containsKey("104")) {
            String isFocusRemind = (String) dpsMap.get("104");
            // Data point 104 arrives as a string. Only exactly "1" shows the shake animation; any
            // other value, including null, hides it.
            shake.setVisibility("1".equals(isFocusRemind) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rewrites the label of the step that matches workStatus. It does nothing until key 5 has set
     * workStatus. Statuses other than cooking, warm and appointment leave every label as it is.
     */
    protected void surplusTime() {
        if (TextUtils.isEmpty(workStatus)) {
            return;
        }
        switch (workStatus) {
            case "cooking":
                // In cooking, paused gives the _60 string followed by the _37 string in brackets.
                // Unpaused with stageTime 0 gives the _59 string alone. Unpaused with stageTime 8
                // gives _01_21, a comma, _52, 8 and the _24 unit.
                String s = isPause ? (getString(R.string.lib_fiyer_t0_a_00_60) + "(" + getString
                        (R.string.lib_fiyer_t0_a_00_37) + ")") : (stageTime == 0 ?
                        getString(R.string.lib_fiyer_t0_a_00_59) : getString(R.string.lib_fiyer_t0_a_01_21) + ","
                        + getString(R.string.lib_fiyer_t0_a_00_52) + stageTime + getString(R.string.lib_fiyer_t0_a_00_24));
                progressTv3.setText(s);
                break;
            case "warm":
                // Built the same way as cooking but written to step four, with _62 used both as
                // the paused prefix and the stage label.
                String s2 = isPause ? (getString(R.string.lib_fiyer_t0_a_00_62) + "(" + getString(R.string.lib_fiyer_t0_a_00_37) + ")") : (stageTime == 0 ?
                        getString(R.string.lib_fiyer_t0_a_00_59) : getString(R.string.lib_fiyer_t0_a_00_62) + "," + getString(R.string.lib_fiyer_t0_a_00_52)
                        + stageTime + getString(R.string.lib_fiyer_t0_a_00_24));
                progressTv4.setText(s2);
                break;
            case "appointment":
                // Written to step two. _59 is used as the prefix in all three branches.
                String s1 = isPause ? (getString(R.string.lib_fiyer_t0_a_00_59) + "(" + getString(R.string.lib_fiyer_t0_a_00_37) + ")")
                        : (stageTime == 0 ? getString(R.string.lib_fiyer_t0_a_00_59) : getString(R.string.lib_fiyer_t0_a_00_59) + "," + getString(R.string.lib_fiyer_t0_a_00_52)
                        + stageTime + getString(R.string.lib_fiyer_t0_a_00_24));
                progressTv2.setText(s1);
                break;
        }
    }

    protected void stopCooking(View view) {
        // The confirmation popup is anchored to the tapped view. Only onSure sends the stop;
        // onCancel does nothing.
        final SimplePopWindow simplePopWindow = new SimplePopWindow(FryerCookingDetailsActivity.this, getString(R.string.lib_fiyer_t0_a_00_32), "");
        simplePopWindow.setCancelStr(getResources().getString(R.string.lib_fiyer_t0_a_01_48));
        simplePopWindow.setSureStr(getResources().getString(R.string.lib_fiyer_t0_a_01_49));
        simplePopWindow.show(view);
        simplePopWindow.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
            @Override
            public void onSure() {
                FryerCookingDetailsActivity.this.stopCooking();
            }

            @Override
            public void onCancel() {

            }
        });
    }


    protected void stopCooking() {
        // The loading view stays up until data point 2 comes back false or event 278 hides it.
        showTransLoadingView();
        Map<String, Object> map = new HashMap<>(1);
        // The request sets key 2 to false and is posted with code 276. When key 2 comes back
        // false, freshViewsWithDps closes this screen.
        map.put("2", false);
        EventBus.getDefault().post(new BaseEvent(276, map));
    }

    protected void pauseCooking() {
        showTransLoadingView();
        Map<String, Object> map = new HashMap<>(1);
        // Sending isPause as the new value of 13 flips the state. While running, 13 is true and
        // isPause false, so false is sent and the device pauses. While paused, true is sent and it
        // resumes.
        map.put("13", isPause);
        EventBus.getDefault().post(new BaseEvent(277, map));
    }

    /**
     * 状态控制
     *
     * @param workStatus
     */
    protected void workingStatus(String workStatus) {
        // "stop" counts as working, so backing out then also closes the home screens. "end",
        // "done" and unknown statuses do not count.
        isWorking = "appointment".equals(workStatus) ||
                "cooking".equals(workStatus) ||
                "warm".equals(workStatus) ||
                "stop".equals(workStatus);

        //万一，开始烹饪，预热没有结束。那么还是会显示预热
        if (isPreheat && !deviceMode.equals("preheat")) {
            progressIv2.setVisibility(View.VISIBLE);
            progressTv2.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else if (deviceMode.equals("preheat")) {
            progressIv2.setVisibility(View.VISIBLE);
            progressTv2.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
        } else {
            progressIv2.setVisibility(View.GONE);
            progressTv2.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }

        if (isHeat && !deviceMode.equals("warm")) {
            progressIv4.setVisibility(View.VISIBLE);
            progressTv4.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        } else if (deviceMode.equals("warm")) {
            progressIv4.setVisibility(View.VISIBLE);
            progressTv4.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        } else {
            progressIv4.setVisibility(View.GONE);
            progressTv4.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
        // Stored before the switch so that surplusTime, called right after this method, uses the
        // new status.
        this.workStatus = workStatus;
        // Statuses not listed here only update isWorking and step visibility.
        switch (workStatus) {
            case "appointment":
                //预约状态
                progressIv2.setImageResource(R.drawable.svg_fryer_t31_details_blue_cooking);
                progressIv3.setImageResource(R.drawable.svg_fryer_t31_details_gray_cooking);
                progressIv4.setImageResource(R.drawable.svg_fryer_t31_details_gray_cooking);
                //底线颜色
                line1.setBackgroundResource(R.drawable.shape_t31_dotted_line_blue);
                line2.setBackgroundResource(R.drawable.shape_t31_dotted_line_gray);
                line3.setBackgroundResource(R.drawable.shape_t31_dotted_line_gray);
                //字体颜色
                progressTv2.setTextColor(getResources().getColor(R.color.lib_fryer_text_high_night_color));
                progressTv3.setTextColor(getResources().getColor(R.color.lib_fryer_text_low_color2));
                progressTv4.setTextColor(getResources().getColor(R.color.lib_fryer_text_low_color2));

                String text = getString(R.string.lib_fiyer_t0_a_00_59);
                progressTv2.setText(text);

                //判断是否是预热模式，如果是的话，把线隐藏
                if (deviceMode.equals("preheat")) {
                    line2.setVisibility(View.GONE);
                    progressIv3.setVisibility(View.GONE);
                    progressTv3.setVisibility(View.GONE);
                }
                break;
            case "cooking":
                progressIv3.setImageResource(R.drawable.svg_fryer_t31_details_blue_cooking);
                progressIv4.setImageResource(R.drawable.svg_fryer_t31_details_gray_cooking);
                line2.setBackgroundResource(R.drawable.shape_t31_dotted_line_blue);
                line3.setBackgroundResource(R.drawable.shape_t31_dotted_line_gray);
                //烹饪预热进度的点变色
                progressTv2.setTextColor(getResources().getColor(R.color.lib_fryer_text_high_color));
                progressTv3.setTextColor(getResources().getColor(R.color.lib_fryer_text_high_night_color));
                progressTv4.setTextColor(getResources().getColor(R.color.lib_fryer_text_low_color2));
                String cook1 = getString(R.string.lib_fiyer_t0_a_00_59);
                progressTv2.setText(cook1);
                String cook2 = getString(R.string.lib_fiyer_t0_a_00_60);
                progressTv3.setText(cook2);
                break;
            // Both statuses show a toast and finish directly. isWorking is false for them, so the
            // home screens stay open.
            case "end":
            case "done":
                //结束后，提示，且返回主页
                ToastUtils.getDefaultMaker().show(getString(R.string.lib_fiyer_t0_a_00_61));
                finish();
                break;
            case "warm":
                //warm
                progressIv4.setImageResource(R.drawable.svg_fryer_t31_details_blue_cooking);
                line2.setBackgroundResource(R.drawable.shape_t31_dotted_line_blue);
                line3.setBackgroundResource(R.drawable.shape_t31_dotted_line_blue);
                progressTv2.setTextColor(getResources().getColor(R.color.lib_fryer_text_high_color));
                progressTv3.setTextColor(getResources().getColor(R.color.lib_fryer_text_high_color));
                progressTv4.setTextColor(getResources().getColor(R.color.lib_fryer_text_high_night_color));
                String warm2 = getString(R.string.lib_fiyer_t0_a_00_59);
                progressTv2.setText(warm2);
                String warm3 = getString(R.string.lib_fiyer_t0_a_00_61);
                progressTv3.setText(warm3);
                String warm4 = getString(R.string.lib_fiyer_t0_a_00_62);
                progressTv4.setText(warm4);

                //判断是否是保温模式，如果是的话，把线隐藏
                if (deviceMode.equals("warm")) {
                    line2.setVisibility(View.GONE);
                    progressIv3.setVisibility(View.GONE);
                    progressTv3.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void eventBusParam(BaseEvent<T> event) {
        int type = event.getCode();
        LogUtils.d("eventBusParam  code = " + type);
        switch (type) {
            case 264:
                // Code 264 carries a map of data points, drawn the same way as the cached ones in
                // initData.
                freshViewsWithDps((Map<String, Object>) event.getData());
                break;
            case 263:
                SharedEventBean bean = (SharedEventBean) event.getData();
                // Closes only when the event's device id matches the device shown here; events for
                // other devices are ignored.
                if (CheckDevice.DEVICE_ID.equals(bean.getDevId())) {
                    finish();
                }
                break;
            case 278:
                // Code 278 only hides the loading view, ending a stop or pause wait without a data
                // point.
                hideTransLoadingView();
                break;
        }
    }

    public static void skip(Context context) {
        // The class to start is resolved through ActivityReplaceManager, so it may differ from
        // this one. No extras are passed; the screen reads the device id from CheckDevice.
        Intent intent = new Intent(context, ActivityReplaceManager.get(FryerCookingDetailsActivity.class));
        context.startActivity(intent);
    }

}
