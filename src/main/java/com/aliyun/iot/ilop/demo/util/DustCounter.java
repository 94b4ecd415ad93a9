/*
 * Blocks repeated manual dust collection for a fixed time: startDustCollect clears the flag and
 * schedules its reset on the main thread.
 */
package com.aliyun.iot.ilop.demo.util;

import android.os.Handler;
import android.os.Looper;

import com.zalrerix.ldhelper.SdkHelper;

/**
 * Throttles manual dust collection: after a start, collecting is blocked for
 * SdkHelper.DustCollectSec seconds.
 */
public class DustCounter {
    public static boolean isCanCollect = true;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void startDustCollect() {
        isCanCollect = false;
        // Drops any reset still pending from an earlier start, so starting again begins the full
        // wait anew.
        HANDLER.removeCallbacksAndMessages(null);
        HANDLER.postDelayed(() -> isCanCollect = true, SdkHelper.DustCollectSec * 1000L);
    }
}
