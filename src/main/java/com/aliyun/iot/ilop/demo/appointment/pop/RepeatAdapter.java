/*
 * Shows RepeatBean options as rows built in code, coloring every selected bean and leaving the
 * rest black. Selection is read from each bean when its row is bound, and the adapter never
 * changes it. Whoever handles a tap must update the beans and notify the adapter to move the mark.
 */
package com.aliyun.iot.ilop.demo.appointment.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The repeat options as rows; the chosen one is marked, and a tap tells the listener its
 * position and title.
 */
public class RepeatAdapter extends RecyclerView.Adapter<RepeatAdapter.Holder> {
    /**
     * Used as given and never copied; it must not be null, because getItemCount reads its size
     * directly.
     */
    private final List<RepeatBean> mBeans;
    private final Context mContext;
    private IRvItemListener mListener;

    public RepeatAdapter(List<RepeatBean> beans, Context context) {
        mBeans = beans;
        mContext = context;
    }

    public void setIRvItemListener(IRvItemListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        // Fourteen dp in pixels: with a density of 3.0 this is 14 × 3.0 = 42 px.
        int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RepeatBean bean = mBeans.get(position);
        holder.title.setText(bean.getTitle());
        // Every bean whose select flag is true is marked, so several rows can be marked at once if
        // several flags are set.
        holder.title.setTextColor(bean.isSelect() ? Color.rgb(0x65, 0x8d, 0xc2) : Color.BLACK);
        holder.title.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read when the tap happens, so it reflects any moves since
                // binding. It is -1 (NO_POSITION) while the row is being removed, and the title
                // comes from the bean bound to this row.
                mListener.onItemClick(holder.getAdapterPosition(), bean.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
