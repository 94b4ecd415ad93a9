/*
 * Edits a do-not-disturb window with two 24-hour TimePickers. When launched with an appointment
 * extra, it fills the pickers from that appointment's start and end seconds. Save builds a fresh
 * SweepAppointment from the pickers, marks it active, returns it as the activity result and
 * finishes. Whether an extra was given decides between the add result and the edit result, and
 * only the edit result carries a list position.
 */
package com.aliyun.iot.ilop.demo.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TimePicker;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.javabean.SweepAppointment;

/**
 * Adds or edits a do-not-disturb window (start and end time); save returns it to the list the
 * way the sweep appointment editor does (10 for a new one, 20 with its position for an edit).
 */
public class AddSweepAppointNotDisturbActivity extends BaseActivity {
    private SweepAppointment mSweepAppointment;
    private TimePicker mStart;
    private TimePicker mEnd;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleResId(R.string.appointment_sweep_not_disturb_add);
        addContentLayout(R.layout.activity_add_not_disturb);
        mStart = findViewById(R.id.not_disturb_start_tp);
        mEnd = findViewById(R.id.not_disturb_end_tp);
        mStart.setIs24HourView(true);
        mEnd.setIs24HourView(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mSweepAppointment = getIntent().getParcelableExtra(SweepAppointmentFragment.INTENT_EXTRA_APPOINTMENT);
        if (mSweepAppointment != null) {
            // Times are seconds after midnight. For 30600, the hour is 30600 / 3600 = 8 and the
            // minute is 510 % 60 = 30. The % 24 folds a value past one day back into range, so
            // 90000 gives hour 1.
            mStart.setHour(mSweepAppointment.getStartTime() / 3600 % 24);
            mStart.setMinute(mSweepAppointment.getStartTime() / 60 % 60);
            mEnd.setHour(mSweepAppointment.getEndTime() / 3600 % 24);
            mEnd.setMinute(mSweepAppointment.getEndTime() / 60 % 60);
        }
        findViewById(R.id.save).setOnClickListener(v -> save());
    }

    private void save() {
        // A new object, not the one passed in. Only the times, the active flag and the unlock flag
        // are returned, so other fields of an edited appointment are not carried over.
        SweepAppointment appointment = new SweepAppointment();
        // Back to seconds: 8:30 gives 8 × 3600 + 30 × 60 = 30600.
        appointment.setStartTime(mStart.getHour() * 3600 + mStart.getMinute() * 60);
        appointment.setEndTime(mEnd.getHour() * 3600 + mEnd.getMinute() * 60);
        appointment.setActive(true);
        Intent result = new Intent();
        result.putExtra(SweepAppointmentFragment.INTENT_EXTRA_APPOINTMENT, appointment);
        if (mSweepAppointment != null) {
            // An edit keeps the unlock flag it arrived with, while a new window always gets unlock
            // true.
            appointment.setUnlock(mSweepAppointment.isUnlock());
            // The position is passed back unchanged so the list can replace the right entry. It is
            // -1 if the launching intent had none.
            result.putExtra(SweepAppointmentFragment.INTENT_EXTRA_APPOINTMENT_POSITION,
                    getIntent().getIntExtra(SweepAppointmentFragment.INTENT_EXTRA_APPOINTMENT_POSITION, -1));
            setResult(SweepAppointmentFragment.CODE_EDIT_SWEEP_APPOINTMENT, result);
        } else {
            appointment.setUnlock(true);
            setResult(SweepAppointmentFragment.CODE_ADD_SWEEP_APPOINTMENT, result);
        }
        finish();
    }
}
