// Stand-in for the Tuya cloud SDK (not served): result of a call that returns no data.
package com.tuya.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
