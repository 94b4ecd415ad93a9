/*
 * Bottom sheet of seven checkboxes, one per day index, each labeled from DAY_LABELS at the same
 * index. Boxes start checked for the indexes in the given list. Confirm collects the checked
 * indexes in day order and turns them into text with a throwaway SweepAppointment.
 */
package com.aliyun.iot.ilop.demo.appointment.pop;

import android.content.Context;
import android.widget.CheckBox;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.javabean.SweepAppointment;

import java.util.ArrayList;

import xpopup.core.BottomPopupView;

/**
 * Picks the days of a custom repeat (0 Sunday to 6 Saturday), starting from the current ones; on
 * confirm it reports the days' label as SweepAppointment writes it.
 */
public class WeekdayPop extends BottomPopupView {
    /**
     * Kept in the same order as DAY_LABELS, and a box's array index is the day number it reports.
     */
    private static final int[] DAY_IDS = {R.id.day_0_cb, R.id.day_1_cb, R.id.day_2_cb, R.id.day_3_cb,
            R.id.day_4_cb, R.id.day_5_cb, R.id.day_6_cb};
    private static final int[] DAY_LABELS = {R.string.appointment_sweep_period_0, R.string.appointment_sweep_period_1,
            R.string.appointment_sweep_period_2, R.string.appointment_sweep_period_3, R.string.appointment_sweep_period_4,
            R.string.appointment_sweep_period_5, R.string.appointment_sweep_period_6};
    /**
     * The caller's list, read only to pre-check the boxes and never changed. If it is null, every
     * box starts clear.
     */
    private final ArrayList<Integer> mDays;
    private IPopuPostionLisenter mListener;

    public WeekdayPop(Context context, String period, ArrayList<Integer> days) {
        super(context);
        mDays = days;
    }

    public void setIPopuLisenter(IPopuPostionLisenter listener) {
        mListener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.weekday_pop;
    }

    @Override
    public void a() {
        super.a();
        for (int i = 0; i < DAY_IDS.length; i++) {
            CheckBox cb = findViewById(DAY_IDS[i]);
            cb.setText(DAY_LABELS[i]);
            // contains(i) autoboxes i to an Integer, so a list holding 0 and 6 checks the first
            // and last boxes.
            cb.setChecked(mDays != null && mDays.contains(i));
        }
        // Cancel only closes the popup; the listener hears nothing.
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.confirm).setOnClickListener(v -> {
            // Built fresh from the boxes in ascending order, so checking Saturday and then Monday
            // still gives [1, 6].
            ArrayList<Integer> picked = new ArrayList<>();
            for (int i = 0; i < DAY_IDS.length; i++) {
                if (((CheckBox) findViewById(DAY_IDS[i])).isChecked()) {
                    picked.add(i);
                }
            }
            dismiss();
            // With no day checked, the popup closes without a callback, so this popup never
            // reports an empty repeat.
            if (mListener != null && !picked.isEmpty()) {
                // The SweepAppointment exists only to format the label; the picked indexes
                // themselves are not handed back.
                SweepAppointment appointment = new SweepAppointment();
                appointment.setPeriod(picked);
                mListener.onClick(appointment.getPeriodString(getContext()));
            }
        });
    }
}
