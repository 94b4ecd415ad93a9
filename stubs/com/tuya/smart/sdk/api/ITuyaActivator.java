// Stand-in for the Tuya cloud SDK (not served): a pairing run.
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
