// Stand-in for the Tuya cloud SDK (not served): the utils core's handle on the running application.
package com.tuya.tyutils.core;

import android.app.Application;

import com.tuya.smart.api.MicroContext;

public class TYUtilsCore {
    public static Application getApplication() {
        return MicroContext.getApplication();
    }
}
