/*
 * Wraps a library menu item; each setter forwards to it and returns this, so a button is built in
 * one chain such as new SwipeMenuItem(c).setText(id).setWidth(w).
 */
package com.aliyun.iot.ilop.demo.widget.dragdelete;

import android.content.Context;

/**
 * One button of a row's swipe menu: background, text, text colour and size.
 */
public class SwipeMenuItem {
    private final com.yanzhenjie.recyclerview.SwipeMenuItem mItem;

    public SwipeMenuItem(Context context) {
        mItem = new com.yanzhenjie.recyclerview.SwipeMenuItem(context);
    }

    /**
     * Package-private; SwipeMenu.addMenuItem uses it to hand the wrapped item to the library menu.
     */
    com.yanzhenjie.recyclerview.SwipeMenuItem getItem() {
        return mItem;
    }

    public SwipeMenuItem setBackground(int resId) {
        mItem.setBackground(resId);
        return this;
    }

    public SwipeMenuItem setText(int resId) {
        mItem.setText(resId);
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mItem.setTextColor(color);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mItem.setWidth(width);
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mItem.setHeight(height);
        return this;
    }
}
