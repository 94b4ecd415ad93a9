/*
 * Feeds a banner carousel from a list of BannerBean. Each page is an inflated item_banner_page
 * frame with a full-size image added to it, and the image is loaded from the bean's image URL. A
 * tap on the image opens WebViewActivity with the bean's web URL. Items come from mDatas, which
 * the BannerAdapter base class keeps from the constructor.
 */
package com.ps.app.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.R;
import com.ps.app.lib.activity.WebViewActivity;
import com.ps.app.lib.bean.BannerBean;
import com.ps.app.lib.utils.GlideUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<BannerBean, ImageBannerAdapter.BannerViewHolder> {
    private Context mContext;

    public ImageBannerAdapter(Context mContext, List<BannerBean> mDatas) {
        super(mDatas);
        this.mContext = mContext;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(page(parent, imageView), imageView);
    }

    /** A banner page: the image lies under the page's word. */
    public static View page(ViewGroup parent, ImageView imageView) {
        // The cast requires item_banner_page to have a FrameLayout root. Passing the parent with
        // attachToRoot false gives the root the parent's layout params without attaching it.
        FrameLayout page = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_page, parent, false);
        page.addView(imageView, 0);
        return page;
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        BannerBean bannerBean = mDatas.get(position);
        GlideUtils.setBannerImage(mContext, bannerBean.getImageUrl(), holder.imageView);

        // The listener is set on every bind and replaces the previous one, so a recycled page
        // opens the URL of the banner it now shows.
        holder.imageView.setOnClickListener(v -> {
            WebViewActivity.skip(mContext, bannerBean.getWebUrl());
        });
    }


    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull View page, ImageView imageView) {
            super(page);
            this.imageView = imageView;
        }
    }
}
