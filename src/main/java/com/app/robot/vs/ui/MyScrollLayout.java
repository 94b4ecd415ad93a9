/*
 * A vertical LinearLayout that remembers its first child's height as topHeight. setTopHeight
 * recomputes that height and pulls the scroll position back so it is no more than that height.
 */
package com.app.robot.vs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout of the recipe home whose first child (the banner) sits above the tabs.
 * setTopHeight is given the banner's visibility: a gone banner takes no room, so the layout
 * scrolls back to its top.
 */
public class MyScrollLayout extends LinearLayout {

    private int topHeight;

    public MyScrollLayout(Context context) {
        this(context, null);
    }

    public MyScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTopHeight(int visibility) {
        View top = getChildAt(0);
        // The height is read when the method is called, so it is 0 before layout. Example: a
        // 300-pixel banner scrolled 500 pixels ends up scrolled 300. A gone banner, or no child at
        // all, gives 0 and scrolls back to the top.
        topHeight = visibility == View.GONE || top == null ? 0 : top.getHeight();
        if (getScrollY() > topHeight) {
            scrollTo(0, topHeight);
        }
    }
}
