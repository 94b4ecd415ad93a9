// Stand-in for the Tuya cloud SDK (not served): result of deleting cleaning records.
package com.tuya.smart.android.sweeper;

public interface ITuyaDelHistoryCallback {
    void onSuccess();

    void onError(String errorCode, String errorMessage);
}
