/*
 * Builds a plain-text ACTION_SEND intent and starts it through a chooser; no
 * FLAG_ACTIVITY_NEW_TASK is added, so the context passed should be an Activity.
 */
package com.ps.lib.hand.cleaner.f20.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Hands text to the system share sheet.
 */
public class ShareUtil {

    public static void shareText(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
