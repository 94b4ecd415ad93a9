package com.ps.app.lib.download;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folder, on external storage when it is there, else internal.
 */
public class StorageUtils {
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
