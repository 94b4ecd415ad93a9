package com.zalrerix.control.base.pop;

import android.view.View;

/**
 * @description 功能说明:弹窗按钮监听
 */
public interface IPopuClickLisenter {

    //按钮点击
    void onClick(View view);
}
