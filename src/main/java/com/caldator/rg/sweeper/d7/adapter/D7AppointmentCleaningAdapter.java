/*
 * Lists Timer objects as schedule rows. Under key "105", each timer's value JSON holds a string
 * whose first three characters are the mode, suction and water codes, which D7Utils turns into
 * text. Row taps and switch flips go to the listener set with setCallBack.
 */
package com.caldator.rg.sweeper.d7.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.ps.app.main.lib.utils.ClickUtils;
import com.suke.widget.SwitchButton;
import com.tuya.smart.sdk.bean.Timer;

import java.util.List;
import java.util.Map;

public class D7AppointmentCleaningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Timer> mList;
    private boolean isAlpha;
    private final Context mContext;
    public OnItemClickListener clickListener;

    public D7AppointmentCleaningAdapter(Context context, List<Timer> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_d7_appointment_cleaning, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Timer timer = mList.get(position);
        // The JSON must hold a string of at least three characters under "105", or the substrings
        // below throw.
        String strClean =(String) ((Map<String, Object>) JSON.parse(timer.getValue())).get("105");
        LogUtils.d("onBindViewHolder value = "+strClean);
        viewHolder.mSwitchButton.setChecked(timer.isOpen());

        // For example, "123" splits into mode "1", suction "2" and water "3".
        String modeType = strClean.substring(0, 1); //清扫模式
        String suctionType = strClean.substring(1, 2); //吸力模式
        String waterType = strClean.substring(2, 3); //水量

        viewHolder.mTv0.setText(setModeText(mContext, D7Utils.getAppointmentMode(modeType)));
        viewHolder.mTv1.setText(set12Text(timer.getTime()));
        viewHolder.mTv2.setText(getRepeat(mContext, timer.getLoops()));
        viewHolder.mTv3.setText(D7Utils.getSuction(mContext, suctionType));
        // Mode "2" hides rel3, and any other mode shows it again, because holders are reused.
        if("2".equals(modeType)){ //仅拖地
            viewHolder.rel3.setVisibility(View.GONE);
        }else{
            viewHolder.rel3.setVisibility(View.VISIBLE);
        }
        viewHolder.mTv4.setText(D7Utils.getWater(mContext, waterType));
    }

    /**
     * The protected formatters let subclasses change the text; set12Text returns the timer's time
     * unchanged.
     */
    protected String setModeText(Context mContext, String modeType) {
       return D7Utils.getModeName(mContext, modeType);
    }
    protected String set12Text(String bulk) {
        return bulk;
    }

    protected String getRepeat(Context mContext, String loop) {
        return D7Utils.getLoopsWeek(mContext, loop);
    }

    public void setCallBack(OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is never reused for a different
        // position.
        return position;
    }

    /**
     * onTimer reports a row tap; onTimerChanged reports a switch flip that differs from the
     * timer's stored state.
     */
    public interface OnItemClickListener {
        void onTimer(Timer timer);

        void onTimerChanged(boolean open, Timer timer);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SwitchButton mSwitchButton;
        TextView mTv0, mTv1, mTv2, mTv3,mTv4;
        View rel3;

        public ViewHolder(View itemView) {
            super(itemView);
            mSwitchButton = itemView.findViewById(R.id.item_rg_sweeper_switch_button);
            mTv0 = itemView.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv0);
            mTv1 = itemView.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv1);
            mTv2 = itemView.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv2);
            mTv3 = itemView.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv3);
            mTv4 = itemView.findViewById(R.id.item_rg_sweeper_appointment_cleaning_tv4);
            rel3 = itemView.findViewById(R.id.item_rg_sweeper_appointment_cleaning_rel3);
            itemView.setOnClickListener((v) -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int position = getAdapterPosition();
                // getAdapterPosition is -1 during layout changes, so such clicks are ignored.
                if (null != clickListener && position != RecyclerView.NO_POSITION) {
                    clickListener.onTimer(mList.get(position));
                }
            });
            // Binding sets the switch to timer.isOpen(), so the comparison below stops that
            // programmatic change from being reported as a user flip.
            mSwitchButton.setOnCheckedChangeListener((v, isChecked) -> {
                int position = getAdapterPosition();
                Timer timer = mList.get(position);
                if (timer.isOpen() != isChecked) {
                    if (null != clickListener) {
                        clickListener.onTimerChanged(isChecked, timer);
                    }
                }
            });
        }
    }
}
