/*
 * Gives every item the same left and right inset, so neighbours sit twice the space apart: space 8
 * gives 16 pixels between items and 8 at each end, with top and bottom left at zero.
 */
package com.ps.lib_lds_sweeper.m7.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表每一项左右各留 space 像素
 */
public class HorizontalDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public HorizontalDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = mSpace;
        outRect.right = mSpace;
    }
}
