/*
 * Shows and edits the robot's do-not-disturb window: on open it requests the timer list with a
 * 21002 message, splits the reply into three lists, and fills the switch and the start and end
 * times from the do-not-disturb entries. Saving rebuilds the do-not-disturb entry, merges it back
 * with the untouched entries and sends the whole list as a 21001 message. Replies arrive as
 * EventBus messages on the main thread. The isFirst flag separates the first 9008 reply, which
 * carries the list, from later ones, which answer a save. Each request is opened with
 * CommRawReceive.startPost and closed with endPost when a 9008, 9009 or 9999 reply arrives.
 */
package com.ps.lib_lds_sweeper.activity;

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
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.CheckDevice;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.ui.M7AppointmentTimePopWindow;
import com.ps.lib_lds_sweeper.util.CommRawReceive;
import com.ps.lib_lds_sweeper.util.DataUtil;
import com.ps.lib_lds_sweeper.util.EventBusUtils;
import com.ps.lib_lds_sweeper.util.LDTransport21001Or21002;
import com.ps.lib_lds_sweeper.util.M7Utlis;
import com.ps.lib_lds_sweeper.util.TyTransferData;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 勿扰模式
 */

public class M7DNDModeActivity extends BaseActivity {

    //标题栏
    Titlebar titlebar_act_noti_toggle;
    LinearLayout ll_act_noti_toggle_time_set;
    //开关
    SwitchButton switch_button_act_noti_toggle;
    TextView tv_act_noti_toggle_start_time;
    TextView tv_act_noti_toggle_end_time;

    /**
     * Mirrors the switch state; it is sent as the entry's unlock value and decides whether the
     * time panel is shown.
     */
    private boolean disturbSwitch;
    /**
     * Start and end times are held as the display strings shown in the text views; setNotiToggle
     * converts them back with DataUtil.DataStrToLong and refuses to save while either is empty.
     */
    private String startTime;
    private String endTime;
    /**
     * Stays false until the first 9008 reply has been parsed; after that, a 9008 reply is read as
     * the answer to a save.
     */
    private boolean isFirst;
    private Handler handler = new Handler();

