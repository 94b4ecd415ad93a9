/*
 * Turns vertical flings on a given view into up or down callbacks. The constructor builds a
 * GestureDetector that only acts in onFling and routes every touch event of the view into it. The
 * callback is read at fling time, so it can be set before or after construction, and a fling with
 * no callback set is consumed with no effect.
 */
package com.caldator.rg.sweeper.d7.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class D7MoveGestureDetector {

    private final GestureDetector mGestureDetector;
    /**
     * Null until setPopClickListener is called; onFling checks it on every fling.
     */
    private OnScrollListener listener;


    public D7MoveGestureDetector(Context context, View view) {

        mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            /**
             *
             * @param e1 手指移动时第一次接触位置信息
             * @param e2 手指移动时当前位置信息
             * @param velocityX x轴速度
             * @param velocityY y轴速度
             */
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Screen y grows downward, so a negative velocityY means the finger moved up and
                // calls onTop, and a positive one calls onBottom. A fling with zero vertical
                // velocity calls neither but is still reported as handled.
                if (velocityY < 0) {
                    if (listener != null) {
                        listener.onTop();
                    }
                    return true;//上滑
                } else if (velocityY > 0) {
                    if (listener != null) {
                        listener.onBottom();
                    }
                    return true;//下滑
                }
                return true;
            }
        });

        // onDown returns false, so the detector does not claim ACTION_DOWN. Making the view
        // clickable lets the view consume that down itself, which keeps later move and up events
        // reaching the touch listener so a fling can still be seen.
        view.setClickable(true);
        view.setFocusable(true);
        view.setOnTouchListener((v, event) -> mGestureDetector.onTouchEvent(event));
    }



    public void setPopClickListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public interface OnScrollListener {
        void onTop();//上滑

        void onBottom();//下滑
    }
}
