/*
 * Feeds one group's horizontal row of video cards, binding a cover image and name per video and
 * passing taps to a listener. Every entry in the list is bound, but any past the fifth is hidden,
 * so the row shows at most five cards while getItemCount still reports the full size.
 */
package com.app.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.robot.R;
import com.ps.app.lib.bean.PsVideoBean;
import com.ps.app.lib.utils.GlideUtils;

import java.util.List;

public class HomeVideoItemAdapter extends RecyclerView.Adapter {
    private final List<PsVideoBean.PsVideoDetailsBean> mList;
    private final Context mContext;
    /**
     * Null until setClickListener is called; until then, taps on cards do nothing.
     */
    public HomeVideoItemAdapter.OnItemClickListener clickListener;

    public HomeVideoItemAdapter(Context context, List<PsVideoBean.PsVideoDetailsBean> data) {
        mList = data;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_video_item, null);
        return new HomeVideoItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PsVideoBean.PsVideoDetailsBean bean = mList.get(position);
        HomeVideoItemAdapter.ViewHolder viewHolder = (HomeVideoItemAdapter.ViewHolder) holder;
        // From position 5 on, item_view is collapsed and no cover, name or click listener is
        // bound, so for a list of seven only positions 0 to 4 show.
        if (position > 4) {//只显示前5个
            viewHolder.item_view.setVisibility(View.GONE);
        } else {
            GlideUtils.setBannerImage(mContext, bean.getCoverUrl(), viewHolder.item_image_cover);
            viewHolder.item_image_describe.setText(bean.getName());
            viewHolder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(bean);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View item_view;
        ImageView item_image_cover;
        TextView item_image_describe;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_view = itemView.findViewById(R.id.item_view);
            item_image_cover = itemView.findViewById(R.id.item_image_cover);
            item_image_describe = itemView.findViewById(R.id.item_image_describe);
        }
    }

    public void setClickListener(HomeVideoItemAdapter.OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(PsVideoBean.PsVideoDetailsBean bean);
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position; a holder hidden at position 5 is never rebound at positions 0 to 4, which keeps
     * its GONE state from carrying over.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
