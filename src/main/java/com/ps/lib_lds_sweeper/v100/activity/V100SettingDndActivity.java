/*
 * Lets the user set a daily do-not-disturb window on the sweeper and sends it back to the device
 * together with its other timers. `initData` starts device setup through the presenter. The
 * `intDevice` callback then requests the timer list (info type 21002). The reply arrives in
 * `onDpUpdate` on dp "127" and is split into three lists. `setValue` copies the DND entry into the
 * switch and time fields. The title bar's right button runs `setNotiToggle`, which validates the
 * input and may ask about overlapping cleaning appointments. It then calls `save`, which publishes
 * the whole list as info type 21001. The 21001 reply closes the screen only after `save` has set
 * `mIsFinish`.
 */
package com.ps.lib_lds_sweeper.v100.activity;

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
import com.ps.app.main.lib.utils.TimeUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.ui.A900AppointmentTime24PopWindow;
import com.ps.lib_lds_sweeper.a900.util.A900Utlis;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;
import com.ps.lib_lds_sweeper.a900.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.util.DataUtil;
import com.ps.lib_lds_sweeper.m7.util.LDTransport21001Or21002;
import com.ps.lib_lds_sweeper.v100.model.V100SettingDndModel;
import com.ps.lib_lds_sweeper.v100.presenter.V100SettingDndPresenter;
import com.ps.lib_lds_sweeper.v100.ui.V100AppointmentTime24PopWindow;
import com.ps.lib_lds_sweeper.v100.ui.V100DndTipDialog;
import com.ps.lib_lds_sweeper.v100.view.V100SettingDndView;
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

/**
 * 免打扰
 */
public class V100SettingDndActivity extends BaseMvpActivity<V100SettingDndModel, V100SettingDndView, V100SettingDndPresenter> implements V100SettingDndView {

    private Titlebar mTitle_bar;
    private View mLl_act_noti_toggle_time_set;
    private SwitchButton mSwitch_button_act_noti_toggle;
    private TextView mTv_act_noti_toggle_start_time;
    private TextView mTv_act_noti_toggle_end_time;
    /**
     * Becomes true only when the user confirms disabling overlapping appointments. The 21001 reply
     * reads it to decide whether to show the confirmation toast.
     */
    private boolean mIsShowTip;
    /**
     * 12-hour formatter used only to build the conflict dialog text; the AM/PM marker is appended
     * separately.
     */
    private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("hh:mm");

    //清扫预约
    private List<Map> timerClearEntities = new ArrayList<>();
    /**
     * Device entries missing any of startTime, endTime, active, unlock or period. They are never
     * edited here, only sent back unchanged on save.
     */
    private List<Map> timerSetEntities = new ArrayList<>();
    //免打扰
    private List<Map> timerDndEntities = new ArrayList<>();
    //开始时间
    private String startTime;
    /**
     * Both startTime and endTime are "HH:mm" strings, parsed and split on ':'. They stay empty
     * until the picker or `setValue` fills them.
     */
    private String endTime;
    //是直接退出还是通过保存退出
    private boolean mIsFinish;

    @Override
    public int onBindLayout() {
        return R.layout.activity_dnd_mode_v100;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        mTitle_bar = findViewById(R.id.title_bar);

        mLl_act_noti_toggle_time_set = findViewById(R.id.ll_act_noti_toggle_time_set);
        mSwitch_button_act_noti_toggle = findViewById(R.id.switch_button_act_noti_toggle);
        mTv_act_noti_toggle_start_time = findViewById(R.id.tv_act_noti_toggle_start_time);
        mTv_act_noti_toggle_end_time = findViewById(R.id.tv_act_noti_toggle_end_time);
    }

