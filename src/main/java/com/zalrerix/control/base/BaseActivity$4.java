package com.zalrerix.control.base;

/**
 * 显示加载框
 */
class BaseActivity$4 implements Runnable{
    BaseActivity activity;
    @Override
    public void run() {

        // Shows the dialog only if it exists and is not already visible.
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show();

        }
    }
}
