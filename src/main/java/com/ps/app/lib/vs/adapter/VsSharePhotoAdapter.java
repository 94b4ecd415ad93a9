/*
 * Shows share photos in a list where a bean flagged as default acts as an add-photo tile. Each
 * bean is drawn in one of three states: the add tile with its delete button hidden, a loading
 * placeholder spinning with the shared animation, or the image at its path loaded by Glide.
 * Tapping the add tile calls addClick. Tapping delete removes that bean, makes sure the list again
 * ends with an add tile, redraws every row and then calls delete. The list belongs to the caller,
 * so both sides see each removal and each added tile.
 */
package com.ps.app.lib.vs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.bean.VsImageLoadingBean;

import java.util.List;

public class VsSharePhotoAdapter extends RecyclerView.Adapter<VsSharePhotoAdapter.MyViewHolder> {
    private List<VsImageLoadingBean> mList;
    /**
     * A single animation object shared by every row that is in the loading state.
     */
    private final Animation circleAnim;
    private Context mContext;

    public VsSharePhotoAdapter(List<VsImageLoadingBean> imageLists, Animation circleAnim) {
        this.mList = imageLists;
        this.circleAnim = circleAnim;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //加载item视图
        mContext = parent.getContext();
        // The context is kept because onBindViewHolder needs it for Glide, and RecyclerView
        // creates a holder before it binds one.
        View view = View.inflate(mContext, R.layout.item_vs_share_photo, null);
        return new MyViewHolder(view);
    }

    //进行数据上的操作
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {
        VsImageLoadingBean bean = mList.get(i);
        if (bean.isDefaultImage()) {
            viewHolder.image.setImageResource(R.drawable.vs_svg_share_add_photo);
            viewHolder.delete.setVisibility(View.GONE);
        } else {
            viewHolder.delete.setVisibility(View.VISIBLE);
            if (bean.isLoading()) {
                viewHolder.image.setImageResource(R.drawable.vs_svg_share_loading);
                viewHolder.image.startAnimation(circleAnim);
            } else {
                // Holders are reused, so an animation started while this holder showed a loading
                // bean is stopped before the real image is loaded.
                viewHolder.image.clearAnimation();
                Glide.with(mContext).load(bean.getImagePath()).into(viewHolder.image);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView delete;
        private final ImageView image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            delete = itemView.findViewById(R.id.item_photo_delete);
            image = itemView.findViewById(R.id.item_photo_image);
            image.setOnClickListener(view -> {
                // -1 is RecyclerView.NO_POSITION, which is returned while the holder has no bound
                // position, so the tap is dropped.
                int position = getAdapterPosition();
                if (position == -1) {
                    return;
                }
                if (mList.get(position).isDefaultImage() && mOnAdapterCallback != null) {
                    mOnAdapterCallback.addClick();
                }
            });
            delete.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position == -1) {
                    return;
                }
                mList.remove(position);
                // After the removal, checks the last bean and appends a new default bean if it is
                // not the add tile, so the add tile stays at the end. For example, deleting index
                // 0 of [photo, photo, add] leaves [photo, add], and nothing is appended.
                if (!mList.get(mList.size() - 1).isDefaultImage()) {
                    mList.add(new VsImageLoadingBean(true));
                }
                notifyDataSetChanged();
                if (mOnAdapterCallback != null) {
                    mOnAdapterCallback.delete();
                }
            });

        }
    }

    public void setAdapterCallback(OnAdapterCallback callback) {
        this.mOnAdapterCallback = callback;
    }

    private OnAdapterCallback mOnAdapterCallback;

    public interface OnAdapterCallback {
        void addClick();

        void delete();
    }

}
