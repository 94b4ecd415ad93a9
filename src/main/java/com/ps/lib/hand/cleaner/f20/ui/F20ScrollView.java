/*
 * ScrollView that passes each scroll change, after the base class has handled it, on to one
 * optional listener; setting a new listener replaces the old one, and null turns forwarding off.
 */
package com.ps.lib.hand.cleaner.f20.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 描述:F20的scrollView
 */
public class F20ScrollView extends ScrollView {
    private OnScrollChangeListener mOnScrollChangeListener;

    public F20ScrollView(Context context) {
        this(context, null);
    }

    public F20ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener, scroll changes are handled only by the base ScrollView.
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * 设置滚动监听
     *
     * @param onScrollChangeListener 滚动监听
     */
    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        // Each call replaces any earlier listener.
        mOnScrollChangeListener = onScrollChangeListener;
    }

    /**
     * 滚动监听
     */
    public interface OnScrollChangeListener {
        /**
         * 滚动改变监听
         *
         * @param l left
         * @param t top
         * @param oldl oldLeft
         * @param oldt oldTop
         */
        void onScrollChanged(int l, int t,
                int oldl, int oldt);
    }
}
