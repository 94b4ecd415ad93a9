/*
 * Gives every RecyclerView item mSpace pixels of offset on both left and right, so neighbouring
 * items sit 2×space apart and the outer items sit space from the edges. Top and bottom keep the
 * zero offsets that super sets.
 */
package com.caldator.rg.sweeper.sweeper830.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public HorizontalDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = mSpace;
        outRect.left = mSpace;
    }
}
