/*
 * A RecyclerView decoration that gives every item the same horizontal gap on both sides.
 */
package com.caldator.rg.sweeper.d5.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public HorizontalDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Both sides are set, so neighbouring items end up twice the space apart while the first
        // and last items sit one space from the edges; top and bottom keep what super set.
        outRect.right=mSpace;
        outRect.left=mSpace;
    }
}
