/*
 * Callback with one method per dialog outcome, onConfirm and onCancle.
 */
package com.zalrerix.control.base.pop;

/**
 * @description 功能说明:弹窗按钮监听
 */
public interface IDialogLisenter {
    void onConfirm();
    void onCancle();
}
