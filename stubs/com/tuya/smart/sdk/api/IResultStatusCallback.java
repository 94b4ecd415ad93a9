// Stand-in for the Tuya cloud SDK (not served): result of a timer task call.
package com.tuya.smart.sdk.api;

public interface IResultStatusCallback {
    void onError(String code, String error);

    void onSuccess();
}
