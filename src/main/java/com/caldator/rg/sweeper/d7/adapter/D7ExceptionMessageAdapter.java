/*
 * Lists exception records, one row each, showing the record's time string and the error text that
 * D7Utils.getErrorState makes from the record's value. The rows only show data and have no click
 * handling.
 */
package com.caldator.rg.sweeper.d7.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d7.bean.D7ExceptionMessageBean;
import com.caldator.rg.sweeper.d7.utils.D7Utils;

import java.util.List;

public class D7ExceptionMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<D7ExceptionMessageBean.DpsBean> mList;
    private final Context mContext;

    public D7ExceptionMessageAdapter(Context context, List<D7ExceptionMessageBean.DpsBean> mList) {
        this.mList = mList;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_d7_exception_message, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        D7ExceptionMessageBean.DpsBean recordBean = mList.get(position);
        // The time string is shown as stored, with no formatting here.
        String strDate = recordBean.getTimeStr();
        viewHolder.date.setText(strDate);
        // D7Utils.getErrorState turns the record's raw value into readable error text.
        String strError = D7Utils.getErrorState(mContext, recordBean.getValue());
        viewHolder.message.setText(strError);
    }

    /**
     * Holds only the date and message views, since these rows take no taps.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date, message;

        public ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.item_exception_date);
            message = itemView.findViewById(R.id.item_exception_message);
        }
    }
}
