// Stand-in for the Tuya cloud SDK (not served): the voice-assistant account-link entry that the tree's Kotlin manager implements.
package com.tuya.smart.bind.api;

import android.app.Activity;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

public interface ITuyaSocialLoginBindManager {
    void alexaBind(Activity activity, String homeId, ITuyaResultCallback<Boolean> callback);

    void googleBind(Activity activity, String homeId, ITuyaResultCallback<Boolean> callback);
}
