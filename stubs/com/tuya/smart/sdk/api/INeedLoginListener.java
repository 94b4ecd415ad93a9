// Stand-in for the Tuya cloud SDK (not served): told when the session has ended.
package com.tuya.smart.sdk.api;

import android.content.Context;

public interface INeedLoginListener {
    void onNeedLogin(Context context);
}
