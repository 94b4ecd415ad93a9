// Stand-in for hjq ToastUtils 8.x (not served by Maven Central): what a toast style sets.
package com.hjq.toast;

public interface IToastStyle {
    int getGravity();

    int getBackgroundColor();

    int getTextColor();

    /** In sp. */
    float getTextSize();

    /** In dp. */
    float getCornerRadius();
}