    @Override
    public void initData() {
        // The back button closes without publishing; only the right title button goes through
        // validation and `save`.
        mTitle_bar.setLeftTitleClickListener(v -> finish());
        mTitle_bar.setRightTitleClickListener(v -> setNotiToggle());

        mSwitch_button_act_noti_toggle.setOnCheckedChangeListener((view, isChecked) -> {
            mLl_act_noti_toggle_time_set.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });

        findViewById(R.id.ll_act_noti_toggle_start_time).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            // The same picker class runs in 24-hour or 12-hour mode depending on
            // `A900Utlis.is24HourClock()`.
            String selectType = A900Utlis.is24HourClock() ? A900AppointmentTime24PopWindow.SELECTED_TYPE_24 : A900AppointmentTime24PopWindow.SELECTED_TYPE_12;
            A900AppointmentTime24PopWindow popWindow = new V100AppointmentTime24PopWindow(this, selectType);
            // Picked values go through `checkStartTime`, so a start not earlier than the current
            // end is rejected before it is stored.
            popWindow.setPopClickListener(this::checkStartTime);
            popWindow.show(v);
            // Called after `show` so the picker opens on the currently stored start time, if any.
            popWindow.setTime(startTime);
        });

        findViewById(R.id.ll_act_noti_toggle_end_time).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            String selectType = A900Utlis.is24HourClock() ? A900AppointmentTime24PopWindow.SELECTED_TYPE_24 : A900AppointmentTime24PopWindow.SELECTED_TYPE_12;
            A900AppointmentTime24PopWindow popWindow = new V100AppointmentTime24PopWindow(this, selectType);
            popWindow.setPopClickListener(this::checkEndTime);
            popWindow.show(v);
            popWindow.setTime(endTime);
        });

        // Device setup; the `intDevice` view callback then issues the first data request.
        mPresenter.initDevice(CheckDevice.DEVICE_ID);
    }

    /**
     * Stores and displays a new start time only if it is strictly before the current end time.
     * Example: with end "08:00", picking "09:00" or "08:00" shows a toast and is dropped, while
     * "07:30" is accepted. Because both times are compared within one day, the window cannot cross
     * midnight. If the end is empty there is nothing to compare and any start is accepted. A parse
     * failure is only logged and the value is still accepted. In 12-hour mode the label shows the
     * `TimeUtils.get12Time` result, a space and the AM/PM marker.
     */
    private void checkStartTime(String time) {
        if (!TextUtils.isEmpty(endTime)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            try {
                Date startDate = simpleDateFormat.parse(time);
                Date endDate = simpleDateFormat.parse(endTime);
                if (startDate.getTime() >= endDate.getTime()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_09_07);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        startTime = time;
        if (A900Utlis.is24HourClock()) {
            mTv_act_noti_toggle_start_time.setText(startTime);
        } else {
            mTv_act_noti_toggle_start_time.setText(TimeUtils.get12Time(startTime).concat(" ").concat(A900Utlis.getAmOrPm(startTime)));
        }
    }

    /**
     * Mirror of `checkStartTime`: the new end must be strictly later than the stored start, so
     * equal times are also rejected.
     */
    private void checkEndTime(String time) {
        if (!TextUtils.isEmpty(startTime)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            try {
                Date startDate = simpleDateFormat.parse(startTime);
                Date endDate = simpleDateFormat.parse(time);
                if (startDate.getTime() >= endDate.getTime()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_09_07);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        endTime = time;
        if (A900Utlis.is24HourClock()) {
            mTv_act_noti_toggle_end_time.setText(endTime);
        } else {
            mTv_act_noti_toggle_end_time.setText(TimeUtils.get12Time(endTime).concat(" ").concat(A900Utlis.getAmOrPm(endTime)));
        }
    }

    @Override
    public void intDevice(DeviceBean deviceBean) {
        // Asks the device for its complete timer list (info type 21002); the answer is handled in
        // `onDpUpdate`.
        mPresenter.publishDps(21002, true);
    }

    @Override
    public V100SettingDndPresenter initPresenter() {
        return new V100SettingDndPresenter(this);
    }

    @Override
    public void showLoadingView() {
        CommRawReceive.startPost(this, mHandler);
    }

    @Override
    public void hideLoadingView() {
        CommRawReceive.endPost(mHandler);
    }

    public static void skip (Context context){
        // The class is resolved through `ActivityReplaceManager`, so the launched activity may be
        // a registered replacement.
        context.startActivity(new Intent(context, ActivityReplaceManager.get(V100SettingDndActivity.class)));
    }

    /**
     * Only dp "127" is handled. Its string is converted by the presenter into a `TyTransferData`,
     * and entries that fail conversion are skipped.
     */
    @Override
    public void onDpUpdate(String devId, Map<String, Object> dpsMap) {
        for (Map.Entry<String, Object> entry : dpsMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            switch (key) {
                case "127":
                    TyTransferData transferData = mPresenter.toTyTransferData((String) value);
                    if (transferData == null) {
                        continue;
                    }

                    switch (transferData.getInfoType()) {
                        case 21001:
                            // A 21001 report is treated as the save acknowledgement. It closes the
                            // screen only after `save` has run, so 21001 reports arriving while
                            // the user is still editing are ignored.
                            if (mIsFinish) {
                                hideLoadingView();
                                if (mIsShowTip) {
                                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_09_14);
                                }
                                finish();
                            }
                            break;
                        case 21002:
                            // The 21002 reply carries every timer on the device.
                            hideLoadingView();
                            String data = (String) transferData.getData();
                            if (!TextUtils.isEmpty(data)) {
                                LDTransport21001Or21002 ldTransport = JSON.parseObject(data, LDTransport21001Or21002.class);
                                if (ldTransport != null) {
                                    // The lists are cleared before refilling so that a repeated
                                    // 21002 report replaces the entries rather than duplicating
                                    // them.
                                    timerClearEntities.clear();
                                    timerSetEntities.clear();
                                    timerDndEntities.clear();
                                    List<Map> list = ldTransport.getValue();
                                    if (list == null) {
                                        // A missing value list skips `setValue` as well, leaving
                                        // the fields untouched.
                                        continue;
                                    }
                                    list.removeAll(Collections.singleton(null));
                                    for (Map map : list) {
                                        // Entries with all five keys are split by `active`: true
                                        // means a cleaning appointment, false means DND. Any other
                                        // entry is kept aside unchanged.
                                        if (map.containsKey("startTime") && map.containsKey("endTime") && map.containsKey("active") && map.containsKey("unlock") && map.containsKey("period")) {
                                            boolean active = (boolean) map.get("active");
                                            if (active) {
                                                //清扫预约
                                                timerClearEntities.add(map);
                                            } else {
                                                //免打扰预约
                                                timerDndEntities.add(map);
                                            }
                                        } else {
                                            timerSetEntities.add(map);
                                        }
                                    }
                                }
                                // Runs even when parsing produced null; in that case the lists
                                // still hold their previous contents.
                                setValue();
                            }
                            break;
                    }

                    break;
            }
        }
    }

    /**
     * Fills the switch, visibility and both times from the DND entries. If several exist, the last
     * one wins. Stored times are integers turned into "HH:mm" by `DataUtil.LongToDataStr`. They
     * pass through the same checks as user picks, start first, then end.
     */
    private void setValue() {
        if (!timerDndEntities.isEmpty()) {
            for (Map map : timerDndEntities) {
                boolean unlock = (boolean) map.get("unlock");
                mSwitch_button_act_noti_toggle.setChecked(unlock);
                mLl_act_noti_toggle_time_set.setVisibility(unlock ? View.VISIBLE : View.GONE);
                int startTime = (int) map.get("startTime");
                int endTime = (int) map.get("endTime");
                checkStartTime(DataUtil.LongToDataStr(String.valueOf(startTime)));
                checkEndTime(DataUtil.LongToDataStr(String.valueOf(endTime)));
            }
        }
    }

    /**
     * The save path. With the switch off, no validation is done and the disabled entry is saved at
     * once. With it on: both times empty shows one toast, one time empty or start not before end
     * shows another. Otherwise, any overlapping cleaning appointments trigger a dialog before
     * saving.
     */
    private void setNotiToggle() {
        mIsShowTip = false;
        if (mSwitch_button_act_noti_toggle.isChecked()) {
            if(TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)){
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_09_09);
                return;
            }
            if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)){
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_09_07);
                return;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            try {
                Date startDate = simpleDateFormat.parse(startTime);
                Date endDate = simpleDateFormat.parse(endTime);
                if (startDate.getTime() >= endDate.getTime()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t4_a_09_07);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The returned maps are the same objects held in `timerClearEntities`, so changing
            // them in the dialog changes what `conformAllData` publishes.
            List<Map> mapList = getConflictList();
            if (mapList.size() > 0) {
                //是否自动禁用重叠的预约
                String text = getString(R.string.lib_lds_sweeper_t4_a_09_11);

                String showTime;
                if (A900Utlis.is24HourClock()) {
                    showTime = startTime + "-" + endTime;
                } else {
                    // Builds the 12-hour label by putting the parsed hour and minute into a Date.
                    // Example: "13:05" is formatted by "hh:mm" as "01:05" plus the AM/PM marker
                    // for that Date.
                    String[] split = startTime.split(":");
                    Date date = new Date();
                    date.setHours(Integer.parseInt(split[0]));
                    date.setMinutes(Integer.parseInt(split[1]));
                    showTime = mSimpleDateFormat2.format(date).concat(A900Utlis.getAmOrPm(date));
                    split = endTime.split(":");
                    date.setHours(Integer.parseInt(split[0]));
                    date.setMinutes(Integer.parseInt(split[1]));
                    showTime += "-";
                    showTime += mSimpleDateFormat2.format(date).concat(A900Utlis.getAmOrPm(date));
                }
                // The string is only formatted if it has a %s placeholder; the time range is
                // inserted in double quotes.
                if(text.contains("%s")){
                    text = String.format(text,"\""+showTime+"\"");
                }
                new V100DndTipDialog(this, getString(R.string.lib_lds_sweeper_t4_a_09_10), text, new V100DndTipDialog.OnCallBack() {

                    @Override
                    public void cancel() {
                        // Cancel still saves, but leaves overlapping appointments enabled and
                        // shows no toast after the reply.
                        mIsShowTip = false;
                        save();
                    }

                    @Override
                    public void confirm() {
                        mIsShowTip = true;
                        // Confirm disables each overlapping appointment by setting its unlock flag
                        // to false before the list is published.
                        for (Map map : mapList) {
                            map.put("unlock", false);
                        }
                        save();
                    }
                }).show();
                // In this branch saving happens only from the dialog callbacks.
                return;
            }
        }

        save();
    }

    /**
     * Returns the enabled cleaning appointments whose start lies inside the DND window, bounds
     * included. DND times are converted with `DataUtil.DataStrToLong`. Only the appointment's
     * start is compared, so one that starts before the window but runs into it is not reported.
     * Entries with unlock false are skipped.
     */
    private List<Map> getConflictList() {
        List<Map> mapList = new ArrayList<>();
        long dndStartTime = Long.valueOf(DataUtil.DataStrToLong(startTime));
        long dndEndTime = Long.valueOf(DataUtil.DataStrToLong(endTime));
        Log.d("ldskadfasdflsd","dndStartTime:"+dndStartTime+",dndEndTime:"+dndEndTime);
        long startTime = 0;
        for (Map clearTimerEntity : timerClearEntities) {
            boolean unlock = (boolean) clearTimerEntity.get("unlock");
            if (!unlock) {
                continue;
            }
            //手机时区
            if(clearTimerEntity.get("period").toString().length()==2){
                startTime = A900Utlis.getSeconds(Long.valueOf(clearTimerEntity.get("startTime").toString())* 1000L);
            }else{
                startTime = Long.valueOf(clearTimerEntity.get("startTime").toString());
            }

            Log.d("ldskadfasdflsd","startTime:"+ startTime );
            if (dndStartTime <= startTime && startTime <= dndEndTime) {
                mapList.add(clearTimerEntity);
            }
        }
        return mapList;
    }

    /**
     * Replaces the DND list with one new entry built from the current screen. startTime and
     * endTime are added only if set. period is every day, 0 to 6. active is false, so the next
     * 21002 read files this entry as DND again. unlock follows the switch. Setting `mIsFinish`
     * lets the 21001 reply close the screen.
     */
    private void save() {
        timerDndEntities.clear();
		List<Integer> integers = Arrays.asList(0,1,2, 3, 4, 5, 6);
        Map map = new HashMap();
		if (!TextUtils.isEmpty(startTime)) {
			map.put("startTime", Integer.valueOf(DataUtil.DataStrToLong(startTime)));

		}
		if (!TextUtils.isEmpty(endTime)) {
			map.put("endTime", Integer.valueOf(DataUtil.DataStrToLong(endTime)));

		}
        map.put("period", integers);
        map.put("active", false);
        map.put("unlock", mSwitch_button_act_noti_toggle.isChecked());

        timerDndEntities.add(map);
        mIsFinish = true;

        // Example: a time zone of "5.5" publishes timeZone 5 (the integer part) and timeZoneSec
        // 19800 (5.5 × 3600).
        Float timeZone = Float.valueOf(DataUtil.getTimeZone());
        Map<String, Object> publishMap = new HashMap<>();
        publishMap.put("timeZone", timeZone.intValue());
		publishMap.put("timeZoneSec", (int)(timeZone * 3600));
        publishMap.put("value", conformAllData());
        mPresenter.publishDps(21001, publishMap, true);
    }

    /**
     * Joins cleaning appointments, the DND entry and the unclassified entries in that order. Every
     * entry read from the device is published again alongside the new DND entry, not just the
     * change.
     */
    private List<Map> conformAllData() {
        List<Map> mapList = new ArrayList<>();
        mapList.addAll(timerClearEntities);
        mapList.addAll(timerDndEntities);
        mapList.addAll(timerSetEntities);
        return mapList;
    }
}
