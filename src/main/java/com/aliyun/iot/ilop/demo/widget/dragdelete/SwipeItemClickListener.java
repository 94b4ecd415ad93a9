package com.aliyun.iot.ilop.demo.widget.dragdelete;

import android.view.View;

/**
 * Description:Item的点击事件
 */

public interface SwipeItemClickListener {
    /**
     * Item点击事件
     * @param view
     * @param position
     */
    void onItemClick(View view, int position);
}
