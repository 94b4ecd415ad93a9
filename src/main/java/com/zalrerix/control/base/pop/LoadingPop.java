/*
 * Centered loading popup whose image plays a frame animation. a() installs the animation as the
 * image background, and start and stop run or halt it.
 */
package com.zalrerix.control.base.pop;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.aliyun.iot.ilop.demo.R;

import xpopup.core.CenterPopupView;

/**
 * @description 功能说明:加载中弹窗
 */
public class LoadingPop extends CenterPopupView {

    //loading图
    private AnimationDrawable mDrawable;

    /**
     * 注意：所有弹窗，ImPL类的构造都需要调用super才能创建
     */
    public LoadingPop(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        //绑定布局
        return R.layout.ld_loading;
    }

    @Override
    public void a() {
        super.a();

        final ImageView iv = findViewById(R.id.ld_loading_iv);
        // The cast requires this drawable to be an animation list; any other drawable type throws
        // ClassCastException here.
        mDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.progress_bar_anim_new);
        iv.setBackground(mDrawable);
    }

    /**
     * 开启loading
     */
    public void start() {
        // mDrawable stays null until a() runs, so calling start or stop before then has no effect.
        if (mDrawable != null) {
            mDrawable.start();
        }
    }

    /**
     * 结束loading
     */
    public void stop() {
        if (mDrawable != null) {
            mDrawable.stop();
        }
    }
}
