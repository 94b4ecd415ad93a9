/*
 * Fills a youth banner with one full-size image page per VsBannerBean and turns taps on a page
 * into navigation. onCreateHolder builds the page view and keeps its ImageView in the holder, and
 * onBindView loads the bean's picture into it and attaches the click handler. The isHome flag
 * chosen at construction sets the image style for every page: rounded through setCircle10Image on
 * the home banner, setImageR elsewhere.
 */
package com.ps.app.lib.vs.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.adapter.ImageBannerAdapter;
import com.ps.app.lib.vs.activity.VsBookDetailsActivity;
import com.ps.app.lib.vs.bean.VsBannerBean;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.utils.ClickUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class VsBannerAdapter extends BannerAdapter<VsBannerBean, VsBannerAdapter.BannerViewHolder> {
    private Context mContext;
    private boolean isHome;

    public VsBannerAdapter(Context context, List<VsBannerBean> beans, boolean isHome) {
        super(beans);
        mContext = context;
        this.isHome = isHome;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page is an ImageView that fills the banner and is stretched with FIT_XY,
        // ignoring aspect ratio.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The view returned by ImageBannerAdapter.page becomes the holder's itemView, while the
        // inner ImageView is passed separately so binding can reach it directly.
        return new BannerViewHolder(ImageBannerAdapter.page(parent, imageView), imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, VsBannerBean bean, int position, int size) {
        if (isHome) {
            VsUtils.setCircle10Image(mContext,bean.getPicture(), holder.imageView);
        } else {
            VsUtils.setImageR(mContext, bean.getPicture(), holder.imageView);
        }

        holder.imageView.setOnClickListener(v -> {
            if (!ClickUtils.isFastClick()) {
                // Jump type 1 opens the recipe detail screen for the bean's cookbook id; because
                // of the cast, the constructor's Context must be an Activity. Any other type
                // follows jumpPath when it is non-empty, and a tap with neither does nothing.
                if (bean.getJumpType() == 1) {
                    VsBookDetailsActivity.skip((Activity) mContext, bean.getCookbookId());
                } else if (!TextUtils.isEmpty(bean.getJumpPath())) {
                    VsUtils.startSkip(mContext, bean.getJumpPath());
                }
            }
        });
    }


    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull View page, ImageView view) {
            super(page);
            this.imageView = view;
        }
    }
}
