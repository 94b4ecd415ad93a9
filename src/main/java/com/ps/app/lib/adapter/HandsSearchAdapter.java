/*
 * Lists CoodsBeans product entries, each row a product name with its image loaded through
 * GlideUtils. The adapter keeps a reference to the caller's list, so changes to it show only after
 * the caller notifies the RecyclerView. Taps go to an optional listener as adapter positions.
 */
package com.ps.app.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.R;
import com.ps.app.lib.bean.CoodsBeans;
import com.ps.app.lib.utils.GlideUtils;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.List;

public class HandsSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A list owned by the caller; the row count and order come straight from it.
     */
    private final List<CoodsBeans.SeriesBean.ProductsBean> mList;
    private final Context mContext;
    public OnHandsSearchItemClickListener clickListener;

    public HandsSearchAdapter(Context context, List<CoodsBeans.SeriesBean.ProductsBean> list) {
        mList = list;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hands_search, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CoodsBeans.SeriesBean.ProductsBean bean = mList.get(position);
        // There is only one view type, so every holder is this ViewHolder and the cast always
        // holds.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.textView.setText(bean.getName());
        GlideUtils.setImage(mContext, bean.getImage(), viewHolder.image);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            textView = view.findViewById(R.id.name_tv);
            // Set once when the holder is built; the position is looked up at tap time, so it
            // follows the row after reuse.
            view.setOnClickListener(view1 -> {
                // A tap is dropped when ClickUtils.isFastClick() returns true.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onItemClick(getAdapterPosition());
                }
            });

        }
    }

    public void setClickListener(OnHandsSearchItemClickListener listener) {
        clickListener = listener;
    }

    public interface OnHandsSearchItemClickListener {
        void onItemClick(int position);
    }
}
