/*
 * Do-not-disturb screen for a timer list kept on the device. initView starts a reply timeout and
 * requests the list with a 21002 transfer. The first 21002 reply sorts each entry into one of
 * three lists, and setValue shows the do-not-disturb entry. The user picks start and end times,
 * which must satisfy start < end. The right title button replaces the do-not-disturb entry and
 * sends all three lists back as a 21001 transfer. A successful 21001 reply, or a later 21002 reply
 * with message "ok", closes the page.
 */
package com.ps.lib_lds_sweeper.m7.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.ui.M7AppointmentTimePopWindow;
import com.ps.lib_lds_sweeper.m7.util.CommRawReceive;
import com.ps.lib_lds_sweeper.m7.util.DataUtil;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.LDTransport21001Or21002;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.ps.lib_lds_sweeper.m7.util.TyTransferData;
import com.suke.widget.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M7DNDModeActivity extends BaseActivity {
    /**
     * Shared with CommRawReceive, so each endPost cancels the timeout started with startPost.
     */
    private Handler handler = new Handler();
    Titlebar titlebar_act_noti_toggle;
    LinearLayout ll_act_noti_toggle_time_set;
    SwitchButton switch_button_act_noti_toggle;
    TextView tv_act_noti_toggle_start_time;
    TextView tv_act_noti_toggle_end_time;


    private String startTime;
    private String endTime;
    /**
     * Mirrors the switch and is saved as the entry's "unlock" value.
     */
    private boolean disturbSwitch;
    /**
     * Entries with all five keys and active true. They are kept only so a save sends them back
     * unchanged.
     */
    private List<Map> timerClearEntities = new ArrayList<>();
    /**
     * Entries missing any of startTime, endTime, active, unlock or period. They are also sent back
     * untouched.
     */
    private List<Map> timerSetEntities = new ArrayList<>();
    /**
     * Complete entries with active false. These are the do-not-disturb entries this page shows and
     * rewrites.
     */
    private List<Map> timerDndEntities = new ArrayList<>();
    /**
     * False until the first 21002 reply is parsed. After that, 21002 replies are treated as
     * answers to a save instead of reloading the lists.
     */
    private boolean isFirst;
    /**
     * Set when a save is sent. Until then, 21002 replies after the first are ignored.
     */
    private boolean mIsFinish;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSocket(EventBusUtils.EventMessage message) {
        switch (message.getTag()) {
            case EventBusUtils.EVENT_RAW21002:
                // Every 21002 reply stops the timeout, whichever branch handles it.
                CommRawReceive.endPost(handler);
                TyTransferData tyTransferData = (TyTransferData) message.getModle();
                if(isFirst){
                    if(!mIsFinish){
                        return;
                    }
                    // After a save, the message "ok" closes the page. Any other message shows a
                    // failure toast and keeps the user's edits.
                    if("ok".equals(tyTransferData.getMessage())){
                        finish();
                    }else{
                        ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_69));
                    }
                }else{
                    isFirst = true;
                    LDTransport21001Or21002 ldTransport21001Or21002 = JSON.parseObject((String) tyTransferData.getData(), LDTransport21001Or21002.class);
                    List<Map> timeList = ldTransport21001Or21002.getValue();
                    // Drops null entries so the containsKey checks below can run on every element.
                    timeList.removeAll(Collections.singleton(null));
                    for (int i = 0; i < timeList.size(); i++) {
                        Map timeMap = timeList.get(i);
                        // Example: an entry lacking "period" goes to timerSetEntities. A complete
                        // entry with active true goes to timerClearEntities, and one with active
                        // false goes to timerDndEntities.
                        if (!timeMap.containsKey("startTime") || !timeMap.containsKey("endTime") || !timeMap.containsKey("active") || !timeMap.containsKey("unlock") || !timeMap.containsKey("period")) {
                            timerSetEntities.add(timeMap);
                        } else {
                            Boolean active = (Boolean) timeMap.get("active");
                            if (active) {
                                timerClearEntities.add(timeMap);
                            } else {
                                timerDndEntities.add(timeMap);
                            }
                        }
                    }
                    setValue();
                }
                break;
            case EventBusUtils.EVENT_RAW21001:
                // For 21001 replies the model is a boolean success flag. True closes the page, and
                // false shows the failure toast.
                boolean isSuccess = (boolean) message.getModle();
                CommRawReceive.endPost(handler);
                if (!isSuccess) {
                    ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_69));
                } else {
                    finish();
                }
                break;
            case EventBusUtils.EVENT_RAWTIMEOUT:
                CommRawReceive.endPost(handler);
                ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_70));
                break;
        }
    }

    /**
     * With several do-not-disturb entries, each pass overwrites the views, so the last entry is
     * the one shown and kept in startTime and endTime. The stored integer times go through
     * DataUtil.LongToDataStr into the strings that the time checks and the save use.
     */
    private void setValue() {
        for (Map map : timerDndEntities) {
            boolean unlock = (boolean) map.get("unlock");
            switch_button_act_noti_toggle.setChecked(unlock);
            int startTimeInt = (int) map.get("startTime");
            int endTimeInt = (int) map.get("endTime");
            startTime = DataUtil.LongToDataStr(String.valueOf(startTimeInt));
            endTime = DataUtil.LongToDataStr(String.valueOf(endTimeInt));
            tv_act_noti_toggle_start_time.setText(startTime);
            tv_act_noti_toggle_end_time.setText(endTime);
        }
    }


    @Override
    public int onBindLayout() {
        return R.layout.activity_noti_toggle;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        titlebar_act_noti_toggle = findViewById(R.id.titlebar_act_noti_toggle);
        ll_act_noti_toggle_time_set = findViewById(R.id.ll_act_noti_toggle_time_set);
        switch_button_act_noti_toggle = findViewById(R.id.switch_button_act_noti_toggle);
        tv_act_noti_toggle_start_time = findViewById(R.id.tv_act_noti_toggle_start_time);
        tv_act_noti_toggle_end_time = findViewById(R.id.tv_act_noti_toggle_end_time);
        titlebar_act_noti_toggle.setLeftTitleClickListener(v -> {
            finish();
        });
        titlebar_act_noti_toggle.setRightTitleClickListener(v -> {
            setNotiToggle();
        });
        switch_button_act_noti_toggle.setOnCheckedChangeListener((view, isChecked) -> {
            disturbSwitch = isChecked;
            ll_act_noti_toggle_time_set.setVisibility(isChecked? View.VISIBLE:View.GONE);
        });
        // disturbSwitch is still false here, so the switch starts off and the time rows stay
        // hidden until a reply sets them.
        switch_button_act_noti_toggle.setChecked(disturbSwitch);
        ll_act_noti_toggle_time_set.setVisibility(disturbSwitch? View.VISIBLE:View.GONE);
        // The timeout starts before the request, so either the 21002 reply or a timeout event ends
        // it.
        CommRawReceive.startPost(this,handler);
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, M7Utlis.sendTransferData21002(CheckDevice.USER_ID));
    }

    @Override
    public void initData() {
        //开始时间
        findViewById(R.id.ll_act_noti_toggle_start_time).setOnClickListener(v -> {
            // Opens the time picker for the start time. The picked value goes through
            // checkStartTime before it is stored.
            if (ClickUtils.isFastClick()) return;
            M7AppointmentTimePopWindow m7AppointmentTimePopWindow = new M7AppointmentTimePopWindow(this);
            m7AppointmentTimePopWindow.setPopClickListener(this::checkStartTime);
            m7AppointmentTimePopWindow.show(v);
            // setTime is called after show, seeding the picker with the current start time, which
            // may still be null.
            m7AppointmentTimePopWindow.setTime(startTime);
        });
        //结束时间
        findViewById(R.id.ll_act_noti_toggle_end_time).setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) return;
            M7AppointmentTimePopWindow m7AppointmentTimePopWindow = new M7AppointmentTimePopWindow(this);
            m7AppointmentTimePopWindow.setPopClickListener(this::checkEndTime);
            m7AppointmentTimePopWindow.show(v);
            m7AppointmentTimePopWindow.setTime(endTime);
        });
    }

    /**
     * A time is rejected only when an end time exists and start >= end. Example: end "08:30"
     * rejects "09:00" and also "08:30". If either string fails to parse, the exception is printed
     * and the time is accepted.
     */
    private void checkStartTime(String time){
        if(!TextUtils.isEmpty(endTime)){
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
            try {
                Date startTime = df.parse(time);
                Date endTime = df.parse(this.endTime);
                if (startTime.getTime() >= endTime.getTime()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_02_72);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        startTime = time;
        tv_act_noti_toggle_start_time.setText(startTime);
    }

    /**
     * Mirror of checkStartTime: a new end time must be later than an existing start time, and is
     * accepted when none is set.
     */
    private void checkEndTime(String time){
        if(!TextUtils.isEmpty(startTime)){
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
            try {
                Date startTime = df.parse(this.startTime);
                Date endTime = df.parse(time);
                if (startTime.getTime() >= endTime.getTime()) {
                    ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_02_72);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        endTime = time;
        tv_act_noti_toggle_end_time.setText(endTime);
    }

    /**
     * Three checks run before building the save: both times empty gives toast 73, one of them
     * empty gives toast 72, and start >= end gives toast 72.
     */
    private void setNotiToggle() {
        if(TextUtils.isEmpty(startTime)&&TextUtils.isEmpty(endTime)){
            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_02_73);
            return;
        }
        // True when at least one time is empty. Both empty was already handled above, so this
        // catches exactly one missing time.
        boolean isDisturb = !(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime));
        if(isDisturb){
            ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_02_72);
            return;
        }
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        try {
            Date startTime = df.parse(this.startTime);
            Date endTime = df.parse(this.endTime);
            if (startTime.getTime() >= endTime.getTime()) {
                ToastUtils.getDefaultMaker().show(R.string.lib_lds_sweeper_t0_a_02_72);
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LDTransport21001Or21002 ldTransport21001Or21002 = new LDTransport21001Or21002();
        // The previous do-not-disturb entries are discarded, so the save carries just the one
        // entry built below.
        timerDndEntities.clear();
        Float timeZoneF = Float.valueOf(DataUtil.getTimeZone());
        ldTransport21001Or21002.setTimeZone(timeZoneF.intValue());
        // Example: a time zone of 5.5 gives setTimeZone 5 and setTimeZoneSec 19800.
        int timeZoneInt = (int) (timeZoneF * 3600);
        ldTransport21001Or21002.setTimeZoneSec(timeZoneInt);
        // The period always covers all seven day indices, 0 to 6.
        List<Integer> period = Arrays.asList(0, 1, 2, 3, 4, 5, 6);
        Map dndMap = new HashMap();
        String startTime = DataUtil.DataStrToLong(this.startTime);
        String endTime = DataUtil.DataStrToLong(this.endTime);
        dndMap.put("startTime", Integer.valueOf(startTime));
        dndMap.put("endTime", Integer.valueOf(endTime));
        dndMap.put("period", period);
        // active false keeps this entry in the do-not-disturb group the next time the list is
        // loaded and sorted.
        dndMap.put("active", false);
        dndMap.put("unlock", disturbSwitch);
        // Set before sending, so a 21002 reply to this save is acted on and not ignored.
        mIsFinish = true;
        timerDndEntities.add(dndMap);
        CommRawReceive.startPost(this,handler);
        ldTransport21001Or21002.setValue(conformAllData());
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, M7Utlis.sendTransferData21001(ldTransport21001Or21002));
    }

    /**
     * Merged order is active entries, then do-not-disturb entries, then incomplete ones. Each
     * entry that came from the device is sent back, except the old do-not-disturb entries, which
     * the new one replaces.
     */
    private List<Map> conformAllData(){
        List<Map> list = new ArrayList<>();
        list.addAll(timerClearEntities);
        list.addAll(timerDndEntities);
        list.addAll(timerSetEntities);
        return list;
    }

    public static void skip(Activity context) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(M7DNDModeActivity.class));
        context.startActivity(intent);
    }
}
