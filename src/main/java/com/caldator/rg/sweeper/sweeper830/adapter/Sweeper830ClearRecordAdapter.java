/*
 * Lists past cleaning runs with date, start time, and area plus duration, and passes a tapped
 * row's DatasBean to OnItemClickListener. Missing date and time text is built once from the
 * record's creation timestamp and stored back on the bean. Time text and area units go through
 * protected hooks, and the area unit follows the foot setting from DataUtils.
 */
package com.caldator.rg.sweeper.sweeper830.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.bean.Sweeper830ClearRecordBean;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.DataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 清扫记录
 */

public class Sweeper830ClearRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private boolean isAlpha;
    private final List<Sweeper830ClearRecordBean.DatasBean> mList;
    private final Context mContext;

    public Sweeper830ClearRecordAdapter(Context context, List<Sweeper830ClearRecordBean.DatasBean> list) {
        mList = list;
        mContext = context;
     }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sweeper830_clear_record,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        Sweeper830ClearRecordBean.DatasBean bean = mList.get(position);
        // When date is empty, gmtCreate is treated as epoch milliseconds and formatted in the
        // default time zone. Writing the results back to the bean means later binds of the same
        // row skip this step.
        if (TextUtils.isEmpty(bean.getDate())){
            Date date = new Date(bean.getGmtCreate());
            bean.setDate(new SimpleDateFormat("yyyy/MM/dd").format(date));
            bean.setTime(new SimpleDateFormat("HH:mm").format(date));
        }
        vh.date.setText(bean.getDate());
        vh.time.setText(set12Text(bean.getTime()));
        // getArea must hold a decimal integer string, otherwise parseInt throws; the converted
        // text fills the resource's format placeholder.
        String area = String.format(mContext.getString(R.string.lib_rg_sweeper_t0_a_02_00), setFtText(Integer.parseInt(bean.getArea())));
        String timeLeng = String.format(mContext.getString(R.string.lib_rg_sweeper_t0_a_02_01), bean.getLongTime());
        // Area and duration share one text view, separated by a vertical bar.
        vh.area.setText(area +" | "+ timeLeng);


    }

    /**
     * 设置面积文本
     * @param area
     * @return
     */
    protected String setFtText(int area){
        // In foot mode the square-metre value is multiplied by 10.7639104 and truncated: an area
        // of 20 gives 215.278208, shown as 215ft². Otherwise the integer is shown with a metric
        // unit sign.
        if (DataUtils.getFt() == DataUtils.FootSet.FOOT) {
            return (int)(area*10.7639104) + "ft\u00b2";
        } else {
            return area+ "\u33a1";
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView time;
        TextView area;
        public ViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.item_clean_date);
            time = (TextView) view.findViewById(R.id.item_clean_time);
            area = (TextView) view.findViewById(R.id.item_clean_area);
            view.setOnClickListener(view1 -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int position = getAdapterPosition();
                if (clickListener != null && position != RecyclerView.NO_POSITION) {
                    clickListener.OnItemClick(mList.get(position));
                }
            });

        }
    }

    public interface OnItemClickListener {
        void OnItemClick(Sweeper830ClearRecordBean.DatasBean bean);
    }

    /**
     * Public and may be null; taps are then ignored.
     */
    public Sweeper830ClearRecordAdapter.OnItemClickListener clickListener;
    public void setCallBack(Sweeper830ClearRecordAdapter.OnItemClickListener listener) {
        clickListener =listener;
    }

    /**
     * Returns the time text unchanged; protected so a subclass can reformat it.
     */
    protected String set12Text(String text) {
        return text;
    }
}
