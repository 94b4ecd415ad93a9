/*
 * Lets the user create or edit a scheduled sweep: start time, repeat days, cleaning mode (whole
 * map, drawn areas or rooms), suction level and water level. initData reads the intent extras and
 * fills the controls. It then starts two loads: the current map through the Tuya sweeper cloud
 * SDK, and the area lists over the device socket, whose reply arrives in onSocketBack. Both loads
 * end in refreshSelect, which applies the shared mode, area and room state to the map view.
 * Pressing save packs that state into a new SweepAppointment and returns it with result code 20
 * (edit) or 10 (new).
 */
package com.aliyun.iot.ilop.demo.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.appointment.pop.IPopuPostionLisenter;
import com.aliyun.iot.ilop.demo.appointment.pop.IRvItemListener;
import com.aliyun.iot.ilop.demo.appointment.pop.SweepModePop;
import com.aliyun.iot.ilop.demo.appointment.pop.TimeSetPop;
import com.aliyun.iot.ilop.demo.areaEdit.AreaEditActivity;
import com.aliyun.iot.ilop.demo.login.bean.UserData;
import com.aliyun.iot.ilop.demo.morefunction.MoreFunctionActivity;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketPackageManager;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResHelper;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketResponse;
import com.aliyun.iot.ilop.demo.network.socketconnect.SocketUrl;
import com.aliyun.iot.ilop.demo.network.tuya.TuyaHomeSdkApi;
import com.aliyun.iot.ilop.demo.util.DownLoadFile;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.util.MathUtils;
import com.aliyun.iot.ilop.demo.util.SharePreferencesUtils;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.aliyun.iot.ilop.demo.util.TextViewUtils;
import com.aliyun.iot.ilop.demo.util.TimestampTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.base.MyApplication;
import com.zalrerix.control.base.newpop.MyPopupWindow;
import com.zalrerix.control.base.newpop.RepeatPop1;
import com.zalrerix.control.base.newpop.WaterAttachPopup1;
import com.zalrerix.control.base.newpop.WindAttachPopup1;
import com.zalrerix.control.base.pop.DialogUtils;
import com.zalrerix.control.base.pop.IDialogLisenter;
import com.zalrerix.control.base.pop.IPopuClickLisenter;
import com.zalrerix.control.base.sweep.AutoSweepMapSurfaceView;
import com.zalrerix.control.base.sweep.OnSweepMapSurfaceViewWrap;
import com.zalrerix.control.device.DeviceManager;
import com.zalrerix.control.javabean.SweepAppointment;
import com.zalrerix.control.javabean.SweepArea;
import com.zalrerix.control.javabean.SweepMap;
import com.zalrerix.control.javabean.SweepStatus;
import com.zalrerix.control.utils.DeviceStatusUtils;
import com.zalrerix.ldhelper.NewAndOldDistinction;
import com.zalrerix.ldhelper.SdkHelper;
import com.tuya.smart.android.sweeper.ITuyaByteDataListener;
import com.tuya.smart.android.sweeper.ITuyaCloudConfigCallback;
import com.tuya.smart.android.sweeper.bean.SweeperPathBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;

import xpopup.XPopup;

/**
 * The activity is registered as the socket listener, so area and device-status replies sent
 * through deviceManager come back in onSocketBack.
 */
