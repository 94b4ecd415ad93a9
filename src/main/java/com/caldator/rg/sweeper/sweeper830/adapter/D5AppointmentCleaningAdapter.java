/*
 * Lists scheduled cleaning timers; each row shows an on/off switch, the clean mode, the time and
 * the repeat days. Row taps and switch changes go to the OnItemClickListener with the Timer at the
 * row's current adapter position. Mode, time and repeat text come from protected hooks that a
 * subclass can override.
 */
package com.caldator.rg.sweeper.sweeper830.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.utils.Sweeper830Utils;
import com.ps.app.main.lib.utils.ClickUtils;
import com.suke.widget.SwitchButton;
import com.tuya.smart.sdk.bean.Timer;

import java.util.List;

/**
 * 预约清扫列表适配器
 */

public class D5AppointmentCleaningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private boolean isAlpha;
    private final List<Timer> mList;
    private final Context mContext;

    public D5AppointmentCleaningAdapter(Context context, List<Timer> list) {
        mList = list;
        mContext = context;
     }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_d5_appointment_cleaning,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        // The position comes from RecyclerView and lies within mList for the current item count.
        Timer bean = mList.get(position);
        //模式
        vh.mSwitchButton.setChecked(bean.isOpen());
        vh.mTv0.setText(getCleanMode(mContext,bean.getValue()));
        vh.mTv1.setText(get12Text(bean.getTime()));
        vh.mTv2.setText(getRepeat(mContext,bean.getLoops()));

    }

    /**
     * 设置清扫模式
     * @param context
     * @param type
     * @return
     */
    protected String getCleanMode(Context context,String type){
        // Protected so a subclass can map mode values differently; this version hands the timer's
        // value string to Sweeper830Utils.
        return Sweeper830Utils.getCleanMode(context,type);
    }
    /**
     * 设置重复
     * @param context
     * @param loops
     * @return
     */
    protected String getRepeat(Context context,String loops){
        // Turns the timer's loops string into repeat-day text through
        // Sweeper830Utils.getLoopsWeek; protected so a subclass can replace it.
        return Sweeper830Utils.getLoopsWeek(context,loops);
    }

    /**
     * Non-static because its listeners read mList and clickListener from the enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SwitchButton mSwitchButton;
        TextView mTv0;
        TextView mTv1;
        TextView mTv2;
        TextView mTv3;
        TextView mTv4;

        public ViewHolder(View view) {
            super(view);
            mSwitchButton = (SwitchButton) view.findViewById(R.id.item_rg_sweeper_switch_button);
            mTv0 = (TextView) view.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv0);
            mTv1 = (TextView) view.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv1);
            mTv2 = (TextView) view.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv2);
            mTv3 = (TextView) view.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv3);
            mTv4 = (TextView) view.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv4);
            // getAdapterPosition() returns NO_POSITION (-1) while the row is being removed or
            // rebound, and such clicks are ignored.
            view.setOnClickListener(view1 -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int position = getAdapterPosition();
                if (clickListener != null && position != RecyclerView.NO_POSITION) {
                    clickListener.onTimer(mList.get(position));
                }
            });
            // Only a change that differs from the timer's stored isOpen is reported, so if the
            // setChecked in binding fires this listener, the values match and nothing is sent. The
            // Timer is not modified here.
            mSwitchButton.setOnCheckedChangeListener((view12, isChecked) -> {
                int adapterPosition = getAdapterPosition();
                Timer timer = mList.get(adapterPosition);
                boolean open = timer.isOpen();
                if (open != isChecked) {
                    if (null != clickListener) {
                        clickListener.onTimerChanged(isChecked,timer);
                    }
                }
            });
        }
    }

    /**
     * Public and may be null; with no listener, taps and switch changes are ignored.
     */
    public OnItemClickListener clickListener;
    public void setCallBack(OnItemClickListener listener) {
        clickListener =listener;
    }


    public interface OnItemClickListener {
        /**
         * 定时器
         * @param timer
         */
        void onTimer(Timer timer);

        /**
         * 开关
         * @param isChecked 开关状态
         * @param timer 定时器
         */
        void onTimerChanged(boolean isChecked,Timer timer);
    }
    /**
     * Returns the time as given; protected so a subclass can reformat the displayed time.
     */
    protected String get12Text(String text) {
        return text;
    }
}
