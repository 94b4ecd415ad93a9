/*
 * Created from XML only; passing progressBarStyleHorizontal as the default style attribute makes
 * it draw as a determinate horizontal bar.
 */
package com.aliyun.iot.ilop.demo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The thin horizontal progress bar of a firmware or app download.
 */
public class MiNiProgressBar extends ProgressBar {

    public MiNiProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
