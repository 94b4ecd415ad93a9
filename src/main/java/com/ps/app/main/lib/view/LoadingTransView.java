/*
 * Inflates a translucent loading overlay whose image runs a frame animation under caller control.
 * A tap on the root view hides the whole overlay, but only after setCanceledOnTouchOutside(true).
 * The background of the root view can be changed with a resource id.
 */
package com.ps.app.main.lib.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ps.app.main.lib.R;

public class LoadingTransView extends RelativeLayout {
    private final AnimationDrawable mAnimationDrawable;
    private final View mRoot_view;

    public LoadingTransView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_trans_loading, this);
        mRoot_view = findViewById(R.id.root_view);
        ImageView imgLoading = findViewById(R.id.img_trans_loading);
        mAnimationDrawable = (AnimationDrawable) imgLoading.getDrawable();
        // Hiding here sets visibility only and does not stop the animation, so callers still need
        // stopLoading.
        mRoot_view.setOnClickListener(v -> {
            if (mCanceledOnTouchOutside) {
                setVisibility(GONE);
            }
        });
    }

    /**
     * Starts false, so taps are ignored until it is enabled.
     */
    private boolean mCanceledOnTouchOutside;

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mCanceledOnTouchOutside = canceledOnTouchOutside;
    }


    public void startLoading() {
        mAnimationDrawable.start();
    }

    public void stopLoading() {
        mAnimationDrawable.stop();
    }

    /**
     * The id is passed straight to setBackgroundResource, so it must be a drawable or color
     * resource.
     */
    public void setRootViewBg(int id) {
        mRoot_view.setBackgroundResource(id);
    }

    public void loading(boolean isLoading) {
        if (isLoading) {
            startLoading();
        } else {
            stopLoading();
        }
    }
}
