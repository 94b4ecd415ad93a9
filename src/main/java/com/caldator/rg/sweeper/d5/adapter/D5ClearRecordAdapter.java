/*
 * Lists cleaning records, one row per DatasBean, showing creation date and time, duration and
 * area, and passes a tapped record to an OnItemClickListener. Binding writes the formatted date
 * and time back onto each bean, and the area row is hidden for one device tag.
 */
package com.caldator.rg.sweeper.d5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.CheckDevice;
import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.bean.D5ClearRecordBean;
import com.caldator.rg.sweeper.d7.utils.D7Utils;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class D5ClearRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Protected and kept by reference: the list passed in is the list shown, so edits must be
     * followed by an adapter notification.
     */
    protected final List<D5ClearRecordBean.DatasBean> mList;
    protected final Context mContext;
    protected boolean isAlpha;

    /**
     * While null, taps are ignored; set it with setCallBack.
     */
    public OnItemClickListener clickListener;

    public D5ClearRecordAdapter(Context context, List<D5ClearRecordBean.DatasBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_d5_clear_record, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        D5ClearRecordBean.DatasBean bean = mList.get(position);
        // Date and time come from the same gmtCreate value, shown as a label plus "yyyy/MM/dd" and
        // as "HH:mm" in separate fields, and kept on the bean for the details screen.
        bean.setDate(D7Utils.getFormatDateTime("yyyy/MM/dd", bean.getGmtCreate()));
        bean.setTime(D7Utils.getFormatDateTime("HH:mm", bean.getGmtCreate()));
        // The label string and the date are joined with no separator, giving the label followed
        // directly by the yyyy/MM/dd text.
        viewHolder.date.setText(mContext.getString(R.string.lib_rg_sweeper_t0_a_00_72)+bean.getDate());
        viewHolder.time.setText(bean.getTime());
        // Duration and area are shown as the bean holds them, with no formatting here.
        viewHolder.longTime.setText(bean.getLongTime());
        viewHolder.area.setText(bean.getArea());
        // The area row is hidden only when CheckDevice.TAG equals "lib_rg_sweeper_u0_t2" and is
        // shown for any other tag, including null, because equals is called on the literal.
        viewHolder.areaRel.setVisibility("lib_rg_sweeper_u0_t2".equals(CheckDevice.TAG)?View.GONE:View.VISIBLE);
    }

    public void setCallBack(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView time;
        public TextView longTime;
        public TextView area;
        public View areaRel;

        public ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.item_clean_date);
            time = view.findViewById(R.id.item_clean_time);
            longTime = view.findViewById(R.id.item_clean_long_time);
            area = view.findViewById(R.id.item_clean_area);
            areaRel = view.findViewById(R.id.item_clean_area_rel);

            // Repeat taps are dropped, and a click while the position is pending (-1) is ignored.
            view.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int position = getAdapterPosition();
                if (clickListener != null && position != RecyclerView.NO_POSITION)
                    clickListener.OnItemClick(mList.get(position));
            });
        }
    }

    /**
     * Receives the DatasBean of the tapped row, carrying the date and time strings set by its last
     * bind.
     */
    public interface OnItemClickListener {
        void OnItemClick(D5ClearRecordBean.DatasBean bean);
    }
}
