// Stand-in for the Tuya cloud SDK (not served): Bluetooth activators.
package com.tuya.smart.home.sdk.api;

public interface ITuyaActivatorCenter {
    ITuyaMultiModeActivator newMultiModeActivator();

    ITuyaBleActivator newBleActivator();
}
