/*
 * Lists device error messages, each row showing a time string and an error text; rows take no
 * clicks.
 */
package com.caldator.rg.sweeper.sweeper830.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.sweeper830.bean.D5ExceptionMessageBean;
import com.caldator.rg.sweeper.sweeper830.utils.Sweeper830Utils;

import java.util.List;

/**
 * 异常消息列表
 */

public class D5ExceptionMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Holds the caller's list itself, so edits to it appear after a notify call.
     */
    private final List<D5ExceptionMessageBean.DpsBean> mList;
    private final Context mContext;

    public D5ExceptionMessageAdapter(Context context, List<D5ExceptionMessageBean.DpsBean> list) {
        mList = list;
        mContext = context;
     }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_d7_exception_message,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder vh = (ViewHolder) viewHolder;
        D5ExceptionMessageBean.DpsBean bean = mList.get(position);
        // The time text is shown exactly as the bean provides it.
        vh.date.setText(bean.getTimeStr());
        // The raw value is mapped to readable text by Sweeper830Utils.getErrorState, using the
        // adapter's context for resources.
        String errorState = Sweeper830Utils.getErrorState(mContext, bean.getValue());
        vh.message.setText(errorState);

    }

    /**
     * Static because rows only show data and never touch adapter state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView message;
        public ViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.item_exception_date);
            message = (TextView) view.findViewById(R.id.item_exception_message);
        }
    }

}
