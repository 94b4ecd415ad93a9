/*
 * Refresh header for SmartRefreshLayout: a spinner 32 dp square, centred in a header at least
 * twice that tall.
 */
package com.aliyun.iot.ilop.demo.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * The pull-to-refresh header of the SDK's lists: a spinner above the list.
 */
public class MyClassicsHeader extends SimpleComponent implements RefreshHeader {

    public MyClassicsHeader(Context context) {
        super(context, null, 0);
        setGravity(Gravity.CENTER);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size));
        // At density 2 the 64 px spinner sits in a header of at least 128 px.
        setMinimumHeight(size * 2);
    }
}
