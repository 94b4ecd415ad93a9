/*
 * Inflates the initial loading layout and gives callers start and stop control over the frame
 * animation of its image.
 */
package com.ps.app.main.lib.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ps.app.main.lib.R;

public class LoadingInitView extends RelativeLayout {

    private final AnimationDrawable mAnimationDrawable;

    public LoadingInitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_init_loading, this);
        ImageView imgLoading = findViewById(R.id.img_init_loading);
        // The cast requires the image in the layout to hold an AnimationDrawable; its frames run
        // only between startLoading and stopLoading.
        mAnimationDrawable = (AnimationDrawable) imgLoading.getDrawable();
    }

    public void startLoading() {
        mAnimationDrawable.start();
    }

    public void stopLoading() {
        mAnimationDrawable.stop();
    }

    /**
     * True starts the animation and false stops it; visibility is left to the caller.
     */
    public void loading(boolean isLoading) {
        if (isLoading) {
            startLoading();
        } else {
            stopLoading();
        }
    }
}
