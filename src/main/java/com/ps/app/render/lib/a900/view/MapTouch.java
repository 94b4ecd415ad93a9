/*
 * Base View that consumes every touch and detects double taps. It forwards each action to its
 * OnMapTouchListeners in list order. Down, second-pointer down and every kind of release or cancel
 * go to all listeners, while a move stops at the first listener that returns true. A double tap
 * calls the repositionMap hook instead of dispatching the down. A static helper turns bitmap or
 * vector drawable resources into a Bitmap.
 */
package com.ps.app.render.lib.a900.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.ps.app.render.lib.a900.bean.LastTouchDownBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图基类
 * 支持功能：View全局触控事件，简单的添加支持多个触控监听器
 */
public class MapTouch extends View {

    private static final String TAG = "MapTouch";

    /**
     * Dispatch order is insertion order; the indexed add can place a listener ahead of others.
     * Null and duplicate listeners are rejected.
     */
    private List<OnMapTouchListener> mOnMapTouchListeners = new ArrayList<>();
    /**
     * 上一次的单点Touch down 记录
     */
    private LastTouchDownBean mLastTouchDownBean;

    public MapTouch(Context context) {
        this(context, null);
    }

    public MapTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Masking strips the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match whichever finger caused them.
        int action = (event.getAction() & MotionEvent.ACTION_MASK);
        Log.d(TAG, new StringBuilder().append("event action:").append(action)
                .append(" ,PointerCount:").append(event.getPointerCount())
                .toString());
        switch (action){
            case MotionEvent.ACTION_DOWN:
                // Example: a prior down at 1000 ms at (200,300) and this one at 1150 ms at
                // (230,320) are 150 ms and 30/20 px apart, so they form a double tap.
                long downTime = event.getDownTime();

                if (mLastTouchDownBean == null) {
                    mLastTouchDownBean = new LastTouchDownBean();
                } else {

                    // 获取两次按下的时间间隔，单位毫秒
                    long duration = downTime - mLastTouchDownBean.mTime;

                    // 当双击时间小于200毫秒，且两次按下的xy坐标没有较大差别时调用
                    if (duration < 200
                            && Math.abs(mLastTouchDownBean.mX - x) < 50
                            && Math.abs(mLastTouchDownBean.mY - y) < 50){

                        // 触摸点 双点击处理
                        repositionMap();
                        // Returning here skips the listeners' onTouchDown and leaves the stored
                        // record at the first tap. Listeners keep their earlier down positions for
                        // the moves and release that follow.
                        return true;
                    }
                }

                mLastTouchDownBean.mTime = downTime;
                mLastTouchDownBean.mX = x;
                mLastTouchDownBean.mY = y;

                for (OnMapTouchListener item : mOnMapTouchListeners) {
                    item.onTouchDown(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // MapMoveAndScale registers itself in its constructor and its onTouchMove always
                // returns true. In such a view, a listener added later gets no moves unless it is
                // inserted ahead with the indexed add.
                for (OnMapTouchListener item : mOnMapTouchListeners) {
                    if (item.onTouchMove(event)) {
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                for (OnMapTouchListener item : mOnMapTouchListeners) {
                    item.onTouchPointerDown(event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel and both kinds of release all reach onTouchUp. Listeners tell them apart by
            // pointer count.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                for (OnMapTouchListener item : mOnMapTouchListeners) {
                    item.onTouchUp(event);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Hook called on double tap. It does nothing here; MapMoveAndScale overrides it to reset its
     * matrix.
     */
    public void repositionMap() {

    }

    /**
     * 使当前视图无效化，并且强制View层重绘
     */
    public void viewFlush(){
        invalidate();
    }

    public void addOnMapTouchListener(OnMapTouchListener listener) {
        if (listener != null && !mOnMapTouchListeners.contains(listener)) {
            mOnMapTouchListeners.add(listener);
        }
    }

    public void addOnMapTouchListener(int index, OnMapTouchListener listener) {
        if (listener != null && !mOnMapTouchListeners.contains(listener)) {
            // The index follows List.add, where 0 puts the listener first and an out-of-range
            // index throws IndexOutOfBoundsException.
            mOnMapTouchListeners.add(index, listener);
        }
    }

    public void removeOnMapTouchListener(OnMapTouchListener listener) {
        if (listener != null) {
            mOnMapTouchListeners.remove(listener);
        }
    }

    public static Bitmap getBitmapFromDrawable(Context context, int drawableId){
        Bitmap bitmap;
        // A null drawable matches neither type check and ends in the IllegalArgumentException
        // below.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable instanceof BitmapDrawable){
            // The drawable's bitmap is returned as obtained; no new bitmap is created here.
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            // The vector is drawn at its intrinsic size. A drawable without a positive intrinsic
            // size makes createBitmap throw.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listeners stay: they are added once, when the view is built, and a view that is
        // attached again still needs them for its touches.
    }
}
