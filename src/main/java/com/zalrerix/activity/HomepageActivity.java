/*
 * Drives one robot's home screen from the launch intent, socket replies and map results. initData
 * copies intent extras into the shared UserData, builds the device and home managers, and asks for
 * status, areas and version. Replies come through onSocketBack and map or path data through
 * result; both hop to the UI thread before touching mSweepStatus, mSweepAreas or mSweepMap, so
 * state changes only on the main thread. The mode checkboxes set mSweepMode and the map's edit
 * type, and startOrPause reads both to pick the command.
 */
package com.zalrerix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.areaEdit.AreaEditActivity;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.morefunction.MoreFunctionActivity;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResHelper;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketUrl;
import com.aliyun.iot.ilop.demo.util.MathUtils;
import com.aliyun.iot.ilop.demo.util.SharePreferencesUtils;
import com.hjq.toast.ToastUtils;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.base.sweep.AutoSweepMapSurfaceView;
import com.zalrerix.control.base.sweep.OnSweepMapSurfaceViewWrap;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.device.HomePageManager;
import com.zalrerix.control.device.ILdDeviceLisenter;
import com.zalrerix.control.device.MoreFunctionManager;
import com.zalrerix.control.device.NotificationFragmentActivity;
import com.zalrerix.control.javabean.MyDeviceBean;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepMap;
import com.zalrerix.control.javabean.SweepStatus;
import com.zalrerix.control.utils.DeviceStatusUtils;
import com.zalrerix.ldhelper.NewAndOldDistinction;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * The panel's home page for one robot (opened by SdkHelper.startHomePage): the map with the
 * robot's path and areas, its state, battery and the last clean, and the commands (start or
 * pause in the chosen mode, recharge, mute, suction and water, more functions).
 */
public class HomepageActivity extends BaseActivity implements SocketResHelper.SocketResListener, ILdDeviceLisenter {
    /**
     * The device the page was opened for, kept for the screens it opens.
     */
    public static MyDeviceBean mMyDeviceBean;

    /**
     * Request code for the more-functions screen; its results are told apart by result code in
     * onActivityResult, not by this value.
     */
    private static final int REQUEST_MORE = 100;
    /**
     * Request code for area editing; on return the areas are asked for again unless a
     * more-functions result code matched first.
     */
    private static final int REQUEST_AREA = 90;

