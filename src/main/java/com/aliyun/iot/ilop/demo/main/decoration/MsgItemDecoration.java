/*
 * Item decoration for a RecyclerView that adds vertical spacing around every item, converting dp
 * to pixels through DensityUtil.
 */
package com.aliyun.iot.ilop.demo.main.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.util.DensityUtil;

public class MsgItemDecoration extends RecyclerView.ItemDecoration {
    public MsgItemDecoration(){
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //通过outRect对象，可以设置Item项的上下左右的偏移量
        outRect.bottom = DensityUtil.dip2px(5);
        // With 5 dp above and below each item, two adjacent items end up 10 dp apart.
        outRect.top = DensityUtil.dip2px(5);
    }
}
