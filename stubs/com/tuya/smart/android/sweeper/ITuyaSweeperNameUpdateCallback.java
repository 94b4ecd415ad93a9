// Stand-in for the Tuya cloud SDK (not served): result of renaming a saved map.
package com.tuya.smart.android.sweeper;

public interface ITuyaSweeperNameUpdateCallback {
    void onNameUpdate(boolean updated);

    void onFailure(String errorCode, String errorMessage);
}
