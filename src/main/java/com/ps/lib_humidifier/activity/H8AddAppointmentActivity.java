/*
 * Edits one scheduled timer for an H8 humidifier, either new or an existing one passed in through
 * an H8AddAppointmentBean. initData seeds the fields time, loops, timerTime and mode, the row
 * clicks open pickers that rewrite those fields and their labels, and the title bar's right action
 * sends them to the presenter as a JSON dps string plus loops. The presenter answers through
 * timerSuccess, which returns RESULT_OK to the caller, or timerFailed, which only shows the error.
 */
package com.ps.lib_humidifier.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.model.TuyaDeviceModel;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.view.Titlebar;
import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.bean.H8AddAppointmentBean;
import com.ps.lib_humidifier.popup.H8AppointmentModePopWindow;
import com.ps.lib_humidifier.popup.H8AppointmentTimePopWindow;
import com.ps.lib_humidifier.presenter.H8AddAppointmentPresenter;
import com.ps.lib_humidifier.ui.CountdownTwoDialog;
import com.ps.lib_humidifier.ui.HumidityDialog;
import com.ps.lib_humidifier.utils.H8Utils;
import com.ps.lib_humidifier.view.H8AddAppointmentView;

import java.util.LinkedHashMap;
import java.util.Map;

public class H8AddAppointmentActivity extends BaseMvpActivity<TuyaDeviceModel, H8AddAppointmentView, H8AddAppointmentPresenter> implements View.OnClickListener, H8AddAppointmentView {

    private Titlebar titlebar;
    private View repeatView, appointmentView, workTimerView, modeView;
    private TextView humidityTv, repeatTv, appointmentTv, workTimerTv, modeTv;
    private View humidityView;
    /**
     * mode holds either a mode code, 01 or 02, or a humidity value; timerTime is padded to two
     * digits so timerTime plus mode forms the four-character value of dp 107.
     */
    private String loops, time, dpiValue, timerId, timerTime, mode;
    private boolean isUpdateTimer;


