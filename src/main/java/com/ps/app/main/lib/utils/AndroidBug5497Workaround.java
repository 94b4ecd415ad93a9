/*
 * assistActivity attaches a global layout listener to the first child of the activity's content
 * frame, and the view tree observer keeps that listener alive. On each layout pass the listener
 * compares the visible window height with the root view's height. When the difference looks like a
 * keyboard, it shrinks the child to the visible height; otherwise it restores MATCH_PARENT.
 */
package com.ps.app.main.lib.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps a full-screen activity's content above the soft keyboard (adjustResize does not work
 * there): the content is resized to the visible part of the window whenever it changes.
 */
public class AndroidBug5497Workaround {
    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private int mUsableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        // Must run after setContentView: with no child, getChildAt returns null and the next line
        // throws NullPointerException.
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        // Does nothing when the visible height is unchanged, so the requestLayout below does not
        // set off an endless chain of layout passes.
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A loss of more than a quarter of the root height counts as the keyboard: root 2000
            // px and visible 1200 give a difference of 800 > 500, so the height becomes 1200,
            // while visible 1900 gives 100, so the height returns to MATCH_PARENT.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }
}
