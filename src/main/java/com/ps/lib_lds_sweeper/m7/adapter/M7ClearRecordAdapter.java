/*
 * Binds M7HistoryBean records into item_m7_clear_record rows through its own ViewHolder. Each row
 * shows a formatted timestamp and a details line parsed from the bean's extend string.
 */
package com.ps.lib_lds_sweeper.m7.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.bean.M7HistoryBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class M7ClearRecordAdapter extends BaseQuickAdapter<M7HistoryBean, M7ClearRecordAdapter.ViewHolder> {
    private final Context mContext;
    private boolean isAlpha;
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    public M7ClearRecordAdapter(Context context, List<M7HistoryBean> list) {
        super(R.layout.item_m7_clear_record, list);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper, M7HistoryBean item) {
        // extend must hold at least five underscore-separated fields, with integers at indices 2
        // and 3. For "a_b_100_460_x" the span is 360, and the details show x and 360 / 60 = 6.
        String[] split = item.getExtend().split("_");
        int startClearTime = Integer.parseInt(split[2]);
        int endClearTime = Integer.parseInt(split[3]);
        int clearTimeLong = endClearTime - startClearTime;
        // getTime is treated as seconds and scaled to milliseconds for the formatter.
        helper.time.setText(mSimpleDateFormat.format(item.getTime() * 1000L));
        String details = mContext.getResources().getString(R.string.lib_lds_sweeper_t0_a_02_58);
        helper.details.setText(String.format(details, split[4], clearTimeLong / 60));
    }

    /**
     * Caches the two text views once per holder so convert does no view lookups.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView time, details;

        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.item_clear_time);
            details = itemView.findViewById(R.id.item_clear_details);
        }

    }
}
