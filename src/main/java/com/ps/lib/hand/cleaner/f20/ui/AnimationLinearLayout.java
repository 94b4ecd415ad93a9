/*
 * Counts a subclass-defined display from 0 up to a target value once the layout is actually on
 * screen. From construction, a Handler runs mRunnable and re-posts it every 500 ms until
 * getGlobalVisibleRect finds a visible area. It then sets mIsLoadAnimation and either runs a 600
 * ms decelerating ValueAnimator or, if an ancestor is hidden, jumps straight to the target; each
 * value goes to onAnimationUpdate, which subclasses override. Detaching cancels the animator and
 * every pending poll.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import skin.support.widget.SkinCompatLinearLayout;

public class AnimationLinearLayout extends SkinCompatLinearLayout {
    /**
     * Target read by mRunnable when it fires, so a value set before the view shows needs no
     * restart.
     */
    protected int mProgress              = 0;
    protected boolean mIsLoadAnimation;
    private   int     mAnimationDuration = 600;
    private ValueAnimator mAnimator;
    private Handler  mHandler  = new Handler();
    /**
     * Inside the lambda `this` is the enclosing view, so the retry re-posts this same field.
     */
    private Runnable mRunnable = () -> {
        if (isCover()) {
            mIsLoadAnimation = true;
            if (isShown()) {
                startAnimationLoad(mProgress);
            } else {
                onAnimationUpdate(mProgress);
            }
        } else {
            mHandler.postDelayed(this.mRunnable, 500);
        }
    };

    public AnimationLinearLayout(Context context){
        this(context, null);
    }

    public AnimationLinearLayout(Context context, AttributeSet attributeSet){
        this(context, attributeSet, 0);
    }

    public AnimationLinearLayout(Context context, AttributeSet attributeSet, int i){
        super(context, attributeSet, i);
        startCheckShow();
    }

    protected boolean isCover(){
        Rect sRect = new Rect();
        return getGlobalVisibleRect(sRect);
    }

    protected void startCheckShow(){
        if (mHandler != null) {
            mIsLoadAnimation = false;
            invalidate();
            // Removing first keeps a single poll chain alive when this is called repeatedly.
            mHandler.removeCallbacks(mRunnable);
            mHandler.post(mRunnable);
        }
    }

    public void startAnimationLoad(int i){
        stopAnimationLoad();
        mAnimator = ValueAnimator.ofInt(0, i);
        mAnimator.setDuration(mAnimationDuration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener((valueAnimator) -> onAnimationUpdate((Integer) valueAnimator.getAnimatedValue()));
        mAnimator.start();
    }

    public void setProgress(int i){
        mProgress = i;
        // After a finished load, a new value resets the display to 0 and waits for visibility
        // again.
        if (mIsLoadAnimation) {
            stopAnimationLoad();
            onAnimationUpdate(0);
            startCheckShow();
        }
    }

    public void onAnimationUpdate(int i){

    }

    public void stopAnimationLoad(){
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        // Re-attaching restarts polling only if no load happened, since detaching removed the
        // pending polls.
        if (!mIsLoadAnimation) {
            startCheckShow();
        }
    }

    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        stopAnimationLoad();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
