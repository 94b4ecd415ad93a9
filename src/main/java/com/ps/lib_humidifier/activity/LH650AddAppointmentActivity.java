/*
 * Edits one LH650 timer made of a start time, an end time, a repeat string and a mode, and saves
 * it through the presenter as a JSON dps payload. initData fills the fields from an existing
 * timer, decoding the dp "107" value, or from defaults for a new one. onClick opens the repeat
 * screen or pop-up pickers that update the fields and recompute timerTime, and onActivityResult
 * takes the repeat result. saveTimer calls addTimer or updateTimer by isUpdateTimer, and
 * timerSuccess returns RESULT_OK so the list screen refreshes.
 */
package com.ps.lib_humidifier.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.ps.lib_humidifier.utils.H8Utils;
import com.ps.lib_humidifier.view.H8AddAppointmentView;

import java.util.LinkedHashMap;
import java.util.Map;

public class LH650AddAppointmentActivity extends BaseMvpActivity<TuyaDeviceModel, H8AddAppointmentView, H8AddAppointmentPresenter> implements View.OnClickListener, H8AddAppointmentView {

  private String loops;
  /**
   * Two-character mode code, the first part of the dp 107 value.
   */
  private String mode;
  private String dpiValue;
  private String startTime;
  /**
   * Four-character duration, the last part of the dp 107 value; kept in step with startTime and
   * endTime.
   */
  private String timerTime;

  private String endTime;
  private String timerId;

  private TextView repeatTv;
  private TextView startTimeTv;
  private TextView endTimeTv;
  private TextView modeTv;
  private boolean isUpdateTimer = false;

  @Override
  public int onBindLayout() {
    return R.layout.activity_lh650_add_appointment;
  }

  @Override
  public H8AddAppointmentPresenter initPresenter() {
    return new H8AddAppointmentPresenter(this);
  }

  @Override
  public int onBindToolbarLayout() {
    return 0;
  }

  @Override
  public void initView() {
    Titlebar titleBar = findViewById(R.id.title_bar);
    titleBar.setLeftTitleClickListener(v -> finish());
    titleBar.setRightTitleClickListener(v -> saveTimer());

    repeatTv = findViewById(R.id.add_repeat);
    startTimeTv = findViewById(R.id.add_appointment_timer);
    endTimeTv = findViewById(R.id.add_work_timer);
    modeTv = findViewById(R.id.add_mode);

    View viewRepeat = findViewById(R.id.add_repeat_view);
    View viewAppointmentTimer = findViewById(R.id.add_appointment_timer_view);
    View viewWorkTimer = findViewById(R.id.add_work_timer_view);
    View viewMode = findViewById(R.id.add_mode_view);

    viewRepeat.setOnClickListener(this);
    viewAppointmentTimer.setOnClickListener(this);
    viewWorkTimer.setOnClickListener(this);
    viewMode.setOnClickListener(this);
  }

  @Override
  public void initData() {
    H8AddAppointmentBean bean = (H8AddAppointmentBean) getIntent().getSerializableExtra("H8AddAppointmentBean");
    isUpdateTimer = bean.isUpdateTimer();
    if (isUpdateTimer) {
      //更新定时器
      startTime = bean.getTime();
      dpiValue = bean.getDpiValue();
      loops = bean.getLoops();
      timerId = bean.getTimerId();
      // Derives mode, timerTime and endTime from the stored dp value before the text views are
      // filled below.
      setModeAndTimer();
    } else {
      //新增定时器
      startTime = H8Utils.getCurrTime("HH:mm");
      startTime = H8Utils.timePlusAddTime(startTime, 0);
      // New-timer defaults agree with each other: the end is 30 after the start, matching
      // timerTime "0030", with no repeat days and mode "01".
      endTime = H8Utils.timePlusAddTime(startTime, 30);
      loops = "0000000";
      mode = "01";
      timerTime = "0030";
    }
    repeatTv.setText(H8Utils.getLoopsWeek(this, loops));
    startTimeTv.setText(startTime);
    endTimeTv.setText(endTime);
    modeTv.setText(H8Utils.getLH650ModeName(this, mode));
  }

