package com.aliyun.iot.ilop.demo.widget;

import android.content.Context;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The pull-to-refresh header of the SDK's lists.
 */
public class MyClassicsHeader extends MaterialHeader implements RefreshHeader {

    public MyClassicsHeader(Context context) {
        super(context);
    }
}
