// Stand-in for the Tuya cloud SDK (not served): result of setting up a sweeper's cloud storage.
package com.tuya.smart.android.sweeper;

public interface ITuyaCloudConfigCallback {
    /** Hands over the storage bucket of the device. */
    void onConfigSuccess(String bucket);

    void onConfigError(String errorCode, String errorMessage);
}