    /**
     * The device's timer list is split by shape: entries with all five keys and active true,
     * entries with all five keys and active false (the do-not-disturb ones), and entries missing
     * any of those keys. All three lists are sent back on save, so entries this screen does not
     * edit are kept.
     */
    private List<Map> timerClearEntities = new ArrayList<>();
    private List<Map> timerSetEntities = new ArrayList<>();
    private List<Map> timerDndEntities = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSocket(EventBusUtils.EventMessage message) {
        switch (message.getTag()) {
            //设置勿扰模式
            case 9008: {
                CommRawReceive.endPost(handler);
                TyTransferData data = (TyTransferData) message.getModle();
                // The first 9008 carries the timer list; any later one is the result of a save,
                // where a message of "ok" closes the screen and anything else shows a retry hint.
                if (isFirst) {
                    if ("ok".equals(data.getMessage())) {
                        finish();
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.pc_lds_try_later));
                    }
                } else {
                    isFirst = true;
                    LDTransport21001Or21002 transport21001Or21002 = JSON.parseObject((String) data.getData(), LDTransport21001Or21002.class);
                    List<Map> value = transport21001Or21002.getValue();
                    // Null entries are dropped first so the key checks below never run on a null
                    // map.
                    value.removeAll(Collections.singleton(null));
                    for (Map map : value) {
                        // Example: a map with startTime, endTime, active false, unlock and period
                        // goes to timerDndEntities, the same map with active true goes to
                        // timerClearEntities, and a map without period goes to timerSetEntities.
                        if (map.containsKey("startTime") && map.containsKey("endTime") && map.containsKey("active") && map.containsKey("unlock") && map.containsKey("period")) {
                            boolean active = (boolean) map.get("active");
                            if (active) {
                                timerClearEntities.add(map);
                            } else {
                                timerDndEntities.add(map);
                            }
                        } else {
                            timerSetEntities.add(map);
                        }
                    }
                    setValue();
                }
            }
            break;
            case 9009: {
                // 9009 carries a boolean result; true closes the screen, false keeps it open with
                // a retry hint.
                boolean isOk = (boolean) message.getModle();
                CommRawReceive.endPost(handler);
                if (!isOk) {
                    ToastUtils.showShort(getResources().getString(R.string.pc_lds_try_later));
                } else {
                    finish();
                }
            }
            break;
            case 9999: {
                // 9999 only ends the pending request and shows a waiting-too-long hint; the screen
                // stays open.
                CommRawReceive.endPost(handler);
                ToastUtils.showShort(getResources().getString(R.string.pc_lds_waiting_too_long));
            }
        }
    }

    /**
     * Copies each do-not-disturb entry to the switch and time fields. With several entries the
     * last one wins, and with none the fields keep their defaults and both times stay null. The
     * integer times are turned into display strings by DataUtil.LongToDataStr.
     */
    private void setValue() {
        for (Map map : timerDndEntities) {
            boolean unlock = (boolean) map.get("unlock");
            switch_button_act_noti_toggle.setChecked(unlock);
            int start = (int) map.get("startTime");
            int end = (int) map.get("endTime");
            startTime = DataUtil.LongToDataStr(start + "");
            endTime = DataUtil.LongToDataStr(end + "");
            tv_act_noti_toggle_start_time.setText(startTime);
            tv_act_noti_toggle_end_time.setText(endTime);
        }
    }

    @Override
    public void initView() {
        {//标题栏
            titlebar_act_noti_toggle = (Titlebar) findViewById(R.id.titlebar_act_noti_toggle);
            ll_act_noti_toggle_time_set = (LinearLayout) findViewById(R.id.ll_act_noti_toggle_time_set);
            switch_button_act_noti_toggle = (SwitchButton) findViewById(R.id.switch_button_act_noti_toggle);
            tv_act_noti_toggle_start_time = (TextView) findViewById(R.id.tv_act_noti_toggle_start_time);
            tv_act_noti_toggle_end_time = (TextView) findViewById(R.id.tv_act_noti_toggle_end_time);
            titlebar_act_noti_toggle.setLeftTitleClickListener(v -> finish());
            titlebar_act_noti_toggle.setRightTitleClickListener(v -> setNotiToggle());
            // Keeps disturbSwitch and the time panel's visibility in step with the switch.
            switch_button_act_noti_toggle.setOnCheckedChangeListener((view, isChecked) -> {
                disturbSwitch = isChecked;
                ll_act_noti_toggle_time_set.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            });
            // Applies the initial false state, so the time panel starts hidden until the switch is
            // on.
            switch_button_act_noti_toggle.setChecked(disturbSwitch);
            ll_act_noti_toggle_time_set.setVisibility(disturbSwitch ? View.VISIBLE : View.GONE);
        }
        // This is the initial read; its reply comes back as a 9008 message, handled while isFirst
        // is still false.
        CommRawReceive.startPost(this, handler);
        EventBusUtils.sendEventMsg(1080, M7Utlis.sendTransferData21002(CheckDevice.USER_ID));

    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_noti_toggle;
    }


    @Override
    public void initData() {
        // Each row opens a time picker whose chosen string replaces the stored time and its label;
        // nothing is sent until the title bar's right action runs setNotiToggle.
        this.findViewById(R.id.ll_act_noti_toggle_start_time).setOnClickListener(v -> {
            M7AppointmentTimePopWindow popwindow = new M7AppointmentTimePopWindow(this);
            popwindow.setPopClickListener(time -> {
                startTime = time;
                tv_act_noti_toggle_start_time.setText(startTime);
            });
            popwindow.show(v);
        });
        this.findViewById(R.id.ll_act_noti_toggle_end_time).setOnClickListener(v -> {
            M7AppointmentTimePopWindow popwindow = new M7AppointmentTimePopWindow(this);
            popwindow.setPopClickListener(time -> {
                endTime = time;
                tv_act_noti_toggle_end_time.setText(endTime);
            });
            popwindow.show(v);
        });
    }

    /**
     * 设置勿扰模式
     */
    private void setNotiToggle() {
        boolean isTime = TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime);
        if (isTime) {
            ToastUtils.getDefaultMaker().show(R.string.pc_lds_start_time_not_empyt);
            return;
        }
        LDTransport21001Or21002 send21001 = new LDTransport21001Or21002();
        // The edited entry replaces every earlier do-not-disturb entry, so the sent list holds
        // exactly one.
        timerDndEntities.clear();
        Integer timeZone = Integer.valueOf(DataUtil.getTimeZone());
        send21001.setTimeZone(timeZone);
        // DataUtil.getTimeZone must return a whole-number string or Integer.valueOf throws. The
        // offset in hours is also sent in seconds; for example, 8 gives 28800.
        send21001.setTimeZoneSec(timeZone * 3600);
        // Lists every index from 0 to 6, the same day indexes that M7RepeatActivity uses for
        // Sunday through Saturday.
        List<Integer> period = Arrays.asList(0, 1, 2, 3, 4, 5, 6);
        Map<String, Object> dndMap = new HashMap<>();
        String start = DataUtil.DataStrToLong(startTime);
        String end = DataUtil.DataStrToLong(endTime);
        dndMap.put("startTime", Integer.valueOf(start));
        dndMap.put("endTime", Integer.valueOf(end));
        dndMap.put("period", period);
        // active stays false so that on the next read the 9008 split puts this entry back in
        // timerDndEntities.
        dndMap.put("active", false);
        dndMap.put("unlock", disturbSwitch);//开关
        timerDndEntities.add(dndMap);
        //发送设置勿扰模式
        CommRawReceive.startPost(this, handler);
        // The sent list holds the active entries first, then the new do-not-disturb entry, then
        // the incomplete entries.
        send21001.setValue(conformAllData());
        EventBusUtils.sendEventMsg(1080, M7Utlis.sendTransferData21001(send21001));
    }

    /**
     * Concatenates the three lists in a fixed order into a new list; the maps themselves are
     * shared with the fields.
     */
    private List<Map> conformAllData() {
        List<Map> allDataList = new ArrayList<>();
        allDataList.addAll(timerClearEntities);
        allDataList.addAll(timerDndEntities);
        allDataList.addAll(timerSetEntities);
        return allDataList;
    }

    /**
     * Starts this screen with the class that ActivityReplaceManager.get returns for it.
     */
    public static void skip(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(M7DNDModeActivity.class)));
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }
}
