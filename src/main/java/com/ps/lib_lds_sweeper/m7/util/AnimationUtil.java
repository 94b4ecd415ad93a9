/*
 * Builds short slide and fade animations for showing and hiding panels. Four factory methods
 * return fresh view animations that run for 500 ms, which the caller must start on a view. The two
 * AnimatorSet methods instead animate vertical translation and alpha together on a caller-supplied
 * set and start it at once. No state is kept between calls.
 */
package com.ps.lib_lds_sweeper.m7.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    private final static String TAG = "AnimationUtil";

    /**
     * The Y offset runs from 0 to 1.0 of the view's own height, so a 200 px panel ends 200 px
     * lower, below its original edge.
     */
    public static TranslateAnimation moveToViewBottom() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    public static AlphaAnimation alphaVisible(){
        AlphaAnimation aa = new AlphaAnimation(0,1);
        aa.setDuration(500);
        return  aa;
    }
    public static AlphaAnimation alphaUnVisible(){
        AlphaAnimation aa = new AlphaAnimation(1,0);
        aa.setDuration(500);
        return  aa;
    }
    /**
     * Translation and fade run together for the given number of milliseconds. pg is a pixel
     * offset, so pg = 300 moves the view down 300 px while its alpha goes from 1 to 0.
     */
    public static void unVisibleAnimationsetStart(ViewGroup view, int pg, int time, AnimatorSet am){
        ObjectAnimator object = ObjectAnimator.ofFloat(view, "TranslationY", 0.0f, pg);
        ObjectAnimator objectAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        am.play(object).with(objectAlpha);//设置动画
        am.setDuration(time);
        am.start();

    }
    /**
     * This reverses unVisibleAnimationsetStart: the view starts pg pixels away with alpha 0 and
     * returns to offset 0 fully opaque. The duration is fixed at 500 ms rather than passed in.
     */
    public static void visibleAnimationsetStart(ViewGroup view, int pg,AnimatorSet am){
        ObjectAnimator object = ObjectAnimator.ofFloat(view, "TranslationY", pg, 0.0f);
        ObjectAnimator objectAlpha = ObjectAnimator.ofFloat(view, "alpha",  0f, 1f);
        am.play(object).with(objectAlpha);//设置动画
        am.setDuration(500);
        am.start();
    }
    /**
     * The view starts one own height below its place and slides up to offset 0, which reverses
     * moveToViewBottom.
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }
}
