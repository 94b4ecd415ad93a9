// Stand-in for hjq ToastUtils 8.x (not served by Maven Central): a dark rounded toast with white text in the screen centre.
package com.hjq.toast.style;

import android.content.Context;
import android.view.Gravity;

import com.hjq.toast.IToastStyle;

public class ToastAliPayStyle implements IToastStyle {

    public ToastAliPayStyle(Context context) {
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getBackgroundColor() {
        return 0xEA413C39;
    }

    @Override
    public int getTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public float getTextSize() {
        return 15;
    }

    @Override
    public float getCornerRadius() {
        return 6;
    }
}