public class AddSweepAppointmentActivityNew extends BaseActivity implements SocketResHelper.SocketResListener {
    /**
     * Supplies the device id for the cloud map requests and the serial (getNowSn) for the socket
     * area request.
     */
    private UserData mUserData;
    /**
     * The appointment being edited, or null for a new one. It decides whether save returns result
     * 20 or 10, and it supplies the unlock flag to carry over.
     */
    private SweepAppointment mSweepAppointment;
    @BindView(R.id.start_time_rl)
    RelativeLayout startTimeRl;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_start_apm)
    TextView tvStartApm;
    @BindView(R.id.repeat_rl)
    RelativeLayout repeatRl;
    @BindView(R.id.repeat_tv)
    TextView repeatTv;
    @BindView(R.id.flayout_map)
    FrameLayout flayoutMap;
    @BindView(R.id.appoint_mode_rl)
    RelativeLayout appointModeRl;
    @BindView(R.id.appoint_mode_tv)
    TextView appointModeTv;
    @BindView(R.id.wind_tv)
    TextView windTv;
    @BindView(R.id.water_tv)
    TextView waterTv;
    @BindView(R.id.tag_iv)
    ImageView tagIv;
    @BindView(R.id.tag_iv02)
    ImageView tagIv02;
    @BindView(R.id.tag_iv01)
    ImageView tagIv01;
    @BindView(R.id.appint_tip_tv)
    TextView appintTipTv;
    @BindView(R.id.save_btn)
    Button saveBtn;
    /**
     * Mode chosen for the appointment. 0 sweeps the whole map and stores no ids, 1 stores the tag
     * ids of selected drawn areas, and 2 stores the segment tag ids of selected rooms. The value
     * drives the map view's interactivity, the save button state and what save writes.
     */
    private int appointModeType = 0;
    private SweepMap mSweepMap;
    private AutoSweepMapSurfaceView mSweepMapSurfaceView;
    /**
     * Area tag ids from the edited appointment. setBtnStyle with isFilteView true uses them to
     * preselect the matching areas once the area list arrives.
     */
    private ArrayList<String> mTagList;
    /**
     * Tags of the rooms selected in mode 2. They are toggled by map taps, pruned to existing rooms
     * in refreshSelect, and saved as segment tag ids.
     */
    private ArrayList<String> mSegmentTagIds;
    /**
     * Area list from the socket area reply, or from AreaEditActivity's result. It includes entries
     * whose active value is "forbid".
     */
    private ArrayList<SweepArea> mSweepAreas;
    /**
     * Rebuilt by getNoFotbidArea to hold only the "forbid" entries of mSweepAreas. Room mode draws
     * this list so forbidden zones stay visible while rooms come from the auto areas.
     */
    private ArrayList<SweepArea> mForbidAreaList;
    /**
     * Room (auto) areas parsed from the same socket reply as mSweepAreas. They are reapplied to
     * the map view whenever it is created or gets a new map.
     */
    private ArrayList<SweepArea> mSweepAutoAreas;
    /**
     * Treated as seconds of the day, since the hour is taken as mStartTime / 60 / 60. For example
     * 50400 gives hour 14, which is above 11, so the afternoon label is shown.
     */
    private int mStartTime;
    /**
     * Repeat days as indices 0 to 6, where 0 is Sunday and 6 is Saturday, matching the label
     * checks in the custom repeat case.
     */
    private ArrayList<Integer> mPeriodArrayList = new ArrayList<>();
    private MyPopupWindow waterPop, repeatPop;
    /**
     * Water level 0 to 4, default 2. It is shown by refreshWater and saved as the water pump
     * value.
     */
    private int waterLv = 2;
    /**
     * Suction level 0 to 4, default 2. Save turns it back into the workNoisy string.
     */
    private int windLv = 2;
    /**
     * Suction mode string passed to the wind popup as its current choice. strong, auto, quiet and
     * mop pair with windLv 3, 2, 1 and 0.
     */
    private String workNoisy = "auto";
    /**
     * When true, the duplicate start-time check lets the edited appointment keep its own original
     * time.
     */
    private boolean isEditAppointment = false;
    /**
     * Repeat text shown in repeatTv and handed to RepeatPop1. For a custom choice, the selected
     * days are recovered by searching this text for the day labels.
     */
    private String mPeriodString;
    /**
     * Localized weekday names, loaded in initData. Only substring matches against a custom repeat
     * text use them.
     */
    private String mondayLabel;
    private String tuesdayLabel;
    private String wednesdayLabel;
    private String thursdayLabel;
    private String fridayLabel;
    private String saturdayLabel;
    private String sundayLabel;
    private String mCurrentTimeString;
    private String mProductKey;
    private DeviceManager deviceManager;
    private SweepStatus mSweepStatus;
    /**
     * Number of non-forbidden selected areas counted by setBtnStyle(list, flag). It is a field
     * because the UI-thread runnable reads it after the count.
     */
    private int mSelectAreaNum;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The content layout must be added before ButterKnife.bind, or the bound views would not
        // exist yet.
        setTitleResId(R.string.add_appoint_title);
        addContentLayout(R.layout.activity_add_sweep_appointment_new);
        ButterKnife.bind(this);
        //init view
        mSweepMapSurfaceView = new AutoSweepMapSurfaceView(this);
        mSweepMapSurfaceView.setShowAutoAreaColors(SdkHelper.PART_CLEAN_ENABLE);
        // These callbacks keep the selection state and the save button in step with what the user
        // taps on the map.
        mSweepMapSurfaceView.setOnSurfaceCreatedListener(new OnSweepMapSurfaceViewWrap() {
            @Override
            public void changeSelectAreaState() {
                super.changeSelectAreaState();
                // Recounts the selection after an area is toggled. Passing false only counts and
                // does not reapply mTagList.
                ArrayList<SweepArea> sweeps = mSweepMapSurfaceView.getSweepArrayList();
                if (sweeps != null) {
                    setBtnStyle(sweeps, false);
                }
            }

            @Override
            public void autoClickSweepArea(int roomIndex, boolean isSelected) {
                super.autoClickSweepArea(roomIndex, isSelected);
                // Toggles the tapped room's tag in mSegmentTagIds, found by its index in the
                // view's statistic list. Rooms with an empty tag are ignored, and removal drops
                // the first equal entry.
                if (mSegmentTagIds == null) {
                    mSegmentTagIds = new ArrayList<>();
                }
                if (isSelected) {
                    if (!StringUtil.isEmpty(mSweepMapSurfaceView.getStatisticBeans().get(roomIndex).getTag()))
                        mSegmentTagIds.add(mSweepMapSurfaceView.getStatisticBeans().get(roomIndex).getTag());
                } else {
                    if (!StringUtil.isEmpty(mSweepMapSurfaceView.getStatisticBeans().get(roomIndex).getTag()))
                        mSegmentTagIds.remove(mSweepMapSurfaceView.getStatisticBeans().get(roomIndex).getTag());
                }
                setBtnStyle();
            }

            @Override
            public void onSetMapCompelet() {
                super.onSetMapCompelet();
                // Auto-area info and the room selection are reapplied after each map load, because
                // setting a map can replace what the view shows.
                if (mSweepAutoAreas != null) {
                    mSweepMapSurfaceView.setAutoAreaInfo(mSweepAutoAreas, true);
                }
                if (appointModeType == 2) {
                    // Only room mode restores room highlights from mSegmentTagIds.
                    mSweepMapSurfaceView.setSelectAutoStringIds(mSegmentTagIds);
                }
            }

            @Override
            public void sweepMapCreated() {
                super.sweepMapCreated();
                // Covers the case where the area reply arrived before the surface existed.
                if (mSweepAutoAreas != null) {
                    mSweepMapSurfaceView.setAutoAreaInfo(mSweepAutoAreas, true);
                }
            }
        });
        flayoutMap.addView(mSweepMapSurfaceView);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mUserData = MyApplication.getMyApplication().getUserData();
        //edit appointment
        mProductKey = getIntent().getStringExtra(MoreFunctionActivity.PRODUCT_KEY);
        // The caller passes the appointment to edit, the full appointment list for the clash
        // check, and an edit flag under these keys.
        mSweepAppointment = getIntent().getParcelableExtra("intent_extra_appointment");
        sweepAppointmentArrayList = getIntent().getParcelableArrayListExtra("CODE_APPOINTMENT_LIST");
        isEditAppointment = getIntent().getBooleanExtra("CODE_APPOINTMENT_IS_EDIT", false);
        deviceManager = new DeviceManager(this);
        // Edit path: restore time, repeat, levels and mode from the appointment.
        if (mSweepAppointment != null) {
            mStartTime = mSweepAppointment.getStartTime();
            // Formats the stored seconds as the time string. The am/pm label is decided separately
            // from the hour.
            mCurrentTimeString = TimestampTool.getStrByTime2(mStartTime);
            int hour = mStartTime / 60 / 60;
            tvStartApm.setText(getString(R.string.morning_time));
            if (hour > 11) {
                tvStartApm.setText(getString(R.string.afternoon_time));
            }
            tvStartTime.setText(mCurrentTimeString);

            mPeriodString = mSweepAppointment.getPeriodString(this);
            repeatTv.setText(mPeriodString);
            mPeriodArrayList = mSweepAppointment.getPeriod();

            mTagList = mSweepAppointment.getTagIds();
            mSegmentTagIds = mSweepAppointment.getSegmentTagIds();
            waterLv = mSweepAppointment.getWaterPump();
            refreshWater();

            workNoisy = mSweepAppointment.getWorkNoisy();
            // A null string would make the switch throw NullPointerException. An unknown value
            // leaves windLv at its default of 2.
            if (workNoisy == null) {
                workNoisy = "";
            }
            switch (workNoisy) {
                case "strong":
                    windLv = 3;
                    break;
                case "auto":
                    windLv = 2;
                    break;
                case "quiet":
                    windLv = 1;
                    break;
                case "mop":
                    windLv = 0;
                    break;
                default:
            }
            refreshWind();
            // Mode is inferred from which id list is non-empty. Area tags win over segment tags,
            // and when neither is set the appointment is treated as whole-map with save enabled.
            if (mTagList != null && mTagList.size() > 0) {
                appointModeTv.setText(R.string.sweep_area);
                appintTipTv.setVisibility(View.VISIBLE);
                appintTipTv.setText(getString(R.string.appoint_area_tip));
                appointModeType = 1;
            } else if (mSegmentTagIds != null && mSegmentTagIds.size() > 0) {
                appointModeTv.setText(R.string.ali_homepage_house);
                appintTipTv.setVisibility(View.VISIBLE);
                appintTipTv.setText(getString(R.string.appoint_room_tip));
                // Sets the save text and enable state from the restored room count, for example
                // "0" becomes "3" for three rooms.
                setBtnStyle();
                appointModeType = 2;
            } else {
                appointModeTv.setText(R.string.ali_homepage_total);
                appintTipTv.setVisibility(View.GONE);
                appintTipTv.setText(getString(R.string.appoint_total_tip));
                saveBtn.setText(R.string.ld_save);
                appointModeType = 0;
                saveBtn.setEnabled(true);
            }
        } else {
            // New-appointment path: default levels, every day, whole-map mode, and the current
            // time rounded to the minute.
            refreshWater();
            refreshWind();
            mPeriodString = getString(R.string.appointment_sweep_period_everyday);
            //new appoinment set the ini value
            mCurrentTimeString = TimestampTool.getCurrentTimeString("HH:mm");
            // The current HH:mm string is turned into seconds of the day. It is formatted again
            // with getStrByTime2 below so that new and edited appointments show the time in the
            // same format.
            mStartTime = TimestampTool.getTimeByString(mCurrentTimeString);
            int hour = mStartTime / 60 / 60;

            tvStartApm.setText(getString(R.string.morning_time));
            if (hour > 11) {
                tvStartApm.setText(getString(R.string.afternoon_time));
            }

            mCurrentTimeString = TimestampTool.getStrByTime2(mStartTime);
            tvStartTime.setText(mCurrentTimeString);
            appointModeTv.setText(R.string.ali_homepage_total);
            appointModeType = 0;
            saveBtn.setText(R.string.ld_save);
            saveBtn.setEnabled(true);
            // The list starts empty for a new appointment, so this fills days 0 to 6 to match the
            // "every day" text.
            if (mPeriodArrayList != null) {
                for (int i = 0; i < 7; i++) {
                    mPeriodArrayList.add(i);
                }
            }
        }
        mondayLabel = getResources().getText(R.string.appointment_sweep_period_1).toString();
        tuesdayLabel = getResources().getText(R.string.appointment_sweep_period_2).toString();
        wednesdayLabel = getResources().getText(R.string.appointment_sweep_period_3).toString();
        thursdayLabel = getResources().getText(R.string.appointment_sweep_period_4).toString();
        fridayLabel = getResources().getText(R.string.appointment_sweep_period_5).toString();
        saturdayLabel = getResources().getText(R.string.appointment_sweep_period_6).toString();
        sundayLabel = getResources().getText(R.string.appointment_sweep_period_0).toString();
        // The cloud map is only requested when a device id is present. Without one, the map stays
        // empty and the area reply alone drives refreshSelect.
        if (mUserData.getDevId() != null && !"".equals(mUserData.getDevId())) {
            TuyaHomeSdk.getSweeperInstance().initCloudConfig(mUserData.getDevId(), initCloudConfigLisenter);
        }
        // The progress dialog is dismissed in onSocketBack when the area reply (or a status reply)
        // arrives.
        showLoadingProgress();
        deviceManager.sendMsg(SocketPackageManager.getArea(mUserData.getNowSn()));
    }


    /**
     * On a config error the config is updated with this same listener after a pause, one retry
     * pending at a time and none once the screen is destroyed (onDestroy drops the pending one).
     */
    private ITuyaCloudConfigCallback initCloudConfigLisenter = new ITuyaCloudConfigCallback() {
        @Override
        public void onConfigSuccess(final String devId) {
            //回调方式拿到地图
            Logutils.e("initCloudConfig onConfigSuccess");
            // Chain of three asynchronous steps: get the path of the current map, download the
            // bytes at that path, then parse them. The parse goes from bytes to a string, through
            // handleJson, then into a SocketResponse, then into a SweepMap.
            TuyaHomeSdk.getSweeperInstance().getSweeperCurrentPath(mUserData.getDevId(), new ITuyaResultCallback<SweeperPathBean>() {
                @Override
                public void onSuccess(final SweeperPathBean bean) {
                    String path = bean.getMapPath();
                    Logutils.e("path-catch==" + path);
                    TuyaHomeSdkApi.getSweeperByteData(devId, path, new ITuyaByteDataListener() {
                        @Override
                        public void onSweeperByteData(byte[] bytes) {
                            // An empty or null download is ignored, leaving any earlier map in
                            // place.
                            if (null != bytes && bytes.length > 0) {
                                String map = DownLoadFile.byteArrayToStr(bytes);
                                Logutils.e("mappath ==" + map);
                                String json = DownLoadFile.handleJson(map);
                                SocketResponse response = new Gson().fromJson(json, SocketResponse.class);
                                if (response != null) {
                                    Logutils.e("mappath" + "---地图---");
                                    SweepMap sweepMap = SocketPackageManager.responseDataToObject(response.getData(), SweepMap.class);
                                    if (sweepMap != null) {
                                        // ignore maps no larger than 20 x 20
                                        if (sweepMap.getWidth() > 20 || sweepMap.getHeight() > 20) {
                                        } else {
                                            return;
                                        }
                                        // Only an accepted map replaces mSweepMap. refreshSelect
                                        // then reapplies the current mode and area lists on top of
                                        // it.
                                        mSweepMap = sweepMap;
                                        mSweepMapSurfaceView.setSweepMap(mSweepMap);
                                        refreshSelect();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            Logutils.e("path-catch==" + i + s);
                        }
                    });
                }

                @Override
                public void onError(String code, String error) {
                    // A failure to get the map path is only shown as a toast, with no retry.
                    ToastUtils.show(code + "--" + error);
                }
            });
        }

        @Override
        public void onConfigError(String code, String error) {
            retryCloudConfigLater(mUserData.getDevId(), initCloudConfigLisenter);
        }
    };
    /**
     * Existing appointments from the caller. The start-time picker uses them to reject a time that
     * is already scheduled.
     */
    private ArrayList<SweepAppointment> sweepAppointmentArrayList;

    /**
     * Syncs area selection with the mode and updates the save button. Forbidden areas are always
     * deselected and never counted. With isFilteView true, areas whose tag is in mTagList are
     * selected, but no area is deselected by this step.
     */
    private void setBtnStyle(ArrayList<SweepArea> sweeps, boolean isFilteView) {
        mSelectAreaNum = 0;
        for (int i = 0; i < sweeps.size(); i++) {
            SweepArea sweepArea = sweeps.get(i);
            if ("forbid".equals(sweepArea.getActive())) {
                sweepArea.setSelected(false);
            } else {
                if (isFilteView) {
                    if (mTagList != null && mTagList.contains(sweepArea.getTag())) {
                        sweepArea.setSelected(true);
                    }
                }
            }
        }

        // Counts selected non-forbidden areas. With three such areas selected, mSelectAreaNum
        // becomes 3.
        for (int i = 0; i < sweeps.size(); i++) {
            SweepArea sweepArea = sweeps.get(i);
            if ("forbid".equals(sweepArea.getActive()))
                continue;
            if (sweepArea.isSelected()) {
                mSelectAreaNum++;
            }
        }
        // Posted through runOnUiThread, so the button is updated on the UI thread even when this
        // is reached from map or SDK callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String ss = getString(R.string.appoint_select_area);
                if (mSelectAreaNum != 0) {
                    // Every "0" character in the template is replaced with the count, so the
                    // template must contain exactly one 0 placeholder. Save is enabled only when
                    // at least one area is selected.
                    ss = ss.replace("0", "" + mSelectAreaNum);
                    saveBtn.setText(ss);
                    saveBtn.setEnabled(true);
                } else {
                    saveBtn.setText(ss);
                    saveBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * Room-mode version: the button text shows the size of mSegmentTagIds, and save is enabled
     * only when the list is non-empty.
     */
    private void setBtnStyle() {
        String s = getString(R.string.appoint_select_area);
        if (mSegmentTagIds != null && mSegmentTagIds.size() > 0) {
            s = s.replace("0", "" + mSegmentTagIds.size());
            saveBtn.setText(s);
            saveBtn.setEnabled(true);
        } else {
            saveBtn.setText(s);
            saveBtn.setEnabled(false);
        }
    }

    @Override
    @OnClick({R.id.start_time_rl, R.id.repeat_rl, R.id.appoint_mode_rl, R.id.save_btn, R.id.water_tv, R.id.wind_tv})
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.water_tv) {
            showWaterPop(view, waterLv);
        } else if (viewId == R.id.wind_tv) {
            showWindPop(view, workNoisy);
        } else if (viewId == R.id.start_time_rl) {
            //Time set pop
            TimeSetPop timeSetPop = new TimeSetPop(this, tvStartTime.getText().toString().trim(), mStartTime);
            timeSetPop.setIPopuLisenter(new IPopuClickLisenter() {
                @Override
                public void onClick(View view) {
                    int id = view.getId();
                    if (id == R.id.save_btn) {
                        int startTime = timeSetPop.getAppointTime();
                        // Rejects a start time already used by another appointment. In edit mode,
                        // a clash with the edited appointment's own original time is allowed. On a
                        // clash a toast shows the time with am/pm, and the picker stays open.
                        if (sweepAppointmentArrayList != null) {
                            for (SweepAppointment sweepAppointment : sweepAppointmentArrayList) {
                                if (sweepAppointment.getStartTime() == startTime) {
                                    if (isEditAppointment) {
                                        if (sweepAppointment.getStartTime() != mSweepAppointment.getStartTime()) {
                                            String s = getString(R.string.appointment_already_exist_tips);
                                            String apm = getString(R.string.morning_time);
                                            int hour = startTime / 60 / 60;
                                            if (hour > 11)
                                                apm = getString(R.string.afternoon_time);
                                            String date = TimestampTool.getStrByTime2(startTime) + apm;
                                            // The "%d" placeholder in the template is filled with
                                            // the formatted time plus the am/pm label, not with a
                                            // number.
                                            s = s.replace("%d", date);
                                            Toast toast = Toast.makeText(AddSweepAppointmentActivityNew.this, s, Toast.LENGTH_SHORT);
                                            toast.show();
                                            return;
                                        }
                                    } else {
                                        String s = getString(R.string.appointment_already_exist_tips);
                                        String apm = getString(R.string.morning_time);
                                        int hour = startTime / 60 / 60;
                                        if (hour > 11)
                                            apm = getString(R.string.afternoon_time);
                                        String date = TimestampTool.getStrByTime2(startTime) + apm;
                                        s = s.replace("%d", date);
                                        Toast toast = Toast.makeText(AddSweepAppointmentActivityNew.this, s, Toast.LENGTH_SHORT);
                                        toast.show();
                                        return;

                                    }

                                }
                            }
                        }
                        // The time is stored only when there is no clash, and only then is the
                        // picker dismissed.
                        mStartTime = timeSetPop.getAppointTime();
                        tvStartTime.setText(TimestampTool.getStrByTime2(mStartTime));
                        int hour = mStartTime / 60 / 60;
                        tvStartApm.setText(getString(R.string.morning_time));
                        if (hour > 11) {
                            tvStartApm.setText(getString(R.string.afternoon_time));
                        }
                        timeSetPop.dismiss();
                    }
                }
            });
            new XPopup.Builder(this).asCustom(timeSetPop).show();

        } else if (viewId == R.id.repeat_rl) {
            // RepeatPop1 gets the current text and day list so that it can show the current
            // choice.
            RepeatPop1 pop = new RepeatPop1(this, mPeriodString, mPeriodArrayList);
            pop.setIPopuLisenter(new IRvItemListener() {
                @Override
                public void onItemClick(int position, Object o) {
                    if (repeatPop != null) {
                        repeatPop.dismiss();
                    }
                    // An empty choice returns before the list is cleared, so the previous days are
                    // kept.
                    String statusStr = "";
                    if (statusStr.equals(o)) {
                        return;
                    }
                    mPeriodString = (String) o;
                    repeatTv.setText(mPeriodString);
                    mPeriodArrayList.clear();
                    // Position 1 gives days 0 to 6, position 2 gives days 1 to 5, and position 3
                    // gives days 0 and 6. Position 4 is a custom set, recovered from the chosen
                    // text. Any other position leaves the list empty.
                    switch (position) {
                        //everyday
                        case 1:
                            for (int i = 0; i < 7; i++) {
                                mPeriodArrayList.add(i);
                            }
                            break;
                        //work day
                        case 2:
                            for (int i = 1; i < 6; i++) {
                                mPeriodArrayList.add(i);
                            }
                            break;
                        //weekend
                        case 3:
                            mPeriodArrayList.add(0);
                            mPeriodArrayList.add(6);
                            break;
                        case 4:
                            // Custom days are found by substring matching. For example, a text
                            // holding the Monday and Friday labels yields [1, 5], always in
                            // Sunday-first order.
                            if (mPeriodString.contains(sundayLabel)) {
                                mPeriodArrayList.add(0);
                            }
                            if (mPeriodString.contains(mondayLabel)) {
                                mPeriodArrayList.add(1);
                            }
                            if (mPeriodString.contains(tuesdayLabel)) {
                                mPeriodArrayList.add(2);
                            }
                            if (mPeriodString.contains(wednesdayLabel)) {
                                mPeriodArrayList.add(3);
                            }
                            if (mPeriodString.contains(thursdayLabel)) {
                                mPeriodArrayList.add(4);
                            }
                            if (mPeriodString.contains(fridayLabel)) {
                                mPeriodArrayList.add(5);
                            }
                            if (mPeriodString.contains(saturdayLabel)) {
                                mPeriodArrayList.add(6);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            repeatPop = new MyPopupWindow(this).getPopupWindow(pop);
            repeatPop.showPopView(view, pop, 9);

        } else if (viewId == R.id.appoint_mode_rl) {
            // The mode popup opens on the current mode, and its callback passes back the new mode
            // as an int.
            SweepModePop pop = new SweepModePop(this, appointModeType);
            pop.setIPopuLisenter(new IPopuPostionLisenter() {
                @Override
                public void onClick(Object o) {
                    appointModeType = (int) o;
                    // Whole-map mode: the map is view-only and save is enabled because no
                    // selection is needed.
                    if (appointModeType == 0) {
                        appointModeTv.setText(R.string.ali_homepage_total);
                        mSweepMapSurfaceView.setAuto(false);
                        mSweepMapSurfaceView.setEdit(false);
                        mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.NONE);
                        appintTipTv.setVisibility(View.GONE);
                        appintTipTv.setText(getString(R.string.appoint_total_tip));
                        saveBtn.setText(R.string.ld_save);
                        saveBtn.setEnabled(true);
                    } else if (appointModeType == 1) {
                        appointModeTv.setText(R.string.sweep_area);
                        appintTipTv.setVisibility(View.VISIBLE);
                        appintTipTv.setText(R.string.appoint_area_tip);
                        mSweepMapSurfaceView.setEdit(true);
                        mSweepMapSurfaceView.setAuto(false);
                        mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.AREA);
                        String ss = getString(R.string.appoint_select_area);
                        if (mSweepMap != null) {
                            int size = getNoFotbidArea();
                            if (mSweepAreas != null && size > 0) {
                                mSweepMapSurfaceView.setSweepArrayList(mSweepAreas);
                                setBtnStyle(mSweepAreas, false);
                            } else {
                                DialogUtils.showContentDialog(AddSweepAppointmentActivityNew.this, new IDialogLisenter() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(AddSweepAppointmentActivityNew.this, AreaEditActivity.class);
                                        intent.putExtra("area_type", 1);
                                        startActivityForResult(intent, 90);
                                    }

                                    @Override
                                    public void onCancle() {

                                    }
                                }, getString(R.string.map_area_creat_dialog));
                                saveBtn.setText(ss);
                                saveBtn.setEnabled(false);
                            }
                        } else {
                            saveBtn.setText(ss);
                            saveBtn.setEnabled(false);
                        }
                    } else if (appointModeType == 2) {
                        appointModeTv.setText(R.string.ali_homepage_house);
                        appintTipTv.setVisibility(View.VISIBLE);
                        appintTipTv.setText(R.string.appoint_area_tip);
                        getNoFotbidArea();
                        mSweepMapSurfaceView.setAuto(true);
                        mSweepMapSurfaceView.setEdit(true);
                        mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.AREA);
                        mSweepMapSurfaceView.setSweepArrayList(mForbidAreaList);
                        String ss = getString(R.string.appoint_select_area);
                        saveBtn.setText(ss);
                        saveBtn.setEnabled(false);

                        if (mSweepMap != null) {
                            // An auto area id of 0 is treated as a map with no rooms, and showNoP
                            // shows a toast instead of enabling selection.
                            if (mSweepMap.getAutoAreaId() == 0) {
                                showNoP();
                            } else {
                                setBtnStyle();
                            }

                        }
                    }
                }
            });
            new XPopup.Builder(this).asCustom(pop).show();

        } else if (viewId == R.id.save_btn) {
            // A fresh appointment is built on each save, so only fields set here reach the caller.
            // The unlock flag is copied from the edited appointment, or true for a new one.
            SweepAppointment sweepAppointment = new SweepAppointment();
            // Any windLv outside 0 to 3, such as 4, is saved as "auto".
            switch (windLv) {
                case 3:
                    sweepAppointment.setWorkNoisy("strong");
                    break;
                case 2:
                    sweepAppointment.setWorkNoisy("auto");
                    break;
                case 1:
                    sweepAppointment.setWorkNoisy("quiet");
                    break;
                case 0:
                    sweepAppointment.setWorkNoisy("mop");
                    break;
                default:
                    sweepAppointment.setWorkNoisy("auto");
                    break;
            }
            sweepAppointment.setWaterPump(waterLv);
            sweepAppointment.setPeriod(mPeriodArrayList);
            sweepAppointment.setActive(true);
            sweepAppointment.setStartTime(mStartTime);
            Log.i("timeAPP", "--->" + mStartTime);
            if (appointModeType == 1) {
                // Area mode saves the view's whole area list plus the tags of the selected
                // entries. If the view has no list, no tags are written.
                ArrayList<SweepArea> sweeps = mSweepMapSurfaceView.getSweepArrayList();
                if (sweeps != null) {
                    sweepAppointment.setSweepAreaArrayList(sweeps);
                    ArrayList<String> lists = new ArrayList<>();
                    for (SweepArea sweepArea : sweeps) {
                        if (sweepArea.isSelected()) {
                            lists.add(sweepArea.getTag());
                        }
                    }
                    sweepAppointment.setTagIds(lists);
                }
            } else if (appointModeType == 2) {
                sweepAppointment.setSegmentTagIds(mSegmentTagIds);
            }
            // Result 20 marks an edit and carries back the original list position, or -1 if none
            // was passed. Result 10 marks a new appointment.
            if (mSweepAppointment != null) {
                sweepAppointment.setUnlock(mSweepAppointment.isUnlock());
                Intent intentActivity = new Intent();
                intentActivity.putExtra("intent_extra_appointment", sweepAppointment);
                intentActivity.putExtra("intent_extra_appointment_position", getIntent().getIntExtra("intent_extra_appointment_position", -1));
                setResult(20, intentActivity);
            } else {
                sweepAppointment.setUnlock(true);
                Intent intentActivity = new Intent();
                intentActivity.putExtra("intent_extra_appointment", sweepAppointment);
                setResult(10, intentActivity);
            }
            finish();
        }
    }

    /**
     * Returns how many areas are not "forbid" and, as a side effect, rebuilds mForbidAreaList from
     * the rest. If mSweepAreas is null it returns 0 and leaves mForbidAreaList untouched, which
     * can still be null. For example, areas with active values [normal, forbid, normal] return 2
     * with one forbidden entry.
     */
    private int getNoFotbidArea() {
        int size = 0;
        if (mSweepAreas != null) {
            if (mForbidAreaList == null)
                mForbidAreaList = new ArrayList<>();
            mForbidAreaList.clear();
            for (SweepArea sweepArea : mSweepAreas) {
                if (!"forbid".equals(sweepArea.getActive())) {
                    size++;
                } else {
                    mForbidAreaList.add(sweepArea);
                }
            }
        }
        return size;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles AreaEditActivity's return, where request and result code are both 90 and
        // the areas come back as a JSON string.
        if (requestCode == 90 && resultCode == 90 && data != null) {
            Gson gson = new Gson();
            String areaStr = data.getStringExtra("sweep_areas_str");
            ArrayList<SweepArea> sweepAreas = null;
            if (areaStr != null) {
                sweepAreas = gson.fromJson(areaStr, new TypeToken<ArrayList<SweepArea>>() {
                }.getType());
            }
            // If the JSON is absent or parses to null, the previous mSweepAreas is kept and shown
            // again.
            if (sweepAreas != null) {
                mSweepAreas = sweepAreas;
            }
            mSweepMapSurfaceView.setSweepArrayList(mSweepAreas, true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mSweepAreas != null) {
                        setBtnStyle(mSweepAreas, false);
                    }
                }
            });
        }
    }

    /**
     * Toast for a map without rooms. The "%d" placeholder is filled with 5 square meters, or the
     * feet value from MathUtils.getM2Ft(5) when units are shown and the saved unit type is not 0.
     */
    private void showNoP() {
        String s = getString(R.string.no_house_tip);
        if (SdkHelper.showUnits) {
            if (SharePreferencesUtils.getInt(SharePreferencesUtils.UNITS_TYPE, 0) == 0) {
                int size = 5;
                ToastUtils.show(s.replace("%d", size + getString(R.string.square_meters)));
            } else {
                ToastUtils.show(s.replace("%d", MathUtils.getM2Ft(5) + getString(R.string.square_feet)));
            }
        } else {
            int size = 5;
            ToastUtils.show(s.replace("%d", size + getString(R.string.square_meters)));
        }

    }

    /**
     * show the water pop
     *
     * @param view The attached view
     */
    private void showWaterPop(View view, int currentWaterLv) {
        // Only three water levels are offered unless NewAndOldDistinction.getWater4() enables a
        // fourth.
        String waterStr = "1,2,3";
        if (NewAndOldDistinction.getWater4()) {
            waterStr = "1,2,3,4";
        }
        WaterAttachPopup1 pop = new WaterAttachPopup1(this, waterStr, currentWaterLv);
        pop.setIPopuLisenter(new IPopuClickLisenter() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Maps the tapped row to a level. A click on any other view leaves waterLv
                // unchanged, but the display still refreshes.
                if (id == R.id.water_off_ll) {
                    waterLv = 0;
                } else if (id == R.id.water_lv1_ll) {
                    waterLv = 1;
                } else if (id == R.id.water_lv2_ll) {
                    waterLv = 2;
                } else if (id == R.id.water_lv3_ll) {
                    waterLv = 3;
                } else if (id == R.id.water_lv4_ll) {
                    waterLv = 4;
                }
                refreshWater();
            }
        });
        // The popup is kept in waterPop, and 6 is passed through to showPopView as given.
        waterPop = new MyPopupWindow(this).getPopupWindow(pop);
        waterPop.showPopView(view, pop, 6);
    }

    /**
     * refresh the current water status ui
     */
    private void refreshWater() {
        // Levels 0 and 1 share the same icon. A value outside 0 to 4 keeps the previous icon, but
        // the text still shows the raw number.
        switch (waterLv) {
            case 0:
                TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_enable_0, 2);
                break;
            case 1:
                TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_enable_0, 2);
                break;
            case 2:
                TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_enable_1, 2);
                break;
            case 3:
                TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_enable_2, 2);
                break;
            case 4:
                TextViewUtils.setTextViewDrawable(this, waterTv, R.drawable.water_enable_3, 2);
                break;
            default:
                break;
        }
        waterTv.setText(getString(R.string.water) + " " + waterLv);
    }

    /**
     * show the wind attach pop
     *
     * @param view The attached view
     */
    private void showWindPop(View view, String currentWorkNoisy) {
        // The wind popup offers levels 0 to 3 and receives the current mode string to mark the
        // active choice.
        WindAttachPopup1 pop = new WindAttachPopup1(this, currentWorkNoisy, "0,1,2,3");
        pop.setIPopuLisenter(new IPopuClickLisenter() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Each row sets both the numeric level and its mode string, so save and the next
                // popup agree. The level 4 row changes only windLv.
                if (id == R.id.wind_lv0_ll) {
                    windLv = 0;
                    workNoisy = "mop";
                } else if (id == R.id.wind_lv1_ll) {
                    windLv = 1;
                    workNoisy = "quiet";
                } else if (id == R.id.wind_lv2_ll) {
                    windLv = 2;
                    workNoisy = "auto";
                } else if (id == R.id.wind_lv3_ll) {
                    windLv = 3;
                    workNoisy = "strong";
                } else if (id == R.id.wind_lv4_ll) {
                    windLv = 4;
                }
                refreshWind();
            }
        });
        new MyPopupWindow(this).getPopupWindow(pop).showPopView(view, pop, 6);
    }

    /**
     * refresh the current wind status ui
     */
    private void refreshWind() {
        // Only levels 0 to 3 have icons. Any other value keeps the previous icon but still shows
        // the number.
        switch (windLv) {
            case 0:
                TextViewUtils.setTextViewDrawable(this, windTv, R.drawable.fan_enable_0, 2);
                break;
            case 1:
                TextViewUtils.setTextViewDrawable(this, windTv, R.drawable.fan_enable_1, 2);
                break;
            case 2:
                TextViewUtils.setTextViewDrawable(this, windTv, R.drawable.fan_enable_2, 2);
                break;
            case 3:
                TextViewUtils.setTextViewDrawable(this, windTv, R.drawable.fan_enable_3, 2);
                break;
            default:
                break;
        }
        windTv.setText(getString(R.string.wind) + " " + windLv);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // deviceManager is created in initData, so the null check covers a destroy that happens
        // before initData runs.
        if (deviceManager != null) {
            deviceManager.onDestroy();
        }
    }

    /**
     * Called after the area reply and after a cloud map loads, in whichever order they arrive. It
     * therefore has to work with either the map or the areas missing.
     */
    private void refreshSelect() {
        // Area mode: preselect the edited appointment's areas, then update the button.
        if (mSweepAreas != null && appointModeType == 1) {
            setBtnStyle(mSweepAreas, true);
        } else if (mSweepAreas != null && appointModeType == 2) {
            // Room mode: keep only the saved room tags that still exist among the auto areas. For
            // example, saved [a, b, c] with rooms tagged a and c becomes [a, c]. If there are no
            // auto areas, the saved list is left as is.
            if (mSweepAutoAreas != null && mSweepAutoAreas.size() > 0) {
                ArrayList<String> choose = new ArrayList<>();
                if (mSegmentTagIds != null) {
                    for (SweepArea sweepArea : mSweepAutoAreas) {
                        if (mSegmentTagIds.contains(sweepArea.getTag())) {
                            choose.add(sweepArea.getTag());
                        }
                    }
                    mSegmentTagIds = choose;
                }
            }
            setBtnStyle();
        }
        // Sets map interactivity for the mode: view-only for mode 0, area editing for mode 1, and
        // auto-room selection for mode 2.
        if (appointModeType == 0) {
            mSweepMapSurfaceView.setAuto(false);
            mSweepMapSurfaceView.setEdit(false);
            mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.NONE);
        } else if (appointModeType == 1) {
            mSweepMapSurfaceView.setAuto(false);
            mSweepMapSurfaceView.setEdit(true);
            mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.AREA);
        } else if (appointModeType == 2) {
            mSweepMapSurfaceView.setAuto(true);
            mSweepMapSurfaceView.setEdit(true);
            mSweepMapSurfaceView.setType(AutoSweepMapSurfaceView.AREA);

        }
        if (mSweepMap != null) {
            // The map's own area data is cleared so that the view draws the list passed here
            // instead: forbidden areas only in room mode, all areas otherwise.
            mSweepMap.setArea(null);
            if (appointModeType == 2) {
                getNoFotbidArea();
                mSweepMapSurfaceView.setSweepMap(mSweepMap, mForbidAreaList);
            } else {
                mSweepMapSurfaceView.setSweepMap(mSweepMap, mSweepAreas);
            }
        } else {
            if (appointModeType == 2) {
                getNoFotbidArea();
                mSweepMapSurfaceView.setSweepArrayList(mForbidAreaList);
            } else {
                mSweepMapSurfaceView.setSweepArrayList(mSweepAreas);
            }
        }
        // Auto-area info is applied last, after the map and area list are set.
        if (mSweepAutoAreas != null) {
            mSweepMapSurfaceView.setAutoAreaInfo(mSweepAutoAreas, true);
        }
    }

    private boolean isAddBack = false;

    @Override
    public void onSocketBack(SocketResponse socketResponse) {
        // A null response is ignored. Only the area and device-status replies are handled.
        if (socketResponse != null) {
            switch (socketResponse.getInfoType()) {
                case SocketUrl.CODE_GET_AREA:
                    dismissLoadingProgress();
                    // Both area lists come from the same reply data: drawn areas and auto rooms.
                    mSweepAreas = SocketPackageManager.responseDataToSweepAreaArrayList(socketResponse.getData());
                    mSweepAutoAreas = SocketPackageManager.responseDataToAutoSweepAreaArrayList(socketResponse.getData());
                    refreshSelect();
                    break;
                case SocketUrl.CODE_DEVICE_STATUS:
                    dismissLoadingProgress();
                    // The first status reply is stored as is, and later ones are merged into it by
                    // DeviceStatusUtils before reset2Zero is applied.
                    SweepStatus sStatus = SocketPackageManager.responseDataToObject(socketResponse.getData(), SweepStatus.class);
                    if (mSweepStatus == null) {
                        mSweepStatus = sStatus;
                    } else {
                        mSweepStatus = DeviceStatusUtils.updateSweepStaus(mSweepStatus, sStatus);
                    }
                    mSweepStatus = DeviceStatusUtils.reset2Zero(mSweepStatus);
                    break;
                default:
                    break;
            }
        }
    }

}
