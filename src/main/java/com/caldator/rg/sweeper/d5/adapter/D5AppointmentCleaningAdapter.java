/*
 * Lists schedule Timer entries, each with an on/off switch, the clean mode and weekday text that
 * D5Utils builds from the timer's value and loops, and its time. Row taps and switch changes go to
 * one OnItemClickListener, set through setCallBack, as onTimer and onTimerChanged.
 */
package com.caldator.rg.sweeper.d5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.utils.D5Utils;
import com.ps.app.main.lib.utils.ClickUtils;
import com.suke.widget.SwitchButton;
import com.tuya.smart.sdk.bean.Timer;

import java.util.List;

public class D5AppointmentCleaningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, so changes to it appear after the caller notifies
     * the adapter.
     */
    private final List<Timer> mList;
    private final Context mContext;
    private boolean isAlpha;

    /**
     * Public, so it can also be set directly instead of through setCallBack; while null, taps and
     * switch changes are dropped.
     */
    public OnItemClickListener clickListener;

    public D5AppointmentCleaningAdapter(Context context, List<Timer> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_d5_appointment_cleaning, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        Timer bean = mList.get(position);

        // Setting the switch to the timer's isOpen matches what the switch listener compares
        // against, so binding alone does not report a change.
        viewHolder.mSwitchButton.setChecked(bean.isOpen());
        viewHolder.mTv0.setText(D5Utils.getCleanMode(mContext, bean.getValue()));
        viewHolder.mTv1.setText(bean.getTime());
        viewHolder.mTv2.setText(D5Utils.getLoopsWeek(mContext, bean.getLoops()));
    }

    public void setCallBack(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SwitchButton mSwitchButton;

        TextView mTv0;
        TextView mTv1;
        TextView mTv2;
        TextView mTv3;
        TextView mTv4;

        public ViewHolder(View view) {
            super(view);
            mSwitchButton = view.findViewById(R.id.item_rg_sweeper_switch_button);
            mTv0 = view.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv0);
            mTv1 = view.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv1);
            mTv2 = view.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv2);
            mTv3 = view.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv3);
            mTv4 = view.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv4);

            // getAdapterPosition() is -1 while the item's position is pending, so such clicks are
            // ignored.
            view.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (clickListener != null)
                    clickListener.onTimer(mList.get(position));
            });

            // Reports a change only when the new switch state differs from the Timer's isOpen at
            // the holder's adapter position; unlike row taps, no fast-click filter applies.
            mSwitchButton.setOnCheckedChangeListener((view1, isChecked) -> {
                int position = getAdapterPosition();
                Timer bean = mList.get(position);
                if (bean.isOpen() != isChecked) {

                    if (clickListener != null)
                        clickListener.onTimerChanged(isChecked, bean);
                }
            });
        }
    }

    /**
     * Callbacks for a row tap (onTimer) and for a switch flipped to a new state (onTimerChanged,
     * given that state).
     */
    public interface OnItemClickListener {
        void onTimer(Timer bean);
        void onTimerChanged(boolean isOpen, Timer bean);
    }
}
