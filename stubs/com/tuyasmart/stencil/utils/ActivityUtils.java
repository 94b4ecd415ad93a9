// Stand-in for the Tuya cloud SDK (not served): starts a screen of the SDK's biz bundles.
package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {
    /** The animation type is not rebuilt; finish closes the starting screen. */
    public static void startActivity(Activity activity, Intent intent, int animType, boolean finish) {
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }
}
