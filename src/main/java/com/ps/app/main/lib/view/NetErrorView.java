/*
 * A vertical, centred LinearLayout holding one TextView with the network-error string. The view is
 * built in code from the two-argument constructor that layout XML inflation uses.
 */
package com.ps.app.main.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ps.app.main.lib.R;

/**
 * 网络错误页：点击整页重新加载（由 BaseActivity 设置点击监听）
 */
public class NetErrorView extends LinearLayout {

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView textView = new TextView(context);
        textView.setText(R.string.lib_main_net_error);
        addView(textView);
    }
}
