/*
 * A `ViewPager` whose finger swiping can be turned off. While swiping is off, touches are not
 * intercepted, so child views still get them, and the pager swallows the rest without changing
 * pages.
 */
package com.caldator.bind.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    /**
     * Defaults to false, so swiping is off until `setScroll(true)`; `setCurrentItem` calls still
     * change pages.
     */
    private boolean isScroll;

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScroll == true ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true while disabled consumes the gesture so it does not fall through to views
        // behind the pager.
        return isScroll == true ? super.onTouchEvent(ev) : true;
    }

    /**
     * 是否可以进行滑动
     * @param isScroll true 可以滑动  false 不可以滑动
     */
    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
