/*
 * Dialog that drops its title bar in the constructor and sizes its window once content is set.
 */
package com.ps.lib_lds_sweeper.a900.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹出的对话框：铺满宽度，贴在屏幕底部
 */
public class A900BottomBaseDialog extends Dialog {

    protected Context mContext;

    public A900BottomBaseDialog(Context context) {
        super(context);
        mContext = context;
        // Must run before any content is set, since Android rejects window features requested
        // after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        Window window = getWindow();
        // Only this View overload sizes the window; content set by layout id keeps the default
        // size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
