/*
 * Shows one row per device error, with the title, tip text and icon taken from the ErrorBean's
 * banner data. setData swaps in a new list without notifying, so rows change only after the caller
 * notifies the adapter. Tapping a row reports only that bean's error code to the AdapterCallback.
 */
package com.ps.lib.hand.cleaner.f20.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.lib.hand.cleaner.R;
import com.ps.lib.hand.cleaner.f20.bean.ErrorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * F20 home page error to provide list adapter.
 */
public class MainErrorTipAdapter extends RecyclerView.Adapter<MainErrorTipAdapter.MyViewHolder> {

    /**
     * The empty starting list is replaced by the constructor argument; getItemCount treats a null
     * list as zero rows.
     */
    private List<ErrorBean> mErrorBeanList = new ArrayList<>();
    private AdapterCallback mAdapterCallback;

    public MainErrorTipAdapter(List<ErrorBean> list) {
        this.mErrorBeanList = list;
    }

    public void setData(List<ErrorBean> list) {
        this.mErrorBeanList = list;
    }

    @NonNull
    @Override
    public MainErrorTipAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainErrorTipAdapter.MyViewHolder(View.inflate(parent.getContext(), R.layout.item_main_error_tip, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MainErrorTipAdapter.MyViewHolder holder, int position) {
        ErrorBean errorBean = mErrorBeanList.get(position);
        holder.mTv_error_title.setText(errorBean.getBannerBean().getErrorTitle());
        holder.mTv_error_tip.setText(errorBean.getBannerBean().getErrorTip());
        holder.mIv_icon.setImageResource(errorBean.getBannerBean().getIconId());
    }

    @Override
    public int getItemCount() {
        return mErrorBeanList == null ? 0 : mErrorBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mTv_error_title;
        private ImageView mIv_icon;
        private TextView mTv_error_tip;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mIv_icon = itemView.findViewById(R.id.iv_icon);
            mTv_error_title = itemView.findViewById(R.id.tv_error_title);
            mTv_error_tip = itemView.findViewById(R.id.tv_error_tip);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) { return; }
                if (mAdapterCallback != null && !ClickUtils.isFastClick()) {
                    // Only the int error code is passed out, not the bean, and only after the
                    // NO_POSITION, callback and fast-click checks.
                    mAdapterCallback.itemClick(mErrorBeanList.get(position).getErrorCode());
                }
            });
        }
    }

    public void setAdapterCallback(AdapterCallback adapterCallback) {
        this.mAdapterCallback = adapterCallback;
    }

    public interface AdapterCallback {
        void itemClick(int errorCode);
    }
}
