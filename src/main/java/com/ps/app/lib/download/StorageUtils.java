/*
 * Picks the app's cache directory, preferring the external one.
 */
package com.ps.app.lib.download;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录：优先外部存储的应用缓存目录，没有时用内部缓存目录
 */
public class StorageUtils {

    public static File getCacheDirectory(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, which triggers the
        // internal fallback.
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
