/*
 * Binds video cards for a two-column grid, setting each card's cover image and name and passing a
 * tap on a card to the listener registered through setClickListener. Unlike the row adapter, it
 * shows every entry it is given, with no limit on position.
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

public class HomeVideoTwoItemAdapter extends RecyclerView.Adapter {

    private final List<PsVideoBean.PsVideoDetailsBean> mList;
    private final Context mContext;
    /**
     * Read when a card is tapped, so a listener set after binding still applies; while it is null,
     * taps have no effect.
     */
    public HomeVideoTwoItemAdapter.OnItemClickListener clickListener;

    public HomeVideoTwoItemAdapter(Context context, List<PsVideoBean.PsVideoDetailsBean> data) {
        mList = data;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list object the caller passed in, so entries added to
        // it appear only after a notify call on this adapter.
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_video_two_item, null);
        return new HomeVideoTwoItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each bind captures its own bean in the click lambda and replaces any listener left on a
        // recycled card, so a tap reports the bean last bound there.
        PsVideoBean.PsVideoDetailsBean bean = mList.get(position);
        HomeVideoTwoItemAdapter.ViewHolder viewHolder = (HomeVideoTwoItemAdapter.ViewHolder) holder;
        GlideUtils.setBannerImage(mContext, bean.getCoverUrl(), viewHolder.item_image_cover);
        viewHolder.item_image_describe.setText(bean.getName());
        viewHolder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(bean);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_image_cover;
        TextView item_image_describe;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item_image_cover = itemView.findViewById(R.id.item_image_cover);
            item_image_describe = itemView.findViewById(R.id.item_image_describe);
        }
    }

    public void setClickListener(HomeVideoTwoItemAdapter.OnItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnItemClickListener {
        //    item点击事件
        void onItemClick(PsVideoBean.PsVideoDetailsBean bean);
    }
}
