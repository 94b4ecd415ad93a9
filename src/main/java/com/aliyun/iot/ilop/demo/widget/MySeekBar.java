/*
 * Behaves exactly as AppCompatSeekBar and can only be created from XML, as its sole constructor
 * takes attributes.
 */
package com.aliyun.iot.ilop.demo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The slide-to-confirm bar of the unbind popup.
 */
public class MySeekBar extends AppCompatSeekBar {

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
