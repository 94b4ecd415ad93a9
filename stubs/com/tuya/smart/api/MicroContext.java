// Stand-in for the Tuya cloud SDK (not served): the SDK's handle on the running application.
package com.tuya.smart.api;

import android.app.ActivityThread;
import android.app.Application;

public class MicroContext {
    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }
}
