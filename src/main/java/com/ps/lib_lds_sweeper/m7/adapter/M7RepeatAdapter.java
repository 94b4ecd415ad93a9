/*
 * Lists M7WeekBean choices as toggleable rows, with an image shown for selected ones. A tap flips
 * the bean's select flag and redraws that row. It then sends the listener the indices of all
 * selected beans, so a bean's list position is the value reported.
 */
package com.ps.lib_lds_sweeper.m7.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.m7.bean.M7WeekBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 重复模式
 */

public class M7RepeatAdapter extends RecyclerView.Adapter<M7RepeatAdapter.ViewHolder> {
    private OnItemClickListener listener;
    private List<M7WeekBean> mList;
    private Context mContext;

    public M7RepeatAdapter(Context context, List<M7WeekBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_m7_appointment_mode, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        M7WeekBean mDataBean = mList.get(i);
        // getName is a string resource id resolved through the context.
        holder.mTextView.setText(mContext.getString(mDataBean.getName()));
        holder.mImageView.setVisibility(mDataBean.isSelect() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_appointment_mode_tv);
            mImageView = itemView.findViewById(R.id.item_appointment_mode_iv);
            // Selection state lives in the beans themselves, so it survives rebinding and is read
            // back by getLoopsList.
            itemView.setOnClickListener(v -> {
                int position = this.getAdapterPosition();
                M7WeekBean mDayBean = mList.get(position);
                mDayBean.setSelect(!mDayBean.isSelect());
                // notifyItemChanged rebinds only the tapped row, so its image visibility follows
                // the new flag.
                notifyItemChanged(position);
                if (null != listener) {
                    listener.onItemClick(getLoopsList());
                }
            });
        }
    }

    public void setListener(OnItemClickListener mListener) {
        this.listener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(List<Integer> data);
    }

    /**
     * Walks the list in order and collects each selected index. With seven beans and 1 and 3
     * selected it returns [1, 3]; with none selected it returns an empty list.
     */
    private List<Integer> getLoopsList() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                int day = i;
                list.add(day);
            }
        }
        return list;
    }
}
