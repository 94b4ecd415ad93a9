/*
 * Translates this package's menu interfaces into the SwipeRecyclerView library's, wrapping each
 * library menu and bridge in a new local object on every callback.
 */
package com.aliyun.iot.ilop.demo.widget.dragdelete;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * A RecyclerView whose rows open swipe menus, on the served SwipeRecyclerView.
 */
public class SwipeMenuRecyclerView extends SwipeRecyclerView {

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        super.setSwipeMenuCreator((left, right, viewType) ->
                creator.onCreateMenu(new SwipeMenu(left), new SwipeMenu(right), viewType));
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        super.setOnItemMenuClickListener((bridge, position) ->
                listener.onItemClick(new SwipeMenuBridge(bridge, position)));
    }

    /**
     * Space below the last row, in pixels.
     */
    public void setBottomMagin(int bottom) {
        // Padding normally clips rows; with clipping off, rows scroll through the bottom padding
        // while the last row can still rise above it.
        setClipToPadding(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
    }
}
