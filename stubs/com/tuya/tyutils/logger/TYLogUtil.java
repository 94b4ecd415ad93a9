// Stand-in for the Tuya cloud SDK (not served): the utils core's log, written to android.util.Log.
package com.tuya.tyutils.logger;

import android.util.Log;

public class TYLogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
