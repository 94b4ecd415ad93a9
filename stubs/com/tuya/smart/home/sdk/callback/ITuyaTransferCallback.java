// Stand-in for the Tuya cloud SDK (not served): state of the transfer (long) connection.
package com.tuya.smart.home.sdk.callback;

public interface ITuyaTransferCallback {
    void onConnectSuccess();

    void onConnectError(String code, String error);
}
