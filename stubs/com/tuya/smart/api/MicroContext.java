// Stand-in for the Tuya cloud SDK (not served): the SDK's handle on the running application.
package com.tuya.smart.api;

import android.app.ActivityThread;
import android.app.Application;

import com.tuya.smart.api.service.MicroServiceManager;

public class MicroContext {
    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    public static <T> T findServiceByInterface(String name) {
        return MicroServiceManager.getInstance().findServiceByInterface(name);
    }
}
