/*
 * Reuses H8AppointmentAdapter's rows, list and listeners for LH650 devices but fills two lines
 * differently. The time line and the work-mode line are both derived from the timer's value string
 * through H8Utils. The switch and repeat-days lines are bound the same way as in the parent.
 */
package com.ps.lib_humidifier.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib_humidifier.utils.H8Utils;
import com.tuya.smart.sdk.bean.Timer;

import java.util.List;

public class LH650AppointmentAdapter extends H8AppointmentAdapter {
    public LH650AppointmentAdapter(Context context, List<Timer> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder_ = (ViewHolder) holder;
        Timer deviceTimerBean = mList.get(position);
        // The timer's value is read once and used for both the time text and the mode name.
        String dps = deviceTimerBean.getValue();
        holder_.mSwitchButton.setChecked(deviceTimerBean.isOpen());
        // The shown time combines the timer's time with its value, instead of the raw time the
        // parent shows.
        holder_.appointmentTimer.setText(H8Utils.getLH650Timer(deviceTimerBean.getTime(), dps));
        holder_.repeat.setText(H8Utils.getLoopsWeek(mContext, deviceTimerBean.getLoops()));
        holder_.workTimer.setText(H8Utils.getLH650ModeNameWithDps(mContext, dps));
    }
}
