/*
 * Shows timer entries held as raw Maps in item_m7_timer_clear rows. Start time and repeat mode are
 * formatted through DataUtil, and an unlock flag is reflected on a SwitchButton. Row taps and
 * switch changes are reported by adapter position to one OnItemClickListener, which must look the
 * entry up in the list itself.
 */
package com.ps.lib_lds_sweeper.m7.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.util.DataUtil;
import com.suke.widget.SwitchButton;

import java.util.List;
import java.util.Map;

public class M7TimerClearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener clickListener;
    protected final List<Map> mList;
    protected final Context mContext;
    private boolean isAlpha;

    public M7TimerClearAdapter(Context context, List<Map> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_m7_timer_clear, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        final ViewHolder mHolder = (ViewHolder) holder;
        Map map = mList.get(i);
        // A map missing any of period, startTime, workNoisy or unlock is skipped, leaving the
        // holder's views as they were.
        if (!map.containsKey("period")) {
            return;
        }
        if (!map.containsKey("startTime")) {
            return;
        }
        if (!map.containsKey("workNoisy")) {
            return;
        }
        if (!map.containsKey("unlock")) {
            return;
        }
        // The casts require period to be a List, startTime an Integer, workNoisy a String and
        // unlock a Boolean; any other type throws ClassCastException.
        List periodList = (List) map.get("period");
        int startTime = (int) map.get("startTime");
        String workNoisy = (String) map.get("workNoisy");
        // DataUtil.LongToDataStr receives both values as strings, with the period list in its
        // List.toString form.
        mHolder.timerTime.setText(DataUtil.LongToDataStr(String.valueOf(startTime), periodList.toString()));
        mHolder.repeatMode.setText(DataUtil.getPeriod(mContext, periodList, workNoisy));
        mHolder.mSwitchButton.setChecked((boolean) map.get("unlock"));

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SwitchButton mSwitchButton;
        TextView timerTime, repeatMode;

        public ViewHolder(View itemView) {
            super(itemView);
            mSwitchButton = itemView.findViewById(R.id.item_timer_switch);
            timerTime = itemView.findViewById(R.id.item_timer_time);
            repeatMode = itemView.findViewById(R.id.item_timer_repeat_mode);
            itemView.setOnClickListener(view -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onTimer(getAdapterPosition());
                }
            });
            // Attached once per holder before any bind, it reports any change the switch signals,
            // with the position the holder has at that moment.
            mSwitchButton.setOnCheckedChangeListener((view, isChecked) -> {
                if (clickListener != null) {
                    clickListener.onCheckedChanged(getAdapterPosition(), isChecked);
                }
            });


        }
    }

    public void setCallBack(OnItemClickListener mClickListener) {
        this.clickListener = mClickListener;
    }

    public interface OnItemClickListener {
        void onCheckedChanged(int position, boolean data);

        void onTimer(int position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
