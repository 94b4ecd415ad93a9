/*
 * Shows cooking-mode names as tags that each toggle on their own when tapped, so any number can be
 * selected at once. The selected flag lives in each VsModeNameBean, and the view is set from it on
 * every bind.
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
import com.ps.app.lib.vs.bean.VsUnitAndStarBean;

import java.util.List;

//烹饪模式
public class VsModeAdapter extends RecyclerView.Adapter<VsModeAdapter.ViewHolder> {

    private final List<VsUnitAndStarBean.VsModeNameBean> mList;
    private final Context mContext;
    public OnItemClickListener clickListener;

    public VsModeAdapter(Context context, List<VsUnitAndStarBean.VsModeNameBean> list) {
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
        VsUnitAndStarBean.VsModeNameBean bean = mList.get(position);
        holder.item_text.setText(bean.getShortName());
        // Set on every bind so a reused view shows this bean's state and not the previous row's.
        holder.item_text.setSelected(bean.isSelected());
        holder.item_text.setOnClickListener(v -> {
            // Flips both the view and the bean so they agree without a rebind. The listener gets
            // no position, so it has to scan the list to find the selected beans.
            boolean b = bean.isSelected();
            holder.item_text.setSelected(!b);
            bean.setSelected(!b);
            if (clickListener != null)
                clickListener.onItemClick();
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_text = itemView.findViewById(R.id.item_text);
        }
    }

    public void setClickListener(VsModeAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