  @Override
  public void onClick(View view) {
    // Rapid repeat taps are ignored so a picker or the repeat screen is not opened twice.
    if (ClickUtils.isFastClick()) {
      return;
    }
    int viewId = view.getId();
    if (viewId == R.id.add_repeat_view) {
      //重复
      H8RepeatActivity.skip(this, loops);
    } else if (viewId == R.id.add_appointment_timer_view) {
      //跟定起始时间
      H8AppointmentTimePopWindow window = new H8AppointmentTimePopWindow(this);
      window.setTime(startTime);
      window.show(view);
      window.setPopClickListener(time -> {
        startTime = time;
        // Both pickers recompute timerTime from the current start and end, so the saved duration
        // follows whichever one changed.
        timerTime = H8Utils.getEndTimeReduceStartTime(startTime, endTime);
        startTimeTv.setText(startTime);
      });
    } else if (viewId == R.id.add_work_timer_view) {
      //跟定结束时间
      H8AppointmentTimePopWindow window = new H8AppointmentTimePopWindow(this);
      window.setTime(endTime);
      window.show(view);
      window.setPopClickListener(time -> {
        endTime = time;
        timerTime = H8Utils.getEndTimeReduceStartTime(startTime, endTime);
        endTimeTv.setText(endTime);
      });
    } else if (viewId == R.id.add_mode_view) {
      //模式选择
      H8AppointmentModePopWindow window = new H8AppointmentModePopWindow(this, H8Utils.LH650_CLEAN_MODE_CODE, H8Utils.getPositionWithMode(mode));
      window.show(view);
      window.setPopClickListener(mode -> {
        this.mode = mode;
        modeTv.setText(H8Utils.getLH650ModeName(this, mode));
      });
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 12562 matches H8RepeatActivity.skip; with null data the old loops are kept.
    if (resultCode == Activity.RESULT_OK && requestCode == 12562) {
      if (data != null) {
        loops = data.getStringExtra("loops_result");
        repeatTv.setText(H8Utils.getLoopsWeek(this, loops));
        LogUtils.d("LOOPS_RESULT = " + loops);
      }
    }
  }

  /**
   * 保存定时器
   */
  private void saveTimer() {
    if (isUpdateTimer) {
      mPresenter.updateTimer(timerId, getTimerDps(), loops);
    } else {
      mPresenter.addTimer(getTimerDps(), loops);
    }
  }

  /**
   * 获取dps的值
   *
   * @return "{\"dps\": {\"107\":\"010030\"},\"time\":\"18:12\"}"
   */
  private String getTimerDps() {
    // The maps are anonymous LinkedHashMap subclasses filled by initializer blocks, so "dps" is
    // written before "time". Example: mode "02", timerTime "0100", start "07:30" gives
    // {"dps":{"107":"020100"},"time":"07:30"}.
    Map<String, String> valueMap = new LinkedHashMap<String, String>(2) {{
      put("107", mode + timerTime);
    }};
    Map<String, Object> dpiMap = new LinkedHashMap<String, Object>(2) {{
      put("dps", JSON.toJSON(valueMap));
      put("time", startTime);
    }};
    return JSON.toJSONString(dpiMap);
  }

  /**
   * 设置模式和定时时间
   */
  private void setModeAndTimer() {
    // Splits dp 107 as two mode characters plus four duration characters: "010030" gives mode
    // "01", timerTime "0030" and endTime = timePlusAddTime(startTime, 30), since parseInt("0030")
    // is 30. Any other length, or a missing key, falls back to "01" and "0030".
    Map map = JSON.parseObject(dpiValue, Map.class);
    String mode107 = (String) map.get("107");
    if (mode107 != null) {
      //模式和定时时间之和为六位
      if (mode107.length() == 6) {
        mode = mode107.substring(0, 2);
        timerTime = mode107.substring(2, 6);
        endTime = H8Utils.timePlusAddTime(startTime, Integer.parseInt(timerTime));
      } else {
        mode = "01";
        timerTime = "0030";
      }
    } else {
      mode = "01";
      timerTime = "0030";
    }
  }

  public static void skip(Activity activity, H8AddAppointmentBean bean) {
    Intent intent = new Intent(activity, LH650AddAppointmentActivity.class);
    intent.putExtra("H8AddAppointmentBean", bean);
    // Request code 12562 is the one H8AppointmentActivity.onActivityResult checks before
    // refreshing.
    activity.startActivityForResult(intent, 12562);
  }

  @Override
  public void timerSuccess() {
    LogUtils.d("定时任务增加或者修改成功");
    // RESULT_OK makes the list screen reload its timers.
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  public void timerFailed(String error) {
    ToastUtils.getDefaultMaker().show(error);
    LogUtils.d("定时任务增加或者修改失败");
  }
}
