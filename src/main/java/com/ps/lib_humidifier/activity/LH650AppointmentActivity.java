/*
 * Keeps all the timer-list behaviour of H8AppointmentActivity and changes only which adapter is
 * shown and which edit screen opens. onSetHumidifierAdapter builds an LH650AppointmentAdapter with
 * the same edit and toggle callbacks, and skipAddAppointment opens LH650AddAppointmentActivity.
 * That screen's 12562 RESULT_OK triggers the inherited refresh.
 */
package com.ps.lib_humidifier.activity;

import android.app.Activity;
import android.content.Intent;

import com.ps.lib_humidifier.adapter.H8AppointmentAdapter;
import com.ps.lib_humidifier.adapter.LH650AppointmentAdapter;
import com.ps.lib_humidifier.bean.H8AddAppointmentBean;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.bean.Timer;

/**
 * LH650的预约定时列表
 */
public class LH650AppointmentActivity extends H8AppointmentActivity {

  @Override
  protected void onSetHumidifierAdapter() {
    // Assigns the inherited field, which initData then hands to the recycler view; assigning it to
    // an H8AppointmentAdapter field requires this adapter to be that type.
    adapter = new LH650AppointmentAdapter(this, timerArrayList);
    adapter.setCallBack(new H8AppointmentAdapter.OnItemClickListener() {
      @Override
      public void onTimer(Timer timer) {
        H8AddAppointmentBean bean = new H8AddAppointmentBean();
        bean.setUpdateTimer(true);
        bean.setDpiValue(timer.getValue());
        bean.setTime(timer.getTime());
        bean.setLoops(timer.getLoops());
        bean.setTimerId(timer.getTimerId());
        skipAddAppointment(bean);
      }

      @Override
      public void onTimerChanged(boolean isChanged, Timer timer) {
        // The switch state maps to OPEN or CLOSE; the inherited updateTimerSuccess then flips the
        // cached status.
        mPresenter.updateTimerStatus(isChanged ? TimerUpdateEnum.OPEN : TimerUpdateEnum.CLOSE, timer.getTimerId());
      }
    });
  }

  @Override
  protected void skipAddAppointment(H8AddAppointmentBean bean) {
    LH650AddAppointmentActivity.skip(this, bean);
  }

  /**
   * Static methods are not overridden, so callers must call this one to open the LH650 list rather
   * than the H8 one.
   */
  public static void skip(Activity activity) {
    activity.startActivity(new Intent(activity, LH650AppointmentActivity.class));
  }
}
