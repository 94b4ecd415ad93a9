/*
 * A circular direction pad that turns a held touch into repeated direction callbacks. ACTION_DOWN
 * inside the circle picks a quadrant and starts a self-reposting runnable, which calls the
 * matching direction every 200 ms. ACTION_UP or ACTION_CANCEL removes all pending runnables and
 * sends onCancel. Size changes set the centre and radius used for the hit test.
 */
package com.ps.lib_lds_sweeper.a900.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ps.lib_lds_sweeper.m7.ui.ControllerListener;

/**
 * 方向控制器
 */
public class GapControllerView extends View {
    public static final String TAG = GapControllerView.class.getSimpleName();
    private float mRadius;
    private int mHeight;
    private int mWidth;
    private float mCenterX;
    private float mCenterY;

    private ControllerListener listener;

    private Handler mHandler = new Handler();

    public GapControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is drawn rotated 45° clockwise, while touch coordinates stay in its unrotated
        // frame, so the quadrants appear as diamonds on screen. Local top-left shows as up,
        // top-right as right, bottom-left as left, and bottom-right as down.
        setRotation(45);
    }

    public GapControllerView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                // A touch in a corner outside the inscribed circle starts nothing. The event is
                // still consumed, so the later ACTION_UP still resets the pad.
                if (getPoint2CenterDistance(x, y) < mRadius) {
                    Log.d(TAG, "x:" + x + ",y:" + y);
                    if (x < mCenterX) {
                        // left
                        if (y < mCenterY) {
                            // top
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onUp();
                                    // Reposting itself makes a held press repeat every 200 ms
                                    // until the release clears the handler.
                                    mHandler.postDelayed(this, 200);
                                }
                            });
                        } else {
                            // bottom
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onLeft();
                                    mHandler.postDelayed(this, 200);
                                }

                            });
                        }
                    } else {
                        // right
                        if (y < mCenterY) {
                            // top
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onRight();
                                    mHandler.postDelayed(this, 200);
                                }
                            });
                        } else {
                            // bottom
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onDown();
                                    mHandler.postDelayed(this, 200);
                                }
                            });
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Passing null removes every callback and message on this handler, stopping
                // whichever direction repeat is running.
                mHandler.removeCallbacksAndMessages(null);
                onCancel();
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture, including the UP or
        // CANCEL that stops the repeat.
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
        // The radius and centre come from the width alone; for example, a view 300 px wide gets
        // radius 150, centred at (150, 150).
        mRadius = mWidth / 2;
        mCenterX = mRadius;
        mCenterY = mRadius;
    }

    private void onLeft() {
        Log.d(TAG, "左");
        if (null != listener) {
            listener.onLeft();
        }
    }

    private void onRight() {
        Log.d(TAG, "右");
        if (null != listener) {
            listener.onRight();
        }
    }

    private void onUp() {
        Log.d(TAG, "上");
        if (null != listener) {
            listener.onUp();
        }
    }

    private void onDown() {
        Log.d(TAG, "下");
        if (null != listener) {
            listener.onDown();
        }
    }

    private void onCancel() {
        if (null != listener) {
            listener.onCancel();
        }
    }
}