    @Override
    public int onBindLayout() {
        return R.layout.activity_h8_add_appointment;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public H8AddAppointmentPresenter initPresenter() {
        return new H8AddAppointmentPresenter(this);
    }

    @Override
    public void initView() {
        titlebar = findViewById(R.id.title_bar);
        titlebar.setLeftTitleClickListener(v -> finish());
        titlebar.setRightTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTimer();
            }
        });
        repeatView = findViewById(R.id.add_repeat_view);
        appointmentView = findViewById(R.id.add_appointment_timer_view);
        workTimerView = findViewById(R.id.add_work_timer_view);
        modeView = findViewById(R.id.add_mode_view);
        humidityView = findViewById(R.id.add_humidity_view);
        repeatTv = findViewById(R.id.add_repeat);
        appointmentTv = findViewById(R.id.add_appointment_timer);
        workTimerTv = findViewById(R.id.add_work_timer);
        modeTv = findViewById(R.id.add_mode);
        humidityTv = findViewById(R.id.add_humidity_tv);

        repeatView.setOnClickListener(this);
        appointmentView.setOnClickListener(this);
        workTimerView.setOnClickListener(this);
        modeView.setOnClickListener(this);
        humidityView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The caller must pass this bean; a missing extra leaves it null and the next line throws.
        H8AddAppointmentBean h8AddAppointmentBean = (H8AddAppointmentBean) intent.getSerializableExtra("H8AddAppointmentBean");
        isUpdateTimer = h8AddAppointmentBean.isUpdateTimer();

        if (isUpdateTimer) {
            time = h8AddAppointmentBean.getTime();
            dpiValue = h8AddAppointmentBean.getDpiValue();
            loops = h8AddAppointmentBean.getLoops();
            timerId = h8AddAppointmentBean.getTimerId();
            // When editing, timerTime and mode come from dp 107 inside dpiValue, not from the
            // bean.
            setModeAndTimer();
        } else {
            // New timer defaults: time 00:00, loops of seven zeros, mode 01 and timerTime 01.
            time = "00:00";
            loops = "0000000";
            mode = "01";
            timerTime = "01";
        }
        repeatTv.setText(H8Utils.getLoopsWeek(this, loops));
        appointmentTv.setText(time);

        // parseInt drops the leading zero, so timerTime 05 shows as 5 before the unit string.
        workTimerTv.setText(Integer.parseInt(timerTime) + getString(R.string.lib_humidifler_t0_a_00_60));

        modeTv.setText(H8Utils.getH8ModeName(this, mode));
        // Codes 01 and 02 hide the humidity row; any other mode value is itself the humidity, so
        // mode 45 shows 45%.
        if ("01".equals(mode) || "02".equals(mode)) {
            humidityView.setVisibility(View.GONE);
        } else {
            humidityView.setVisibility(View.VISIBLE);
            humidityTv.setText(mode + "%");
        }
    }

    @Override
    public void onClick(View v) {

        // Rapid repeated taps are dropped before any picker opens.
        if (ClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.add_repeat_view) {
            H8RepeatActivity.skip(H8AddAppointmentActivity.this, loops);
        } else if (id == R.id.add_appointment_timer_view) {
            H8AppointmentTimePopWindow h8AppointmentTimePopWindow = new H8AppointmentTimePopWindow(this);
            h8AppointmentTimePopWindow.setTime(time);
            h8AppointmentTimePopWindow.show(v);
            // The lambda parameter shadows the field, so this.time is needed to store the picked
            // time.
            h8AppointmentTimePopWindow.setPopClickListener(time -> {
                this.time = time;
                appointmentTv.setText(time);
            });
        } else if (id == R.id.add_work_timer_view) {
            CountdownTwoDialog countdownTwoDialog = new CountdownTwoDialog(this);
            countdownTwoDialog.setOnItemClickListener(position -> {
                countdownTwoDialog.dismiss();
                workTimerTv.setText(position + getString(R.string.lib_humidifler_t0_a_00_60));
                // Single-digit choices are zero-padded, 5 becomes 05, so timerTime plus mode keeps
                // four characters for setModeAndTimer to split.
                timerTime = position.length() == 1 ? "0" + position : position;
            });
            countdownTwoDialog.show();
        } else if (id == R.id.add_mode_view) {
            H8AppointmentModePopWindow h8AppointmentModePopWindow = new H8AppointmentModePopWindow(this, H8Utils.H8_CLEAN_MODE_CODE, H8Utils.getPositionWithMode(mode));
            h8AppointmentModePopWindow.show(v);
            h8AppointmentModePopWindow.setPopClickListener(mode -> {
                this.mode = mode;
                modeTv.setText(H8Utils.getH8ModeName(H8AddAppointmentActivity.this, this.mode));
                if ("01".equals(this.mode) || "02".equals(this.mode)) {
                    humidityView.setVisibility(View.GONE);
                } else {
                    humidityView.setVisibility(View.VISIBLE);
                    humidityTv.setText(this.mode + "%");
                }
            });
        } else if (id == R.id.add_humidity_view) {
            HumidityDialog humidityDialog = new HumidityDialog(this);
            humidityDialog.setOnItemClickListener(position -> {
                humidityDialog.dismiss();
                // A picked humidity replaces mode, so the mode label is not refreshed here while
                // the humidity row shows the new value.
                this.mode = position;
                humidityTv.setText(mode + "%");
            });
            humidityDialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK with request code 12562 and non-null data updates loops from the
            // loops_result extra.
            if (requestCode == 12562) {
                if (data != null) {
                    loops = data.getStringExtra("loops_result");
                    repeatTv.setText(H8Utils.getLoopsWeek(H8AddAppointmentActivity.this, loops));
                    LogUtils.d("LOOPS_RESULT = " + loops);
                }
            }
        }
    }

    private void saveTimer() {
        if (isUpdateTimer) {
            mPresenter.updateTimer(timerId, getTimerDps(), loops);
        } else {
            mPresenter.addTimer(getTimerDps(), loops);
        }
    }

    /**
     * Builds JSON with dps before time, since LinkedHashMap keeps insertion order; timerTime 05,
     * mode 45 and time 08:30 give {"dps":{"107":"0545"},"time":"08:30"}.
     */
    private String getTimerDps() {
        Map<String, Object> dpsMap = new LinkedHashMap<>(2);
        dpsMap.put("107", (timerTime + mode));
        Map<String, Object> map = new LinkedHashMap<>(2);
        map.put("dps", JSON.toJSON(dpsMap));
        map.put("time", time);
        return JSON.toJSONString(map);
    }

    /**
     * Splits dp 107 of dpiValue into two-digit timerTime and mode, so 0545 gives 05 and 45; an
     * empty value or any length but 4 falls back to 01 and 01.
     */
    private void setModeAndTimer() {
        Map dpMap = JSON.parseObject(dpiValue, Map.class);
        String hm = (String) dpMap.get("107");
        if (!TextUtils.isEmpty(hm)) {
            if (hm.length() == 4) {
                timerTime = hm.substring(0, 2);
                mode = hm.substring(2, 4);
            } else {
                timerTime = "01";
                mode = "01";
            }
        } else {
            timerTime = "01";
            mode = "01";
        }
    }

    /**
     * Starts the editor for a result with request code 12562, the same code onActivityResult
     * checks.
     */
    public static void skip(Activity activity, H8AddAppointmentBean h8AddAppointmentBean) {
        Intent intent = new Intent(activity, H8AddAppointmentActivity.class);
        intent.putExtra("H8AddAppointmentBean", h8AddAppointmentBean);
        activity.startActivityForResult(intent, 12562);
    }

    @Override
    public void timerSuccess() {
        LogUtils.d("定时任务增加或者修改成功");
        // RESULT_OK tells the starting Activity the timer was added or changed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void timerFailed(String errorMsg) {
        // The screen stays open with its fields unchanged; only a toast and a log report the
        // failure.
        ToastUtils.getDefaultMaker().show(errorMsg);
        LogUtils.d("定时任务增加或者修改失败");
    }
}
