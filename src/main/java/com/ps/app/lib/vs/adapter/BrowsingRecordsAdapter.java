/*
 * Shows browsing-history entries as RecyclerView rows, each with a circular image loaded through
 * FryerUtils and a name. The list passed to the constructor is held by reference, so the row count
 * and contents follow whatever the caller puts in it. Tapping a row sends the entry's id to the
 * listener set through setClickListener, along with a flag that is true when the entry's type
 * equals 1. With no listener set, taps do nothing.
 */
package com.ps.app.lib.vs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldator.fryer.utils.FryerUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.BrowsingBean;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

/**
 * 浏览记录适配器
 *
 */
public class BrowsingRecordsAdapter extends RecyclerView.Adapter<BrowsingRecordsAdapter.ViewHolder> {
    private final List<BrowsingBean> mList;
    private final Context mContext;
    public OnItemClickListener clickListener;

    public BrowsingRecordsAdapter(Context context, List<BrowsingBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so a row's id changes whenever entries are inserted or
        // removed ahead of it.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_browsing_records, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BrowsingBean bean = mList.get(position);
        FryerUtils.setCircleImageLeft(mContext,bean.getPicUrl(), holder.item_image);
        holder.item_name.setText(bean.getName());
        holder.itemView.setOnClickListener(view -> {
            // A tap is dropped when ClickUtils.isFastClick() reports a rapid repeat or when no
            // listener is set; otherwise the flag is true only for type 1, so type 2 or any other
            // value gives false.
            if (!ClickUtils.isFastClick() && null != this.clickListener) {
                if (bean.getType() == 1) {
                    this.clickListener.onClick(bean.getId(), true);
                } else {
                    this.clickListener.onClick(bean.getId(), false);
                }
            }
        });
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        void onClick(String dataId, boolean isType);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_image;
        TextView item_name;

        public ViewHolder(View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item_image);
            item_name = itemView.findViewById(R.id.item_name);
        }
    }
}
