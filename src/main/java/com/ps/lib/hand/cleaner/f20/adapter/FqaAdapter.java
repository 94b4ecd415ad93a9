/*
 * Lists FAQ entries, showing for each the content of the first localized name in its FqaListBean.
 * A tap hands the bean at that position to the AdapterCallback, but only if the position is valid,
 * a callback is set and the tap is not a fast repeat.
 */
package com.ps.lib.hand.cleaner.f20.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib.hand.cleaner.R;
import com.ps.app.main.lib.bind.FqaListBean;

import java.util.List;

/**
 * F20 faq list adapter.
 */
public class FqaAdapter extends RecyclerView.Adapter<FqaAdapter.MyViewHolder> {

    private final List<FqaListBean> mList;
    private AdapterCallback mAdapterCallback;

    public FqaAdapter(List<FqaListBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_fqa_list, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Only the first entry of getNameI18ns is used, so each bean needs at least one; further
        // entries are never shown.
        FqaListBean.FqaNameBean fqaNameBean = mList.get(position).getNameI18ns().get(0);
        holder.mTextView.setText(fqaNameBean.getContent());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView mTextView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.item_faq_text);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION){ return;}
                // isFastClick runs only when a callback exists, so taps made without a callback do
                // not reach the throttle.
                if (mAdapterCallback != null && !ClickUtils.isFastClick()) {
                    mAdapterCallback.itemClick(mList.get(position));
                }
            });
        }
    }

    public void setAdapterCallback(AdapterCallback adapterCallback) {
        this.mAdapterCallback = adapterCallback;
    }

    public interface AdapterCallback {
        void itemClick(FqaListBean bean);
    }
}
