// Stand-in for wx WheelView (not served by Maven Central): the adapter that shows each item of a wheel as its text.
package com.wx.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> {
    private final Context context;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    public String getText(T item) {
        return String.valueOf(item);
    }
}
