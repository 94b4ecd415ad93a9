package com.aliyun.iot.ilop.demo.widget.dragdelete;

import android.content.Context;

/**
 * One button of a row's swipe menu (text, colours, size).
 */
public class SwipeMenuItem extends com.yanzhenjie.recyclerview.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }
}
