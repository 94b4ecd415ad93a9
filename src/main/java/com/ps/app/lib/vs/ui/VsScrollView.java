/*
 * NestedScrollView that passes each scroll position change, with the new and previous offsets, to
 * one optional listener.
 */
package com.ps.app.lib.vs.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * 带滚动监听的NestedScrollView
 */
public class VsScrollView extends NestedScrollView {

    private OnScrollChangeListener mOnScrollChangeListener;

    public VsScrollView(Context context) {
        this(context, null);
    }

    public VsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * The interface is VsScrollView's own, so this overloads NestedScrollView's setter rather than
     * replacing it; a new listener replaces the old one, and null stops forwarding.
     */
    public void setOnScrollChangeListener(
            OnScrollChangeListener mOnScrollChangeListener) {
        this.mOnScrollChangeListener = mOnScrollChangeListener;
    }

    public interface OnScrollChangeListener {

        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

}
