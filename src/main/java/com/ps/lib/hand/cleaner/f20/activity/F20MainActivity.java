/*
 * Drives the main control screen for an F20 handheld cleaner: it binds the views, receives device
 * data-point reports through the F20MainView callbacks, and redraws status, mode, self-clean,
 * battery and error widgets from them. F20MainPresenter carries the outgoing commands (mode,
 * self-clean start or cancel, sterilization type) and the ranking request. onDpUpdate first copies
 * every reported value into fields, then runs the update methods in a fixed order, so each redraw
 * sees the latest values together. The error dialog, the share button and the self-clean finish
 * page also depend on whether the device is online, whether the activity is resumed, which bottom
 * tab is shown, and flags in static state and SharedPreferences.
 */
package com.ps.lib.hand.cleaner.f20.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.activity.FqaListActivity;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.ota.OtaManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib.hand.cleaner.CheckDevice;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.bean.CleanRecordBean;
import com.ps.lib.hand.cleaner.f20.bean.CleanRecordWeekBean;
import com.ps.lib.hand.cleaner.f20.bean.ErrorBean;
import com.ps.lib.hand.cleaner.f20.bean.TranKingBean;
import com.ps.lib.hand.cleaner.f20.model.F20MainModel;
import com.ps.lib.hand.cleaner.f20.presenter.F20MainPresenter;
import com.ps.lib.hand.cleaner.f20.ui.BatteryView;
import com.ps.lib.hand.cleaner.f20.ui.CleanRecordView;
import com.ps.lib.hand.cleaner.f20.ui.ErrorTipView;
import com.ps.lib.hand.cleaner.f20.ui.F20MainErrorDialog;
import com.ps.lib.hand.cleaner.f20.ui.MainTitleView;
import com.ps.lib.hand.cleaner.f20.ui.SelfCleanProgressView;
import com.ps.lib.hand.cleaner.f20.utils.CleanRecordParseUtil;
import com.ps.lib.hand.cleaner.f20.utils.StatusBarUtil;
import com.ps.lib.hand.cleaner.f20.view.F20MainView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import skin.support.other.SkinSwitchButton;

