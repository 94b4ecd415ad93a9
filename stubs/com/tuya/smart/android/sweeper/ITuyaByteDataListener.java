// Stand-in for the Tuya cloud SDK (not served): receives the bytes of one cloud file of a sweeper.
package com.tuya.smart.android.sweeper;

public interface ITuyaByteDataListener {
    void onSweeperByteData(byte[] data);

    void onFailure(int code, String msg);
}
