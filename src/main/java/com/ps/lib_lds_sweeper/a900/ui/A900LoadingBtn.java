/*
 * An ImageView whose drawable level reflects a state and which can spin while a change is pending.
 * startLoading sets the pending level, starts an endless rotation and schedules a timeout after
 * CommRawReceive.TIMEOUT ms. Any later setImageLevel call stops the spin and cancels that timeout.
 * If the timeout fires, a toast is shown and the image reverts to the newest recorded level that
 * differs from the pending one.
 */
package com.ps.lib_lds_sweeper.a900.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.ps.lib_lds_sweeper.R;
import com.ps.lib_lds_sweeper.a900.util.CommRawReceive;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AppCompatCustomView")
public class A900LoadingBtn extends ImageView {

    private Animation mAnim;
    private Handler mHandler = new Handler();
    /**
     * History of every level passed to setImageLevel, newest last, which the timeout scans to find
     * a level to revert to.
     */
    private List<Integer> mLevels = new ArrayList<>();

    public A900LoadingBtn(Context context) {
        this(context, null);
    }

    public A900LoadingBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        // Any level update, such as one reporting the device's new state, ends the spin and
        // cancels the pending timeout.
        stopLoading();
        mLevels.add(level);
    }

    public void startLoading(int level) {
        if (mAnim != null) {
            mAnim.cancel();
        }
        // Clearing first ensures that only the timeout for this call can fire.
        mHandler.removeCallbacksAndMessages(null);
        // Setting the level before creating the animation matters, because setImageLevel calls
        // stopLoading, which would cancel an animation that had already started.
        setImageLevel(level);
        mAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnim.setFillAfter(false);
        // One full turn every 500 ms, restarting without end until stopLoading cancels it.
        mAnim.setDuration(500);
        mAnim.setInterpolator(new LinearInterpolator());
        mAnim.setRepeatCount(Animation.INFINITE);
        mAnim.setRepeatMode(Animation.RESTART);
        startAnimation(mAnim);
        mHandler.postDelayed(() -> {
            ToastUtils.showShort(getResources().getString(R.string.lib_lds_sweeper_t3_a_00_62));
            stopLoading();
            // The history is scanned from newest to oldest, e.g. history [1, 2, 5] with pending
            // level 5 reverts to 2; that revert also appends 2 to the history.
            for (int i = mLevels.size() - 1; i >=0; i--) {
                // Unboxing makes this a value comparison of the Integer with the int level.
                if (mLevels.get(i) != level) {
                    setImageLevel(mLevels.get(i));
                    break;
                }
            }
        }, CommRawReceive.TIMEOUT);
    }

    public void stopLoading() {
        if (mAnim != null) {
            mAnim.cancel();
            mAnim = null;
        }
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach keeps the delayed timeout from toasting or changing levels after the
        // view leaves the window.
        stopLoading();
    }
}
