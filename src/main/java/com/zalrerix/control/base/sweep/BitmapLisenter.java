/*
 * Callback interface that delivers a single Bitmap result through onResultBitmap.
 */
package com.zalrerix.control.base.sweep;

import android.graphics.Bitmap;

public interface BitmapLisenter {
    void onResultBitmap(Bitmap bitmap);
}
