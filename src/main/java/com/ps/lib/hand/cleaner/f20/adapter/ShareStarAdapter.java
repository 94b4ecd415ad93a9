/*
 * Draws a fixed row of five rating stars, all unselected at the start. Tapping a star selects it
 * and every star before it, redraws all five, and reports the zero-based position to the
 * AdapterCallback, so position 2 means three stars.
 */
package com.ps.lib.hand.cleaner.f20.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.bean.ShareStarBean;

import java.util.ArrayList;
import java.util.List;

/**
 * F20 share star adapter.
 */
public class ShareStarAdapter extends RecyclerView.Adapter<ShareStarAdapter.MyViewHolder> {

    private List<ShareStarBean> starList = new ArrayList<>();
    private AdapterCallback mAdapterCallback;

    public ShareStarAdapter() {
        // Always five entries; no method here adds or removes any, so positions run from 0 to 4.
        for (int i = 0; i < 5; i++) {
            ShareStarBean bean = new ShareStarBean();
            bean.setSelect(false);
            starList.add(bean);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_share_star, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.image.setImageResource(starList.get(position).isSelect() ?
                R.drawable.svg_f20_share_star_ser :
                R.drawable.svg_f20_share_star_nor);
    }

    @Override
    public int getItemCount() {
        return starList == null ? 0 : starList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_star_image);
            image.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                for (int i = 0; i < starList.size(); i++) {
                    ShareStarBean shareStarBean = starList.get(i);
                    // Stars at or before the tapped one are lit: tapping position 3 lights 0 to 3
                    // and clears 4, so tapping a lower star lowers the rating.
                    shareStarBean.setSelect(i <= position);
                }
                notifyDataSetChanged();
                if (mAdapterCallback != null){
                    // The position is zero-based; the star count is position + 1.
                    mAdapterCallback.itemClick(position);
                }
            });
        }
    }

    public void setAdapterCallback(AdapterCallback adapterCallback) {
        this.mAdapterCallback = adapterCallback;
    }

    public interface AdapterCallback{
        void itemClick(int position);
    }

}
