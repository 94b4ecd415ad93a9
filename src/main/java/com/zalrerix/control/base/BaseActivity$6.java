package com.zalrerix.control.base;

/**
 * 隐藏加载框
 */
class BaseActivity$6 implements Runnable{
    BaseActivity activity;
    @Override
    public void run() {
        // Dismisses only a dialog that is currently showing.
        if (activity.loadingDialog != null&& activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
