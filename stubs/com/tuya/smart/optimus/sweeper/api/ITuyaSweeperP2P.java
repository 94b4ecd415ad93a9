// Stand-in for the Tuya cloud SDK (not served): a P2P session that takes map and path files from a sweeper.
package com.tuya.smart.optimus.sweeper.api;

import com.tuya.smart.sweepe.p2p.callback.SweeperP2PCallback;
import com.tuya.smart.sweepe.p2p.callback.SweeperP2PDataCallback;
import com.tuya.smart.sweepe.p2p.manager.DownloadType;

public interface ITuyaSweeperP2P {
    void connectDeviceByP2P(SweeperP2PCallback callback);

    void startObserverSweeperDataByP2P(DownloadType downloadType, SweeperP2PCallback callback, SweeperP2PDataCallback dataCallback);

    void stopObserverSweeperDataByP2P(SweeperP2PCallback callback);

    void onDestroyP2P();
}
