/*
 * Callbacks a direction pad raises for each direction, for release (onCancel, a no-op by default),
 * and for stop and work presses.
 */
package com.ps.lib_lds_sweeper.m7.ui;

public interface ControllerListener {
        void onLeft();
        void onRight();
        void onUp();
        void onDown();
        default void onCancel(){};//停止事件
        void onStop();//停止按钮
        void onWork();//工作点击
}
