// Stand-in for the Tuya cloud SDK (not served): a kit of the optimus SDK.
package com.tuya.smart.optimus.sdk;

import android.content.Context;

public abstract class AbstractOptimusManager {
    public abstract Object identifier();

    public abstract String version();

    public abstract void init(Context context);
}
