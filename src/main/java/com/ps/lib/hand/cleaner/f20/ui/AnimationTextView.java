/*
 * Text-view counterpart of the layout loader: it polls every 500 ms until part of the view is on
 * screen, then feeds 0 to mProgress through onAnimationUpdate over 600 ms with deceleration. If an
 * ancestor is hidden, it delivers the final value at once. Subclasses turn each value into text.
 * mIsLoadAnimation is private here and decides whether setProgress replays the count and whether
 * attaching restarts polling.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import skin.support.widget.SkinCompatTextView;

public class AnimationTextView extends SkinCompatTextView {
    private int mAnimationDuration = 600;
    private ValueAnimator mAnimator;
    private int mProgress = 0;
    private boolean mIsLoadAnimation;
    private Handler mHandler = new Handler();
    private Runnable mRunnable = () -> {
        if (isCover()) {
            mIsLoadAnimation = true;
            if (isShown()) {
                startAnimationLoad(mProgress);
            } else {
                // Visible area but isShown false: skip the animation and show the final value.
                onAnimationUpdate(mProgress);
            }
        } else {
            mHandler.postDelayed(this.mRunnable, 500);
        }
    };

    public AnimationTextView(Context context) {
        this(context, null);
    }

    public AnimationTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        startCheckShow();
    }

    protected boolean isCover() {
        Rect sRect = new Rect();
        return getGlobalVisibleRect(sRect);
    }

    protected void startCheckShow() {
        if (mHandler != null) {
            mIsLoadAnimation = false;
            invalidate();
            // Clearing any queued copy keeps repeated calls from stacking poll chains.
            mHandler.removeCallbacks(mRunnable);
            mHandler.post(mRunnable);
        }
    }

    public void startAnimationLoad(int i) {
        stopAnimationLoad();
        // Values run from 0 to i, so setProgress(80) counts 0..80, and a negative i counts
        // downward.
        mAnimator = ValueAnimator.ofInt(0, i);
        mAnimator.setDuration(mAnimationDuration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener((valueAnimator) -> onAnimationUpdate((Integer) valueAnimator.getAnimatedValue()));
        mAnimator.start();
    }

    public void setProgress(int i) {
        mProgress = i;
        if (mIsLoadAnimation) {
            stopAnimationLoad();
            // Reset to 0 so the replay visibly starts from the beginning.
            onAnimationUpdate(0);
            startCheckShow();
        }
    }

    public void onAnimationUpdate(int i) {

    }

    public void stopAnimationLoad() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mIsLoadAnimation) {
            startCheckShow();
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimationLoad();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
