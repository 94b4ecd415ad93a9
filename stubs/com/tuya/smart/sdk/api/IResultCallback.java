// Stand-in for the Tuya cloud SDK (not served): result of a call that returns no data.
package com.tuya.smart.sdk.api;

public interface IResultCallback {
    void onError(String code, String error);

    void onSuccess();
}
