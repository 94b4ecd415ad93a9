/*
 * Lists error messages: each row shows a bean's time string and the text that
 * D5Utils.getErrorState derives from the bean's value, and the rows respond to no taps.
 */
package com.caldator.rg.sweeper.d5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.rg.sweeper.R;
import com.caldator.rg.sweeper.d5.bean.D5ExceptionMessageBean;
import com.caldator.rg.sweeper.d5.utils.D5Utils;

import java.util.List;

public class D5ExceptionMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the rows follow this list after the caller notifies the adapter.
     */
    private final List<D5ExceptionMessageBean.DpsBean> mList;
    private final Context mContext;

    public D5ExceptionMessageAdapter(Context context, List<D5ExceptionMessageBean.DpsBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the item_d7_exception_message layout, whose ids the ViewHolder looks up.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_d7_exception_message, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        D5ExceptionMessageBean.DpsBean bean = mList.get(position);
        viewHolder.date.setText(bean.getTimeStr());
        // The stored value is turned into readable text by D5Utils, while the time string is shown
        // as stored.
        String message = D5Utils.getErrorState(mContext, bean.getValue());
        viewHolder.message.setText(message);
    }

    /**
     * Static, since it reads no adapter state; there is no click handling here.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView message;
        public ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.item_exception_date);
            message = view.findViewById(R.id.item_exception_message);
        }
    }

}
