/*
 * Edits the robot's do-not-disturb window. Once the device is ready it publishes infoType 21002,
 * and the reply on data point "102" is split into three lists of timer maps. The do-not-disturb
 * entries then fill the switch and the two time labels. Times picked in the pop-up pickers pass
 * through checkStartTime and checkEndTime, which keep start before end. Saving rebuilds the whole
 * timer list with one new do-not-disturb entry, optionally switching off clean timers that start
 * inside the window, and publishes it as infoType 21001; the 21001 reply then closes the screen.
 */
package com.ps.lib_lds_sweeper.a900.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.model.A900SettingDndModel;
import com.ps.lib_lds_sweeper.a900.presenter.A900SettingDndPresenter;
import com.ps.lib_lds_sweeper.a900.ui.A900AppointmentTime24PopWindow;
import com.ps.lib_lds_sweeper.a900.ui.A900DndTipDialog;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.a900.view.A900SettingDndView;
import com.ps.lib_lds_sweeper.m7.util.DataUtil;
import com.ps.lib_lds_sweeper.m7.util.LDTransport21001Or21002;
import com.suke.widget.SwitchButton;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class A900SettingDndActivity extends BaseMvpActivity<A900SettingDndModel, A900SettingDndView, A900SettingDndPresenter> implements A900SettingDndView {
    private Titlebar mTitle_bar;
    private SwitchButton mSwitch_button_act_noti_toggle;
    private View mLl_act_noti_toggle_time_set;
    private TextView mTv_act_noti_toggle_start_time;
    private TextView mTv_act_noti_toggle_end_time;
    /**
     * Chosen times as 24-hour "HH:mm" strings, null until set; the labels may show a 12-hour form,
     * but these fields keep the 24-hour value that the comparisons and DataUtil conversions use.
     */
    private String startTime;
    private String endTime;
    /**
     * Set by the first 21002 reply, so later replies cannot overwrite the loaded state or the
     * user's edits.
     */
    private boolean mIsEdit;
    /**
     * Set by save; only after that does a 21001 reply close the activity.
     */
    private boolean mIsFinish;
    /**
     * True only when the user confirmed switching off conflicting timers, which makes the 21001
     * reply show a confirmation toast.
     */
    private boolean mIsShowTip;
    private TextView mStart_unit;
    private TextView mEnd_unit;

    @Override
    public int onBindLayout() {
        return R.layout.activity_dnd_mode;
    }

    @Override
    public void initView() {
        mTitle_bar = (Titlebar) findViewById(R.id.title_bar);
        mLl_act_noti_toggle_time_set = findViewById(R.id.ll_act_noti_toggle_time_set);
        mSwitch_button_act_noti_toggle = (SwitchButton) findViewById(R.id.switch_button_act_noti_toggle);
        mTv_act_noti_toggle_start_time = (TextView) findViewById(R.id.tv_act_noti_toggle_start_time);
        mTv_act_noti_toggle_end_time = (TextView) findViewById(R.id.tv_act_noti_toggle_end_time);
        mStart_unit = (TextView) findViewById(R.id.start_unit);
        mEnd_unit = (TextView) findViewById(R.id.end_unit);
    }

    @Override
    public void initData() {
        mTitle_bar.setLeftTitleClickListener(v -> finish());
        mTitle_bar.setRightTitleClickListener(v -> setNotiToggle());
        // Hides the time rows while the switch is off; setValue also sets the visibility itself
        // when loading.
        mSwitch_button_act_noti_toggle.setOnCheckedChangeListener((view, isChecked) -> mLl_act_noti_toggle_time_set.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        findViewById(R.id.ll_act_noti_toggle_start_time).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The picker mode follows the 12/24-hour setting A900Utlis reports, and the current
            // start time is preselected after the picker is shown.
            String is24Hour = A900Utlis.is24HourClock() ? A900AppointmentTime24PopWindow.SELECTED_TYPE_24 : A900AppointmentTime24PopWindow.SELECTED_TYPE_12;
            A900AppointmentTime24PopWindow popWindow = new A900AppointmentTime24PopWindow(A900SettingDndActivity.this, is24Hour);
            popWindow.setPopClickListener(time -> {
                checkStartTime(time);
            });
            popWindow.show(v);
            popWindow.setTime(startTime);
        });
        findViewById(R.id.ll_act_noti_toggle_end_time).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            String is24Hour = A900Utlis.is24HourClock() ? A900AppointmentTime24PopWindow.SELECTED_TYPE_24 : A900AppointmentTime24PopWindow.SELECTED_TYPE_12;
            A900AppointmentTime24PopWindow popWindow = new A900AppointmentTime24PopWindow(A900SettingDndActivity.this, is24Hour);
            popWindow.setPopClickListener(time -> {
                checkEndTime(time);
            });
            popWindow.show(v);
            popWindow.setTime(endTime);
        });
        // Device setup ends in intDevice, which starts the read of the current timers.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    /**
     * Accepts a picked start only if it differs from the current one and, when an end exists, is
     * strictly earlier. With end "22:00", both "22:00" and "23:00" are rejected with a toast and
     * nothing changes. A parse failure is only logged, and the time is then accepted.
     */
    private void checkStartTime(String time) {
        if (TextUtils.equals(time, startTime)) {
            return;
        }
        if (!TextUtils.isEmpty(endTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                Date date1 = sdf.parse(time);
                Date date2 = sdf.parse(endTime);
                if (date1.getTime() >= date2.getTime()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_02_40);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        startTime = time;
        if (A900Utlis.is24HourClock()) {
            mTv_act_noti_toggle_start_time.setText(startTime);
            mStart_unit.setVisibility(View.GONE);
        } else {
            // 12-hour display: "13:05" is split into 13 and 5, set on today's Date, and shown as
            // "01:05" by the hh:mm formatter, with the AM/PM label taken from A900Utlis.
            String[] arr=startTime.split(":");
            Date date = new Date();
            date.setHours(Integer.parseInt(arr[0]));
            date.setMinutes(Integer.parseInt(arr[1]));
            mTv_act_noti_toggle_start_time.setText(mSimpleDateFormat2.format(date));
            mStart_unit.setVisibility(View.VISIBLE);
            mStart_unit.setText(A900Utlis.getAmOrPm(date));
        }
    }

    /**
     * Mirror of checkStartTime for the end: the new end must be strictly after an existing start,
     * otherwise a toast is shown and endTime stays unchanged.
     */
    private void checkEndTime(String time) {
        if (TextUtils.equals(time, endTime)) {
            return;
        }
        if (!TextUtils.isEmpty(startTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                Date date1 = sdf.parse(startTime);
                Date date2 = sdf.parse(time);
                if (date1.getTime() >= date2.getTime()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_02_40);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        endTime = time;
        if (A900Utlis.is24HourClock()) {
            mTv_act_noti_toggle_end_time.setText(endTime);
            mEnd_unit.setVisibility(View.GONE);
        } else {
            String[] arr=endTime.split(":");
            Date date = new Date();
            date.setHours(Integer.parseInt(arr[0]));
            date.setMinutes(Integer.parseInt(arr[1]));
            mTv_act_noti_toggle_end_time.setText(mSimpleDateFormat2.format(date));
            mEnd_unit.setVisibility(View.VISIBLE);
            mEnd_unit.setText(A900Utlis.getAmOrPm(date));
        }
    }

    @Override
    public void intDevice(DeviceBean bean) {
        // Asks for the current timer list with infoType 21002; the answer is handled in
        // onDpUpdate.
        mPresenter.publishDps(21002, true);
    }


    @Override
    public A900SettingDndPresenter initPresenter() {
        return new A900SettingDndPresenter(this);
    }

    @Override
    public void showLoadingView() {
        // Loading state is handed to CommRawReceive together with mHandler; hideLoadingView ends
        // the same post.
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    public static void skip(Context context) {
        // Launches the class that ActivityReplaceManager maps to this activity, not necessarily
        // this class itself.
        Intent intent = new Intent(context, ActivityReplaceManager.get(A900SettingDndActivity.class));
        context.startActivity(intent);
    }

    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpStr) {
        Set<Map.Entry<String, Object>> entrySet = dpStr.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            String key = entry.getKey();
            switch (key) {
                case "102":
                    TyTransferData tyTransferData = mPresenter.toTyTransferData((String) entry.getValue());
                    if (tyTransferData == null) {
                        break;
                    }
                    int infoType = tyTransferData.getInfoType();
                    switch (infoType) {
                        case 21001:
                            // A 21001 reply closes the screen only after save has run; any 21001
                            // that arrives earlier is ignored.
                            if (mIsFinish) {
                                if (mIsShowTip) {
                                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_02_65);
                                }
                                hideLoadingView();
                                finish();
                            }
                            break;
                        case 21002:
                            hideLoadingView();
                            // Only the first 21002 reply is applied; later ones just end the
                            // loading view.
                            if (mIsEdit) {
                                break;
                            }
                            mIsEdit = true;
                            String data = (String) tyTransferData.getData();
                            if (!TextUtils.isEmpty(data)) {
                                LDTransport21001Or21002 recevice21001Or21002 = JSON.parseObject(data, LDTransport21001Or21002.class);
                                // The lists are rebuilt from scratch, and null entries are dropped
                                // before sorting.
                                timerClearEntities.clear();
                                timerSetEntities.clear();
                                timerDndEntities.clear();
                                List<Map> entities = recevice21001Or21002.getValue();
                                entities.removeAll(Collections.singleton(null));
                                for (Map entity : entities) {
                                    // A map with all five keys is a timer: active ones go to
                                    // timerClearEntities and inactive ones to timerDndEntities.
                                    // Anything missing a key goes to timerSetEntities untouched,
                                    // so it is sent back unchanged on save.
                                    if (entity.containsKey("startTime") && entity.containsKey("endTime") && entity.containsKey("active") && entity.containsKey("unlock") && entity.containsKey("period")) {
                                        if ((boolean) entity.get("active")) {
                                            timerClearEntities.add(entity);

                                        } else {
                                            timerDndEntities.add(entity);
                                        }
                                    } else {
                                        timerSetEntities.add(entity);
                                    }
                                }
                                setValue();
                            }
                            break;
                    }
                    break;
            }
        }
    }


    /**
     * Each do-not-disturb entry in turn sets the switch and goes through checkStartTime and then
     * checkEndTime, so the end is compared against the start just applied. A stored range whose
     * end is not after its start leaves the end unset and shows the toast.
     */
    private void setValue() {
        if (!timerDndEntities.isEmpty()) {
            for (Map map : timerDndEntities) {
                boolean isOpen = ((boolean) map.get("unlock"));
                mSwitch_button_act_noti_toggle.setChecked(isOpen);
                mLl_act_noti_toggle_time_set.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                int startTime = (int) map.get("startTime");
                int endTime = (int) map.get("endTime");
                checkStartTime(DataUtil.LongToDataStr(String.valueOf(startTime)));
                checkEndTime(DataUtil.LongToDataStr(String.valueOf(endTime)));
            }
        }
    }

    /**
     * Timer maps from the last 21002 reply: active timers, do-not-disturb entries, and maps of
     * other shapes. conformAllData sends all three back in that order.
     */
    private List<Map> timerClearEntities = new ArrayList<>();
    private List<Map> timerSetEntities = new ArrayList<>();
    private List<Map> timerDndEntities = new ArrayList<>();
    /**
     * 12-hour "hh:mm" formatter for display only; the AM/PM suffix is added separately.
     */
    private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("hh:mm");

    /**
     * Title-bar save. With the switch on, both times must exist and start must be before end, or a
     * toast is shown; then enabled timers starting inside the window trigger a dialog. With the
     * switch off the entry is saved directly, keeping any times already chosen.
     */
    private void setNotiToggle() {
        if (mSwitch_button_act_noti_toggle.isChecked()) {
            if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_02_41);
                return;
            }
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_02_40);
                return;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {
                Date date1 = sdf.parse(startTime);
                Date date2 = sdf.parse(endTime);
                if (date1.getTime() >= date2.getTime()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t3_a_02_40);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Reset before the dialog; only confirm sets it, so the success toast appears only
            // when timers were switched off.
            mIsShowTip = false;
            List<Map> conflictList = getConflictList();
            boolean isSimilar = conflictList.size() > 0;
            if (isSimilar) {
                String message = getString(R.string.lib_lds_sweeper_t3_a_02_64);
                String startTime;
                String endTime;
                // Builds the window text for the message in the display format; for example
                // "22:30" becomes "10:30" plus the AM/PM label. One Date object is reused for both
                // ends.
                if (A900Utlis.is24HourClock()) {
                    startTime = this.startTime;
                    endTime = this.endTime;
                } else {
                    String[] arr=this.startTime.split(":");
                    Date date = new Date();
                    date.setHours(Integer.parseInt(arr[0]));
                    date.setMinutes(Integer.parseInt(arr[1]));
                    startTime = mSimpleDateFormat2.format(date).concat(A900Utlis.getAmOrPm(date));
                    String[] arr2=this.endTime.split(":");
                    date.setHours(Integer.parseInt(arr2[0]));
                    date.setMinutes(Integer.parseInt(arr2[1]));
                    endTime = mSimpleDateFormat2.format(date).concat(A900Utlis.getAmOrPm(date));
                }
                // The string resource is formatted only when it has a placeholder, so a text
                // without %s is shown as it is.
                if (message.contains("%s")) {
                    message = String.format(message, "\"" + startTime + "-" + endTime + "\"");
                }
                A900DndTipDialog dialog = new A900DndTipDialog(this, getString(R.string.lib_lds_sweeper_t3_a_02_62), message, new A900DndTipDialog.OnCallBack() {
                    @Override
                    public void cancel() {
                        mIsShowTip = false;
                        save();
                    }

                    @Override
                    public void confirm() {
                        // The conflicting maps are the same objects held in timerClearEntities, so
                        // setting unlock to false here changes what conformAllData sends.
                        mIsShowTip = true;
                        for (Map map : conflictList) {
                            map.put("unlock", false);
                        }
                        save();
                    }
                });
                dialog.show();
                return;
            }
        }
        save();
    }

    /**
     * Collects enabled timers from timerClearEntities whose start lies in the window, both ends
     * inclusive. With the window converted to 100..200, starts of 100, 150 and 200 conflict, but
     * 201 does not. When a timer's period prints as two characters, its start is first passed
     * through A900Utlis.getSeconds as milliseconds before the comparison.
     */
    private List<Map> getConflictList() {
        List<Map> conflictList = new ArrayList<>();
        long dndStartTime = Long.valueOf(DataUtil.DataStrToLong(startTime));
        long dndEndTime = Long.valueOf(DataUtil.DataStrToLong(endTime));
        Log.d("ldskadfasdflsd", "dndStartTime:" + dndStartTime + ",dndEndTime:" + dndEndTime);
        for (Map map : timerClearEntities) {
            boolean isOpen = (boolean) map.get("unlock");
            if (!isOpen) {
                continue;
            }
            long startTime = Long.valueOf(map.get("startTime").toString());
            String date = map.get("period").toString();
            if (date.length() == 2) {
                startTime = A900Utlis.getSeconds(startTime * 1000);
            }
            Log.d("ldskadfasdflsd", "startTime:" + startTime);
            if (dndStartTime <= startTime && startTime <= dndEndTime) {
                conflictList.add(map);
            }
        }
        return conflictList;
    }

    /**
     * Replaces all do-not-disturb entries with one map that covers days 0 to 6, has active false
     * and takes unlock from the switch; the times are added only if chosen. mIsFinish is set
     * before publishing so that the 21001 reply closes the screen.
     */
    private void save() {
        timerDndEntities.clear();
        List<Integer> dateList = Arrays.asList(0, 1, 2, 3, 4, 5, 6);
        Map map = new HashMap();
        if (!TextUtils.isEmpty(startTime)) {
            map.put("startTime", Integer.valueOf(DataUtil.DataStrToLong(startTime)));
        }
        if (!TextUtils.isEmpty(endTime)) {
            map.put("endTime", Integer.valueOf(DataUtil.DataStrToLong(endTime)));
        }
        map.put("period", dateList);
        map.put("active", false);
        map.put("unlock", mSwitch_button_act_noti_toggle.isChecked());
        timerDndEntities.add(map);
        mIsFinish = true;
        Map<String, Object> data = new HashMap<>();
        // The time zone is sent as whole hours and as seconds: an offset of 5.5 gives timeZone 5
        // and timeZoneSec 19800.
        Float timeZone = Float.valueOf(DataUtil.getTimeZone());
        data.put("timeZone", timeZone.intValue());
        data.put("timeZoneSec", (int) (timeZone * 3600));
        data.put("value", conformAllData());
        mPresenter.publishDps(21001, data, true);
    }

    /**
     * Order is active timers, then the new do-not-disturb entry, then the untouched maps.
     */
    private List<Map> conformAllData() {
        List<Map> list = new ArrayList<>();
        list.addAll(timerClearEntities);
        list.addAll(timerDndEntities);
        list.addAll(timerSetEntities);
        return list;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
