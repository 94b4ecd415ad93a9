/*
 * One-button dialog callback; SingleDialogPop calls onConfirm after dismissing itself.
 */
package com.zalrerix.control.base.pop;

/**
 * @description 功能说明:弹窗按钮监听
 */
public interface ISingleDialogLisenter {
    void onConfirm();
}
