/*
 * Shows product guide entries as a RecyclerView list, one row per content bean, with each row's
 * CommentView holding the entry's title. Tapping a row opens WebViewActivity with the entry's url
 * and title as extras. setProtocolBeans swaps the whole list and redraws every row.
 */
package com.aliyun.iot.ilop.demo.morefunction.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.module.web.WebViewActivity;
import com.aliyun.iot.ilop.demo.util.Logutils;
import com.aliyun.iot.ilop.demo.widget.CommentView;
import com.zalrerix.control.javabean.ProductGuideBean;

import java.util.List;

public class GuideDetailAdapter extends RecyclerView.Adapter<GuideDetailAdapter.GuideViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<ProductGuideBean.DataBean.ContentBean> mContentBeans;
    private Context mContext;

    public GuideDetailAdapter(List<ProductGuideBean.DataBean.ContentBean> mProtocolBeans, Context context) {
        this.mContentBeans = mProtocolBeans;
        mContext = context;

    }

    public void setProtocolBeans(List<ProductGuideBean.DataBean.ContentBean> gatewayBeans) {
        this.mContentBeans = gatewayBeans;
        // The given list reference is kept as is and every row is rebound; there is no per-item
        // change notification.
        notifyDataSetChanged();
    }

    @Override
    public GuideDetailAdapter.GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        return new GuideDetailAdapter.GuideViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guide_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(GuideDetailAdapter.GuideViewHolder holder, int position) {
        ProductGuideBean.DataBean.ContentBean gateway = mContentBeans.get(position);
        // Only a row with a bean and a non-null title gets its text and click handler set here.
        if (gateway != null && gateway.getTitle() != null) {
            String title = gateway.getTitle();
            Logutils.e("title===" + title);
            holder.mCv.setText(title);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", gateway.getUrl());
                    intent.putExtra("title", title);
                    // The launch happens only when the adapter was built with an Activity context;
                    // with any other context the tap does nothing.
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).startActivity(intent);
                    }

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mContentBeans == null ? 0 : mContentBeans.size();
    }


    static class GuideViewHolder extends RecyclerView.ViewHolder {

        public CommentView mCv;

        public GuideViewHolder(View view) {
            super(view);
            mCv = view.findViewById(R.id.cv);
        }
    }
}
