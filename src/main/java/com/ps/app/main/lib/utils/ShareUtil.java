/*
 * Wraps a text/plain ACTION_SEND intent, carrying content as its text, in a chooser with the given
 * title and starts it from the caller's context.
 */
package com.ps.app.main.lib.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 调用系统分享面板分享文字
 */
public class ShareUtil {

    public static void shareText(Context context, String content, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
