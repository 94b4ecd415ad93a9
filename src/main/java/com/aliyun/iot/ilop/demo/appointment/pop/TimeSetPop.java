/*
 * Bottom sheet wrapping one 24-hour TimePicker. The picker is looked up and filled from mStartTime
 * in a(), and the caller reads the choice back through getAppointTime. The same listener receives
 * both the cancel and the save taps, so it must check the clicked view's id to tell them apart.
 */
package com.aliyun.iot.ilop.demo.appointment.pop;

import android.content.Context;
import android.widget.TimePicker;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.base.pop.IPopuClickLisenter;

import xpopup.core.BottomPopupView;

/**
 * Picks an appointment's start time (24-hour), starting at the current one; save and cancel go to
 * the listener, which reads the time with getAppointTime.
 */
public class TimeSetPop extends BottomPopupView {
    /**
     * Seconds after midnight; it fills the picker and is also the answer getAppointTime gives
     * before the picker exists.
     */
    private final int mStartTime;
    private TimePicker mPicker;
    private IPopuClickLisenter mListener;

    /**
     * startTime is seconds after midnight; timeText is the same time as shown.
     */
    public TimeSetPop(Context context, String timeText, int startTime) {
        super(context);
        mStartTime = startTime;
    }

    public void setIPopuLisenter(IPopuClickLisenter listener) {
        mListener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.time_set_pop;
    }

    @Override
    public void a() {
        super.a();
        mPicker = findViewById(R.id.time_picker);
        mPicker.setIs24HourView(true);
        // Seconds to picker fields: 45000 gives hour 45000 / 3600 = 12 and minute 750 % 60 = 30.
        mPicker.setHour(mStartTime / 3600 % 24);
        mPicker.setMinute(mStartTime / 60 % 60);
        // Cancel closes the popup itself before telling the listener.
        findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onClick(v);
            }
        });
        // Save leaves the popup open, so closing it is up to the listener.
        findViewById(R.id.save_btn).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(v);
            }
        });
    }

    /**
     * The picked time in seconds after midnight.
     */
    public int getAppointTime() {
        // The hour and minute become seconds again, so 12:30 gives 12 × 3600 + 30 × 60 = 45000.
        // Until a() has run, mPicker is null and the start value is returned unchanged.
        return mPicker == null ? mStartTime : mPicker.getHour() * 3600 + mPicker.getMinute() * 60;
    }
}
