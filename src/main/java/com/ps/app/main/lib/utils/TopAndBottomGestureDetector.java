/*
 * Turns vertical flings on a view into onTop and onBottom callbacks. The constructor wires a
 * GestureDetector into the view's touch listener, and setPopClickListener supplies the receiver,
 * which can be set after construction.
 */
package com.ps.app.main.lib.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TopAndBottomGestureDetector  {

    private final GestureDetector mGestureDetector;

    public TopAndBottomGestureDetector(Context context, View rootView) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Because this returns false, the touch listener does not consume ACTION_DOWN
                // itself.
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

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Screen y grows downward, so negative velocity is an upward fling and calls
                // onTop; zero velocity calls neither method.
                if (velocityY < 0) {
                    if (listener != null) {
                        listener.onTop();
                    }
                } else if (velocityY > 0) {
                    if (listener != null) {
                        listener.onBottom();
                    }
                }
                return true;
            }
        });
        // Making the view clickable lets it consume the down event the listener declines, so later
        // move and up events still reach the detector and a fling can be seen.
        rootView.setClickable(true);
        rootView.setFocusable(true);
        rootView.setOnTouchListener((view, motionEvent) -> mGestureDetector.onTouchEvent(motionEvent));
    }


    /**
     * Flings that happen before a listener is set are ignored.
     */
    public void setPopClickListener(OnScrollListener listener) {
        this.listener = listener;
    }

    private OnScrollListener listener;

    public interface OnScrollListener {
        void onTop();
        void onBottom();
    }
}
