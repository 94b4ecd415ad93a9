/*
 * Shows a flat list of video detail beans as cards, each with a cover image loaded through
 * GlideUtils and the video name. The list given to the constructor is held as is, not copied, so
 * later changes to it appear only after a notify call on this adapter. A tap on a card goes to the
 * listener set through setClickListener; while that is null, taps do nothing.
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

public class HomeMoreVideoAdapter extends RecyclerView.Adapter {
    private final List<PsVideoBean.PsVideoDetailsBean> mList;
    private final Context mContext;
    /**
     * Read when a card is tapped, not when it is bound, so a listener set after binding still
     * receives taps.
     */
    public HomeMoreVideoAdapter.OnItemClickListener clickListener;

    public HomeMoreVideoAdapter(Context context, List<PsVideoBean.PsVideoDetailsBean> data) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_more_video, null);
        return new HomeMoreVideoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each bind captures its own bean in the click lambda and replaces the listener left on a
        // recycled card, so a tap reports the bean last bound to that card.
        PsVideoBean.PsVideoDetailsBean bean = mList.get(position);
        HomeMoreVideoAdapter.ViewHolder viewHolder = (HomeMoreVideoAdapter.ViewHolder) holder;
        GlideUtils.setBannerImage(mContext, bean.getCoverUrl(), viewHolder.item_image_cover);
        viewHolder.item_image_describe.setText(bean.getName());
        viewHolder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(bean);
            }
        });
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

    public void setClickListener(HomeMoreVideoAdapter.OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(PsVideoBean.PsVideoDetailsBean bean);
    }
}
