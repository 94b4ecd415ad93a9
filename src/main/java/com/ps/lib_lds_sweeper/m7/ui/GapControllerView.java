/*
 * Invisible touch pad that is rotated 45 degrees and turns a press inside its inscribed circle
 * into repeated direction callbacks. On ACTION_DOWN the touch quadrant picks one of four
 * Runnables. Each Runnable fires its direction at once and then reposts itself every 100 ms on
 * mHandler. ACTION_UP or ACTION_CANCEL clears every pending post and raises onCancel. All
 * callbacks are forwarded to the ControllerListener only if one is set.
 */
package com.ps.lib_lds_sweeper.m7.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class GapControllerView extends View {
    public static final String TAG= GapControllerView.class.getSimpleName();
    private int mWidth;
    private int mHeight;
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    /**
     * Created on the constructing thread, normally the UI thread, so the repeating direction
     * callbacks run there; the only cleanup is the clear on ACTION_UP or ACTION_CANCEL.
     */
    private Handler mHandler = new Handler();

    public GapControllerView(Context context) {
        this(context,null);
    }

    public GapControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touch coordinates arrive in the view's own unrotated frame, so after a 45° clockwise
        // turn the top-left quadrant appears as the top of the diamond, top-right as right,
        // bottom-left as left and bottom-right as bottom, which is the mapping used below.
        setRotation(45f);
    }





    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float y = event.getY();
                float point2CenterDistance = getPoint2CenterDistance(x, y);
                // Presses in the square's corners, outside the circle, start nothing, but the
                // gesture is still consumed and the later up or cancel still fires onCancel.
                if(point2CenterDistance<mRadius){
                    Log.d(TAG,"x:"+x+",y:"+y);
                    if(x<mCenterX){
                        if(y<mCenterY){
                            //上
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onUp();
                                    mHandler.postDelayed(this, 100);
                                }
                            });

                        }else {
                            //左
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onLeft();
                                    mHandler.postDelayed(this, 100);
                                }
                            });


                        }
                    }else {
                        if(y<mCenterY){
                            // 右
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onRight();
                                    mHandler.postDelayed(this, 100);
                                }
                            });

                        }else {
                            // 下
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onDown();
                                    mHandler.postDelayed(this, 100);
                                }
                            });

                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A null token removes every pending post, which stops whichever direction
                // Runnable is looping.
                mHandler.removeCallbacksAndMessages(null);
                onCancel();
                break;
            default:
                break;
        }
        // Returning true for every event keeps this view the target of the whole gesture, so the
        // ACTION_UP that stops the loop is always delivered here.
        return true;
    }

    private float getPoint2CenterDistance(float x,float y){
        return (float)Math.sqrt(Math.pow(x-mCenterX,2)+Math.pow(y-mCenterY,2));
    }

    private ControllerListener listener;

    public void setListener(ControllerListener controllerListener) {
        this.listener = controllerListener;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // All geometry comes from the width using integer division before widening to float; for
        // example, w = 201 gives radius 100 and centre (100, 100), so the hit circle ignores the
        // height.
        mRadius = w/2;
        mCenterX = mWidth/2;
        mCenterY = mWidth/2;

    }

    /**
     * Each direction helper logs and then forwards to the listener only when one has been set.
     */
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
