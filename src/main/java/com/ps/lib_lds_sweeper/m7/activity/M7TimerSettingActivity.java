/*
 * Edits one cleaning timer of the sweeper, either a new one or an existing entry picked by index,
 * and sends the whole timer table back in one transfer. initData parses three JSON lists from the
 * launching intent and fills the form. onClick and onActivityResult then update the chosen period,
 * start time, mode, suction and areas. saveTimer writes these into a timer map, fills in
 * cleanModePolicy from the settings entries, and posts the clean, DND and settings entries
 * together through EventBus. onMessageSocket closes the screen on a positive reply or shows a
 * toast, but only after saveTimer has set mIsFinish.
 */
package com.ps.lib_lds_sweeper.m7.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.model.M7TimerSettingModel;
import com.ps.lib_lds_sweeper.m7.presenter.M7TimerSettingPresenter;
import com.ps.lib_lds_sweeper.m7.ui.M7AppointmentTimePopWindow;
import com.ps.lib_lds_sweeper.m7.ui.SelectorItemDialog;
import com.ps.lib_lds_sweeper.m7.util.CommRawReceive;
import com.ps.lib_lds_sweeper.m7.util.DataUtil;
import com.ps.lib_lds_sweeper.m7.util.EventBusUtils;
import com.ps.lib_lds_sweeper.m7.util.LDTransport21001Or21002;
import com.ps.lib_lds_sweeper.m7.util.M7Utlis;
import com.ps.lib_lds_sweeper.m7.util.TyTransferData;
import com.ps.lib_lds_sweeper.m7.util.Utils;
import com.ps.lib_lds_sweeper.m7.view.M7TimerSettingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class M7TimerSettingActivity extends BaseMvpActivity<M7TimerSettingModel, M7TimerSettingView, M7TimerSettingPresenter> implements View.OnClickListener {
    private View add_repeat_view, add_appointment_timer_view, add_mode_view, add_area_view, add_suction_view;
    /*选中时段*/
    private List<Integer> periodList = new ArrayList<>();
    private TextView add_repeat, add_appointment_timer, add_mode, add_area, add_suction;
    /**
     * Display strings for the clean modes; the choice is kept as text in cleatModeText and turned
     * into a number only in saveTimer, through DataUtil.formTextToClearMode.
     */
    private String[] clearModeList;
    private String cleatModeText;
    private String[] workNoisyList;
    private String workNoisyText;
    private String[] waterPumpList;
    private String waterPumpText;
    /**
     * Custom area IDs from the area screen; saved as tagIds, and when non-empty they take priority
     * over the auto IDs in cupArea.
     */
    private List<String> selectAreasLlist = new ArrayList<>();

    /**
     * Auto area IDs, saved as segmentTagIds.
     */
    private List<String> selectAutoAreasIdList = new ArrayList<>();
    /**
     * Index into timerClearEntities of the timer being edited, or the new-timer marker.
     */
    private int position;
    /**
     * Clean timer entries from the intent; conformAllData sends them together with the DND and
     * settings lists, so unedited entries must stay in this list.
     */
    private List<Map> timerClearEntities = new ArrayList<>();
    private List<Map> timerSetEntities = new ArrayList<>();
    private List<Map> timerDndEntities = new ArrayList<>();
    private String timerClearEntityJSON;
    private String timerSetJSON;
    private String timerDndJSON;
    private String startTime;
    /**
     * Handler shared by CommRawReceive.startPost and endPost around the send.
     */
    private Handler handler = new Handler();
    /**
     * Set by saveTimer; until then onMessageSocket drops every event, so events that arrive before
     * a save cannot close this screen.
     */
    private boolean mIsFinish;

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_m7_timer_setting;
    }

    @Override
    public M7TimerSettingPresenter initPresenter() {
        return new M7TimerSettingPresenter(this);
    }

    @Override
    public void initView() {
        Titlebar titlebar = findViewById(R.id.title_bar);
        // Going back only finishes; nothing is sent unless the right title action runs saveTimer.
        titlebar.setLeftTitleClickListener(v -> finish());
        titlebar.setRightTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTimer();
            }
        });

        add_repeat_view = findViewById(R.id.add_repeat_view);
        add_appointment_timer_view = findViewById(R.id.add_appointment_timer_view);
        add_mode_view = findViewById(R.id.add_mode_view);
        add_area_view = findViewById(R.id.add_area_view);
        add_suction_view = findViewById(R.id.add_suction_view);

        add_repeat = findViewById(R.id.add_repeat);
        add_appointment_timer = findViewById(R.id.add_appointment_timer);
        add_mode = findViewById(R.id.add_mode);
        add_area = findViewById(R.id.add_area);
        add_suction = findViewById(R.id.add_suction);

        add_repeat_view.setOnClickListener(this);
        add_appointment_timer_view.setOnClickListener(this);
        add_mode_view.setOnClickListener(this);
        add_area_view.setOnClickListener(this);
        add_suction_view.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // All three JSON extras are read unconditionally, and skip always sets them. Elements are
        // parsed as raw Maps, and the later (int) casts on their values need those values to be
        // Integers.
        Intent intent = getIntent();
        position = intent.getIntExtra("timerPosition", 0);
        timerClearEntityJSON = intent.getStringExtra("timerClearEntityJSON");
        timerSetJSON = intent.getStringExtra("timerSetJSON");
        timerDndJSON = intent.getStringExtra("timerDndJSON");
        timerClearEntities.addAll(JSON.parseArray(timerClearEntityJSON, Map.class));
        timerSetEntities.addAll(JSON.parseArray(timerSetJSON, Map.class));
        timerDndEntities.addAll(JSON.parseArray(timerDndJSON, Map.class));
        clearModeList = new String[]{getString(R.string.lib_lds_sweeper_t0_a_02_17), getString(R.string.lib_lds_sweeper_t0_a_00_64), getString(R.string.lib_lds_sweeper_t0_a_02_18)};
        workNoisyList = DataUtil.sWorkNoisy;
        waterPumpList = new String[]{getString(R.string.lib_lds_sweeper_t0_a_02_19), getString(R.string.lib_lds_sweeper_t0_a_02_20), getString(R.string.lib_lds_sweeper_t0_a_02_21), getString(R.string.lib_lds_sweeper_t0_a_02_22)};
        // 10000 marks a new timer rather than an existing index
        if (position == 10000) {
            // Defaults for a new timer: the second suction entry, the first mode, the first water
            // pump entry, no areas, no repeat days and a start of 00:00.
            workNoisyText = workNoisyList[1];
            cleatModeText = clearModeList[0];
            waterPumpText = waterPumpList[0];
            add_area.setText(getString(R.string.lib_lds_sweeper_t0_a_00_10));
            add_mode.setText(cleatModeText);
            add_suction.setText(workNoisyText);
            add_repeat.setText(DataUtil.getPeriod("", this));
            startTime = "00:00";
            add_appointment_timer.setText("00:00");
        } else {
            setValue();
        }
    }

    @Override
    public void onClick(View v) {
        // Drops a tap that comes too soon after the previous one, so a double tap cannot open two
        // dialogs or screens.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (R.id.add_repeat_view == viewId) {
            //重复
            M7RepeatActivity.skip(this, periodList);
        } else if (R.id.add_appointment_timer_view == viewId) {
            //预约时间
            M7AppointmentTimePopWindow m7AppointmentTimePopWindow = new M7AppointmentTimePopWindow(this);
            // The picker result only updates the form; nothing is sent until saveTimer.
            m7AppointmentTimePopWindow.setPopClickListener(time -> {
                startTime = time;
                add_appointment_timer.setText(startTime);
            });
            m7AppointmentTimePopWindow.show(v);
            // The time is applied after show(), so the picker opens on the current startTime
            // (00:00 for a new timer).
            m7AppointmentTimePopWindow.setTime(startTime);
        } else if (R.id.add_mode_view == viewId) {
            //模式
            SelectorItemDialog mSelectorItemDialog = new SelectorItemDialog(this);
            List sQuietModeLists = Arrays.asList(clearModeList);
            mSelectorItemDialog.setSelList(sQuietModeLists);
            // indexOf matches by text; if cleatModeText is not in the list, this passes -1.
            mSelectorItemDialog.setCurrSel(sQuietModeLists.indexOf(cleatModeText));
            mSelectorItemDialog.show();
            mSelectorItemDialog.setOnClickListener(pos -> {
                cleatModeText = (String) sQuietModeLists.get(pos);
                add_mode.setText(cleatModeText);
            });
        } else if (R.id.add_area_view == viewId) {
            //区域
            SelectAreaTypeActivity.skip(this, JSON.toJSONString(selectAreasLlist));
        } else if (R.id.add_suction_view == viewId) {
            //吸力
            SelectorItemDialog mSelectorItemDialog = new SelectorItemDialog(this);
            List sLists = Arrays.asList(workNoisyList);
            mSelectorItemDialog.setSelList(sLists);
            mSelectorItemDialog.setCurrSel(sLists.indexOf(workNoisyText));
            mSelectorItemDialog.show();
            mSelectorItemDialog.setOnClickListener(pos -> {
                workNoisyText = (String) sLists.get(pos);
                add_suction.setText(workNoisyText);
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                //重复返回
                periodList.clear();
                ArrayList<Integer> integers = (ArrayList<Integer>) data.getSerializableExtra("loopsList");
                periodList.addAll(integers);
                // The list's text form is reduced to comma-separated values for
                // DataUtil.getPeriod. For example, [1, 3, 5] becomes "1,3,5" because the regex
                // strips brackets, spaces and plus signs.
                String period = DataUtil.getPeriod(periodList.toString().replaceAll("[\\[\\] +]", ""), this);
                add_repeat.setText(period);
                LogUtils.d("LOOPS_RESULT = " + integers);
            }
            if (requestCode == 2) {
                String selectAreasStr = data.getStringExtra("selectAreasList");
                String selectAutoAreasIds = data.getStringExtra("selectAutoAreasIds");
                LogUtils.i("选择区域 selectAreasStr = " + selectAreasStr);
                selectAreasLlist.clear();
                // Both extras are JSON string arrays written by SelectAreaTypeActivity. Each list
                // is replaced rather than merged, and cupArea then refreshes the label.
                selectAreasLlist.addAll(JSON.parseArray(selectAreasStr, String.class));
                selectAutoAreasIdList.clear();
                selectAutoAreasIdList.addAll(JSON.parseArray(selectAutoAreasIds, String.class));
                cupArea();
            }
        }
    }

    private void saveTimer() {
        // Arms onMessageSocket before sending, so the reply can close the screen.
        mIsFinish = true;
        LDTransport21001Or21002 ldTransport21001 = new LDTransport21001Or21002();
        // The time zone string is parsed as hours and sent two ways, as whole hours and as
        // seconds; for example, 5.5 gives setTimeZone(5) and setTimeZoneSec(19800).
        Float timeZone = Float.valueOf(DataUtil.getTimeZone());
        ldTransport21001.setTimeZone(timeZone.intValue());
        ldTransport21001.setTimeZoneSec((int) (timeZone * 60 * 60));
        if (position == 10000) {
            Map<String, Object> addTimer = new HashMap<>();
            // The conversion also receives periodList, so the stored start time is computed from
            // both the time text and the repeat days.
            int startTime = Integer.valueOf(DataUtil.DataStrToLong(this.startTime, periodList));
            String workNoisy = DataUtil.formTextToWorkNoisy(workNoisyText, workNoisyList);
            int cleanMode = DataUtil.formTextToClearMode(cleatModeText, clearModeList);
            DataUtil.formTextToWaterPump(waterPumpText, waterPumpList);
            addTimer.put("startTime", startTime);
            addTimer.put("endTime", 0);
            // The map holds references to periodList and both area lists, not copies.
            addTimer.put("period", periodList);
            addTimer.put("active", true);
            addTimer.put("unlock", true);
            addTimer.put("workNoisy", workNoisy);
            addTimer.put("cleanMode", cleanMode);
            addTimer.put("tagIds", selectAreasLlist);
            addTimer.put("segmentTagIds", selectAutoAreasIdList);
            addTimer.put("waterPump", 1);

            // Refreshes the policy of every existing clean entry before the new one is added.
            // conformTimerData then sets the new entry's policy from its own mode.
            conformTimerOrtheData();
            conformTimerData(cleanMode, addTimer);
            // The new timer is appended only to build the payload and is removed right after.
            // timerClearEntities keeps its received contents, so a repeated save does not add the
            // timer twice.
            timerClearEntities.add(addTimer);
            ldTransport21001.setValue(conformAllData());
            timerClearEntities.remove(timerClearEntities.size() - 1);
        } else {
            // Edits the existing map in place, so the change also remains in timerClearEntities.
            Map addTimer = timerClearEntities.get(position);
            int startTime = Integer.valueOf(DataUtil.DataStrToLong(this.startTime, periodList));
            String workNoisy = DataUtil.formTextToWorkNoisy(workNoisyText, workNoisyList);
            int cleanMode = DataUtil.formTextToClearMode(cleatModeText, clearModeList);
            int waterPump = DataUtil.formTextToWaterPump(waterPumpText, waterPumpList);
            addTimer.put("startTime", startTime);
            addTimer.put("endTime", 0);
            addTimer.put("period", periodList);
            addTimer.put("active", true);
            addTimer.put("unlock", true);
            addTimer.put("workNoisy", workNoisy);
            addTimer.put("cleanMode", cleanMode);
            addTimer.put("tagIds", selectAreasLlist);
            addTimer.put("segmentTagIds", selectAutoAreasIdList);
            // waterPumpText is set only for new timers and setValue never assigns it, so an edited
            // entry keeps the waterPump value it arrived with.
            if (waterPumpText != null) {
                addTimer.put("waterPump", waterPump);
            }

            // For an edited entry of mode 0 or 1, conformTimerOrtheData already sets its policy.
            // conformTimerData then sets it again from the settings entry matching the chosen
            // mode, whatever that mode is.
            conformTimerOrtheData();
            conformTimerData(cleanMode, addTimer);
            ldTransport21001.setValue(conformAllData());

        }
        // Starts the reply wait on handler; onMessageSocket ends it with endPost when a 21001 or
        // 21002 event arrives.
        CommRawReceive.startPost(M7TimerSettingActivity.this, handler);
        //发送
        EventBusUtils.sendEventMsg(EventBusUtils.EVENT_SEND_INFORM_TY_DATA_SEND, M7Utlis.sendTransferData21001(ldTransport21001));
    }

    private void setValue() {
        // Requires position to be a valid index, and the entry to hold a "period" list and an
        // integer "startTime"; cleanMode defaults to 0 when missing.
        Map timer = timerClearEntities.get(position);
        List p = (List) timer.get("period");
        periodList.clear();
        periodList.addAll(p);
        Log.d(TAG, "period === " + JSON.toJSONString(periodList));
        //重复
        String stringPeriod = periodList.toString().replaceAll("[\\[\\] +]", "");
        String period = DataUtil.getPeriod(stringPeriod, this);
        add_repeat.setText(period);
        //预约时间
        int startTime = (int) timer.get("startTime");
        this.startTime = DataUtil.LongToDataStr(String.valueOf(startTime), stringPeriod);
        add_appointment_timer.setText(this.startTime);
        //吸力
        String workNoisy = (String) timer.get("workNoisy");//清扫吸力
        workNoisyText = DataUtil.formWorkNoisyToText(workNoisy, workNoisyList);
        add_suction.setText(workNoisyText);
        //模式
        int cleanMode = 0;
        if (timer.containsKey("cleanMode")) {
            cleanMode = (int) timer.get("cleanMode");
        }
        cleatModeText = DataUtil.formClearModeToText(cleanMode, clearModeList);
        add_mode.setText(cleatModeText);
        //区域
        List<String> tagIds = (List<String>) timer.get("tagIds");
        // Stored area lists replace the selections only when non-empty, so an entry without areas
        // leaves both lists empty.
        if (!Utils.isListEmpty(tagIds)) {
            selectAreasLlist.clear();
            selectAreasLlist.addAll(tagIds);
        }

        List<String> segmentTagIds = (List<String>) timer.get("segmentTagIds");
        if (!Utils.isListEmpty(segmentTagIds)) {
            selectAutoAreasIdList.clear();
            selectAutoAreasIdList.addAll(segmentTagIds);
        }
        cupArea();
    }

    private void cupArea() {
        // Custom areas win, and their count fills the format string. Otherwise the auto IDs are
        // shown separated by spaces (for example "3 5 "), and with neither the default text is
        // shown.
        if (!Utils.isListEmpty(selectAreasLlist)) {
            String s = String.format(getString(R.string.lib_lds_sweeper_t0_a_00_52), String.valueOf(selectAreasLlist.size()));
            add_area.setText(s);
        } else {
            if (!Utils.isListEmpty(selectAutoAreasIdList)) {
                StringBuffer stringBuffer = new StringBuffer();
                for (String areasId : selectAutoAreasIdList) {
                    stringBuffer.append(areasId).append(" ");
                }
                add_area.setText(stringBuffer);
            } else {
                add_area.setText(getString(R.string.lib_lds_sweeper_t0_a_00_10));
            }
        }
    }

    private void conformTimerOrtheData() {
        Map normalData = null;
        Map desData = null;
        for (Map timerData : timerSetEntities) {
            // Only settings entries with both cleanMode and cleanModePolicy count; for each of
            // modes 0 and 1, the last such entry in the list wins.
            if (!timerData.containsKey("cleanMode") || !timerData.containsKey("cleanModePolicy")) {
                continue;
            }
            int cleaningMode = (int) timerData.get("cleanMode");
            if (cleaningMode == 0) {
                normalData = timerData;
            }
            if (cleaningMode == 1) {
                desData = timerData;
            }
        }
        for (Map timerData : timerClearEntities) {
            if (!timerData.containsKey("cleanMode")) {
                continue;
            }
            int cleanMode = (int) timerData.get("cleanMode");
            if (cleanMode == 0) {
                // Clean entries of mode 0 or 1 get the matching policy, or 0x80 when no settings
                // entry exists for that mode; entries of other modes, or without cleanMode, are
                // left as they are.
                timerData.put("cleanModePolicy", normalData == null ? 0x80 : (int) normalData.get("cleanModePolicy"));
            }
            if (cleanMode == 1) {
                timerData.put("cleanModePolicy", desData == null ? 0x80 : (int) desData.get("cleanModePolicy"));
            }
        }
    }

    private void conformTimerData(int cleanModeType, Map<String, Object> timer) {
        Map timerData = null;
        // Picks the last settings entry whose cleanMode equals cleanModeType, with the same key
        // checks and 0x80 fallback as conformTimerOrtheData.
        for (Map data : timerSetEntities) {
            if (!data.containsKey("cleanMode") || !data.containsKey("cleanModePolicy")) {
                continue;
            }
            int cleanMode = (int) data.get("cleanMode");
            if (cleanMode == cleanModeType) {
                timerData = data;
            }
        }
        timer.put("cleanModePolicy", timerData == null ? 0x80 : (int) timerData.get("cleanModePolicy"));
    }

    private List<Map> conformAllData() {
        // The sent value holds every entry in the order clean, DND, settings, so it carries the
        // full table rather than only the edited timer.
        List<Map> allData = new ArrayList<>();
        allData.addAll(timerClearEntities);
        allData.addAll(timerDndEntities);
        allData.addAll(timerSetEntities);
        return allData;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSocket(EventBusUtils.EventMessage messageEvent) {
        if (!mIsFinish) {
            return;
        }
        switch (messageEvent.getTag()) {
            // 21002 carries a TyTransferData whose message "ok" means success, and 21001 carries a
            // Boolean flag. Both stop the wait, then either finish the screen or show the failure
            // toast.
            case EventBusUtils.EVENT_RAW21002:
                TyTransferData modle = (TyTransferData) messageEvent.getModle();
                CommRawReceive.endPost(handler);
                if ("ok".equals(modle.getMessage())) {
                    finish();
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_69));
                }
                break;
            case EventBusUtils.EVENT_RAW21001:
                boolean flags = (boolean) messageEvent.getModle();
                CommRawReceive.endPost(handler);
                if (!flags) {
                    ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_69));
                } else {
                    finish();
                }
                break;
            // A timeout only shows a toast and does not call endPost. mIsFinish stays true, so a
            // later reply can still close the screen.
            case EventBusUtils.EVENT_RAWTIMEOUT:
                ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t0_a_01_70));
                break;
        }

    }

    /**
     * Starts for result with request code 0x3112. Position 10000 opens an empty form; any other
     * value must be a valid index into the parsed clean list.
     */
    public static void skip(Activity activity, int position, String timerClearEntityJSON, String timerSetJSON, String timerDndJSON) {
        Intent intent = new Intent(activity, ActivityReplaceManager.get(M7TimerSettingActivity.class));
        intent.putExtra("timerPosition", position);
        intent.putExtra("timerSetJSON", timerSetJSON);
        intent.putExtra("timerDndJSON", timerDndJSON);
        intent.putExtra("timerClearEntityJSON", timerClearEntityJSON);
        activity.startActivityForResult(intent, 0x3112);
    }
}
