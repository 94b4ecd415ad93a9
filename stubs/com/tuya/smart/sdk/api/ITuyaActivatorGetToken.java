// Stand-in for the Tuya cloud SDK (not served): a pairing token.
package com.tuya.smart.sdk.api;

public interface ITuyaActivatorGetToken {
    void onSuccess(String token);

    void onFailure(String code, String msg);
}
