/*
 * Shows a list of photos for sharing, where each ImageLoadingBean is drawn as an add-photo
 * placeholder, a loading spinner or a loaded image drawn with Glide. The list is the caller's own
 * object, and the delete button edits it here, adding a placeholder at the end when the last item
 * is not one. Tapping a placeholder calls addClick on the OnAdapterCallback; adding beans and
 * setting their loading state happen outside this adapter.
 */
package com.ps.lib.hand.cleaner.f20.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.bean.ImageLoadingBean;

import java.util.List;

/**
 * F20 share photo list adapter.
 */
public class SharePhotoAdapter extends RecyclerView.Adapter<SharePhotoAdapter.MyViewHolder> {

    private final Animation circleAnim;
    private List<ImageLoadingBean> mList;
    private OnAdapterCallback mOnAdapterCallback;
    private Context mContext;

    public SharePhotoAdapter(List<ImageLoadingBean> list, Animation animation) {
        this.mList = list;
        this.circleAnim = animation;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is kept here for Glide in onBindViewHolder, which RecyclerView calls only
        // for holders already created.
        mContext = parent.getContext();
        return new MyViewHolder(View.inflate(mContext, R.layout.item_share_photo, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ImageLoadingBean bean = mList.get(position);
        if (bean.isDefaultImage()){
            // A recycled holder may still be spinning or have a pending Glide load, so both are
            // cleared before the placeholder image is set.
            holder.image.clearAnimation();
            Glide.with(mContext).clear(holder.image);
            holder.image.setImageResource(R.drawable.svg_f20_share_add_photo);
            holder.delete.setVisibility(View.GONE);
        }else {
            holder.delete.setVisibility(View.VISIBLE);
            if (bean.isLoading()){
                holder.image.setImageResource(R.drawable.svg_f20_loading);
                // The same Animation object given to the constructor is started on every loading
                // row.
                holder.image.startAnimation(circleAnim);
            }else {
                // Stops any spinner left from when this holder showed a loading row, before the
                // real image is loaded.
                holder.image.clearAnimation();
                Glide.with(mContext).load(bean.getImagePath()).into(holder.image);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView delete;
        private final ImageView image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            delete = itemView.findViewById(R.id.item_photo_delete);
            image = itemView.findViewById(R.id.item_photo_image);

            image.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) { return; }
                // Only placeholder images react to taps; loaded or loading photos do nothing.
                if (mList.get(position).isDefaultImage()){
                    mOnAdapterCallback.addClick();
                }
            });

            delete.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) { return; }
                mList.remove(position);
                // After the removal, only the last item is checked. For example, deleting one of
                // three photos with no placeholder leaves two photos and appends one placeholder.
                if (!mList.get(mList.size()-1).isDefaultImage()){
                    mList.add(new ImageLoadingBean(true));
                }
                // A full refresh is used because the list may have shrunk by one or, with a
                // placeholder appended, kept its size.
                notifyDataSetChanged();
            });
        }
    }

    public void setAdapterCallback(OnAdapterCallback onAdapterCallback) {
        this.mOnAdapterCallback = onAdapterCallback;
    }
    public interface OnAdapterCallback{
        void addClick();
    }
}
