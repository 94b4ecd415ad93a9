/*
 * Shows tags as text rows that the user toggles on and off. Each bound row shows the bean's
 * selected flag through the view's selected state. A tap flips both the view and the bean, so
 * later rebinds show the same state. The listener is then told that a change happened but gets no
 * position, so it reads the selections back from the list.
 */
package com.ps.app.lib.vs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsTagBean;

import java.util.List;

public class VsTagItemAdapter extends RecyclerView.Adapter<VsTagItemAdapter.ViewHolder>{

    private final List<VsTagBean> mList;
    private final Context mContext;

    public interface OnItemClickListener {
        void onItemClick();
    }

    public OnItemClickListener clickListener;

    public VsTagItemAdapter(Context context, List<VsTagBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_vs_tag_text, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VsTagBean vsCaptureDescribeBean = mList.get(position);

        holder.item_text.setText(vsCaptureDescribeBean.getContent());
        // This is set on every bind because recycled holders keep the selected state of the tag
        // they showed before.
        holder.item_text.setSelected(vsCaptureDescribeBean.isSelected());

        holder.item_text.setOnClickListener(view -> {
            // Toggle the tag's selection state
            boolean selected = vsCaptureDescribeBean.isSelected();
            holder.item_text.setSelected(!selected);
            // Writing the bean as well as the view keeps the list as the record of which tags are
            // chosen.
            vsCaptureDescribeBean.setSelected(!selected);
            if (clickListener != null) {
                clickListener.onItemClick();
            }
        });
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_text;

        public ViewHolder(View inflate) {
            super(inflate);
            item_text = inflate.findViewById(R.id.item_text);
        }
    }
}