    @BindView(R.id.tv_robot_status)
    TextView tvRobotStatus;
    @BindView(R.id.tv_robot_name)
    TextView tvRobotName;
    @BindView(R.id.home_page_more)
    ImageView btnMore;
    @BindView(R.id.flayout_map)
    FrameLayout flayoutMap;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.tv_sweep_time)
    TextView tvSweepTime;
    @BindView(R.id.tv_sweep_area)
    TextView tvSweepArea;
    @BindView(R.id.btn_charge)
    ImageView ivCharge;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.tv_sweep_point)
    CheckBox tvSweepPoint;
    @BindView(R.id.tv_sweep_area_btn)
    CheckBox tvSweepAreaBtn;
    @BindView(R.id.tv_sweep_total)
    CheckBox tvSweepTotal;
    @BindView(R.id.btn_start_sweep)
    ImageView btnStartIv;
    @BindView(R.id.tv_sweep_house_btn)
    CheckBox tvAutoHouse;
    @BindView(R.id.msg_point)
    ImageView msgPointIv;
    @BindView(R.id.blank03)
    View blank03;
    @BindView(R.id.blank01)
    View blank01;
    @BindView(R.id.blank02)
    View blank02;
    @BindView(R.id.page_point)
    ImageView pagePointIv;
    @BindView(R.id.tv_y_mop)
    CheckBox tvYMop;
    @BindView(R.id.voice_silence_iv)
    ImageView voiceSilenceIv;
    /**
     * Set once in initData from the same preference that decides whether showStatus converts the
     * area.
     */
    @BindView(R.id.tv_sweep_area_units)
    TextView tvSweepAreaUnits;
    @BindView(R.id.tv_reget_map)
    TextView tvRegetMap;
    /**
     * Retry panel, shown only when the cached map fails and no map is held.
     */
    @BindView(R.id.get_map_failure_ll)
    LinearLayout getMapFailureLl;
    @BindView(R.id.tv_sweep_total_ll)
    LinearLayout tvSweepTotalLl;
    @BindView(R.id.tv_sweep_house_btn_ll)
    LinearLayout tvSweepHouseBtnLl;
    @BindView(R.id.tv_sweep_area_btn_ll)
    LinearLayout tvSweepAreaBtnLl;
    @BindView(R.id.tv_sweep_point_ll)
    LinearLayout tvSweepPointLl;
    @BindView(R.id.tv_y_mop_ll)
    LinearLayout tvYMopLl;
    @BindView(R.id.error_tip_tv)
    TextView errorTipTv;
    @BindView(R.id.btn_start_sweep_ll)
    LinearLayout btnStartSweepLl;
    @BindView(R.id.btn_charge_ll)
    LinearLayout ivChargell;

    private UserData mUserData;
    private DeviceManager mDeviceManager;
    private HomePageManager mHomePageManager;
    private MoreFunctionManager mMoreFunctionManager;
    private AutoSweepMapSurfaceView mSweepMapSurfaceView;
    /**
     * Latest merged status, null until the first status reply; the null checks below fall back to
     * defaults such as volume 0.
     */
    private SweepStatus mSweepStatus;
    /**
     * Null until the first map arrives and again after the map is deleted; null here makes the
     * next map count as the first.
     */
    private SweepMap mSweepMap;
    /** The areas of the latest reply, kept for a map that comes after them. */
    private ArrayList<SweepArea> mSweepAreas;
    private CheckBox mSweepMode;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        addContentLayout(R.layout.activity_homepage);
        ButterKnife.bind(this);
        mSweepMapSurfaceView = new AutoSweepMapSurfaceView(this);
        mSweepMapSurfaceView.setOnSurfaceCreatedListener(new OnSweepMapSurfaceViewWrap() {
            // A map that arrived before the surface existed is drawn once the surface is ready;
            // areas are not passed on this path.
            @Override
            public void surfaceCreated() {
                if (mSweepMap != null) {
                    mSweepMapSurfaceView.setSweepMap(mSweepMap);
                }
            }
        });
        flayoutMap.addView(mSweepMapSurfaceView);
        CheckBox[] modes = {tvSweepTotal, tvSweepAreaBtn, tvSweepPoint, tvAutoHouse, tvYMop};
        for (CheckBox mode : modes) {
            // Each click goes through selectMode, which rechecks the tapped box even if the click
            // just unchecked it, so the five boxes act as one radio group.
            mode.setOnClickListener(v -> selectMode((CheckBox) v));
        }
        selectMode(tvSweepTotal);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Null when the extra is missing; the device fields below are then left as they were.
        mMyDeviceBean = (MyDeviceBean) intent.getSerializableExtra("device_info");
        mUserData = MyApplication.getMyApplication().getUserData();
        mUserData.setUserId(intent.getStringExtra("user_id"));
        mUserData.setHomeId(intent.getLongExtra("user_home_id", 0));
        mUserData.setAreaCode(intent.getIntExtra("user_country_code", 0));
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // Without a signed-in user the name, nickname and avatar keep their earlier values.
        if (user != null) {
            mUserData.setUserName(user.getUsername());
            mUserData.setNickName(user.getNickName());
            mUserData.setAvatar(user.getHeadPic());
        }
        if (mMyDeviceBean != null) {
            mUserData.setDevId(mMyDeviceBean.getDevId());
            mUserData.setNowSn(mMyDeviceBean.getDevId());
            mUserData.setMachineName(mMyDeviceBean.getName());
            // Boolean.TRUE.equals treats a null flag as false, so an unknown online state counts
            // as offline and an unknown share flag gives user type 1.
            mUserData.setOnline(Boolean.TRUE.equals(mMyDeviceBean.getOnline()));
            mUserData.setUserType(Boolean.TRUE.equals(mMyDeviceBean.getShare()) ? 0 : 1);
        }
        mUserData.saveToSharePreferences(this);
        tvRobotName.setText(mUserData.getMachineName());
        // Preference 0 selects square metres; any other value selects square feet.
        tvSweepAreaUnits.setText(SharePreferencesUtils.getInt(SharePreferencesUtils.UNITS_TYPE, 0) == 0
                ? R.string.square_meters : R.string.square_feet);

        mDeviceManager = new DeviceManager(this);
        mHomePageManager = new HomePageManager(this, mUserData, mDeviceManager);
        // An item click from the home manager opens the more-functions screen, whose result is
        // read in onActivityResult.
        mHomePageManager.setOnItemClickListener(() -> startActivityForResult(new Intent(this, MoreFunctionActivity.class), REQUEST_MORE));
        // Map results come back through result and onGetCacheMapFailure; the retry button repeats
        // this call.
        mDeviceManager.initCloudConfig(this);
        // Hidden by a status reply or a reply of an unknown type; area and version replies leave
        // it showing.
        showLoadingProgress();
        mDeviceManager.sendMsg(SocketPackageManager.getDeviceStatus(mUserData.getNowSn()));
        mDeviceManager.sendMsg(SocketPackageManager.getArea(mUserData.getNowSn()));
        mDeviceManager.sendMsg(SocketPackageManager.getVersion(mUserData.getNowSn()));
    }

    /**
     * One cleaning mode at a time; the map lets the user mark what the mode needs (drawn areas,
     * a point or rooms).
     */
    private void selectMode(CheckBox mode) {
        mSweepMode = mode;
        CheckBox[] modes = {tvSweepTotal, tvSweepAreaBtn, tvSweepPoint, tvAutoHouse, tvYMop};
        for (CheckBox m : modes) {
            // Identity test against the tapped box, so exactly one mode is checked after every
            // click.
            m.setChecked(m == mode);
        }
        // Worked case: point mode turns auto and edit off with type FLAG; area and rooms turn edit
        // on with type AREA, rooms also turning auto on; full sweep and mop get NONE.
        mSweepMapSurfaceView.setAuto(mode == tvAutoHouse);
        mSweepMapSurfaceView.setEdit(mode == tvSweepAreaBtn || mode == tvAutoHouse);
        if (mode == tvSweepPoint) {
            mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.FLAG);
        } else if (mode == tvSweepAreaBtn || mode == tvAutoHouse) {
            mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.AREA);
        } else {
            mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.NONE);
        }
    }

    @OnClick({R.id.home_page_more, R.id.btn_charge, R.id.btn_start_sweep, R.id.voice_silence_iv, R.id.tv_reget_map,
            R.id.btn_start_sweep_ll, R.id.btn_charge_ll, R.id.home_back_iv, R.id.home_page_msg, R.id.area_mode_iv, R.id.fun_mode_iv})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.home_back_iv) {
            finish();
        } else if (id == R.id.btn_start_sweep || id == R.id.btn_start_sweep_ll) {
            startOrPause();
        } else if (id == R.id.btn_charge || id == R.id.btn_charge_ll) {
            // Toggles on the last status: in backcharge it stops charging, otherwise, including
            // before any status, it sends the robot to charge.
            if (mSweepStatus != null && "backcharge".equals(mSweepStatus.getMode())) {
                mDeviceManager.chargeStop();
            } else {
                mDeviceManager.charge();
            }
        } else if (id == R.id.voice_silence_iv) {
            // Sends the opposite of the mute flag: 1 gives 0, anything else gives 1, so a tap
            // before any status turns mute on.
            int mute = mSweepStatus != null && mSweepStatus.getMute() == 1 ? 0 : 1;
            mDeviceManager.sendMsg(SocketPackageManager.setRobot(mUserData.getNowSn(), SocketPackageManager.SET_MUTE_SWITCH, mute));
        } else if (id == R.id.tv_reget_map) {
            // Hidden first; onGetCacheMapFailure shows it again if the retry also fails while no
            // map is held.
            getMapFailureLl.setVisibility(View.GONE);
            mDeviceManager.initCloudConfig(this);
        } else if (id == R.id.home_page_more) {
            int led = mSweepStatus == null ? 0 : mSweepStatus.getLed();
            int vol = mSweepStatus == null ? 0 : mSweepStatus.getVol();
            mHomePageManager.showMorePop(v, led, vol, null);
        } else if (id == R.id.home_page_msg) {
            startActivity(new Intent(this, NotificationFragmentActivity.class));
        } else if (id == R.id.area_mode_iv) {
            Intent intent = new Intent(this, AreaEditActivity.class);
            intent.putExtra("area_type", 1);
            startActivityForResult(intent, REQUEST_AREA);
        } else if (id == R.id.fun_mode_iv) {
            if (mMoreFunctionManager == null) {
                // Built once, on the first tap, with the status held then; later statuses reach it
                // only through refresh in showStatus.
                mMoreFunctionManager = new MoreFunctionManager(this, v, mUserData, mDeviceManager, mSweepStatus);
                mMoreFunctionManager.setOnCtrlListener(new MoreFunctionManager.OnCtrlListener() {
                    @Override
                    public void onWater(int level) {
                        mDeviceManager.sendMsg(SocketPackageManager.setRobot(mUserData.getNowSn(), SocketPackageManager.SET_WATER_PUMP, level));
                    }

                    @Override
                    public void onWind(int level) {
                        mDeviceManager.sendMsg(SocketPackageManager.setWindPower(mUserData.getNowSn(), level));
                    }
                });
            }
            // The flag comes from the version reply, so the panel can open before that reply has
            // set it.
            mMoreFunctionManager.show(NewAndOldDistinction.getWater4());
        }
    }

    /**
     * Pauses a running clean, resumes a paused one, and otherwise starts the chosen mode.
     */
    private void startOrPause() {
        // isOnline comes from the device bean in initData and is forced true by every status
        // reply.
        if (!mUserData.isOnline()) {
            ToastUtils.show(getString(R.string.device_offline));
            return;
        }
        String mode = mSweepStatus == null ? null : mSweepStatus.getMode();
        // Same modes that mark the start button selected in showStatus, so its look matches what a
        // tap does.
        if ("sweep".equals(mode) || "smartArea".equals(mode)) {
            mDeviceManager.pauseDevice();
            return;
        }
        // A paused clean resumes its own mode; the checkbox chosen now is ignored, so point mode
        // selected while paused still resumes.
        if ("pause".equals(mode)) {
            mDeviceManager.continueDevice();
            return;
        }
        int mapId = mSweepMap == null ? 0 : mSweepMap.getMapId();
        if (mSweepMode == tvSweepAreaBtn) {
            // Area mode sends the areas drawn on the map, rooms mode the chosen room ids, point
            // mode the flag position; mapId is 0 before any map.
            mDeviceManager.startAreaSweep(mapId, mSweepMapSurfaceView.getSweepArrayList(), null, null);
        } else if (mSweepMode == tvAutoHouse) {
            mDeviceManager.startAreaSweep(mapId, null, mSweepMapSurfaceView.getAutoAreaId(), null);
        } else if (mSweepMode == tvSweepPoint) {
            mDeviceManager.startPointSweep(mapId, mSweepMapSurfaceView.getFlagArea(), null);
        } else if (mSweepMode == tvYMop) {
            mDeviceManager.startTotalMop(mapId, SocketPackageManager.CLEAN_MODE_MOP_ONLY, null);
        } else {
            mDeviceManager.startTotalSweep(mapId, null);
        }
    }

    @Override
    public void onSocketBack(SocketResponse response) {
        if (response == null) {
            return;
        }
        // Handling is posted to the UI thread, so fields and views change only on the main thread.
        runOnUiThread(() -> {
            switch (response.getInfoType()) {
                case SocketUrl.CODE_DEVICE_STATUS:
                    dismissLoadingProgress();
                    SweepStatus status = SocketPackageManager.responseDataToObject(response.getData(), SweepStatus.class);
                    // The first status is kept as parsed; later ones go through updateSweepStaus
                    // with the held status, and either result passes through reset2Zero before it
                    // is stored.
                    mSweepStatus = DeviceStatusUtils.reset2Zero(mSweepStatus == null ? status
                            : DeviceStatusUtils.updateSweepStaus(mSweepStatus, status));
                    // the dock's type (102 a dust station) decides whether dust collection is offered
                    NewAndOldDistinction.dusCollect(mSweepStatus.getWorkstationType());
                    showStatus();
                    break;
                case SocketUrl.CODE_GET_AREA:
                    // Areas are always kept; they reach the map now only if a map exists,
                    // otherwise they travel with the first map in result.
                    mSweepAreas = SocketPackageManager.responseDataToSweepAreaArrayList(response.getData());
                    if (mSweepMap != null) {
                        mSweepMapSurfaceView.setSweepArrayList(mSweepAreas);
                    }
                    break;
                case SocketUrl.CODE_GET_VERSION:
                    // Sets the flag the more-functions panel reads when it opens.
                    NewAndOldDistinction.water4(response.getData());
                    break;
                default:
                    dismissLoadingProgress();
                    break;
            }
        });
    }

    private void showStatus() {
        if (mSweepStatus == null) {
            return;
        }
        // Any status reply counts as proof the robot is online, which lets startOrPause send
        // commands.
        mUserData.setOnline(true);
        mSweepMapSurfaceView.setSweepStatus(mSweepStatus);
        String mode = mSweepStatus.getMode();
        tvRobotStatus.setText(mode == null || mode.isEmpty() ? "" : DeviceStatusUtils.getSubMode(mode, this));
        tvBattery.setText(mSweepStatus.getElec() + "%");
        tvSweepTime.setText(String.valueOf(mSweepStatus.getCleanTime()));
        int area = mSweepStatus.getCleanArea();
        // Shown as sent when the unit preference is 0, otherwise converted with getM2Ft.
        tvSweepArea.setText(String.valueOf(SharePreferencesUtils.getInt(SharePreferencesUtils.UNITS_TYPE, 0) == 0
                ? area : MathUtils.getM2Ft(area)));
        btnStartIv.setSelected("sweep".equals(mode) || "smartArea".equals(mode));
        ivCharge.setSelected("backcharge".equals(mode));
        voiceSilenceIv.setSelected(mSweepStatus.getMute() == 1);
        errorTipTv.setVisibility("fault".equals(mode) ? View.VISIBLE : View.GONE);
        if (mMoreFunctionManager != null) {
            mMoreFunctionManager.refresh(mSweepStatus);
        }
    }

    /**
     * The map channel: the map (20004) and the cleaning path (21011).
     */
    @Override
    public void result(SocketResponse response) {
        if (response == null) {
            return;
        }
        // Both reply types are parsed as SweepMap; a reply that fails to parse is dropped before
        // any UI work.
        SweepMap data = SocketPackageManager.responseDataToObject(response.getData(), SweepMap.class);
        if (data == null) {
            return;
        }
        runOnUiThread(() -> {
            if (response.getInfoType() == SocketUrl.CODE_GET_SWEEP_PATH) {
                if (data.getPosArray() != null) {
                    // A path reply only redraws the path; mSweepMap and the retry panel are left
                    // alone.
                    mSweepMapSurfaceView.setSweepPath(data.getPosArray());
                }
                return;
            }
            getMapFailureLl.setVisibility(View.GONE);
            // Areas go with the first map only: areas that arrived before the map are drawn now,
            // later maps pass null, and area updates then come from area replies.
            boolean firstMap = mSweepMap == null;
            mSweepMap = data;
            mSweepMapSurfaceView.setSweepMap(mSweepMap, firstMap ? mSweepAreas : null);
        });
    }

    @Override
    public void onGetCacheMapFailure() {
        // With a map already held the panel stays hidden.
        runOnUiThread(() -> getMapFailureLl.setVisibility(mSweepMap == null ? View.VISIBLE : View.GONE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes from the more-functions screen are tested first whatever the request code;
        // a rename with no data is ignored.
        if (resultCode == MoreFunctionActivity.EDIT_ROBOT_NAME && data != null) {
            tvRobotName.setText(data.getStringExtra(MoreFunctionActivity.EDIT_NEW_ROBOT_NAME));
        } else if (resultCode == MoreFunctionActivity.EDIT_ROBOT_DEL) {
            finish();
        } else if (resultCode == MoreFunctionActivity.EDIT_ROBOT_DEL_MAP) {
            // Clearing mSweepMap makes the next map received count as the first, so it gets the
            // held areas.
            mDeviceManager.sendMsg(SocketPackageManager.setRobot(mUserData.getNowSn(), SocketPackageManager.delCurMap, 0));
            mSweepMap = null;
            mSweepMapSurfaceView.clearSweepMap();
        } else if (requestCode == REQUEST_AREA) {
            // Reached for area editing whatever its result code.
            mDeviceManager.sendMsg(SocketPackageManager.getArea(mUserData.getNowSn()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDeviceManager != null) {
            mDeviceManager.onDestroy();
        }
    }
}
