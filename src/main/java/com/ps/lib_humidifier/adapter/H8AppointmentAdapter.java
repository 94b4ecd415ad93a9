/*
 * Shows a list of Tuya Timer entries as rows, each with an on/off switch, a start time, a
 * repeat-days text and a formatted work-time line. Row taps and switch changes go to one
 * registered OnItemClickListener. onBindViewHolder reads each Timer from the list given at
 * construction. The ViewHolder listeners read the same list by the holder's current adapter
 * position, so the list must still match what was last bound. Subclasses reuse the holder, the
 * list and the context fields and replace only the binding.
 */
package com.ps.lib_humidifier.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_humidifier.R;
import com.ps.lib_humidifier.utils.H8Utils;
import com.suke.widget.SwitchButton;
import com.tuya.smart.sdk.bean.Timer;

import java.util.List;

public class H8AppointmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<Timer> mList;
    protected final Context mContext;
    private boolean isAlpha; //是否变透明
    public OnItemClickListener clickListener;

    public H8AppointmentAdapter(Context context, List<Timer> list) {
        mList = list;
        mContext = context;

    }

    public void setCallBack(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never recycles
        // a holder from one position into another.
        return position;
    }

    @Override
    public int getItemCount() {
        //mList 总数目
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With a null parent the inflater does not apply the item root's layout_* attributes.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_h8_appointment, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder holder_ = (ViewHolder) holder;

        Timer deviceTimerBean = mList.get(position);

        holder_.mSwitchButton.setChecked(deviceTimerBean.isOpen());

        holder_.appointmentTimer.setText(deviceTimerBean.getTime());

        holder_.repeat.setText(H8Utils.getLoopsWeek(mContext, deviceTimerBean.getLoops()));

        // The string resource is a format pattern filled with one argument, the text
        // H8Utils.getWorkTimer derives from the timer's value.
        String format =
                String.format(mContext.getString(R.string.lib_humidifler_t0_a_00_19), H8Utils.getWorkTimer(deviceTimerBean.getValue()));
        holder_.workTimer.setText(format);

    }

    /**
     * onTimer carries the tapped row's Timer; onTimerChanged carries the switch's new state
     * together with that row's Timer.
     */
    public interface OnItemClickListener {

        /**
         * 定时
         *
         * @param bean
         */
        void onTimer(Timer bean);

        /**
         * 开关
         *
         * @param b
         */
        void onTimerChanged(boolean b, Timer bean);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        SwitchButton            mSwitchButton;
        TextView                appointmentTimer;
        TextView                repeat;
        TextView                workTimer;
        /** 按键点击时间 */
        long                    mSwitchButton_time;

        public ViewHolder(View itemView) {
            super(itemView);
            mSwitchButton = (SwitchButton) itemView.findViewById(R.id.item_switch_button);
            appointmentTimer = (TextView) itemView.findViewById(R.id.item_appointment_timer);
            repeat = (TextView) itemView.findViewById(R.id.item_repeat);
            workTimer = (TextView) itemView.findViewById(R.id.item_work_timer);

            // Fast repeat taps are dropped; taps at a stale position are ignored.
            itemView.setOnClickListener(view -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // getAdapterPosition is -1 (NO_POSITION) while the holder is being removed or the
                // data changed without a new layout, so the check skips taps on such rows and on
                // indexes past a shrunk list.
                int pos = getAdapterPosition();
                if (pos < 0 || pos >= mList.size()) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onTimer(mList.get(pos));
                }
            });

            mSwitchButton.setOnCheckedChangeListener((view, isChecked) -> {
                int pos = getAdapterPosition();
                if (pos < 0 || pos >= mList.size()) {
                    return;
                }
                Timer timerBean = mList.get(pos);
                // A change is reported only when the new state differs from the Timer's stored
                // isOpen. A change that just mirrors the stored state, for example a bind that
                // sets it to true while isOpen is true, never reaches onTimerChanged.
                if (timerBean.isOpen() != isChecked) {
                    if (clickListener != null) {
                        clickListener.onTimerChanged(isChecked, timerBean);
                    }
                }
            });

        }

    }

}
