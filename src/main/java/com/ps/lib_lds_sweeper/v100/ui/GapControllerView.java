/*
 * A round direction pad that is rotated 45 degrees in its constructor. Its four quadrants, tested
 * in the view's own unrotated coordinates, therefore appear on screen as up, right, down and left
 * wedges. A press inside the circle posts a runnable that fires the matching direction and reposts
 * itself every 200 ms, so holding repeats the command. Releasing or cancelling removes every
 * pending callback on the handler and then reports onCancel. All callbacks go to one
 * ControllerListener, which may be null.
 */
package com.ps.lib_lds_sweeper.v100.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ps.lib_lds_sweeper.m7.ui.ControllerListener;

public class GapControllerView extends View {

    public static final String TAG = GapControllerView.class.getSimpleName();
    private int mWidth;
    private int mHeight;
    private float mRadius;
    private float mCenterX;
    private float mCenterY;
    private ControllerListener listener;
    /**
     * Bound to the thread that constructs the view. It holds the repeating direction runnables,
     * which the up and cancel handling clears.
     */
    private Handler mHandler = new Handler();

    public GapControllerView(Context context) {
        this(context, null);
    }

    public GapControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRotation(45);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                final float x = event.getX();
                final float y = event.getY();
                float distance = getPoint2CenterDistance(x, y);
                // Presses outside the inscribed circle start nothing. With a width of 300, the
                // centre is (150,150) and the radius 150. A press at (40,40) lies about 155.6 away
                // and is ignored. A press at (60,60) lies about 127.3 away and falls in the
                // top-left quadrant.
                if (distance < mRadius) {
                    Log.d(TAG, "x:" + x + ",y:" + y);
                    // The comparisons are strict, so a point exactly on a centre line counts as
                    // the right or lower quadrant. The top-left quadrant is the one the rotation
                    // turns to point up.
                    if (x < mCenterX)
                        if (y < mCenterY)
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //左上
                                    onUp();
                                    // Reposting itself makes a held press repeat the command every
                                    // 200 ms until ACTION_UP or ACTION_CANCEL removes it. The
                                    // three sibling runnables repeat the same way.
                                    mHandler.postDelayed(this, 200);
                                }
                            });
                        else
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //左下
                                    onLeft();
                                    mHandler.postDelayed(this, 200);
                                }
                            });
                    else
                        if (y < mCenterY)

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //右上
                                    onRight();
                                    mHandler.postDelayed(this, 200);
                                }
                            });
                        else
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //右下
                                    onDown();
                                    mHandler.postDelayed(this, 200);
                                }
                            });
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacksAndMessages(null);
                // This is reported on every release, even when the press began outside the circle
                // and started no direction.
                onCancel();
                break;
        }
        // Returning true for every event, including a press outside the circle, keeps the rest of
        // the gesture coming to this view, so the release is always seen.
        return true;
    }

    private float getPoint2CenterDistance(float x, float y) {
        return (float) Math.sqrt(Math.pow(x - mCenterX, 2) + Math.pow(y - mCenterY, 2));
    }

    public void setListener(ControllerListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The radius and centre come from the width only. Integer division applies, so a width of
        // 301 gives a radius of 150 and a centre of (150,150).
        mRadius = mWidth / 2;
        mCenterX = mRadius;
        mCenterY = mRadius;
    }

    private void onLeft() {
        Log.d(TAG, "左");
        //左
        if (listener != null) listener.onLeft();
    }

    private void onRight() {
        Log.d(TAG, "右");
        //右
        if (listener != null)
            listener.onRight();

    }

    private void onUp() {
        Log.d(TAG, "上");
        //上
        if (listener != null)
            listener.onUp();

    }

    private void onDown() {
        Log.d(TAG, "下");
        //下
        if (listener != null)
            listener.onDown();
    }

    private void onCancel() {
        //收起
        if (listener != null)
            listener.onCancel();
    }
}
