/*
 * Shows video groups, each row holding a title and one of three layouts chosen by how many videos
 * the group has. One video goes into a single card. Two go into a two-column grid backed by
 * HomeVideoTwoItemAdapter. Three or more go into a horizontal row backed by HomeVideoItemAdapter,
 * which shows only the first five, with a "more" view when there are over five. Taps on nested
 * cards, the single card or the more view all reach the one OnItemClickListener held here, and the
 * nested adapters' listeners only pass taps on to it.
 */
package com.app.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.robot.R;
import com.ps.app.lib.bean.PsVideoBean;
import com.ps.app.lib.utils.GlideUtils;

import java.util.List;

public class HomeVideoAdapter extends RecyclerView.Adapter {
    private final List<PsVideoBean> mList;
    private final Context mContext;
    /**
     * Read inside each click lambda, so it can be set after binding; while it is null, every tap
     * is a no-op.
     */
    public OnItemClickListener clickListener;

    public HomeVideoAdapter(Context context, List<PsVideoBean> data) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_video, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PsVideoBean bean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.item_title.setText(bean.getName());
        List<PsVideoBean.PsVideoDetailsBean> dataBeans = bean.getCaldatorVideoDetailAppRspList();
        // When the group's list is null or empty, the video views are hidden so a recycled
        // holder does not keep what the previous group showed.
        if (dataBeans != null && dataBeans.size() > 0) {
            // Reset first because a recycled holder may still show the more view from a group of
            // over five; only the size check below turns it back on.
            viewHolder.item_more.setVisibility(View.INVISIBLE);
            if (dataBeans.size() == 1) {
                viewHolder.item_one_video.setVisibility(View.VISIBLE);
                viewHolder.item_recycle.setVisibility(View.GONE);
                GlideUtils.setBannerImage(mContext, dataBeans.get(0).getCoverUrl(), viewHolder.item_image);
                viewHolder.item_describe.setText(dataBeans.get(0).getName());
            } else {
                viewHolder.item_one_video.setVisibility(View.GONE);
                viewHolder.item_recycle.setVisibility(View.VISIBLE);
                // For example, with seven videos the horizontal row binds all seven, the item
                // adapter hides positions 5 and 6, and this view leads to the full list through
                // onItemClickMore.
                if (dataBeans.size() > 5) {
                    viewHolder.item_more.setVisibility(View.VISIBLE);
                }
                if (dataBeans.size() == 2) {
                    // A new layout manager and a new adapter are built on every bind, so a
                    // recycled holder's nested list always shows this group's videos; nested
                    // scrolling is turned off only in this grid case.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
                    viewHolder.item_recycle.setLayoutManager(gridLayoutManager);
                    viewHolder.item_recycle.setNestedScrollingEnabled(false);
                    HomeVideoTwoItemAdapter itemViewAdapter = new HomeVideoTwoItemAdapter(mContext, dataBeans);
                    itemViewAdapter.setClickListener(bean1 -> {
                        if (clickListener != null) {
                            clickListener.onItemClickVideo(bean1);
                        }
                    });
                    viewHolder.item_recycle.setAdapter(itemViewAdapter);
                } else {
                    // Handles three or more videos, laid out in a single horizontal row.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    viewHolder.item_recycle.setLayoutManager(linearLayoutManager);
                    HomeVideoItemAdapter itemViewAdapter = new HomeVideoItemAdapter(mContext, dataBeans);
                    itemViewAdapter.setClickListener(bean1 -> {
                        if (clickListener != null) {
                            clickListener.onItemClickVideo(bean1);
                        }
                    });
                    viewHolder.item_recycle.setAdapter(itemViewAdapter);
                }
            }
        } else {
            viewHolder.item_one_video.setVisibility(View.GONE);
            viewHolder.item_recycle.setVisibility(View.GONE);
            viewHolder.item_more.setVisibility(View.INVISIBLE);
        }
        // Bound on every row, but the single card is visible only when the group holds exactly one
        // video, so get(0) is then the video on screen.
        viewHolder.item_one_video.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClickVideo(bean.getCaldatorVideoDetailAppRspList().get(0));
            }
        });
        // Passes the group's whole list, not just the five shown, to the listener.
        viewHolder.item_more.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClickMore(bean.getCaldatorVideoDetailAppRspList());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_title; //标题
        View item_more; //更多
        ImageView item_image; //图片
        View item_one_video; //一个视频时显示
        TextView item_describe; //视频简介
        RecyclerView item_recycle;
        //两个及以上时显示

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_title = itemView.findViewById(R.id.item_title);
            item_more = itemView.findViewById(R.id.item_more);
            item_image = itemView.findViewById(R.id.item_image);
            item_one_video = itemView.findViewById(R.id.item_one_video);
            item_describe = itemView.findViewById(R.id.item_describe);
            item_recycle = itemView.findViewById(R.id.item_recycle);
        }
    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        //    item点击事件
        void onItemClickVideo(PsVideoBean.PsVideoDetailsBean bean);

        //    点击更多
        void onItemClickMore(List<PsVideoBean.PsVideoDetailsBean> beans);
    }
}
