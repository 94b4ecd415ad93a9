/*
 * Drives a remote-control screen for a cleaning robot: four direction buttons steer it, and other
 * controls start or pause spot cleaning, send it to charge, and set suction and water levels.
 * Touch handling only records which direction is held and whether the press counts as short or
 * long. A single background task started in onStart polls those fields every 50 ms and sends
 * control packets through DeviceManager until onStop shuts it down. Device status arrives in
 * onSocketBack, is merged into mSweepStatus, and then redraws the labels, icons and popups. Most
 * click and touch handlers read mSweepStatus, so they do nothing or fall back to defaults until
 * the first status reply arrives.
 */
package com.aliyun.iot.ilop.demo.morefunction;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.R2;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketRequest;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResHelper;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketUrl;
import com.aliyun.iot.ilop.demo.network.socketudpconnect.SocketUdpClient;
import com.aliyun.iot.ilop.demo.util.ImmersionBarUtils;
import com.aliyun.iot.ilop.demo.util.TextViewUtils;
import com.aliyun.iot.ilop.demo.util.WifiFunction;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.base.newpop.ControlWaterAttachPopup1;
import com.zalrerix.control.base.newpop.ControlWindAttachPopup1;
import com.zalrerix.control.base.newpop.MyPopupWindow;
import com.zalrerix.control.base.pop.IPopuClickLisenter;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.javabean.RControlBean;
import com.zalrerix.control.javabean.SweepStatus;
import com.zalrerix.control.utils.DeviceStatusUtils;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ControlActivity extends BaseActivity implements View.OnTouchListener, SocketResHelper.SocketResListener {
    @BindView(R2.id.btn_control_forward)
    ImageButton btnControlForward;
    @BindView(R2.id.btn_control_back)
    ImageButton btnControlBack;
    @BindView(R2.id.btn_control_left)
    ImageButton btnControlLeft;
    @BindView(R2.id.btn_control_right)
    ImageButton btnControlRight;
    //控制命令定时线程
    private ScheduledExecutorService mScheduledExecutorService;
    /**
     * True while a direction button is held; the timer task sends nothing while it is false.
     */
    private boolean mIsControl = false;
    /**
     * Direction code sent on each timer tick; it holds the last direction touched even after
     * release.
     */
    private int mControlType;           //最新控制命令
    @BindView(R2.id.water_tv)
    TextView waterTv;
    @BindView(R2.id.wind_tv)
    TextView windTv;
    @BindView(R2.id.btn_sweep)
    LinearLayout btnSweep;
    @BindView(R2.id.btn_start_sweep)
    ImageView btnStartSweep;
    @BindView(R2.id.moreIv)
    ImageView moreIv;
    @BindView(R2.id.home_back_iv)
    ImageView homeBackIv;//返回
    @BindView(R2.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R2.id.tag_rl)
    RelativeLayout tagRl;//标记
    @BindView(R2.id.tv_robot_status)
    TextView tvRobotStatus;//扫地机状态
    @BindView(R2.id.charge_tv)
    TextView tvCharge;
    @BindView(R2.id.tv_robot_name)
    TextView tvRobotName;
    @BindView(R2.id.control_center_rl)
    RelativeLayout controlCenterRl;
    private MyPopupWindow waterPop;
    private MyPopupWindow winkPop;
    private ControlWaterAttachPopup1 mControlWaterAttachPopup1;
    private ControlWindAttachPopup1 mControlWindAttachPopup1;
    private int windLevel;
    /**
     * mWaterSpeedGearsNumber is passed unchanged to the water popup when that popup is first
     * built.
     */
    private String mProductKey, mWaterSpeedGearsNumber = "0,1,2,3";
    private long mMapId;
    private UserData mUserData;
    /**
     * Returned to the caller under the "isPonit" extra when the back icon is clicked.
     */
    private boolean isPoint = false;
    private DeviceManager deviceManager;
    public static final int POINT_TAG = 103;//定点
    public static final int POINT_DATA_BACK = 104;//回传定点
    /**
     * Timer ticks already sent for a long back press; only ticks for BACK increase it, and the
     * timer stops sending once it passes 4.
     */
    private int longPressNum;
    /**
     * Number of back-button presses since the last CLICK_FAST reset; in short-press mode the timer
     * sends only while it is at most 2.
     */
    private int clickSkip;
    private boolean isShortPress;//是否短按，false--长按，true--短按（短按后50ms一次发送）
    private long donwTime;//按下按钮时的时间
    private boolean isCharge;//是否正在充电
    private SocketUdpClient mSocketUdpClient;
    private RControlBean mRControlBean;
    private SweepStatus mSweepStatus;
    /**
     * True until the first status reply has been drawn, so that first refresh also redraws the
     * suction icon.
     */
    private boolean isInit = true;

    private static final int UDP_SKIP = 105;//UDP每隔500ms发送一次控制包
    private static final int CLICK_FAST = 106;//按下1秒后重置clickSkip与isShortPress

    /**
     * Inflates the layout, binds views, routes all four direction buttons through onTouch and
     * hides the tag and more icons. The suction button starts disabled; only refreshStatus enables
     * it, when the robot is spot sweeping.
     */
    @Override

    public void initViews(Bundle savedInstanceState) {
        addContentLayout(R.layout.activity_control);
        ButterKnife.bind(this);
        ImmersionBarUtils.setImmersionBar(this);
        btnControlForward.setOnTouchListener(this);
        btnControlBack.setOnTouchListener(this);
        btnControlLeft.setOnTouchListener(this);
        btnControlRight.setOnTouchListener(this);
        tagRl.setVisibility(View.GONE);
        moreIv.setVisibility(View.GONE);
        windTv.setEnabled(false);
        windTv.setClickable(false);
    }

    /**
     * Runs the two delayed messages this screen posts to the shared handler; other message codes
     * fall through to the base class.
     */
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        int what = msg.what;
        switch (what) {
            case UDP_SKIP:
                // Each UDP_SKIP send posts the next UDP_SKIP 500 ms later. The loop keeps
                // repeating while mRControlBean is non-null and stops at the first message that
                // finds it null.
                if (mRControlBean != null) {
                    mSocketUdpClient.send(SocketPackageManager.setControl(mUserData.getNowSn(), SocketPackageManager.SIG_SET_SPEED), mRControlBean.getIp(), mRControlBean.getPort());
                    handler.sendEmptyMessageDelayed(UDP_SKIP, 500L);
                }
                break;
            case CLICK_FAST:
                // Posted 1000 ms after the latest back-button press. Clearing isShortPress moves a
                // back button still held into long-press sending in the timer task.
                clickSkip = 0;
                isShortPress = false;
                break;
        }
    }

    /**
     * Loads the session data, creates the DeviceManager, shows the machine name and asks the
     * device for its status. The reply comes back through onSocketBack, which hides the loading
     * indicator again.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mUserData = MyApplication.getMyApplication().getUserData();
        deviceManager = new DeviceManager(this);
        Intent intent = getIntent();
        mProductKey = intent.getStringExtra(MoreFunctionActivity.PRODUCT_KEY);
        tvRobotName.setText(mUserData.getMachineName());
        String s = new WifiFunction(this).getConnectionWifi();
        if (mSweepStatus != null) {
            // The connected network string is compared with the status BSSID wrapped in double
            // quotes. A mismatch only shows a warning toast; it blocks nothing.
            if (!s.equals("\"" + mSweepStatus.getWIFI_AP_BSSID() + "\"")) {
                ToastUtils.show(getString(R.string.control_net_tip));
            }
        }
        showLoadingProgress();
        deviceManager.sendMsg(SocketPackageManager.getDeviceStatus(mUserData.getNowSn()));
    }

    /**
     * Applies the offline look before any status arrives, then starts the 50 ms command loop so
     * held buttons take effect.
     */
    @Override
    public void onStart() {
        super.onStart();
        setOnlineStatus();
        startControlTimer();
    }

    /**
     * Stops the command loop so nothing is sent to the robot while the screen is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopControlTimer();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * While either popup is showing, any key closes it and is not passed to super. A back press
     * therefore closes the popup instead of leaving the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (waterPop != null && waterPop.isShowing()) {
            waterPop.dismiss();
            return false;
        }
        if (winkPop != null && winkPop.isShowing()) {
            winkPop.dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Disconnects the UDP client, if any, and clears the reference; any exception from disconnect
     * is only printed, so destruction still completes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBarUtils.destroyImmersion(this);
        try {
            if(mSocketUdpClient != null){
                mSocketUdpClient.disconnect();
                mSocketUdpClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves the water, back, start/pause, suction and charge controls, branching on
     * the view id.
     */
    @OnClick({R2.id.btn_sweep, R2.id.charge_tv, R2.id.wind_tv, R2.id.home_back_iv, R2.id.water_tv})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.water_tv) {
            // The water popup opens only when the status reports the mop fitted (getMop() == 1);
            // with no status yet, a toast asks the user to fit the water box.
            if (mSweepStatus != null && mSweepStatus.getMop() == 1) {
                showWaterPop(v);
            } else {
                ToastUtils.show(getString(R.string.fix_water_box));
            }
        } else if (i == R.id.home_back_iv) {
            // Hands isPoint back to the caller under result code POINT_DATA_BACK before closing
            // the screen.
            setResult(POINT_DATA_BACK, new Intent().putExtra("isPonit", isPoint));
            finish();
        } else if (i == R.id.btn_sweep) {
            // Offline devices get a toast and no command, even though setOnlineStatus also makes
            // this button unclickable.
            if (!mUserData.isOnline()) {
                ToastUtils.show(getString(R.string.device_offline));
                return;
            }
            if (mSweepStatus != null) {
                //开始 暂停
                if ("pause".equals(mSweepStatus.getMode())) {
                    if ("curpoint".equals(mSweepStatus.getSubMode())) {
                        //暂停中的点扫/局部扫--->继续
                        deviceManager.continueDevice();
                    } else {
                        startPointClean();
                    }
                } else {
                    if ("sweep".equals(mSweepStatus.getMode()) && "curpoint".equals(mSweepStatus.getSubMode())) {
                        //工作中
                        deviceManager.pauseDevice();
                    } else {
                        //其他
                        startPointClean();
                    }
                }
            } else {//未获取当前状态，开始按钮默认为开始点扫/局部扫
                startPointClean();
            }
        } else if (i == R.id.wind_tv) {
            // The suction popup is built once, using the wind power known at that moment; later
            // changes reach it through setDatas in refreshWindState.
            int level = 0;
            if (mSweepStatus != null) {
                level = mSweepStatus.getWindPower();
            }
            if (winkPop == null) {
                mControlWindAttachPopup1 = new ControlWindAttachPopup1(this, level);
                mControlWindAttachPopup1.setIPopuLisenter(new IPopuClickLisenter() {
                    @Override
                    public void onClick(View view) {
                        String windPowerName = "quiet";
                        int windPower = 0;
                        int id_ = view.getId();
                        if (id_ == R.id.wind_lv0_ll) {
                            windPower = 0;
                            windPowerName = "mop";
                        } else if (id_ == R.id.wind_lv1_ll) {
                            windPower = 1;
                            windPowerName = "quiet";
                        } else if (id_ == R.id.wind_lv2_ll) {
                            windPower = 2;
                            windPowerName = "auto";
                        } else if (id_ == R.id.wind_lv3_ll) {
                            windPower = 3;
                            windPowerName = "strong";
                        } else if (id_ == R.id.wind_lv4_ll) {
                            windPower = 4;
                            windPowerName = "quiet";
                        }
                        // Level 0 sends nothing, so choosing wind_lv0_ll (or an unmatched id) only
                        // closes the choice. For example, wind_lv2_ll sends "auto" and shows the
                        // loading indicator until the next status.
                        if (windPower != 0) {
                            showLoadingProgress();
                            deviceManager.sendMsg(SocketPackageManager.setWindPower(mUserData.getNowSn(), windPowerName));
                        }
                    }
                });
                winkPop = new MyPopupWindow(this).getPopupWindow(mControlWindAttachPopup1);
            }
            winkPop.showPopView(v, mControlWindAttachPopup1, 0);
        } else if (i == R.id.charge_tv) {
            // Charging does nothing with no status yet, or while the robot is already charging or
            // fully charged.
            if (mSweepStatus == null || "charge".equals(mSweepStatus.getMode()) || "fullcharge".equals(mSweepStatus.getMode())) {
                return;
            }
            showLoadingProgress();
            //回充--->停止回充，其他---->去充电
            if ("findchargerpause".equals(mSweepStatus.getMode())) {
                deviceManager.charge();
            } else if ("backcharge".equals(mSweepStatus.getMode())) {
                deviceManager.chargeStop();
            } else {
                //其他状态，开始或继续回充
                deviceManager.charge();
            }
        }
    }


    /**
     * 通过deviceManager发送控制命令
     *
     * @param controlType 控制类型
     */
    private void sendCtrl(int controlType) {
        // Builds a move packet for the current device serial and direction, then hands it to
        // DeviceManager; the timer task calls this on each long-press tick.
        deviceManager.sendMsg(SocketPackageManager.setControl(mUserData.getNowSn(), controlType));
    }


    /**
     * @return void
     * @Method method name: startPointClean()
     * @Description 开始点扫/局部扫
     */
    private void startPointClean() {
        // Packs several requests into one compound instruction so they run in order: stop the
        // current job, optionally set suction, set path type 1, then start SPOT.
        ArrayList<SocketRequest> list = new ArrayList<>();
        list.add(SocketPackageManager.getPauseSocketRequest(mUserData.getNowSn(), "stop"));
        // With no status, or wind power 0 (as refreshWindState stores for "mop" or an unknown
        // noise name), "auto" suction is added. A stored level of 1 to 3 keeps the robot's current
        // setting.
        if (mSweepStatus == null || mSweepStatus.getWindPower() == 0) {
            list.add(SocketPackageManager.getWindPowerSocketRequest(mUserData.getNowSn(), "auto"));
        }
        list.add(SocketPackageManager.getRobotSocketRequest(mUserData.getNowSn(), "setPathType", 1));
        list.add(SocketPackageManager.getControlSocketRequest(mUserData.getNowSn(), SocketPackageManager.SPOT));
        deviceManager.sendMsg(SocketPackageManager.setCompoundInstruction(mUserData.getNowSn(), list));
    }


    /**
     * 显示水量popupwindow
     *
     * @param view 依赖的view
     */
    private void showWaterPop(View view) {
        //水量等级
        int waterLevel = 0;
        // The water level read here only sets the first selection when the popup is built;
        // refreshStatus later calls setDatas to keep it current.
        if (mSweepStatus != null) {
            waterLevel = mSweepStatus.getWater();
        }
        if (waterPop == null) {
            mControlWaterAttachPopup1 = new ControlWaterAttachPopup1(this, waterLevel, mWaterSpeedGearsNumber);
            mControlWaterAttachPopup1.setIPopuLisenter(new IPopuClickLisenter() {
                @Override
                public void onClick(View v) {
                    int waterLevel = 0;
                    int id = v.getId();

                    // The water popup reuses the wind_lv ids for its levels 1 to 4, and
                    // water_off_ll means 0. Any other id also sends level 0.
                    if (id == R.id.water_off_ll) {
                        waterLevel = 0;
                    } else if (id == R.id.wind_lv1_ll) {
                        waterLevel = 1;
                    } else if (id == R.id.wind_lv2_ll) {
                        waterLevel = 2;
                    } else if (id == R.id.wind_lv3_ll) {
                        waterLevel = 3;
                    } else if (id == R.id.wind_lv4_ll) {
                        waterLevel = 4;
                    }
                    showLoadingProgress();
                    // Sends setWaterPump with the chosen level; a CODE_SET_ROBOT reply makes
                    // onSocketBack request fresh status, which redraws the water icon.
                    deviceManager.sendMsg(SocketPackageManager.setRobot(mUserData.getNowSn(), "setWaterPump", waterLevel));

                }
            });
            waterPop = new MyPopupWindow(this).getPopupWindow(mControlWaterAttachPopup1);
        }
        waterPop.showPopView(view, mControlWaterAttachPopup1, 0);
    }


    /**
     * 刷新扫地机状态
     *
     * @param sweepStatus 扫地机状态
     */
    private void refreshStatus(SweepStatus sweepStatus, boolean isControl) {
        // Draws from the merged field mSweepStatus, and does nothing until a first status has been
        // stored. isControl forces the suction icon to redraw.
        if (mSweepStatus == null) return;
        // Resets the charge label first, so only the charge, findchargerpause and backcharge cases
        // leave a different label.
        tvCharge.setText(R.string.backcharge);
        if (mSweepStatus.getMode() != null) {
            switch (mSweepStatus.getMode()) {
                case "rfctrl":
                    tvRobotStatus.setText(R.string.homepage_robot_status_control);
                    break;
                case "fullcharge":
                    tvRobotStatus.setText(R.string.homepage_robot_status_fullcharge);
                    break;
                case "charge":
                    // isCharge is set here and cleared in activityControlUp when a forward, left
                    // or right press ends.
                    isCharge = true;
                    tvRobotStatus.setText(R.string.homepage_robot_status_charge);
                    tvCharge.setText(R.string.homepage_robot_status_charge);
                    break;
                case "fault":
                    tvRobotStatus.setText(R.string.homepage_robot_status_fault);
                    break;
                case "idle":
                    tvRobotStatus.setText(R.string.homepage_robot_status_idle);
                    break;
                case "dormant":
                    tvRobotStatus.setText(R.string.homepage_robot_status_dormant);
                    break;
                case "findchargerpause":
                    tvRobotStatus.setText(R.string.homepage_robot_status_findchargerpause);
                    tvCharge.setText(R.string.homepage_robot_status_findchargerpause);
                    break;
                case "pause":
                    tvRobotStatus.setText(R.string.homepage_robot_status_pause);
                    break;
                case "backcharge":
                    tvRobotStatus.setText(R.string.homepage_robot_status_backcharge);
                    tvCharge.setText(R.string.homepage_robot_status_backcharge);
                    if (mSweepStatus.getSubMode() != null) {
                        switch (mSweepStatus.getSubMode()) {
                            case "total":
                                tvRobotStatus.setText(this.getResources().getText(R.string.homepage_robot_status_backcharge));
                                break;
                            case "curpoint":
                                tvRobotStatus.setText(this.getResources().getText(R.string.homepage_robot_status_backcharge));
                                break;
                            case "area":
                                tvRobotStatus.setText(this.getResources().getText(R.string.homepage_robot_status_backcharge));
                                break;
                            case "point":
                                tvRobotStatus.setText(this.getResources().getText(R.string.homepage_robot_status_backcharge));
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case "mop"://拖地模式
                    tvRobotStatus.setText(R.string.homepage_robot_status_mop);
                    if (mSweepStatus.getSubMode() == null) break;
                    switch (mSweepStatus.getSubMode()) {
                        case "total":
                            tvRobotStatus.setText(R.string.homepage_robot_status_mop_totla);
                            break;
                        case "curpoint":
                            tvRobotStatus.setText(R.string.homepage_robot_status_sweep_point);
                            break;
                        case "smart":
                            tvRobotStatus.setText(getString(R.string.homepage_robot_status_sweep_totla));
                            break;
                        case "smartArea":
                            tvRobotStatus.setText(getString(R.string.homepage_smart_area));
                            break;
                        case "area":
                            tvRobotStatus.setText(R.string.homepage_robot_status_mop_area);
                            break;
                        case "point":
                            tvRobotStatus.setText(R.string.homepage_robot_status_mop_point);
                            break;
                        default:
                            break;
                    }
                    break;
                case "sweep":
                    tvRobotStatus.setText(R.string.homepage_robot_status_sweep);
                    if (mSweepStatus.getSubMode() == null) break;
                    // A sweep with the mop fitted, cleanMode 1 and pathType 1 shows one fixed
                    // label, whatever the sub-mode is.
                    if (mSweepStatus.getMop() == 1 && mSweepStatus.getCleanMode() == 1 && mSweepStatus.getPathType() == 1) {
                        tvRobotStatus.setText(R.string.homepage_robot_status_mop_y);
                        break;
                    }
                    switch (mSweepStatus.getSubMode()) {
                        case "total":
                            // In the total, smart, smartArea, area and point sub-modes, cleanMode
                            // 1 picks a mop label, 2 a mop-and-sweep label, and any other value a
                            // sweep-only label.
                            switch (mSweepStatus.getCleanMode()) {
                                case 1:
                                    tvRobotStatus.setText(R.string.homepage_robot_status_mop_totla);
                                    break;
                                case 2:
                                    tvRobotStatus.setText(R.string.homepage_robot_status_mop_and_sweep);
                                    break;
                                default:
                                    tvRobotStatus.setText(R.string.homepage_robot_status_sweep_totla);
                                    break;
                            }
                            break;
                        case "curpoint":
                            tvRobotStatus.setText(R.string.homepage_robot_status_sweep_local);
                            //局部扫时吸力按钮可用
                            windTv.setEnabled(true);
                            windTv.setClickable(true);
                            if (isControl) {
                                refreshWindState();
                            }
                            break;
                        case "smart":
                            switch (mSweepStatus.getCleanMode()) {
                                case 1:
                                    tvRobotStatus.setText(R.string.homepage_robot_status_mop_totla);
                                    break;
                                case 2:
                                    tvRobotStatus.setText(R.string.homepage_robot_status_mop_and_sweep);
                                    break;
                                default:
                                    tvRobotStatus.setText(R.string.homepage_robot_status_sweep_totla);
                                    break;
                            }
                            break;
                        case "smartArea":
                            switch (mSweepStatus.getCleanMode()) {
                                case 1:
                                    tvRobotStatus.setText(R.string.homepage_smart_area_mop);
                                    break;
                                case 2:
                                    tvRobotStatus.setText(R.string.homepage_smart_area_mop_and_sweep);
                                    break;
                                default:
                                    tvRobotStatus.setText(R.string.homepage_smart_area);
                                    break;
                            }
                            break;
                        case "area":
                            switch (mSweepStatus.getCleanMode()) {
                                case 1:
                                    tvRobotStatus.setText(R.string.homepage_robot_status_mop_area);
                                    break;
                                case 2:
                                    tvRobotStatus.setText(R.string.homepage_robot_status_point_mop_and_sweep_area);
                                    break;
                                default:
                                    tvRobotStatus.setText(R.string.homepage_robot_status_sweep_area);
                                    break;
                            }
                            break;
                        case "point":
                            switch (mSweepStatus.getCleanMode()) {
                                case 1:
                                    tvRobotStatus.setText(R.string.homepage_robot_status_mop_point);
                                    break;
                                case 2:
                                    tvRobotStatus.setText(R.string.homepage_robot_status_point_mop_and_sweep_piont);
                                    break;
                                default:
                                    tvRobotStatus.setText(R.string.homepage_robot_status_sweep_point);
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Uses the same test as the start/pause click: the pause icon shows only for a spot sweep,
        // matching the case where a tap pauses.
        if ("sweep".equals(mSweepStatus.getMode()) && "curpoint".equals(mSweepStatus.getSubMode())) {
            btnStartSweep.setImageResource(R.drawable.ali_homepage_pause);
        } else {
            btnStartSweep.setImageResource(R.drawable.go_start);
        }

        // The suction icon redraws when the status marks wind as updated or on the first refresh.
        // This keeps the stored windPower in step with workNoisy.
        if (mSweepStatus.isHasUpdateWind() || isControl) {
            Log.i("123dddd", mSweepStatus.isHasUpdateWind() + "--" + isControl);
            refreshWindState();
        }
        int level = mSweepStatus.getWater();
        // Levels 0 to 4 each pick an icon: an active one when the mop is fitted and a gray one
        // when it is not. Any other value leaves the current icon as it is.
        switch (level) {
            case 0:
                if (mSweepStatus.getMop() == 1) {
                    TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_off_selector, 1);
                } else {
                    TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_off_select_gray, 1);
                }
                break;
            case 1:
                if (mSweepStatus.getMop() == 1) {
                    TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_lv1_selector, 1);
                } else {
                    TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_lv1_select_gray, 1);
                }
                break;
            case 2:
                if (mSweepStatus.getMop() == 1) {
                    TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_lv2_selector, 1);
                } else {
                    TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_lv2_select_gray, 1);
                }
                break;
            case 3:
                if (mSweepStatus.getMop() == 1) {
                    TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_lv3_selector, 1);
                } else {
                    TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_lv3_select_gray, 1);
                }
                break;
            case 4:
                if (mSweepStatus.getMop() == 1) {
                    TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_lv4_selector, 1);
                } else {
                    TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_lv4_select, 1);
                }
                break;
            default:
                break;
        }
        // A level of -1 skips the popup update. Otherwise, with the mop fitted, the popup
        // selection follows the level; without the mop, an open water popup is closed.
        if (level != -1) {
            if (mSweepStatus.getMop() == 1) {
                if (mControlWaterAttachPopup1 != null) {
                    mControlWaterAttachPopup1.setDatas(level);
                }
            } else {
                if (waterPop != null && waterPop.isShowing()) {
                    waterPop.dismiss();
                }
            }
        }
    }

    /**
     * Turns the status string workNoisy into a suction icon and a numeric level: strong 3, auto 2,
     * quiet 1, and mop or anything else 0. Icons are colored only during a spot sweep and gray
     * otherwise. The level is written back into mSweepStatus, where startPointClean reads it, and
     * is pushed into the suction popup if that popup exists.
     */
    private void refreshWindState() {
        int wind_storageValue = 3;//吸力存储值
        switch (mSweepStatus.getWorkNoisy()) {
            case "strong":
                if ("curpoint".equals(mSweepStatus.getSubMode())) {
                    TextViewUtils.setTextViewDrawable(this, windTv, R.drawable.wind_lv3_selector, 1);
                } else {
                    TextViewUtils.setTextViewDrawable(this, windTv, R.drawable.wind_lv3_nor_gray, 1);
                }
                wind_storageValue = 3;
                break;
            case "quiet":
                if ("curpoint".equals(mSweepStatus.getSubMode())) {
                    TextViewUtils.setTextViewDrawable(this, windTv, R.drawable.wind_lv1_selector, 1);
                } else {
                    TextViewUtils.setTextViewDrawable(this, windTv, R.drawable.wind_lv1_nor_gray, 1);
                }
                wind_storageValue = 1;
                break;
            case "auto":
                if ("curpoint".equals(mSweepStatus.getSubMode())) {
                    TextViewUtils.setTextViewDrawable(this, windTv, R.drawable.wind_lv2_selector, 1);
                } else {
                    TextViewUtils.setTextViewDrawable(this, windTv, R.drawable.wind_lv2_nor_gray, 1);
                }
                wind_storageValue = 2;
                break;
            case "mop":
                if ("curpoint".equals(mSweepStatus.getSubMode())) {
                    TextViewUtils.setTextViewDrawable(this, windTv, R.drawable.wind_lv0_selector, 1);
                } else {
                    TextViewUtils.setTextViewDrawable(this, windTv, R.drawable.wind_lv0_nor_gray, 1);
                }
                wind_storageValue = 0;
                break;
            default:
                wind_storageValue = 0;
                break;
        }
        mSweepStatus.setWindPower(wind_storageValue);
        if (mControlWindAttachPopup1 != null) {
            mControlWindAttachPopup1.setDatas(wind_storageValue);
        }
    }

    /**
     * 设置上下线状态并刷新ui
     */
    private void setOnlineStatus() {
        // Only the offline case changes views: it disables the start button and shows plain
        // arrows. Coming back online leaves these views as they are until later refreshes or
        // touches change them.
        if (!mUserData.isOnline()) {//设备不在线
            tvRobotStatus.setText(R.string.device_offline);
            btnSweep.setClickable(false);
            btnStartSweep.setImageResource(R.drawable.go_start);
            btnControlForward.setImageResource(R.drawable.view_homepage_control_1);
            btnControlBack.setImageResource(R.drawable.view_homepage_control_1);
            btnControlLeft.setImageResource(R.drawable.view_homepage_control_1);
            btnControlRight.setImageResource(R.drawable.view_homepage_control_1);
        }
    }

    /**
     * Every touch is consumed, and all touches are ignored until the first status arrives. DOWN
     * and MOVE set the direction, and UP or CANCEL clear mIsControl so the timer stops sending.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mSweepStatus == null) return true;
        int id = v.getId();
        if (id == R.id.btn_control_forward) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Forward, left and right always use long-press mode. Resetting longPressNum
                    // on every MOVE keeps them sending for as long as the finger stays down.
                    longPressNum = 0;
                    isShortPress = false;
                    mIsControl = true;
                    mControlType = SocketPackageManager.FORWARD;
                    controlCenterRl.setBackgroundResource(R.drawable.control_center_forward);
                    btnControlForward.setImageResource(R.drawable.control_up_select);
                    break;
                case MotionEvent.ACTION_MOVE:
                    longPressNum = 0;
                    isShortPress = false;
                    mIsControl = true;
                    mControlType = SocketPackageManager.FORWARD;
                    break;
                case MotionEvent.ACTION_UP:
                    activityControlUp(btnControlForward, R.drawable.control_up);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    activityControlUp(btnControlForward, R.drawable.control_up);
                    break;
            }
        } else if (id == R.id.btn_control_back) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    controlCenterRl.setBackgroundResource(R.drawable.control_center_back);
                    btnControlBack.setImageResource(R.drawable.control_down_select);
                    // Back is the only button with short-press mode. Each DOWN counts a tap in
                    // clickSkip and pushes the CLICK_FAST reset a second past the latest tap.
                    donwTime = System.currentTimeMillis();
                    longPressNum = 0;
                    clickSkip++;
                    mIsControl = true;
                    mControlType = SocketPackageManager.BACK;
                    isShortPress = true;
                    handler.removeMessages(CLICK_FAST);
                    handler.sendEmptyMessageDelayed(CLICK_FAST, 1000);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A hold of a second or more switches back into long-press mode, where the
                    // timer limits it to 5 sends (longPressNum 0 to 4).
                    if (System.currentTimeMillis() - donwTime < 1000) {
                        isShortPress = true;
                    } else {
                        isShortPress = false;
                    }
                    mIsControl = true;
                    mControlType = SocketPackageManager.BACK;
                    break;
                case MotionEvent.ACTION_UP:
                    // Ending a back press leaves isCharge unchanged, unlike activityControlUp.
                    mIsControl = false;
                    controlCenterRl.setBackgroundResource(R.drawable.control_center_bg);
                    btnControlBack.setImageResource(R.drawable.control_down);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mIsControl = false;
                    controlCenterRl.setBackgroundResource(R.drawable.control_center_bg);
                    btnControlBack.setImageResource(R.drawable.control_down);
                    break;
            }
        } else if (id == R.id.btn_control_left) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    longPressNum = 0;
                    isShortPress = false;
                    mIsControl = true;
                    mControlType = SocketPackageManager.TURN_LEFT;
                    controlCenterRl.setBackgroundResource(R.drawable.control_center_left);
                    btnControlLeft.setImageResource(R.drawable.control_left_select);
                    break;
                case MotionEvent.ACTION_MOVE:
                    longPressNum = 0;
                    isShortPress = false;
                    mIsControl = true;
                    mControlType = SocketPackageManager.TURN_LEFT;
                    break;
                case MotionEvent.ACTION_UP:
                    activityControlUp(btnControlLeft, R.drawable.control_left);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    activityControlUp(btnControlLeft, R.drawable.control_left);
                    break;
            }
        } else if (id == R.id.btn_control_right) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    longPressNum = 0;
                    isShortPress = false;
                    mIsControl = true;
                    mControlType = SocketPackageManager.TURN_RIGHT;
                    controlCenterRl.setBackgroundResource(R.drawable.control_center_right);
                    btnControlRight.setImageResource(R.drawable.control_right_select);
                    break;
                case MotionEvent.ACTION_MOVE:
                    longPressNum = 0;
                    isShortPress = false;
                    mIsControl = true;
                    mControlType = SocketPackageManager.TURN_RIGHT;
                    break;
                case MotionEvent.ACTION_UP:
                    activityControlUp(btnControlRight, R.drawable.control_right);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    activityControlUp(btnControlRight, R.drawable.control_right);
                    break;
            }
        }
        return true;
    }

    /**
     * Shared end of a forward, left or right press: stops sending, clears isCharge and restores
     * the button and center images.
     */
    private void activityControlUp(ImageButton button, int imageRes) {
        mIsControl = false;
        isCharge = false;
        controlCenterRl.setBackgroundResource(R.drawable.control_center_bg);
        button.setImageResource(imageRes);
    }

    /****************启动控制命令定时线程***********************/
    public void startControlTimer() {
        // Shuts down any earlier executor first, so a second onStart never leaves two loops
        // sending commands.
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
        mScheduledExecutorService = Executors.newScheduledThreadPool(1);//只启动一个线程
        // Fixed delay means each 50 ms pause starts after the previous tick finishes. The task
        // reads fields written by onTouch on the UI thread.
        mScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (!isShortPress) {//长按
                    // Long mode: forward, left and right send every tick while held, because
                    // longPressNum stays 0. Back sends while longPressNum is at most 4 and adds 1
                    // each tick, so at most 5 sends.
                    if (longPressNum <= 4 && mIsControl) {
                        if (mControlType == SocketPackageManager.BACK) {
                            longPressNum++;
                        }
                        sendCtrl(mControlType);
                    }
                } else {//短按
                    // Short mode: sends every tick while held if this is the first or second tap
                    // within a second. For example, quick taps give clickSkip 1 and 2, which send,
                    // then 3, which sends nothing until CLICK_FAST resets it.
                    if (clickSkip <= 2 && mIsControl) {//每50ms发送一次
                        deviceManager.sendMsg(SocketPackageManager.setControl(mUserData.getNowSn(), mControlType));
                    }
                }
            }
        }, 0, 50, TimeUnit.MILLISECONDS);
    }

    /**
     * Lets a tick already running finish and drops the executor; the next onStart creates a new
     * one.
     */
    public void stopControlTimer() {
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
    }

    @Override
    public void onSocketBack(SocketResponse socketResponse) {
        if (socketResponse != null) {
            switch (socketResponse.getInfoType()) {
                // The first reply is stored as it is, and later replies are merged into the
                // existing status before reset2Zero runs. Only the first refresh passes isInit as
                // true.
                case SocketUrl.CODE_DEVICE_STATUS:
                    dismissLoadingProgress();
                    SweepStatus sweepStatus = SocketPackageManager.responseDataToObject(socketResponse.getData(), SweepStatus.class);
                    if (mSweepStatus == null) {
                        mSweepStatus = sweepStatus;
                    } else {
                        mSweepStatus = DeviceStatusUtils.updateSweepStaus(mSweepStatus, sweepStatus);
                    }
                    mSweepStatus = DeviceStatusUtils.reset2Zero(mSweepStatus);
                    refreshStatus(sweepStatus, isInit);
                    if (isInit) isInit = false;
                    dismissLoadingProgress();
                    setOnlineStatus();
                    break;
                // After a robot setting is acknowledged, status is requested again so the screen
                // shows the new values.
                case SocketUrl.CODE_SET_ROBOT:
                    if (deviceManager != null) {
                        deviceManager.sendMsg(SocketPackageManager.getDeviceStatus(mUserData.getNowSn()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