public class F20MainActivity extends BaseMvpActivity<F20MainModel, F20MainView, F20MainPresenter>
        implements F20MainView, View.OnClickListener {

    private ImageView mIv_robot;
    /**
     * Starts as true and is overwritten by onStatusChanged, which intDevice calls with the
     * device's reported online flag.
     */
    private boolean mIsOnline = true;

    /**
     * Child 0 is the clean page and child 1 is the record page; error dialogs are only shown while
     * child 0 is displayed.
     */
    private ViewFlipper mView_flipper_bottom;
    private View mLl_page_clean;
    private View mLl_page_record;

    private MainTitleView mMain_title_ll;
    private MainTitleView mMain_title_ll_1;
    /**
     * Child 0 shows the mode buttons, child 1 shows the self-clean panel while docked, and child 2
     * is the offline layout.
     */
    private ViewFlipper mView_flipper_mode_self_clean;
    private View mLl_main_battery;
    /**
     * Child 0 is the idle self-clean page, child 1 shows self-clean in progress and child 2 is the
     * finish page waiting for acknowledgement.
     */
    private ViewFlipper mView_flipper_self_clean;
    private ErrorTipView mError_tip_view;
    private TextView mTv_self_tip;
    private TextView mTv_auto_clean;
    private SelfCleanProgressView mSelf_clean_progress_view;
    private View mLl_ctrl_sterilization;
    //消毒模式状态下的灭菌开关
    private SkinSwitchButton mSterilization_switch_button;

    /**
     * Child 0 shows the robot info while online and child 1 while offline.
     */
    private ViewFlipper mView_flipper_robot_info;

    private CleanRecordView mClean_record_view;
    //饮水机状态
    private TextView mTv_state_clean_water;
    //污水桶状态
    private TextView mTv_state_sewage;
    //滚刷状态
    private TextView mTv_state_roll_brush;
    //电量
    private BatteryView mBattery_view;
    private TextView mTv_battery;

    private View mLl_mode_smart;
    private View mLl_mode_strong;
    private View mLl_mode_sterilization;
    private View mLl_mode_water_absorb;
    //开始自清洁按钮
    private View mTv_start_self_clean;
    //自清洁绑定状态取消自清洁
    private View mTv_cancel_self_clean;

    private View mTv_sterilization;
    private View mIv_share;
    private View mLl_share;
    private TextView tv_guide_fqa;
    private F20MainErrorDialog mErrorDialog;

    /**
     * Static, so a closed share button stays hidden for that device ID across instances of this
     * activity until the process ends.
     */
    private static ArrayList<String> sCloseShareBtnDevice = new ArrayList<>();
    private View mTv_self_clean_finish;

    private boolean mIsSelfClean;
    /**
     * Status string from data point "4"; the switch statements in the update methods branch on it.
     */
    private String mStatus;
    private String mMode;
    /**
     * Battery percentage from data point "14"; 20 or less marks the battery as low.
     */
    private int mBattery;
    /**
     * Value of data point "24", passed on to the settings screen; null until a report carries that
     * key.
     */
    private String mLanguage;
    //消毒时是否关闭灭菌
    private String mSterilization_type;
    /**
     * Holds at most one entry, because the only place that adds to it clears it first.
     */
    private List<ErrorBean> mErrorBeanList = new ArrayList<>();
    private List<CleanRecordWeekBean> mRecordWeekBeans = new ArrayList<>();
    /**
     * Self-clean progress from data point "102"; the value 100 triggers the finish page once
     * self-clean is no longer active.
     */
    private int mSelfCleanStep;
    private OtaManager mOtaManager;
    /**
     * True between onResume and onPause, so dialogs are not opened while the activity is in the
     * background.
     */
    private boolean mIsResume;

    @Override
    public F20MainPresenter initPresenter() {
        return new F20MainPresenter(this);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_f20_main;
    }

    @Override
    public void initView() {
        mIv_robot = findViewById(R.id.iv_robot);
        mMain_title_ll = findViewById(R.id.main_title_ll);
        mMain_title_ll_1 = findViewById(R.id.main_title_ll_1);
        mMain_title_ll.setF20MainView(this);
        mMain_title_ll_1.setF20MainView(this);
        mView_flipper_bottom = findViewById(R.id.view_flipper_bottom);
        mLl_page_clean = findViewById(R.id.ll_page_clean);
        mLl_page_record = findViewById(R.id.ll_page_record);
        mTv_start_self_clean = findViewById(R.id.tv_start_self_clean);
        mView_flipper_mode_self_clean = findViewById(R.id.view_flipper_mode_self_clean);
        mLl_main_battery = findViewById(R.id.ll_main_battery);
        mView_flipper_self_clean = findViewById(R.id.view_flipper_self_clean);
        mError_tip_view = findViewById(R.id.error_tip_view);
        mTv_self_tip = findViewById(R.id.tv_self_tip);
        mTv_auto_clean = findViewById(R.id.tv_auto_clean);
        mView_flipper_robot_info = findViewById(R.id.view_flipper_robot_info);
        mSelf_clean_progress_view = findViewById(R.id.self_clean_progress_view);
        mLl_ctrl_sterilization = findViewById(R.id.ll_ctrl_sterilization);
        mSterilization_switch_button = findViewById(R.id.sterilization_switch_button);
        mClean_record_view = findViewById(R.id.clean_record_view);
        // Seeds the record view before any device report arrives; the view and mRecordWeekBeans
        // are only filled when the parse returns at least one week.
        List<CleanRecordWeekBean> cleanRecordWeekBeans = CleanRecordParseUtil.parse("");
        if (!cleanRecordWeekBeans.isEmpty()) {
            mRecordWeekBeans.clear();
            mRecordWeekBeans.addAll(cleanRecordWeekBeans);
            mClean_record_view.setCleanRecordData(mRecordWeekBeans, "");
        }

        mTv_cancel_self_clean = findViewById(R.id.tv_cancel_self_clean);
        mTv_sterilization = findViewById(R.id.tv_sterilization);
        mIv_share = findViewById(R.id.iv_share);
        mLl_share = findViewById(R.id.ll_share);
        mTv_self_clean_finish = findViewById(R.id.tv_self_clean_finish);

        mTv_today_clean_time = findViewById(R.id.tv_today_clean_time);
        mTv_today_clean_count = findViewById(R.id.tv_today_clean_count);
        mTv_today_self_clean_time = findViewById(R.id.tv_today_self_clean_time);
        mTv_state_clean_water = findViewById(R.id.tv_state_clean_water);
        mTv_state_sewage = findViewById(R.id.tv_state_sewage);
        mTv_state_roll_brush = findViewById(R.id.tv_state_roll_brush);
        mBattery_view = findViewById(R.id.battery_view);
        mTv_battery = findViewById(R.id.tv_battery);
        mLl_mode_smart = findViewById(R.id.ll_mode_smart);
        mLl_mode_strong = findViewById(R.id.ll_mode_strong);
        mLl_mode_sterilization = findViewById(R.id.ll_mode_sterilization);
        mLl_mode_water_absorb = findViewById(R.id.ll_mode_water_absorb);
        tv_guide_fqa = findViewById(R.id.tv_guide_fqa);

        mLl_mode_smart.setOnClickListener(this);
        mLl_mode_strong.setOnClickListener(this);
        mLl_mode_sterilization.setOnClickListener(this);
        mLl_mode_water_absorb.setOnClickListener(this);
        mLl_page_clean.setOnClickListener(this);
        mLl_page_record.setOnClickListener(this);
        mTv_start_self_clean.setOnClickListener(this);
        mTv_cancel_self_clean.setOnClickListener(this);
        mIv_share.setOnClickListener(this);
        tv_guide_fqa.setOnClickListener(this);
        mTv_self_clean_finish.setOnClickListener(this);
        findViewById(R.id.iv_share_close).setOnClickListener(this);
        findViewById(R.id.tv_self_clean_again).setOnClickListener(this);

        // Maps checked to "2" and unchecked to "1" and publishes on data point "104" only when
        // that differs from the last reported type, so a switch state that already matches the
        // device sends nothing.
        mSterilization_switch_button.setOnCheckedChangeListener((view, isSelected) -> {
            if (isSelected) {
                if (!TextUtils.equals(mSterilization_type, "2")) {
                    mPresenter.publishDps("104", "2");
                }
            } else {
                if (!TextUtils.equals(mSterilization_type, "1")) {
                    mPresenter.publishDps("104", "1");
                }
            }
        });

        // The clean area is pushed down by the status-bar height through its top margin, and the
        // second title view gets the same amount as top padding, so both clear the status bar.
        setAddStatusBarHeight(true);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)
                findViewById(R.id.rl_clean).getLayoutParams();
        marginLayoutParams.topMargin = getStatusBarHeight();
        mMain_title_ll_1.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    @Override
    public void initData() {
        mLl_page_clean.setSelected(true);
        // The device ID and name come from static fields on CheckDevice; the ranking is requested
        // here with true and again with false each time the record tab is opened.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
        mMain_title_ll.setRobotName(CheckDevice.DEVICE_NAME);
        mMain_title_ll_1.setRobotName(CheckDevice.DEVICE_NAME);
        mPresenter.getTranKing(true);
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        if (deviceBean != null) {
            // onStatusChanged runs first so that mIsOnline is current before deciding whether to
            // create the OTA manager.
            onStatusChanged(CheckDevice.DEVICE_ID, deviceBean.getIsOnline());
            if (mIsOnline) {
                mOtaManager = new OtaManager(this, false, CheckDevice.DEVICE_ID, CheckDevice.IS_ADMIN,
                        CheckDevice.IS_SHARE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
        if (mClean_record_view != null) {
            mClean_record_view.onResume();
        }
        // A null flipper means initView has not bound the views yet, and errorUpdate would touch
        // them; on resume this redraws the error labels and can open a dialog that was held back
        // while paused.
        if (mView_flipper_bottom != null) {
            errorUpdate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the OTA manager made in intDevice; the field is null when the device was
        // offline or no device bean arrived.
        if (mOtaManager != null) {
            mOtaManager.destroyOta();
            mOtaManager = null;
        }
    }

    public void showErrorDialog(ErrorBean errorBean) {
        // The dialog opens only when the device is online, the activity is resumed and the clean
        // tab is showing; otherwise the bean keeps its not-shown flag and clickShowErrorDialog can
        // show it later.
        if (mIsOnline && mIsResume && mView_flipper_bottom.getDisplayedChild() == 0) {
            mErrorDialog = new F20MainErrorDialog(this, errorBean);
            mErrorDialog.show();
            // Marking the bean stops clickShowErrorDialog from opening the same error again.
            errorBean.setShowDialog(true);
        }
    }

    public void hideErrorDialog() {
        if (errorDialogIsShowing()) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
    }

    public boolean errorDialogIsShowing() {
        return mErrorDialog != null && mErrorDialog.isShowing();
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        // Dumps each report to the debug log as JSON through Gson.
        Log.d("ldskadfasdflsd", new Gson().toJson(dpStr));
        // This loop only stores values; the views are redrawn once after it, so a report that
        // carries several keys is applied as one consistent state.
        for (Map.Entry<String, Object> entry : dpStr.entrySet()) {
            String key = entry.getKey();
            switch (key) {
                case "4":
                    mStatus = entry.getValue().toString();
                    break;
                case "2":
                    // The casts assume the SDK delivers "2" as a Boolean and "14", "20", "22",
                    // "102" and "103" as Integers; a report of another type would throw
                    // ClassCastException here.
                    mIsSelfClean = (boolean) entry.getValue();
                    break;
                case "3":
                    mMode = entry.getValue().toString();
                    break;
                case "14":
                    mBattery = (int) entry.getValue();
                    break;
                case "20":
                    // Total cleaning time goes to the record view and is also sent through the
                    // presenter as a "duration" parameter.
                    int value = (int) entry.getValue();
                    mClean_record_view.setTotalCleanTime(value);
                    Map<String, Object> params = new HashMap<>();
                    params.put("duration", value);
                    mPresenter.report(params);
                    break;
                case "24":
                    mLanguage = entry.getValue().toString();
                    break;
                case "22":
                    mClean_record_view.setTotalCleanCount((Integer) entry.getValue());
                    break;
                case "101":
                    Object recordString = entry.getValue();
                    if (recordString != null) {
                        String recordStr = recordString.toString();
                        // Weekly records replace the stored list only when parsing gives a
                        // non-empty result, so an empty or unparsable report keeps the previous
                        // data on screen.
                        List<CleanRecordWeekBean> cleanRecordWeekBeans = CleanRecordParseUtil.parse(recordStr);
                        if (cleanRecordWeekBeans != null && !cleanRecordWeekBeans.isEmpty()) {
                            mRecordWeekBeans.clear();
                            mRecordWeekBeans.addAll(cleanRecordWeekBeans);
                            mClean_record_view.setCleanRecordData(mRecordWeekBeans, recordStr);
                        }
                    }
                    break;
                case "102":
                    mSelfCleanStep = (int) entry.getValue();
                    break;
                case "103":
                    int code = (int) entry.getValue();
                    // Code 0 clears all errors; errorUpdate then closes any open dialog because
                    // the list is empty.
                    if (code == 0) {
                        mErrorBeanList.clear();
                    } else {
                        ErrorBean errorBean = ErrorBean.createErrorBean(code);
                        // A code already in the list (by ErrorBean equality) is ignored so that
                        // its dialog does not reappear; a new code closes the current dialog and
                        // replaces the single entry with a bean whose dialog has not yet been
                        // shown.
                        if (errorBean != null && !mErrorBeanList.contains(errorBean)) {
                            hideErrorDialog();
                            mErrorBeanList.clear();
                            errorBean.setShowDialog(false);
                            mErrorBeanList.add(errorBean);
                        }
                    }
                    break;
                case "104":
                    mSterilization_type = entry.getValue().toString();
                    break;
                default:
                    break;
            }
        }

        //更新电量
        mTv_battery.setSelected(mBattery <= 20);
        mBattery_view.setBattery(mBattery);
        mTv_battery.setText(mBattery + "%");

        // errorUpdate runs last so the dialog and the battery charging look use the status and
        // errors stored above.
        stateUpdate();
        modeUpdate(mMode);
        modeAndAutoCleanUpdate();
        selfCleanUpdate();
        errorUpdate();
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // Going online only restores the error tip and the robot info page; the status text, robot
        // image and mode panel are redrawn on the next data-point report.
        mIsOnline = online;
        if (mIsOnline) {
            mError_tip_view.setVisibility(View.VISIBLE);
            mView_flipper_robot_info.setDisplayedChild(0);
        } else {
            mError_tip_view.setVisibility(View.GONE);
            mView_flipper_robot_info.setDisplayedChild(1);
            // Offline forces the offline layout, the offline image and the offline title text, and
            // may show the share button, whatever the status last reported.
            mView_flipper_mode_self_clean.setDisplayedChild(2);
            showShareBtn();
            mIv_robot.setImageResource(R.drawable.f20_offline);
            mMain_title_ll.setRobotState(getString(R.string.lib_hand_cleaner_t2_a_00_10));
            mMain_title_ll_1.setRobotState(getString(R.string.lib_hand_cleaner_t2_a_00_10));
        }
    }

    /**
     * 故障更新
     */
    private void errorUpdate() {
        //饮水机缺水,污水桶全值空
        mTv_state_clean_water.setText(R.string.lib_hand_cleaner_t2_a_00_12);
        mTv_state_clean_water.setSelected(false);
        //污水桶
        mTv_state_sewage.setText(R.string.lib_hand_cleaner_t2_a_00_14);
        mTv_state_sewage.setSelected(false);
        //滚刷存在缠绕
        mTv_state_roll_brush.setText(R.string.lib_hand_cleaner_t2_a_00_16);
        mTv_state_roll_brush.setSelected(false);
        // Errors 21000 and 21001 go to the sewage label, 21002 to the water label, and 21005 and
        // 21006 to the roller-brush label; other codes only reach the error tip view and the
        // dialog.
        for (ErrorBean errorBean : mErrorBeanList) {
            switch (errorBean.getErrorCode()) {
                case 21000:
                case 21001:
                    mTv_state_sewage.setText(errorBean.getMainTip());
                    mTv_state_sewage.setSelected(true);
                    break;
                case 21002:
                    mTv_state_clean_water.setText(errorBean.getMainTip());
                    mTv_state_clean_water.setSelected(true);
                    break;
                case 21005:
                case 21006:
                    mTv_state_roll_brush.setText(errorBean.getMainTip());
                    mTv_state_roll_brush.setSelected(true);
                    break;
                default:
                    break;
            }
        }
        if (mErrorBeanList.isEmpty()) {
            hideErrorDialog();
        } else {
            clickShowErrorDialog();
        }

        // Today's figures come from the last record of the last week in the parsed list.
        if (!mRecordWeekBeans.isEmpty()) {
            CleanRecordWeekBean cleanRecordWeekBeans = mRecordWeekBeans.get(mRecordWeekBeans.size() - 1);
            CleanRecordBean recordBean = cleanRecordWeekBeans.getRecordBeans().get(cleanRecordWeekBeans.getRecordBeans().size() - 1);
            mTv_today_clean_time.setText(String.valueOf(recordBean.getCleanTime()));
            mTv_today_clean_count.setText(String.valueOf(recordBean.getTotalCleanCount()));
            mTv_today_self_clean_time.setText(String.valueOf(recordBean.getSelfCleanCount()));
        }


        // While offline the error tip view is hidden by onStatusChanged, so its list is not
        // updated.
        if (mIsOnline) {
            mError_tip_view.setErrorBeanList(mErrorBeanList);
        }

        // For charging, charge_done, self_clean, self_clean_fault and air_drying, the battery is
        // drawn as charging and never as low; any other status, for example standby at 20 percent,
        // draws it as low when the value is 20 or less.
        switch (mStatus) {
            case "charging":
            case "charge_done":
            case "self_clean":
            case "self_clean_fault":
            case "air_drying":
                mBattery_view.setCharging(true);
                mBattery_view.setSelected(false);
                mTv_battery.setSelected(false);
                break;
            default:
                boolean selected = mBattery <= 20;
                mBattery_view.setCharging(false);
                mBattery_view.setSelected(selected);
                break;

        }
    }

    /**
     * Opens a dialog for the first error whose dialog has not been shown yet, and does nothing
     * while a dialog is open; mode taps, self-clean starts and returning to the clean tab call
     * this.
     */
    private void clickShowErrorDialog() {
        if (!errorDialogIsShowing()) {
            for (ErrorBean errorBean : mErrorBeanList) {
                if (!errorBean.isShowDialog()) {
                    showErrorDialog(errorBean);
                    break;
                }
            }
        }
    }

    /**
     * 状态更新
     */
    private void stateUpdate() {
        // Hidden first so only charging, charge_done and offline can show the share button again,
        // through showShareBtn.
        hideShareBtn();
        String state;
        if (mIsOnline) {
            switch (mStatus) {
                case "charging":
                    state = getString(R.string.lib_hand_cleaner_t2_a_00_07);
                    showShareBtn();
                    mIv_robot.setImageResource(R.drawable.f20_charging);
                    break;
                case "charge_done":
                    state = getString(R.string.lib_hand_cleaner_t2_a_00_24);
                    showShareBtn();
                    mIv_robot.setImageResource(R.drawable.f20_charging);
                    break;
                case "sleep":
                    state = getString(R.string.lib_hand_cleaner_t2_a_00_06);
                    mIv_robot.setImageResource(R.drawable.f20_working);
                    break;
                case "standby":
                    state = getString(R.string.lib_hand_cleaner_t2_a_00_05);
                    mIv_robot.setImageResource(R.drawable.f20_working);
                    break;
                case "self_clean":
                    state = getString(R.string.lib_hand_cleaner_t2_a_00_08);
                    mIv_robot.setImageResource(R.drawable.f20_selfclean);
                    break;
                case "air_drying":
                    state = getString(R.string.lib_hand_cleaner_t2_a_00_69);
                    mIv_robot.setImageResource(R.drawable.f20_charging);
                    break;
                case "cleaning":
                    // While cleaning, the title text shows the current mode; an unknown mode
                    // leaves the title empty.
                    switch (mMode) {
                        case "smart":
                            state = getString(R.string.lib_hand_cleaner_t2_a_00_01);
                            break;
                        case "strong":
                            state = getString(R.string.lib_hand_cleaner_t2_a_00_02);
                            break;
                        case "sterilization":
                            state = getString(R.string.lib_hand_cleaner_t2_a_00_03);
                            break;
                        case "water_absorb":
                            state = getString(R.string.lib_hand_cleaner_t2_a_00_04);
                            break;
                        default:
                            state = "";
                            break;
                    }
                    mIv_robot.setImageResource(R.drawable.f20_working);
                    break;
                case "fault":
                case "clean_fault":
                    state = getString(R.string.lib_hand_cleaner_t2_a_00_09);
                    mIv_robot.setImageResource(R.drawable.f20_working);
                    break;
                case "self_clean_fault":
                    state = getString(R.string.lib_hand_cleaner_t2_a_00_09);
                    mIv_robot.setImageResource(R.drawable.f20_charging);
                    break;
                default:
                    state = "";
                    break;
            }
        } else {
            state = getString(R.string.lib_hand_cleaner_t2_a_00_10);
            showShareBtn();
            mIv_robot.setImageResource(R.drawable.f20_offline);
        }
        mMain_title_ll.setRobotState(state);
        mMain_title_ll_1.setRobotState(state);
    }

    private void showShareBtn() {
        // Skipped when the user closed the button for this device in this process or when the
        // application's configuration turns the F20 share feature off.
        if (sCloseShareBtnDevice.contains(CheckDevice.DEVICE_ID) || !BaseApplication.getInstance().getFunctionConfiguration().isOpenF20ShareFun()) {
            return;
        }
        mLl_share.setVisibility(View.VISIBLE);
    }

    private void hideShareBtn() {
        mLl_share.setVisibility(View.GONE);
    }

    /**
     * Declared here but bound in initView together with the other views.
     */
    private TextView mTv_today_clean_time;
    private TextView mTv_today_self_clean_time;
    private TextView mTv_today_clean_count;

    /**
     * 自清洁相关更新
     */
    private void selfCleanUpdate() {
        mLl_ctrl_sterilization.setSelected(false);
        // Self-clean counts as running only when the self-clean flag from "2" is true and the
        // status is "self_clean"; the flag alone keeps the idle or finish page.
        if (mIsSelfClean && TextUtils.equals(mStatus, "self_clean")) {
            mTv_auto_clean.setSelected(false);
            mView_flipper_self_clean.setDisplayedChild(1);
            // Sterilization type "2" selects the sterilizing tip; any other value uses the plain
            // self-clean tip.
            switch (mSterilization_type) {
                case "2":
                    mTv_self_tip.setText(R.string.lib_hand_cleaner_t2_a_00_30);
                    break;
                default:
                    mTv_self_tip.setText(R.string.lib_hand_cleaner_t2_a_00_67);
                    break;
            }
            mTv_auto_clean.setText(R.string.lib_hand_cleaner_t2_a_00_29);
            mSelf_clean_progress_view.setProgress(mSelfCleanStep);
            mLl_ctrl_sterilization.setSelected(true);
            mTv_sterilization.setSelected(true);
            // The sterilization switch is disabled and dimmed during self-clean so the type cannot
            // change mid-run.
            mSterilization_switch_button.setEnabled(false);
            mSterilization_switch_button.setAlpha(0.5f);

            // Clearing the acknowledgement flag lets the finish page appear once this run reaches
            // step 100 and stops.
            SPUtils.getInstance().put(CheckDevice.DEVICE_ID + "_check_ok", false);
        } else {
            // The finish page stays until the user taps finish, which stores the flag as true; a
            // new self-clean run resets it to false above.
            if (mSelfCleanStep == 100 && !SPUtils.getInstance().getBoolean(CheckDevice.DEVICE_ID + "_check_ok")) {
                mView_flipper_self_clean.setDisplayedChild(2);
                mTv_self_tip.setText(R.string.lib_hand_cleaner_t2_a_00_33);
                mTv_auto_clean.setText(R.string.lib_hand_cleaner_t2_a_00_32);
                mTv_auto_clean.setSelected(true);
            } else {
                mTv_self_tip.setText(R.string.lib_hand_cleaner_t2_a_00_27);
                mView_flipper_self_clean.setDisplayedChild(0);
                mTv_auto_clean.setText(R.string.lib_hand_cleaner_t2_a_00_25);
                mTv_auto_clean.setSelected(false);
            }

            mTv_sterilization.setSelected(false);
            mSterilization_switch_button.setEnabled(true);
            mSterilization_switch_button.setAlpha(1f);
        }

        // The progress bar is only visible on the in-progress page, child 1.
        mSelf_clean_progress_view.setVisibility(
                mView_flipper_self_clean.getDisplayedChild() == 1 ? View.VISIBLE : View.GONE
        );

        // Setting the checked state here keeps the switch matched to the device; the listener in
        // initView then publishes nothing because the type already matches.
        switch (mSterilization_type) {
            case "0":
                mLl_ctrl_sterilization.setVisibility(View.GONE);
                break;
            case "1":
                mLl_ctrl_sterilization.setVisibility(View.VISIBLE);
                mSterilization_switch_button.setChecked(false);
                break;
            case "2":
                mLl_ctrl_sterilization.setVisibility(View.VISIBLE);
                mSterilization_switch_button.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * 模式和自清洁相关更新
     */
    private void modeAndAutoCleanUpdate() {
        if (mIsOnline) {
            // The docked or self-cleaning statuses show the self-clean panel instead of the mode
            // buttons.
            switch (mStatus) {
                case "charging":
                case "charge_done":
                case "self_clean":
                case "air_drying":
                    mView_flipper_mode_self_clean.setDisplayedChild(1);
                    break;
                default:
                    mView_flipper_mode_self_clean.setDisplayedChild(0);
                    break;
            }
        } else {
            mView_flipper_mode_self_clean.setDisplayedChild(2);
        }
    }

    /**
     * 模式状态更新
     */
    private void modeUpdate(String mMode) {
        // All four buttons are cleared first so at most one mode is selected; an unknown mode
        // leaves none selected.
        mLl_mode_smart.setSelected(false);
        mLl_mode_strong.setSelected(false);
        mLl_mode_sterilization.setSelected(false);
        mLl_mode_water_absorb.setSelected(false);
        switch (mMode) {
            case "smart":
                mLl_mode_smart.setSelected(true);
                break;
            case "strong":
                mLl_mode_strong.setSelected(true);
                break;
            case "sterilization":
                mLl_mode_sterilization.setSelected(true);
                break;
            case "water_absorb":
                mLl_mode_water_absorb.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {
        // Reports for other devices are ignored; a non-empty new name is written to the shared
        // static CheckDevice.DEVICE_NAME and to both title views.
        if (TextUtils.equals(devId, CheckDevice.DEVICE_ID)) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(CheckDevice.DEVICE_ID);
            if (deviceBean != null) {
                String name = deviceBean.getName();
                if (!TextUtils.isEmpty(name)) {
                    CheckDevice.DEVICE_NAME = name;
                    mMain_title_ll.setRobotName(CheckDevice.DEVICE_NAME);
                    mMain_title_ll_1.setRobotName(CheckDevice.DEVICE_NAME);
                }
            }
        }
    }

    @Override
    public void showTransLoadingView() {
        showTransLoadingView(true, true);
    }

    @Override
    public void onClick(View v) {
        // ClickUtils.isFastClick drops taps that come too quickly after the previous one, so
        // repeated taps do not send duplicate commands.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.ll_mode_smart) {
            // The mode is published as a JSON object that maps key "3" to the mode name, for
            // example {"3":"smart"}.
            clickShowErrorDialog();
            Map<String, String> params = new HashMap<>();
            params.put("3", "smart");
            mPresenter.publishDps(JSON.toJSONString(params));
        } else if (v.getId() == R.id.ll_mode_strong) {
            clickShowErrorDialog();
            Map<String, String> params = new HashMap<>();
            params.put("3", "strong");
            mPresenter.publishDps(JSON.toJSONString(params));
        } else if (v.getId() == R.id.ll_mode_sterilization) {
            clickShowErrorDialog();
            Map<String, String> params = new HashMap<>();
            params.put("3", "sterilization");
            mPresenter.publishDps(JSON.toJSONString(params));
        } else if (v.getId() == R.id.ll_mode_water_absorb) {
            clickShowErrorDialog();
            Map<String, String> params = new HashMap<>();
            params.put("3", "water_absorb");
            mPresenter.publishDps(JSON.toJSONString(params));
        } else if (v.getId() == R.id.ll_page_clean) {
            // Switching back to the clean tab reruns errorUpdate because dialogs are only allowed
            // on this tab, and sets a light status bar.
            if (mView_flipper_bottom.getDisplayedChild() != 0) {
                mClean_record_view.resetScroll();
                mLl_page_clean.setSelected(true);
                mLl_page_record.setSelected(false);
                mView_flipper_bottom.setDisplayedChild(0);
                errorUpdate();
                StatusBarUtil.setLightStatusBar(this, true);
            }
        } else if (v.getId() == R.id.ll_page_record) {
            if (mView_flipper_bottom.getDisplayedChild() != 1) {
                mLl_page_clean.setSelected(false);
                mLl_page_record.setSelected(true);
                mView_flipper_bottom.setDisplayedChild(1);
                mClean_record_view.resetScroll();
                // Requests the ranking again each time the record tab opens; the result arrives in
                // setTranKing.
                mPresenter.getTranKing(false);
            }
        } else if (v.getId() == R.id.tv_start_self_clean || v.getId() == R.id.tv_self_clean_again) {
            clickShowErrorDialog();
            // Start and start-again both publish true on data point "2"; cancel publishes false.
            mPresenter.publishDps("2", Boolean.valueOf(true));
        } else if (v.getId() == R.id.tv_cancel_self_clean) {
            mPresenter.publishDps("2", Boolean.valueOf(false));
        } else if (v.getId() == R.id.iv_share) {
            F20ShareActivity.skip(this);
        } else if (v.getId() == R.id.iv_share_close) {
            // Recorded in the static list so that showShareBtn keeps the button hidden for this
            // device for the rest of the process.
            sCloseShareBtnDevice.add(CheckDevice.DEVICE_ID);
            hideShareBtn();
        } else if (v.getId() == R.id.tv_guide_fqa) {
            FqaListActivity.skip(this);
        } else if (v.getId() == R.id.tv_self_clean_finish) {
            // Stores the acknowledgement and redraws at once, so the idle page replaces the finish
            // page without waiting for a new report.
            SPUtils.getInstance().put(CheckDevice.DEVICE_ID + "_check_ok", true);
            selfCleanUpdate();
        }
    }

    @Override
    public void openDeviceSetting() {
        // Passes the last language value from data point "24", which is null if none has been
        // reported yet.
        F20SettingActivity.skip(this, mLanguage);
    }

    @Override
    public void setTranKing(TranKingBean tranKingBean) {
        // Called with the ranking requested in initData and on opening the record tab.
        mClean_record_view.setTranKing(tranKingBean);
    }
}
