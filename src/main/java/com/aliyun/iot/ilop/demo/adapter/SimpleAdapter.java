/*
 * Renders a list of sweep areas for a RecyclerView, building each row in code as a plain TextView
 * instead of inflating a layout. The caller keeps the list and the selected tag; the adapter reads
 * both only when a row is bound. Any change to them therefore needs a notify call before it shows,
 * and setSelectAreaTag makes that call itself.
 */
package com.aliyun.iot.ilop.demo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrerix.control.base.IRvItemListener;
import com.zalrerix.control.javabean.SweepArea;

import java.util.List;

/**
 * The areas of a map as a list of their tags; the area whose tag is selectAreaTag is marked, and
 * a tap hands the area to the listener.
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleAdapter.Holder> {
    /**
     * The caller's list itself, not a copy, so edits to it appear only after the adapter is
     * notified.
     */
    private final List<SweepArea> mAreas;
    private final Context mContext;
    /**
     * Compared with each area's tag using equals, so null marks no row, and an area with a null
     * tag is never marked.
     */
    private String mSelectAreaTag;
    private IRvItemListener mListener;

    public SimpleAdapter(List<SweepArea> areas, Context context, String selectAreaTag) {
        mAreas = areas;
        mContext = context;
        mSelectAreaTag = selectAreaTag;
    }

    public void setIRvItemListener(IRvItemListener listener) {
        mListener = listener;
    }

    public void setSelectAreaTag(String selectAreaTag) {
        mSelectAreaTag = selectAreaTag;
        // Every row is refreshed because rows are not tracked by position, and both the old and
        // the new selected rows may be anywhere in the list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // Ten density-independent pixels in pixels: with a density of 2.0 this is 10 × 2.0 = 20
        // px, and the cast truncates any fraction.
        int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(tv);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SweepArea area = mAreas.get(position);
        holder.title.setText(area.getTag());
        // A row is marked only if its tag is non-null and equal to the selected tag. All other
        // rows, including rows whose tag is null, are reset to black, so a recycled row never
        // keeps an old highlight.
        holder.title.setTextColor(area.getTag() != null && area.getTag().equals(mSelectAreaTag)
                ? Color.rgb(0x65, 0x8d, 0xc2) : Color.BLACK);
        // The listener is read when the tap happens, not when the row is bound, so a listener set
        // after binding still gets taps. With none set, a tap does nothing.
        holder.title.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, area);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row.
        return mAreas == null ? 0 : mAreas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
