/*
 * Lists text tips and shows the image only on the first row. Tapping that image calls the listener
 * set through setClickListener.
 */
package com.ps.lib.hand.cleaner.p11.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.lib.hand.cleaner.R;

import java.util.List;

public class HandErrorTipsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> mList;
    private final Context mContext;
    /**
     * Public and also assigned by setClickListener. It may stay null, and the click handler checks
     * for that.
     */
    public OnItemClickListener clickListener;

    public HandErrorTipsAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_error_tips, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTextView.setText(mList.get(position));
        // INVISIBLE rather than GONE keeps the image's space, so text in every row lines up the
        // same.
        viewHolder.mImageView.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        ImageView mImageView;

        public ViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.item_tips_tv);
            mImageView = view.findViewById(R.id.item_tips_iv);
            mImageView.setOnClickListener(v -> {
                // The position is checked at click time, not at bind time, so a recycled holder
                // only fires when it currently shows row 0. While the holder is unbound the
                // position is NO_POSITION (-1), so the check also fails.
                if (clickListener != null && getAdapterPosition() == 0) {
                    clickListener.onItemClick();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
