/*
 * Measures children into rows, wrapping a child onto a new row when it would pass the available
 * width, and records each row's height; layout repeats the same wrap rule and steps down by those
 * recorded heights, so onMeasure must run before onLayout. Margins count towards widths and
 * heights, and GONE children take no space.
 */
package com.aliyun.iot.ilop.demo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right, wrapping onto new lines, and remembers each line's
 * height (getLineHeight) for the caller that folds the tag list.
 */
public class XCFlowLayout extends ViewGroup {
    /**
     * Rebuilt on every measure pass, one entry per row from top to bottom.
     */
    private final List<Integer> mLineHeights = new ArrayList<>();

    public XCFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit nothing wraps and all children share one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        mLineHeights.clear();
        int lineWidth = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wrapping only once a row holds something lets a child wider than the whole row take
            // a row of its own rather than leave an empty one. Width 100 with children 40, 40, 40
            // wide and 20, 30, 25 tall gives rows [30, 25] and content 80 by 55.
            if (lineWidth > 0 && lineWidth + cw > maxWidth) {
                mLineHeights.add(lineHeight);
                height += lineHeight;
                width = Math.max(width, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // The last row is stored here, since the loop stores a row only when the next one begins.
        if (lineWidth > 0) {
            mLineHeights.add(lineHeight);
            height += lineHeight;
            width = Math.max(width, lineWidth);
        }
        // resolveSize keeps the wanted size within the parent's limit for AT_MOST and takes the
        // given size for EXACTLY.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Same rule as onMeasure, so rows break at the same children as long as the width here
            // matches the measured one.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                // A missing entry adds 0, so an outdated list does not throw.
                y += line < mLineHeights.size() ? mLineHeights.get(line) : 0;
                line++;
                x = getPaddingLeft();
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
                    y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
        }
    }

    /**
     * Returns the live list, which the next measure pass clears and refills.
     */
    public List<Integer> getLineHeight() {
        return mLineHeights;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes the framework convert them through generateLayoutParams(p),
        // so the MarginLayoutParams casts in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }
}
