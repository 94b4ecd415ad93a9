/*
 * Resolves a color resource through ContextCompat.getColor, which picks the right platform call
 * for the API level, and sets it on the TextView.
 */
package com.caldator.bind.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class ViewUtils {

    /**
     * 设置文字颜色
     *
     * @param colorRes 颜色资源 id
     */
    public static void setTextViewStrColor(Context context, TextView textView, int colorRes) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
