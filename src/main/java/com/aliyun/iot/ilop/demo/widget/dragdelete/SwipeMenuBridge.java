/*
 * Wraps the library bridge together with the row position passed to the click callback; closing
 * and direction are forwarded to the library object.
 */
package com.aliyun.iot.ilop.demo.widget.dragdelete;

/**
 * The tapped menu button: which side (-1 right, 1 left), which row, and a way to close the menu.
 */
public class SwipeMenuBridge {
    private final com.yanzhenjie.recyclerview.SwipeMenuBridge mBridge;
    private final int mAdapterPosition;

    SwipeMenuBridge(com.yanzhenjie.recyclerview.SwipeMenuBridge bridge, int adapterPosition) {
        mBridge = bridge;
        mAdapterPosition = adapterPosition;
    }

    public void closeMenu() {
        mBridge.closeMenu();
    }

    /**
     * Read from the library bridge on each call, not stored here.
     */
    public int getDirection() {
        return mBridge.getDirection();
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }
}
