/*
 * Creates or edits one scheduled timer for the air filter, driven by the FilterAddTimerClearBean
 * passed in as the "skipBean" extra. In edit mode, the runtime and wind are decoded from the
 * stored data point value. In add mode, fixed defaults are used. Row taps open pickers or the
 * repeat-day screen, and each updates the time, loops, reserveCountdown or wind field and its
 * label. Saving encodes the runtime and wind into a key "102" value and calls the presenter's
 * update or add method. timerSuccess returns RESULT_OK to the caller.
 */
package com.caldator.filter.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.caldator.filter.CheckDevice;
import com.caldator.filter.R;
import com.caldator.filter.bean.FilterAddTimerClearBean;
import com.caldator.filter.bean.FilterEverydayTimerStute;
import com.caldator.filter.model.AddTimerClearModel;
import com.caldator.filter.popup.FilterModePopWindow;
import com.caldator.filter.popup.FilterOneWheelPopWindow;
import com.caldator.filter.popup.FilterTwoWheelPopWindow;
import com.caldator.filter.presenter.AddTimerClearPresenter;
import com.caldator.filter.utils.AirFilterUtils;
import com.caldator.filter.utils.FilterUtils;
import com.caldator.filter.utils.Instruct;
import com.caldator.filter.view.AddTimerClearView;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AirFilterAddTimerClearActivity extends BaseMvpActivity<AddTimerClearModel, AddTimerClearView, AddTimerClearPresenter> implements AddTimerClearView, View.OnClickListener {
    private Titlebar titlebar;
    private String timerName;
    private String dpiValue;
    /**
     * Holds one character per weekday. getEveryDayTimer maps index 0 to 6 onto the weekday labels,
     * and only '1' counts as active.
     */
    private String loops;  //定时重复时间 例如“1111111”
    private String time; //开机的时间 例如 “12:30”
    private String devId; //当前设备id
    private boolean updateOrAdd; //true：编辑定时  false：新增定时
    private String dpId;
    private TextView tv_act_add_timer_clear_repetition; //循环重复显示
    private TextView tv_act_add_timer_clear_start_time; //定时清洁开启时间显示
    private TextView tv_task_worklong; //运行时长
    private TextView tv_add_timer_wind_speed; //风速
    private LinearLayout layout1; //循环重复
    private LinearLayout layout2; //开启时间选择
    private LinearLayout layout3; //运行时长
    private LinearLayout layout4; //风速
    /**
     * Holds the per-day list last returned by the repetition screen; loops is rebuilt from it.
     */
    private ArrayList<FilterEverydayTimerStute> stuteArrayList;
    private int reserveCountdown; //倒计时时长
    private String wind;  //风速
    private String timerId; //预约Id


    @Override
    public AddTimerClearPresenter initPresenter() {
        return new AddTimerClearPresenter(this);
    }

    @Override
    public int onBindLayout() {
        return R.layout.filter_activity_add_timer_clear_airfilter;
    }

    @Override
    public void initView() {
        titlebar = findViewById(R.id.titlebar_act_timer_add);
        // The left title closes the screen without saving, and the right title saves.
        titlebar.setLeftTitleClickListener(v -> {
            finish();
        });
        titlebar.setRightTitleClickListener(v -> {
           saveTimer();
        });
        tv_act_add_timer_clear_repetition = findViewById(R.id.tv_act_add_timer_clear_repetition);
        tv_act_add_timer_clear_start_time = findViewById(R.id.tv_act_add_timer_clear_start_time);
        tv_task_worklong = findViewById(R.id.tv_task_worklong);
        tv_add_timer_wind_speed = findViewById(R.id.tv_add_timer_wind_speed);
        layout1 = findViewById(R.id.ll_act_add_timer_clear_repetition);
        layout2 = findViewById(R.id.ll_act_add_timer_clear_open_time);
        layout3 = findViewById(R.id.ll_task_worklong);
        layout4 = findViewById(R.id.ll_add_timer_wind_speed);

        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
    }

    @Override
    public void initData() {
        FilterAddTimerClearBean addTimerClearBean = (FilterAddTimerClearBean) getIntent().getSerializableExtra("skipBean");
        devId = CheckDevice.DEVICE_ID;
        updateOrAdd = addTimerClearBean.isUpdateOrAdd();
        dpiValue = addTimerClearBean.getDpiValue();
        dpId = addTimerClearBean.getDpId();
        time = addTimerClearBean.getTime();
        loops = addTimerClearBean.getLoops();
        timerId = addTimerClearBean.getTimerId();
        timerName = addTimerClearBean.getTimerName();
        // Edit mode keeps the bean's time, loops and timerId, and decodes reserveCountdown and
        // wind from dpiValue. Add mode replaces time and loops with defaults, even if the bean
        // carried values for them.
        if (updateOrAdd) {
            reserveCountdown = AirFilterUtils.getReserveCountdownDpValueTimeLong(dpiValue);
            wind = AirFilterUtils.getReserveCountdownDpValueWindSpeed(dpiValue);
        } else {
            time = "00:00";
            loops = "0000000";
            reserveCountdown = 1;
            // The default wind index depends on CheckDevice.TAG: "5" for the matching tag,
            // otherwise "0".
            wind = "lib_filter_u0_t2".equalsIgnoreCase(CheckDevice.TAG) ? "5" : "0";
        }
        tv_act_add_timer_clear_start_time.setText(time);
        tv_act_add_timer_clear_repetition.setText(FilterUtils.getLoopsWeek(this, loops));
        tv_add_timer_wind_speed.setText(FilterUtils.getReserveCountDownWindStr(wind));
        // Shows the count followed by a unit string, so the add-mode default of 1 shows as "1"
        // plus that unit.
        tv_task_worklong.setText(reserveCountdown + getString(R.string.lib_filter_t0_a_00_25));

    }

    /**
     * Both branches derive the key "102" value from reserveCountdown and wind. The update call
     * wraps the time inside an instruct JSON list. The add call passes the dps map and the time as
     * separate arguments.
     */
    private void saveTimer() {
        if (updateOrAdd) {
            String instruct = getInstruct(time);
            LogUtils.d("定时dp点数据,只支持单dp点 json格式  instruct = {}" + instruct);
            mPresenter.updateTimerWithTask(timerName, loops, devId, timerId, instruct);
        } else {
            String countdownModeStr = AirFilterUtils.getReserveCountdownModeStr(reserveCountdown, wind);
            mPresenter.addTimerWithTask(timerName, devId, loops, getDps(countdownModeStr), time);
        }
    }

    /**
     * Serializes a one-element list with fastjson, whose single Instruct pairs the chosen time
     * with a {"102": value} dps map.
     */
    private String getInstruct(String diyTime) {
        List<Instruct> instructList = new ArrayList<>();
        Instruct instruct = new Instruct();
        instruct.setTime(diyTime);
        instruct.setDps(getDps(AirFilterUtils.getReserveCountdownModeStr(reserveCountdown, wind)));
        instructList.add(instruct);
        return JSON.toJSONString(instructList);
    }

    private Map<String, Object> getDps(String dpValue) {
        Map<String, Object> dps = new LinkedHashMap<>();
        dps.put("102", dpValue);
        return dps;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result under request code 12562 that carries data is applied. A
        // cancelled result leaves loops unchanged.
        if (requestCode == 12562 && resultCode == RESULT_OK && data != null) {
            stuteArrayList = data.getParcelableArrayListExtra("loops");
            StringBuffer sb = new StringBuffer();
            // Entries become '1' or '0' in list order, so the returned list must stay in weekday
            // order. For example, only the first and last entries set gives "1000001".
            for (FilterEverydayTimerStute stute : stuteArrayList) {
                if (stute.isTimerStute()) {
                    sb.append("1");
                } else {
                    sb.append("0");
                }
            }
            loops = sb.toString();
            tv_act_add_timer_clear_repetition.setText(FilterUtils.getLoopsWeek(this, loops));
            LogUtils.d("定时重复时间 bfcode = {}", loops);
        }
    }

    @Override
    public void timerSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void timerFailed(String errorMsg) {
        ToastUtils.getDefaultMaker().show(errorMsg);
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Quick repeat taps are dropped so that a picker or screen does not open twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_act_add_timer_clear_repetition) {
            //循环重复
            FilterTuyaRepetitionModeActivity.skip(this, getEveryDayTimer(loops));
        } else if (id == R.id.ll_act_add_timer_clear_open_time) {
            //开机时间
            FilterTwoWheelPopWindow popupWindow = new FilterTwoWheelPopWindow(this);
            popupWindow.setTime(time);
            popupWindow.show(v);
            // The lambda parameter hides the field, so the field is assigned through this.time.
            popupWindow.setPopClickListener(time -> {
                this.time = time;
                tv_act_add_timer_clear_start_time.setText(time);
            });
        } else if (id == R.id.ll_task_worklong) {
            //运行时长
            FilterOneWheelPopWindow times = new FilterOneWheelPopWindow(this, false);
            times.show(v);
            times.setPopClickListener((H -> {
                tv_task_worklong.setText(H + "H");
                // The picked value must parse as an integer; it becomes the runtime used the next
                // time the key "102" value is built.
                reserveCountdown = Integer.parseInt(H);
            }));
        } else if (id == R.id.ll_add_timer_wind_speed) {
            //风速
            FilterModePopWindow modePopupWindow = new FilterModePopWindow(this , FilterUtils.getWindNameData(), Integer.parseInt(wind));
            modePopupWindow.show(v);
            modePopupWindow.setPopClickListener((it -> {
                wind = it+"";
                tv_add_timer_wind_speed.setText(FilterUtils.getReserveCountDownWindStr(wind));
            }));
        }
    }

    /**
     * @param loops 例如“1111111”
     */
    private ArrayList<FilterEverydayTimerStute> getEveryDayTimer(String loops) {
        // Builds one entry per character, and any character other than '1' counts as off. Only
        // indices 0 to 6 receive a weekday label.
        ArrayList<FilterEverydayTimerStute> clockActives = new ArrayList<>();
        char[] charArray = loops.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            FilterEverydayTimerStute clockActive = new FilterEverydayTimerStute();
            if ("1".toCharArray()[0] == charArray[i]) {
                clockActive.setTimerStute(true);
            } else {
                clockActive.setTimerStute(false);
            }
            switch (i) {
                case 0:
                    clockActive.setWeek(getString(R.string.lib_filter_t0_a_00_15));
                    break;
                case 1:
                    clockActive.setWeek(getString(R.string.lib_filter_t0_a_00_16));
                    break;
                case 2:
                    clockActive.setWeek(getString(R.string.lib_filter_t0_a_00_17));
                    break;
                case 3:
                    clockActive.setWeek(getString(R.string.lib_filter_t0_a_00_18));
                    break;
                case 4:
                    clockActive.setWeek(getString(R.string.lib_filter_t0_a_00_19));
                    break;
                case 5:
                    clockActive.setWeek(getString(R.string.lib_filter_t0_a_00_20));
                    break;
                case 6:
                    clockActive.setWeek(getString(R.string.lib_filter_t0_a_00_21));
                    break;
            }
            clockActives.add(clockActive);
        }
        return clockActives;
    }

    /**
     * Starts this screen for a result with request code 12562. timerSuccess sets RESULT_OK before
     * finishing.
     */
    public static void skip(Activity context, FilterAddTimerClearBean addTimerClearBean) {
        Intent intent = new Intent(context, AirFilterAddTimerClearActivity.class);
        intent.putExtra("skipBean", addTimerClearBean);
        context.startActivityForResult(intent, 12562);
    }
}
