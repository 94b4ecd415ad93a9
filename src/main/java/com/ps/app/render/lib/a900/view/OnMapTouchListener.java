/*
 * Per-phase touch callbacks. Only onTouchMove returns a value, which lets one listener stop the
 * move from reaching later listeners.
 */
package com.ps.app.render.lib.a900.view;

import android.view.MotionEvent;

/**
 * 地图触控监听，由 MapTouch 分发
 */
public interface OnMapTouchListener {

    void onTouchDown(MotionEvent event);

    /**
     * @return true 表示已处理，后面的监听器不再收到本次移动
     */
    boolean onTouchMove(MotionEvent event);

    void onTouchPointerDown(MotionEvent event);

    void onTouchUp(MotionEvent event);
}
