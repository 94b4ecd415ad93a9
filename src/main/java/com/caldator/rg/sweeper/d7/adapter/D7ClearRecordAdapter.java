/*
 * Lists cleaning records, one row each, showing the record's date and one line that joins the
 * cleaned area and the cleaning time. The area is shown in square feet or square metres, following
 * DataUtils.getFt(). Row taps go to the listener set with setCallBack, after the fast-click
 * filter.
 */
package com.caldator.rg.sweeper.d7.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.bean.D7ClearRecordBean;
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.DataUtils;

import java.util.List;

public class D7ClearRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<D7ClearRecordBean.DatasBean> mList;
    private final Context mContext;
    public OnItemClickListener clickListener;

    public D7ClearRecordAdapter(Context context, List<D7ClearRecordBean.DatasBean> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_d7_clear_record_new, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        D7ClearRecordBean.DatasBean clearRecordBean = mList.get(position);
        // For example, with metric units, area 25 and time 40 fill the two format strings and join
        // them with " | ".
        String mixText = String.format(mContext.getString(R.string.lib_rg_sweeper_t0_a_02_00), setFtText(clearRecordBean.getCleanArea()))
                + " | " + String.format(mContext.getString(R.string.lib_rg_sweeper_t0_a_02_01), String.valueOf(clearRecordBean.getCleanTime()));
        viewHolder.date.setText(set12Text(clearRecordBean.getDateTime()));
        viewHolder.mix.setText(mixText);
    }

    /**
     * Formats the record's timestamp with the pattern "yyyy/MM/dd HH:mm"; subclasses may override
     * it.
     */
    protected String set12Text(long dateTime){
        return D7Utils.getFormatDateTime("yyyy/MM/dd HH:mm", dateTime);
    }

    protected String setFtText(int CleanArea){
        // In foot mode, square metres are converted to square feet and truncated by the int cast,
        // so 10 becomes 107 ft².
        if(DataUtils.getFt() == DataUtils.FootSet.FOOT){
            int ft = (int) (CleanArea*10.7639104);
            return ft+"ft\u00B2";
        }else{
            // In every other mode the stored value is shown unchanged with the ㎡ sign.
            return CleanArea+"㎡";
        }
    }

    public void setCallBack(OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Receives the tapped record.
     */
    public interface OnItemClickListener {
        void OnItemClick(D7ClearRecordBean.DatasBean clearRecordBean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date, mix;

        public ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.item_clean_date);
            mix = itemView.findViewById(R.id.item_clean_mix);
            itemView.setOnClickListener((v) -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int position = getAdapterPosition();
                // The position is -1 while the list is changing, and such clicks are ignored.
                if (null != clickListener && position != RecyclerView.NO_POSITION) {
                    clickListener.OnItemClick(mList.get(position));
                }
            });
        }
    }
}
